package slider;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.mylibrary.ArticleSection;

import java.util.ArrayList;
import java.util.List;

/**
 * The spreads of the page slider, built from the pages in reading order: the first page
 * alone on the right, then pages two by two. A tap on a page reports its index.
 */
public class PageSliderAdapter extends RecyclerView.Adapter<PageSliderViewHolder> {

    /** Told the index (0-based, reading order) of the tapped page. */
    public interface PageClickListener {
        void onPageClicked(int index);
    }

    private final List<ArticleSection> pages;
    private final List<PageSliderViewHolder.Spread> spreads = new ArrayList<>();
    private final PageClickListener clickListener;

    public PageSliderAdapter(List<ArticleSection> pages, PageClickListener clickListener) {
        this.pages = new ArrayList<>(pages);
        this.clickListener = clickListener;
        if (!this.pages.isEmpty()) {
            spreads.add(new PageSliderViewHolder.Spread(null, this.pages.get(0)));
        }
        for (int i = 1; i < this.pages.size(); i += 2) {
            ArticleSection right = i + 1 < this.pages.size() ? this.pages.get(i + 1) : null;
            spreads.add(new PageSliderViewHolder.Spread(this.pages.get(i), right));
        }
    }

    /** The position of the spread showing {@code page}, or -1. */
    public int positionOf(ArticleSection page) {
        for (int i = 0; i < spreads.size(); i++) {
            PageSliderViewHolder.Spread spread = spreads.get(i);
            if ((spread.left != null && spread.left.equals(page)) || (spread.right != null && spread.right.equals(page))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return spreads.size();
    }

    @NonNull
    @Override
    public PageSliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getContext().getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int width = (int) (60 * density);
        PageSliderViewHolder.PageView left = new PageSliderViewHolder.PageView(parent.getContext());
        PageSliderViewHolder.PageView right = new PageSliderViewHolder.PageView(parent.getContext());
        row.addView(left, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView(right, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        PageSliderViewHolder holder = new PageSliderViewHolder(row, left, right);
        left.setOnClickListener(v -> click(holder.spread.left));
        right.setOnClickListener(v -> click(holder.spread.right));
        return holder;
    }

    private void click(ArticleSection page) {
        int index = page == null ? -1 : pages.indexOf(page);
        if (index != -1 && clickListener != null) {
            clickListener.onPageClicked(index);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PageSliderViewHolder holder, int position) {
        holder.bind(spreads.get(position));
    }
}
