// Stand-in for Twitter Kit's ObservableScrollView (the tweet composer's scroll view): Twitter Kit is
// not served here. Only what the app names: the view and its scroll listener type.
package com.twitter.sdk.android.tweetcomposer.internal.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A scroll view of the tweet composer whose scrolling a listener may follow. */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Follows the composer's scroll view (app.ui.CallbackDispatcher, built for a ComposerView,
     * kind 26). The app's listener reacts to nothing beyond being registered.
     */
    public interface ScrollListener {
    }
}
