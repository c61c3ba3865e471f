// Stand-in for Twitter Kit's ComposerView (the tweet composer's view): Twitter Kit is not served here.
// Only what the app calls: the text typed and the composer's callbacks (field j).
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The tweet composer's view: a text field; its send and close controls go to the callbacks j. */
public class ComposerView extends LinearLayout {

    /** The composer's callbacks (a_2.b_2): send the text, close the composer. */
    public a_2.b_2 j;

    private final EditText tweetInput;

    public ComposerView(Context context) {
        super(context);
        tweetInput = new EditText(context);
        addView(tweetInput);
    }

    public String getTweetText() {
        return tweetInput.getText().toString();
    }
}
