/*
 * Recommendation prompt card. Its title, description, button text and button target depend on the
 * item's interest status. NotCompleted and Canceled share the empty-state text and a button that
 * opens interest selection. Completed shows the half-empty text and a button for managing
 * interests. The three text views are looked up once in the constructor and any may be null, so
 * every write is guarded.
 */
package app.social;

import android.view.View;
import android.widget.TextView;

import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.smartflow.SmartFlowPresenter;

import interests.ChooseInterestsListener;
import feed.ArticleItem;
import items.RecommendedItem;
import kotlin.jvm.internal.Intrinsics;
import layout.ArticleLayoutManager;
import app.reading.listeners.FlowEventListener;
import recommendations.ManageInterestsListener;
import ep.odyssey.ReadingTracker;

public final class RecommendedCardHolder extends PlaceholderViewHolder {

    public static final int VIEW_TYPE_RECOMMENDED = 0;

    /**
     * Null if the inflated layout lacks this id, in which case bind skips it.
     */
    public TextView titleView;
    public TextView textView;
    public TextView buttonView;

    public RecommendedCardHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView)this.itemView.findViewById(R.id.newsfeed_recommended_card_second_title);
        this.textView = (TextView)this.itemView.findViewById(R.id.newsfeed_recommended_card_second_text);
        this.buttonView = (TextView)this.itemView.findViewById(R.id.newsfeed_recommended_card_button);
    }

    @Override
    public void bind(Service service, ArticleItem model, FlowEventListener listener, ReadingTracker readingTracker, ArticleLayoutManager articlePreviewLayoutManager, SmartFlowPresenter.Mode mode) {
        // The cast assumes only a RecommendedItem is bound here. The null checks that follow run
        // on the cast value.
        RecommendedItem recommendedItem = (RecommendedItem) model;
        // Each Kotlin check throws on a null argument. readingTracker is the only parameter left
        // unchecked.
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(recommendedItem, "model");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(mode, "mode");
        RecommendedItem.Status status = recommendedItem.status;
        // status must not be null, because a switch on a null enum throws NullPointerException.
        switch (status) {
            // Both statuses fall through to the same empty-state setup.
            case NotCompleted:
            case Canceled:
                TextView textView = this.titleView;
                if (textView != null) {
                    textView.setText(R.string.newsfeed_recommended_card_empty);
                }
                TextView textView2 = this.textView;
                if (textView2 != null) {
                    textView2.setText(R.string.newsfeed_recommended_card_empty_description);
                }
                TextView textView3 = this.buttonView;
                if (textView3 != null) {
                    textView3.setText(R.string.onboarding_choose_interests);
                }
                TextView textView4 = this.buttonView;
                // With no button there is nothing to attach a listener to, so bind ends after
                // setting the texts.
                if (textView4 == null) {
                    return;
                }
                // A new listener is created on each bind and replaces any listener left by a
                // previous item in a reused view.
                textView4.setOnClickListener(new ChooseInterestsListener(listener));
                return;
            case Completed:
                TextView textView5 = this.titleView;
                if (textView5 != null) {
                    textView5.setText(R.string.newsfeed_recommended_card_halfempty);
                }
                TextView textView6 = this.textView;
                if (textView6 != null) {
                    textView6.setText(R.string.newsfeed_recommended_card_halfempty_description);
                }
                TextView textView7 = this.buttonView;
                if (textView7 != null) {
                    textView7.setText(R.string.newsfeed_recommended_card_halfempty_action);
                }
                TextView textView8 = this.buttonView;
                if (textView8 == null) {
                    return;
                }
                // As in the branch above, the listener is replaced, but it routes to interest
                // management.
                textView8.setOnClickListener(new ManageInterestsListener(listener));
                return;
            // Any other status leaves the texts and button listener that this view showed for its
            // previous item.
            default:
                return;
        }
    }

    @Override
    public void recycle() {
    }
}
