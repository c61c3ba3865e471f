package com.evsanor.dravino.android.oem.publications.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.icck.Elespectador.R;

import app.callback.ModelRefreshClickListener;
import app.callback.ModelResetClickListener;
import app.callbacks3.CallbackDispatcher;
import app.ui.click.ClickDispatcher;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import toolbar.ToolbarModel;

/**
 * The library's edit-mode toolbar: the selection's count and size (R.id.selection_size, kept up
 * to date by app.callbacks3.CallbackDispatcher kind 12, which also tints and enables the buttons),
 * select all (app.callback.ModelRefreshClickListener type 0), delete (with a confirmation:
 * app.ui.click.ClickDispatcher kind 11), lock (app.callback.ModelResetClickListener type 1) and unlock of the
 * selected items.
 */
public class ToolbarActionsView extends FrameLayout {
    /** The views' default state value (read by the dispatchers; no other state is kept here). */
    public static final int DEFAULT_VALUE = 0;
    public static int b = DEFAULT_VALUE;

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public ToolbarActionsView(Context context, ToolbarModel model) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView selectionSize = new TextView(context);
        selectionSize.setId(R.id.selection_size);
        row.addView(selectionSize, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Each button its own picture (the framework's check box, closed and open padlocks) and word.
        row.addView(button(context, NO_ID, android.R.drawable.checkbox_on_background, R.string.my_library_select_all,
                new ModelRefreshClickListener(model, 0)));
        row.addView(button(context, R.id.delete, R.drawable.am_removeissues, R.string.btn_delete, new ClickDispatcher(this, model)));
        row.addView(button(context, R.id.lock, android.R.drawable.ic_secure, R.string.my_library_lock, new ModelResetClickListener(model, 1)));
        row.addView(button(context, R.id.unlock, android.R.drawable.ic_partial_secure, R.string.my_library_unlock,
                new ModelRefreshClickListener(model, 1)));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subscriptions.add(model.selectionChanges
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this)));
    }

    private static ImageView button(Context context, int id, int icon, int description, OnClickListener listener) {
        ImageView button = new ImageView(context);
        button.setId(id);
        button.setImageResource(icon);
        button.setContentDescription(context.getString(description));
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.clear();
    }
}
