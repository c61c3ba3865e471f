package app.widget;

import android.widget.ListView;

/**
 * The ListAutoScroller for a ListView: touches near the list's top or bottom edge scroll it
 * (ListAutoScroller's frame loop calls listView.scrollListBy). Install it with
 * listView.setOnTouchListener(new ListViewAutoScroller(listView)).
 */
public class ListViewAutoScroller extends ListAutoScroller {
    public final ListView listView;

    public ListViewAutoScroller(ListView listView) {
        super(listView);
        this.listView = listView;
    }
}
