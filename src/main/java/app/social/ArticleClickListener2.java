/*
 * Turns a tap on an article card into one of two listener calls, chosen by which constructor built
 * the listener. Mode 0 reports the card's article together with the section's id. Mode 1 first
 * checks the card's access info, then either asks the listener to retry or selects the article
 * with the whole section object.
 */
package app.social;

import android.view.View;

import app.reading.listeners.FlowEventListener;
import comments.Comment;
import subscriptions.SubscriptionUtils;

public final class ArticleClickListener2 implements View.OnClickListener {

    public final FlowEventListener listener;
    public final Comment sectionInfo;
    public final ArticleFlowArticleViewHolder cardHolder;
    /**
     * Set by the constructor: 0 from the listener-first one and 1 from the holder-first one; any
     * value other than 0 takes the access-checked path.
     */
    public final int mode;

    public ArticleClickListener2(FlowEventListener listener, ArticleFlowArticleViewHolder cardHolder, Comment sectionInfo) {
        this.mode = 0;
        this.listener = listener;
        this.cardHolder = cardHolder;
        this.sectionInfo = sectionInfo;
    }

    public ArticleClickListener2(ArticleFlowArticleViewHolder bookmark, FlowEventListener listener, Comment sectionInfo) {
        this.mode = 1;
        this.cardHolder = bookmark;
        this.listener = listener;
        this.sectionInfo = sectionInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View renamed) {
        switch (mode) {
            case 0:
                FlowEventListener listener = this.listener;
                ArticleFlowArticleViewHolder cardHolder = this.cardHolder;
                Comment sectionInfo = this.sectionInfo;

                // The card and the section may each be null; each then passes null instead of
                // failing.
                listener.onArticleTextChanged(cardHolder.articleCard == null ? null : cardHolder.articleCard.article, sectionInfo != null ? sectionInfo.id : null);
                break;
            default:
                cardHolder = this.cardHolder;
                listener = this.listener;
                sectionInfo = this.sectionInfo;

                // Without access the article is not selected, and onRetry is called instead.
                if (!SubscriptionUtils.hasAccess(cardHolder.accessInfo)) {
                    listener.onRetry();
                } else {
                    listener.onArticleSelectedFor(cardHolder.articleCard == null ? null : cardHolder.articleCard.article, sectionInfo);
                }
                break;
        }
    }
}
