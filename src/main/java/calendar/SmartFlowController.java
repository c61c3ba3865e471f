package calendar;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.view.CalendarView;

import java.util.Date;

import kotlin.Pair;
import model.CalendarModel;

/**
 * The calendar's date listener while it follows one title's issues (app.callbacks5.TaggedCallback kind 17):
 * a day can be picked once the model knows the title's issue dates; a picked day becomes the model's
 * selected date, and the title's held issues (key: service and cid) are published again so the calendar shows the day.
 */
public final class SmartFlowController implements CalendarView.Listener {
    public final CalendarModel model;
    public final Pair<Service, String> key;

    public SmartFlowController(CalendarModel model, Pair<Service, String> key) {
        this.model = model;
        this.key = key;
    }

    @Override
    public boolean canSelect() {
        return model.canSelect();
    }

    @Override
    public void onDateSelected(Date date) {
        model.selectedDate = date;
        model.mediator.update(key, model.mediator.get(key));
    }
}
