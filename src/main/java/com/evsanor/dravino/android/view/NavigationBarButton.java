package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.EnumMap;
import java.util.Map;

import app.feed2.ClickDispatcher;
import routing.NavigationBarMode;

/**
 * A tab button of the nav bar: its {@link #type}. A tap on an enabled button with a listener is
 * reported to the analytics (except the "more" tab), then goes to {@link #clickListener} and is
 * posted on the app's EventBus as a NavigationClickEvent (app.feed2.ClickDispatcher kind 4).
 */
public class NavigationBarButton extends AppCompatTextView {

    /** The names the analytics know the tabs by (the tab's own name unless one is set). */
    public static final class EventNames {
        private final Map<NavigationBarMode.Tab, String> names = new EnumMap<>(NavigationBarMode.Tab.class);

        public void put(NavigationBarMode.Tab type, String name) {
            names.put(type, name);
        }

        public String nameFor(NavigationBarMode.Tab type) {
            String name = names.get(type);
            return name != null ? name : type.name();
        }
    }

    /** The tab this button opens. */
    public NavigationBarMode.Tab type = NavigationBarMode.Tab.HOME;
    /** What a tap does; null: the tap does nothing. */
    @Nullable
    public View.OnClickListener clickListener;
    public final EventNames eventNames = new EventNames();

    public NavigationBarButton(Context context) {
        this(context, null);
    }

    public NavigationBarButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ClickDispatcher(this));
    }

    /** The button is the tab {@code type}; a tap does {@code clickListener}. */
    public void setup(NavigationBarMode.Tab type, @Nullable View.OnClickListener clickListener) {
        this.type = type;
        this.clickListener = clickListener;
    }
}
