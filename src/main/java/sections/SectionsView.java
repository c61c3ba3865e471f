package sections;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.List;

import app.ui.click.TaggedClickListener;
import articles.FeedSection;

/**
 * The bar of a feed's sections, one button each (its title). A click tells the listener which
 * section to show (app.ui.click.TaggedClickListener kind 27); the clicked button is marked selected.
 */
public class SectionsView extends HorizontalScrollView {

    /** Told which section the reader picked. */
    public interface Listener {
        void onSectionSelected(FeedSection section);
    }

    private final LinearLayout row;

    public SectionsView(Context context) {
        this(context, null);
    }

    public SectionsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    /** Shows {@code sections} (the first one selected, see SectionsConfig); clicks go to {@code listener}. */
    public void setSections(List<FeedSection> sections, Listener listener) {
        row.removeAllViews();
        for (FeedSection section : sections) {
            Button button = new Button(getContext());
            button.setText(section.title);
            TaggedClickListener click = new TaggedClickListener(listener, section);
            button.setOnClickListener(v -> {
                select(row.indexOfChild(v));
                click.onClick(v);
            });
            row.addView(button);
        }
        select(SectionsConfig.DEFAULT_INDEX);
    }

    /** Marks the button at {@code index} selected and the others not. */
    public void select(int index) {
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setSelected(i == index);
        }
    }
}
