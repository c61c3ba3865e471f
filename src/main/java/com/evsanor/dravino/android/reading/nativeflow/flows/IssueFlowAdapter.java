/*
 * Turns an issue's articles into a flat list of rows and shows each row as a plain text view.
 * setArticles rebuilds the items list: it adds a page row whenever the page number changes, then
 * the article's row. The type, count, binding and both lookups all read from that list, so lookups
 * return -1 until setArticles has run.
 */
package com.evsanor.dravino.android.reading.nativeflow.flows;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.articles.Article;
import blocks.ArticleBlock;
import blocks.PageBlock;
import flowitems.ArticleFlowItem;
import flowitems.FlowItem;

/**
 * The rows of an issue's text flow, in reading order: a page row where each printed page starts,
 * then the page's articles (their titles).
 */
public class IssueFlowAdapter extends RecyclerView.Adapter<IssueFlowAdapter.RowHolder> {
    public static final int TYPE_PAGE = 0;
    public static final int TYPE_ARTICLE = 1;

    public final List<FlowItem> items = new ArrayList<>();

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public RowHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    /** Replaces the rows with the issue's articles, a page row before the first article of each page. */
    public void setArticles(List<Article> articles) {
        items.clear();
        // The start value makes the first article that has a page get a page row before it. A
        // leading article with no page gets none.
        int lastPage = Integer.MIN_VALUE;
        for (Article article : articles) {
            // An article with no page takes the previous page number and joins that page with no
            // new row. For example, pages 3, null, 4 give the rows: page 3, A, B, page 4, C.
            int page = article.page != null ? article.page.number : lastPage;
            // Only a change starts a page row, so pages 3, 4, 3 give page 3 two rows.
            if (page != lastPage) {
                items.add(new FlowItem(new PageBlock(page)));
                lastPage = page;
            }
            items.add(new ArticleFlowItem(new ArticleBlock(article)));
        }
        notifyDataSetChanged();
    }

    public FlowItem getItem(int position) {
        return items.get(position);
    }

    /** The row of {@code article}, or -1 when it is not in the flow. */
    public int indexOfArticle(Article article) {
        for (int i = 0; i < items.size(); i++) {
            FlowItem item = items.get(i);
            // The match is by reference, so an equal but separate Article object is not found.
            if (item instanceof ArticleFlowItem && ((ArticleBlock) item.block).article == article) {
                return i;
            }
        }
        return -1;
    }

    /** The row of the article with {@code articleId}, or -1. */
    public int indexOfArticleId(String articleId) {
        for (int i = 0; i < items.size(); i++) {
            FlowItem item = items.get(i);
            if (item instanceof ArticleFlowItem && articleId != null && articleId.equals(((ArticleBlock) item.block).article.getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an ArticleFlowItem counts as a page row, while binding picks by the
        // block's class instead.
        return items.get(position) instanceof ArticleFlowItem ? TYPE_ARTICLE : TYPE_PAGE;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // 16dp in pixels, halved for top and bottom: at density 2 that is 32px at the sides and
        // 16px above and below.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_PAGE) {
            text.setAllCaps(true);
            text.setTextSize(12f);
        } else {
            text.setTextSize(18f);
        }
        return new RowHolder(text);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object block = items.get(position).block;
        if (block instanceof ArticleBlock) {
            Object title = ((ArticleBlock) block).article.buildTitle();
            // A null title shows as empty text rather than "null".
            holder.text.setText(title != null ? title.toString() : "");
        } else {
            holder.text.setText(String.valueOf(((PageBlock) block).pageNumber));
        }
    }
}
