package opinions

/**
 * Follow state of one opinion (a topic readers can follow): how many readers follow it and
 * whether the current reader does. Filled from the server's "Opinion" object.
 */
class OpinionDetails {
    var followersCount: Int = 0
    var isFollowed: Boolean = false
}
