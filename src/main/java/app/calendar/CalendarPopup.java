/*
 * Popup window wrapping a CalendarView for picking a date. bind subscribes to the model's dates on
 * the main thread and installs a CalendarDateListener, and dismiss clears those subscriptions. On
 * phones the popup is centred on screen; on tablets it is 400 dp wide and placed at the anchor's
 * screen position.
 */
package app.calendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.view.CalendarView;

import java.util.Date;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.listeners.MultiCallback;

import model.CalendarModel;

import app.ui.Dimens;

import kotlin.Unit;

public final class CalendarPopup extends PopupWindow {

    public final Router router;

    public final Function1<Date, Unit> onDateSelected;

    public final CalendarView calendarView;

    /**
     * Holds the date subscriptions made in bind. dismiss clears them without disposing the
     * container, so a later bind can still add to it.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public CalendarPopup(Context context, Router router, Function1<? super Date, Unit> callback) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.router = router;
        this.onDateSelected = (Function1<Date, Unit>) callback;
        this.calendarView = new CalendarView(context, null);
        setContentView(this.calendarView);
        // -2 is WRAP_CONTENT, so on phones the width, like the height below, follows the
        // calendar's own size.
        setWidth(Dimens.isTablet() ? Dimens.dpToPx(400) : -2);
        setHeight(-2);
        setFocusable(true);
        // A fully transparent ColorDrawable is used as the background, so only the calendar's own
        // drawing is visible.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public static final int DEFAULT_FLAG = 0;

    public final void bind(CalendarModel calendarModel) {
        // Because dates is a BehaviorSubject, its latest value arrives right after subscribing,
        // followed by each change. Errors go to ON_ERROR_MISSING, which reports them to
        // RxJavaPlugins as unhandled.
        this.disposables.add(((io.reactivex.subjects.BehaviorSubject) calendarModel.dates).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new MultiCallback(this, calendarModel), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()));
        this.calendarView.setListener(new CalendarDateListener(this, calendarModel));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.disposables.clear();
    }

    @Override
    public void showAsDropDown(View view) {
        Intrinsics.checkNotNullParameter(view, "anchor");
        if (!Dimens.isTablet()) {
            // Gravity 17 is CENTER, so zero offsets keep the popup in the middle of the screen.
            showAtLocation(view, 17, 0, 0);
            return;
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        // 8388659 is Gravity.TOP | START, so the anchor's on-screen x and y become the popup's
        // top-start corner.
        showAtLocation(view, 8388659, iArr[0], iArr[1]);
    }
}
