/*
 * Connects a CalendarView to a CalendarPopup and its CalendarModel. Whether a date can be selected
 * is decided by the model. A picked date closes the popup and is stored on the model. It then goes
 * to the popup's date callback if one was given, and otherwise opens that date's issue on the
 * popup's router.
 */
package app.calendar;

import com.evsanor.dravino.android.view.CalendarView;

import java.util.Date;

import app.injection.AppContext;

import kotlin.jvm.functions.Function1;

import model.CalendarModel;

import kotlin.Unit;

public final class CalendarDateListener implements CalendarView.Listener {

    public final CalendarPopup popup;

    public final CalendarModel model;

    public CalendarDateListener(CalendarPopup calendarPopup, CalendarModel calendarModel) {
        this.popup = calendarPopup;
        this.model = calendarModel;
    }

    @Override
    public boolean canSelect() {
        return this.model.canSelect();
    }

    @Override
    public void onDateSelected(Date date) {
        this.popup.dismiss();
        this.model.selectedDate = date;
        CalendarPopup calendarPopup = this.popup;
        Function1<Date, Unit> callback = calendarPopup.onDateSelected;
        if (callback != null) {
            callback.invoke(date);
        } else if (calendarPopup.router != null) {
            // Reached only when there is no callback; the model key is cast to String and used as
            // the issue key. With neither a callback nor a router, the date is only stored.
            AppContext.getInstance().getNavigator().openIssue(this.popup.router, (String) this.model.key, date);
        }
    }
}
