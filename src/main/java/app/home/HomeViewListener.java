package app.home;

import android.view.View;

import app.reading.listeners.FlowEventListener;
import com.evsanor.dravino.android.home.view.PublicationsHomeView;

/**
 * A load request only calls showLoading on the flow listener. Dismissals are ignored.
 */
public final class HomeViewListener implements PublicationsHomeView.Listener
{
    public final FlowEventListener listener;

    public HomeViewListener(FlowEventListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onLoadRequested(View view)
    {
        listener.showLoading();
    }

    @Override
    public void onDismissed(View view)
    {
    }
}
