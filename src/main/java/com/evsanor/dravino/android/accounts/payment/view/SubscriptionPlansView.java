package com.evsanor.dravino.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.registration.Subscription;

import java.util.ArrayList;
import java.util.List;

import app.ui.click.TaggedClickListener2;

/**
 * The subscription plans on offer, one row each (title and price). A click on a plan
 * (app.ui.click.TaggedClickListener2 kind 3) goes to the listener when there is one (the payment
 * screen's PlanSelectionHandler closes the screen with the plan); otherwise the view marks the
 * clicked plan as the selected one ({@link #selectedSubscriptionId}).
 */
public class SubscriptionPlansView extends LinearLayout {

    /** Told which plan the reader picked. */
    public interface Listener {
    }

    /** One plan's row. */
    public static final class PlanView {
        public final Subscription subscription;
        public final TextView view;

        public PlanView(Subscription subscription, TextView view) {
            this.subscription = subscription;
            this.view = view;
        }
    }

    @Nullable
    public Listener listener;
    @Nullable
    public List<PlanView> planViews;
    @Nullable
    public String selectedSubscriptionId;

    public SubscriptionPlansView(Context context) {
        this(context, null);
    }

    public SubscriptionPlansView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows {@code plans}, replacing the rows shown before; the selected plan stays marked. */
    public void setPlans(List<Subscription> plans) {
        removeAllViews();
        List<PlanView> views = new ArrayList<>();
        for (Subscription plan : plans) {
            TextView row = new TextView(getContext());
            row.setClickable(true);
            row.setOnClickListener(new TaggedClickListener2(this, plan));
            PlanView planView = new PlanView(plan, row);
            views.add(planView);
            addView(row);
            updatePlanView(planView, plan.id != null && plan.id.equals(selectedSubscriptionId));
        }
        planViews = views;
    }

    /** Draws {@code planView}'s row: its title and price, marked when {@code selected}. */
    public void updatePlanView(PlanView planView, boolean selected) {
        Subscription plan = planView.subscription;
        String text = plan.price == null ? plan.title : plan.title + " - " + plan.price;
        planView.view.setText(selected ? "\u2713 " + text : text);
        planView.view.setSelected(selected);
    }
}
