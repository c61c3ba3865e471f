/*
 * Forwards a tap on a section header to the flow listener, which must also be an
 * ItemActionListener or the cast throws. Mode 0 reports a section click with the holder's title;
 * any other mode reports a more click with the holder's section id.
 */
package app.social;

import android.view.View;

import app.reading.listeners.FlowEventListener;
import app.reading.listeners.ItemActionListener;
import feeditems.ArticleSections;

public final class SectionClickListener implements View.OnClickListener {

    public final FlowEventListener listener;
    public final int mode;
    public final ArticleSections.SectionType sectionType;
    public final ArticleCellHolder holder;

    public SectionClickListener(FlowEventListener listener, ArticleSections.SectionType sectionType, ArticleCellHolder holder, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.sectionType = sectionType;
        this.holder = holder;
    }

    @Override
    public void onClick(View renamed) {
        switch (mode) {
            case 0:
                FlowEventListener listener = this.listener;
                ArticleSections.SectionType sectionType = this.sectionType;
                ArticleCellHolder holder = this.holder;

                ((ItemActionListener) listener).onSectionClick(sectionType, holder.sectionTitle, null, null, null);
                break;

            default:
                listener = this.listener;
                sectionType = this.sectionType;
                holder = this.holder;

                ((ItemActionListener) listener).onSectionMoreClick(sectionType, holder.sectionId);
                break;
        }
    }
}
