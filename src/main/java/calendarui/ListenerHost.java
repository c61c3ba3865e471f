package calendarui;

import android.app.Activity;

/** What hosts the issue calendar (its screen): the activity it is shown in. */
public interface ListenerHost {
    Activity getActivity();
}
