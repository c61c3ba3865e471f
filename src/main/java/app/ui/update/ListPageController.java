package app.ui.update;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.view.LoadingStatusView;

/**
 * A page that shows one list of a load (ViewUpdateConsumer kind 0): the list and the status view
 * that shows the load's progress, error or emptiness.
 */
public class ListPageController {
    public LoadingStatusView statusView;
    public RecyclerView recyclerView;
}
