package reader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.radio.model.ArticleEntry;
import app.ui.ReaderController;

/**
 * The article reader's line on screen: the article being read (its title and source) and whether it is being read;
 * refresh() shows the reader's present state again.
 */
public class IssueView extends AppCompatTextView {

    private ReaderController controller;

    public IssueView(Context context) {
        this(context, null);
    }

    public IssueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows this reader from now on (the reader refreshes the view when its track or state changes). */
    public void bind(ReaderController controller) {
        this.controller = controller;
        controller.issueView = this;
        refresh();
    }

    public void refresh() {
        ReaderController reader = controller;
        ArticleEntry entry = reader == null ? null : reader.entry;
        if (entry == null) {
            setText("");
            return;
        }
        StringBuilder text = new StringBuilder(entry.title == null ? "" : entry.title);
        if (entry.sourceTitle != null && !entry.sourceTitle.isEmpty()) {
            text.append(" \u2014 ").append(entry.sourceTitle);
        }
        if (reader.state == ReaderController.STATE_PLAYING) {
            text.insert(0, "\u25B6 ");
        }
        setText(text);
    }
}
