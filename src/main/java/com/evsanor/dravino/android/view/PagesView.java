/*
 * Shows a horizontally scrolling strip of page cells, each a fixed-width box with an image loaded
 * by Glide and the page number along its bottom. The view keeps currentPage, and its inner
 * PagesAdapter, built either from image addresses or from a Newspaper's pages, reads that field at
 * bind time to tint the matching cell. setCurrentPage rebinds every cell and scrolls to the
 * matching position, while scrollToPage takes an adapter position directly.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.PageLayout;

import java.util.ArrayList;
import java.util.List;

import pagesview.PagesDisplay;

/**
 * The reader's horizontal strip of page thumbnails. It is filled either from thumbnail addresses
 * (one image per page) or from a downloaded issue's pages (shown by page number); the current page
 * is highlighted.
 */
public class PagesView extends RecyclerView implements PagesDisplay {

    /**
     * A page number, not a position; -1 until setCurrentPage runs, so no cell is tinted before
     * then.
     */
    private int currentPage = -1;

    public PagesView(@NonNull Context context) {
        this(context, null);
    }

    public PagesView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /** Highlights the page printed with {@code pageNumber} and brings it into view. */
    public void setCurrentPage(int pageNumber) {
        currentPage = pageNumber;
        Adapter<?> adapter = getAdapter();
        if (adapter instanceof PagesAdapter) {
            PagesAdapter pages = (PagesAdapter) adapter;
            // Every cell is rebound because both the old and the new highlighted cells must
            // repaint from currentPage in onBindViewHolder.
            pages.notifyDataSetChanged();
            // A page number maps to a position: in an image list page 3 sits at position 2. If no
            // cell has the number, currentPage is still stored but the strip does not scroll.
            int position = pages.positionOf(pageNumber);
            if (position != -1) {
                scrollToPosition(position);
            }
        }
    }

    /** Scrolls the strip to the thumbnail at {@code position}. */
    public void scrollToPage(int position) {
        Adapter<?> adapter = getAdapter();
        // With no adapter or an out-of-range position the call does nothing.
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            scrollToPosition(position);
        }
    }

    /** One thumbnail: the image address (null when there is none) and the printed page number. */
    private static final class Thumbnail {
        final String imageUrl;
        final int pageNumber;

        Thumbnail(String imageUrl, int pageNumber) {
            this.imageUrl = imageUrl;
            this.pageNumber = pageNumber;
        }
    }

    /** The thumbnails of the strip. */
    public class PagesAdapter extends Adapter<ViewHolder> {

        private final List<Thumbnail> items = new ArrayList<>();

        /** The pages of a downloaded issue, by page number. */
        public PagesAdapter(Newspaper newspaper) {
            for (PageLayout page : newspaper.pages.toList()) {
                // No image address, so such cells show only the number; order follows
                // newspaper.pages.toList().
                items.add(new Thumbnail(null, page.number));
            }
        }

        /** Thumbnail images in display order; page numbers count from 1 in that order. */
        public PagesAdapter(List<String> imageUrls) {
            for (int i = 0; i < imageUrls.size(); i++) {
                // Three addresses give pages 1, 2 and 3 at positions 0, 1 and 2.
                items.add(new Thumbnail(imageUrls.get(i), i + 1));
            }
        }

        /**
         * Linear search returning the first cell with that number, or -1 when none has it.
         */
        int positionOf(int pageNumber) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).pageNumber == pageNumber) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            FrameLayout cell = new FrameLayout(context);
            // Each cell is 140dp wide and as tall as the strip; at density 3.0 that is 420px, with
            // 4dp (12px) padding inside.
            cell.setLayoutParams(new LayoutParams((int) (140 * density), ViewGroup.LayoutParams.MATCH_PARENT));
            int padding = (int) (4 * density);
            cell.setPadding(padding, padding, padding, padding);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView number = new TextView(context);
            cell.addView(number, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            return new ThumbnailHolder(cell, image, number);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ThumbnailHolder cell = (ThumbnailHolder) holder;
            Thumbnail item = items.get(position);
            cell.number.setText(String.valueOf(item.pageNumber));
            if (item.imageUrl != null) {
                Glide.with(cell.image).load(item.imageUrl).into(cell.image);
            } else {
                // Clearing cancels any earlier load, so a recycled cell does not keep another
                // page's image.
                Glide.with(cell.image).clear(cell.image);
            }
            // The background is set in both cases so a recycled cell loses an earlier highlight.
            cell.itemView.setBackgroundColor(item.pageNumber == currentPage ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }

    private static final class ThumbnailHolder extends ViewHolder {
        final ImageView image;
        final TextView number;

        ThumbnailHolder(FrameLayout cell, ImageView image, TextView number) {
            super(cell);
            this.image = image;
            this.number = number;
        }
    }
}
