package com.evsanor.dravino.android.newspaperview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.core.Resource;

import app.callbacks4.CallbackDispatcher;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The buttons that move through a newspaper's pages. They work once the newspaper has loaded;
 * while it loads they are shown disabled, and when it fails the panel is hidden
 * (app.callbacks4.CallbackDispatcher kind 7).
 */
public class NewspaperViewNavigationPanel extends LinearLayout {

    public NewspaperViewNavigationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Follows the load states of the newspaper shown; dispose the result when the view goes. */
    public Disposable bind(Observable<? extends Resource<?>> states) {
        return states.observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(this));
    }

    public static void handleState(NewspaperViewNavigationPanel panel, Resource<?> state) {
        boolean loaded = state instanceof Resource.Success;
        panel.setVisibility(state instanceof Resource.Error ? GONE : VISIBLE);
        panel.setEnabled(loaded);
        for (int i = 0; i < panel.getChildCount(); i++) {
            panel.getChildAt(i).setEnabled(loaded);
        }
    }
}
