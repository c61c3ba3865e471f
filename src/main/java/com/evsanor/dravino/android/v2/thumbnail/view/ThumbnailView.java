package com.evsanor.dravino.android.v2.thumbnail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.core.catalog.CatalogItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.cells.PublicationCell;
import app.injection.AppContext;

/**
 * A publication thumbnail of the publication lists: the cover, under it the title and the issue
 * date, and a control panel with the download button. What it shows comes from the
 * {@link PublicationCell} it is bound to; a click on the cover opens what the cell opens.
 */
public class ThumbnailView extends LinearLayout {

    public final ImageView coverView;
    public final TextView titleView;
    public final TextView dateView;
    /** The control panel under the texts (download button). */
    public final LinearLayout controlPanel;
    public final ImageView downloadButton;

    private PublicationCell cell;
    private boolean showTitle = true;
    private boolean showDate = true;
    private boolean showDownload = true;
    private boolean showControlPanel = true;
    /** Dates as month and year ("March 2024") instead of the full date. */
    private boolean monthYearDateFormat;
    /** The issue date takes the title's place, where the title shows (lists of one publication's issues). */
    private boolean replaceTitleWithDate;

    /** The thumbnail's padding at each side, in dp (a list that sizes covers leaves this room beside them). */
    public static final int PADDING_DP = 4;

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(PADDING_DP);
        setPadding(padding, padding, padding, padding);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        coverView.setBackgroundColor(Color.LTGRAY);
        addView(coverView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setMaxLines(2);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dateView = new TextView(context);
        dateView.setSingleLine(true);
        addView(dateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        controlPanel = new LinearLayout(context);
        controlPanel.setGravity(Gravity.END);
        downloadButton = new ImageView(context);
        downloadButton.setImageResource(android.R.drawable.stat_sys_download);
        downloadButton.setContentDescription("download");
        controlPanel.addView(downloadButton, new LayoutParams(dp(32), dp(32)));
        addView(controlPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A tap on the cover, or anywhere on the thumbnail, opens it.
        OnClickListener opener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                open();
            }
        };
        coverView.setOnClickListener(opener);
        setOnClickListener(opener);
        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download button opens the issue itself, which starts its download.
                if (cell != null) {
                    cell.onOpen(getContext(), ThumbnailView.this, true);
                }
            }
        });
    }

    /**
     * A list that bounds the thumbnail's width (a grid's column, which already leaves the room between
     * covers) gets side padding only as far as the room beside the cover goes: the cover shows whole.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cover = coverView.getLayoutParams().width;
        if (cover > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int side = Math.max(0, Math.min(dp(PADDING_DP), (MeasureSpec.getSize(widthMeasureSpec) - cover) / 2));
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Kotlin-style companion of the class (callers reach it as ThumbnailView.Companion); holds nothing. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    /** Shows the library item again (its state changed): binds its cell anew. */
    public void update(libraryitems.ThumbnailItem item) {
        bind(item.cell);
    }

    public PublicationCell getCell() {
        return cell;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        refresh();
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
        refresh();
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
        refresh();
    }

    public void setShowControlPanel(boolean showControlPanel) {
        this.showControlPanel = showControlPanel;
        refresh();
    }

    public void setMonthYearDateFormat(boolean monthYearDateFormat) {
        this.monthYearDateFormat = monthYearDateFormat;
        refresh();
    }

    public void setReplaceTitleWithDate(boolean replaceTitleWithDate) {
        this.replaceTitleWithDate = replaceTitleWithDate;
        refresh();
    }

    /** Shows [cell]: its cover (loaded into the cover box), title and date. */
    public void bind(PublicationCell cell) {
        this.cell = cell;
        if (cell != null) {
            LayoutParams params = (LayoutParams) coverView.getLayoutParams();
            params.width = cell.width > 0 ? cell.width : LayoutParams.WRAP_CONTENT;
            params.height = cell.height > 0 ? cell.height : LayoutParams.WRAP_CONTENT;
            coverView.setLayoutParams(params);
            String url = coverUrl(cell.newspaper, cell.height);
            if (url != null) {
                Glide.with(this).load(url).into(coverView);
            } else {
                coverView.setImageDrawable(null);
            }
        }
        refresh();
    }

    /** The view leaves the list: the cover load stops and the cell is let go. */
    public void recycle() {
        Glide.with(this).clear(coverView);
        coverView.setImageDrawable(null);
        cell = null;
        titleView.setText(null);
        dateView.setText(null);
    }

    private void open() {
        if (cell == null) {
            return;
        }
        boolean openDirectly = AppContext.getInstance().getConfig().publications.openIssueDirectly;
        cell.onOpen(getContext(), this, openDirectly);
    }

    private void refresh() {
        boolean showTitle = this.showTitle && (cell == null || cell.showTitle);
        boolean showDate = this.showDate && (cell == null || cell.showDate);
        boolean showDownload = this.showDownload && (cell == null || cell.showDownload);
        CatalogItem item = cell == null ? null : cell.newspaper;
        String date = item == null ? null : formatDate(item.issueDate != null ? item.issueDate : item.date);
        String title = item == null ? null : (item.displayName != null ? item.displayName : item.title);
        if (replaceTitleWithDate && showTitle && date != null) {
            title = date;
            date = null;
        }
        titleView.setText(title);
        titleView.setVisibility(showTitle && title != null ? VISIBLE : GONE);
        dateView.setText(date);
        dateView.setVisibility(showDate && date != null ? VISIBLE : GONE);
        downloadButton.setVisibility(showDownload ? VISIBLE : GONE);
        controlPanel.setVisibility(showControlPanel && showDownload ? VISIBLE : GONE);
    }

    private String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        if (cell != null && cell.dateFormat != null) {
            return new SimpleDateFormat(cell.dateFormat, Locale.getDefault()).format(date);
        }
        if (monthYearDateFormat) {
            return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date);
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    /** The address of {@code item}'s cover at {@code height} pixels on the image server; null when it has none. */
    public static String coverUrl(CatalogItem item, int height) {
        if (item == null || item.images == null) {
            return null;
        }
        CatalogItem.ImageUrls images = item.images;
        String imageId = images.thumbnailId != null ? images.thumbnailId
                : images.colorImageId != null ? images.colorImageId : images.whiteImageId;
        return imageId == null ? null : CatalogItem.ImageUrls.url(imageId, height).build();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
