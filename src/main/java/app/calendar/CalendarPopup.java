package app.calendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.bluelinelabs.conductor.i_2;
import com.evsanor.dravino.android.view.CalendarView;

import java.util.Date;

import jn.l_2;

import kn.h_2;

import app.listeners.MultiCallback;

import model.CalendarModel;

import util.Dimens;

import xm.m_2;

public final class CalendarPopup extends PopupWindow {

    public final i_2 router;

    public final l_2<Date, m_2> onDateSelected;

    public final CalendarView calendarView;

    public final zl.a_2 disposables = new zl.a_2();

    public CalendarPopup(Context context, i_2 router, l_2<? super Date, m_2> callback) {
        super(context);
        h_2.e(context, "context");
        this.router = router;
        this.onDateSelected = (l_2<Date, m_2>) callback;
        this.calendarView = new CalendarView(context, null);
        setContentView(this.calendarView);
        // Tablets get a fixed 400dp width; phones use -2, which is WRAP_CONTENT.
        setWidth(Dimens.isTablet() ? Dimens.dpToPx(400) : -2);
        setHeight(-2);
        // Focusable so the popup receives key events such as back.
        setFocusable(true);
        // Color 0 gives a fully transparent background.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public static final int DEFAULT_FLAG = 0;

    public final void bind(CalendarModel calendarModel) {
        // The subscription goes into disposables so dismiss() can end it; each bind() adds another
        // one.
        this.disposables.b(((um.a_2) calendarModel.dates).m(yl.a_2.a()).o(new MultiCallback(this, calendarModel), cm.a_2.e, cm.a_2.c, cm.a_2.d));
        this.calendarView.setListener(new CalendarDateListener(this, calendarModel));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.disposables.d();
    }

    @Override
    public void showAsDropDown(View view) {
        h_2.e(view, "anchor");
        if (!Dimens.isTablet()) {
            // 17 is Gravity.CENTER: phones centre the popup on screen and ignore where the anchor
            // is.
            showAtLocation(view, 17, 0, 0);
            return;
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        // 8388659 is Gravity.TOP|START, so the popup's top-left corner lands on the anchor's
        // on-screen top-left.
        showAtLocation(view, 8388659, iArr[0], iArr[1]);
    }
}
