package transitions

import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler

/**
 * Change handler for a backstack that is rebuilt at once (the dialog router's, when the main
 * dialog state closes): the new top screen replaces the old one without an animation.
 */
class BackstackChangeHandler : SimpleSwapChangeHandler(true)
