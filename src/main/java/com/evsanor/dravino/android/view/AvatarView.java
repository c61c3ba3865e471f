package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * A person's round picture (an article's author, a comment's owner, a gift's sender): the photo
 * loaded from its address, or, without one, the person's initials on a coloured circle.
 */
public class AvatarView extends AppCompatImageView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The initials drawn when there is no photo; null while a photo is shown. */
    private String initials;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the author {@code name}'s photo at {@code photoUrl}, or the name's initials. */
    public void setAuthor(@Nullable String name, @Nullable String photoUrl) {
        show(name, photoUrl);
    }

    /** As {@link #setAuthor}, for a user. */
    public void setUser(@Nullable String name, @Nullable String photoUrl) {
        show(name, photoUrl);
    }

    /** As {@link #setAuthor}, for a post's owner. */
    public void setAvatar(@Nullable String name, @Nullable String photoUrl) {
        show(name, photoUrl);
    }

    /** Clears the picture (a recycled row shows nothing until it is set again). */
    public void reset() {
        Glide.with(this).clear(this);
        setImageDrawable(null);
        initials = null;
        invalidate();
    }

    private void show(@Nullable String name, @Nullable String photoUrl) {
        reset();
        if (!TextUtils.isEmpty(photoUrl)) {
            Glide.with(this).load(photoUrl).apply(RequestOptions.circleCropTransform()).into(this);
            return;
        }
        initials = initialsOf(name);
        // The circle's colour follows the name, so one person always gets the same colour.
        float hue = name == null ? 0f : (name.hashCode() & 0x7fffffff) % 360;
        circlePaint.setColor(Color.HSVToColor(new float[]{hue, 0.45f, 0.75f}));
        invalidate();
    }

    /** The first letters of the first and last words of {@code name}, upper-cased ("" without a name). */
    static String initialsOf(@Nullable String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        String[] words = name.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        out.appendCodePoint(words[0].codePointAt(0));
        if (words.length > 1) {
            out.appendCodePoint(words[words.length - 1].codePointAt(0));
        }
        return out.toString().toUpperCase();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (initials == null) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        textPaint.setTextSize(radius * 0.8f);
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(initials, cx, baseline, textPaint);
    }
}
