package app.home;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * Builds a prompt card in code (the feed's "recommended" card, the hub's "choose publications"
 * card): a vertical {@link #layout} to which titles, texts, pictures and buttons are added one
 * under the other, each with its own margins. The static forms take a mask of the arguments left
 * at their defaults (bit n set: argument n after the builder takes its default), as the callers
 * pass them.
 */
public class RecommendedCardBuilder {
    /** Default title size (sp) and text size (sp). */
    static final int TITLE_TEXT_SIZE_SP = 20;
    static final int TEXT_SIZE_SP = 16;

    public final Context context;
    /** The card: its parts in the order they were added. */
    public final LinearLayout layout;

    /**
     * @param horizontalPadding the card's left and right padding in pixels (default 0)
     * @param verticalPadding   the card's top and bottom padding in pixels (default 0)
     * @param centered          whether the parts are centred across the card (default true)
     */
    public RecommendedCardBuilder(Context context, int horizontalPadding, int verticalPadding, boolean centered) {
        this.context = context;
        this.layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        if (centered) {
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /** The constructor with the arguments whose bit is set in mask left at their defaults. */
    public RecommendedCardBuilder(Context context, int horizontalPadding, int verticalPadding, boolean centered, int mask) {
        this(context, (mask & 2) != 0 ? 0 : horizontalPadding, (mask & 4) != 0 ? 0 : verticalPadding, (mask & 8) != 0 || centered);
    }

    private static boolean isDefault(int mask, int argument) {
        return (mask & (1 << argument)) != 0;
    }

    private LinearLayout.LayoutParams params(int width, int startMargin, int topMargin, int endMargin, int bottomMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(startMargin, topMargin, endMargin, bottomMargin);
        lp.setMarginStart(startMargin);
        lp.setMarginEnd(endMargin);
        return lp;
    }

    /**
     * Adds a title: bold unless another typeface is given, textSize in pixels (0: the default
     * title size), textColor 0 and maxLines 0 leave the theme's color and no line limit, id 0 no id.
     */
    public TextView addTitle(int textRes, int startMargin, int topMargin, float textSize, Typeface typeface, int textColor,
                             int maxLines, int endMargin, int bottomMargin, int id) {
        TextView view = new TextView(context);
        view.setText(textRes);
        if (textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP);
        }
        view.setTypeface(typeface != null ? typeface : Typeface.DEFAULT_BOLD);
        if (textColor != 0) {
            view.setTextColor(textColor);
        }
        if (maxLines > 0) {
            view.setMaxLines(maxLines);
        }
        if (id != 0) {
            view.setId(id);
        }
        view.setGravity(layout.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        layout.addView(view, params(ViewGroup.LayoutParams.WRAP_CONTENT, startMargin, topMargin, endMargin, bottomMargin));
        return view;
    }

    public static TextView addTitle(RecommendedCardBuilder builder, int textRes, int startMargin, int topMargin, float textSize,
                                    Typeface typeface, int textColor, int maxLines, int endMargin, int bottomMargin, int id, int mask) {
        return builder.addTitle(textRes,
                isDefault(mask, 1) ? 0 : startMargin,
                isDefault(mask, 2) ? 0 : topMargin,
                isDefault(mask, 3) ? 0f : textSize,
                isDefault(mask, 4) ? null : typeface,
                isDefault(mask, 5) ? 0 : textColor,
                isDefault(mask, 6) ? 0 : maxLines,
                isDefault(mask, 7) ? 0 : endMargin,
                isDefault(mask, 8) ? 0 : bottomMargin,
                isDefault(mask, 9) ? 0 : id);
    }

    /**
     * Adds a text: textColor 0 leaves the theme's color, maxLines 0 no line limit, maxWidth 0 no
     * width limit, gravity 0 the card's own, textStyle a Typeface style (0 normal), textSize in
     * pixels (0: the default text size), id 0 no id.
     */
    public TextView addText(int textRes, int startMargin, int topMargin, int textColor, int maxLines, int endMargin,
                            int bottomMargin, int maxWidth, int gravity, int textStyle, float textSize, int id) {
        TextView view = new TextView(context);
        view.setText(textRes);
        if (textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        }
        if (textStyle != Typeface.NORMAL) {
            view.setTypeface(view.getTypeface(), textStyle);
        }
        if (textColor != 0) {
            view.setTextColor(textColor);
        }
        if (maxLines > 0) {
            view.setMaxLines(maxLines);
        }
        if (maxWidth > 0) {
            view.setMaxWidth(maxWidth);
        }
        view.setGravity(gravity != 0 ? gravity : layout.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        if (id != 0) {
            view.setId(id);
        }
        layout.addView(view, params(ViewGroup.LayoutParams.WRAP_CONTENT, startMargin, topMargin, endMargin, bottomMargin));
        return view;
    }

    public static TextView addText(RecommendedCardBuilder builder, int textRes, int startMargin, int topMargin, int textColor,
                                   int maxLines, int endMargin, int bottomMargin, int maxWidth, int gravity, int textStyle,
                                   float textSize, int id, int mask) {
        return builder.addText(textRes,
                isDefault(mask, 1) ? 0 : startMargin,
                isDefault(mask, 2) ? 0 : topMargin,
                isDefault(mask, 3) ? 0 : textColor,
                isDefault(mask, 4) ? 0 : maxLines,
                isDefault(mask, 5) ? 0 : endMargin,
                isDefault(mask, 6) ? 0 : bottomMargin,
                isDefault(mask, 7) ? 0 : maxWidth,
                isDefault(mask, 8) ? 0 : gravity,
                isDefault(mask, 9) ? Typeface.NORMAL : textStyle,
                isDefault(mask, 10) ? 0f : textSize,
                isDefault(mask, 11) ? 0 : id);
    }

    /** Adds a picture in its own size unless width/height (pixels) are given (0: its own). */
    public ImageView addImage(int drawableRes, int startMargin, int topMargin, int width, int height) {
        ImageView view = new ImageView(context);
        view.setImageResource(drawableRes);
        view.setAdjustViewBounds(true);
        LinearLayout.LayoutParams lp = params(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT, startMargin, topMargin, 0, 0);
        if (height > 0) {
            lp.height = height;
        }
        layout.addView(view, lp);
        return view;
    }

    public static ImageView addImage(RecommendedCardBuilder builder, int drawableRes, int startMargin, int topMargin,
                                     int width, int height, int mask) {
        return builder.addImage(drawableRes,
                isDefault(mask, 1) ? 0 : startMargin,
                isDefault(mask, 2) ? 0 : topMargin,
                isDefault(mask, 3) ? 0 : width,
                isDefault(mask, 4) ? 0 : height);
    }

    /** Adds a button in the given style; width and height as layout params (0: wrap its content). */
    public MaterialButton addButton(int textRes, int startMargin, int topMargin, CardButtonStyle style, int width, int height, int id) {
        // DEFAULT (the only style) is the filled button; a material button needs a material theme,
        // which the app's (AppCompat) themes are not. It is filled in the app's theme as its colored
        // buttons are: the theme's accent under its inverse text colour (the material theme's own
        // colours, white on light grey, can't be read).
        MaterialButton button = new MaterialButton(new android.view.ContextThemeWrapper(context,
                com.google.android.material.R.style.Theme_MaterialComponents_Light_Bridge));
        button.setBackgroundTintList(android.content.res.ColorStateList.valueOf(
                app.ui.ThemeAttrUtils.resolveColor(context, androidx.appcompat.R.attr.colorAccent)));
        button.setTextColor(app.ui.ThemeAttrUtils.resolveColor(context, android.R.attr.textColorPrimaryInverse));
        button.setText(textRes);
        button.setAllCaps(false);
        if (id != 0) {
            button.setId(id);
        }
        LinearLayout.LayoutParams lp = params(width != 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT, startMargin, topMargin, 0, 0);
        if (height != 0) {
            lp.height = height;
        }
        layout.addView(button, lp);
        return button;
    }

    /** Adds a button in the default style that runs the given listener when tapped. */
    public MaterialButton addButton(int textRes, int startMargin, int topMargin, View.OnClickListener listener, int width, int height, int id) {
        MaterialButton button = addButton(textRes, startMargin, topMargin, CardButtonStyle.DEFAULT, width, height, id);
        button.setOnClickListener(listener);
        return button;
    }

    public static MaterialButton addButton(RecommendedCardBuilder builder, int textRes, int startMargin, int topMargin,
                                           CardButtonStyle style, int width, int height, int id, int mask) {
        return builder.addButton(textRes,
                isDefault(mask, 1) ? 0 : startMargin,
                isDefault(mask, 2) ? 0 : topMargin,
                isDefault(mask, 3) ? CardButtonStyle.DEFAULT : style,
                isDefault(mask, 4) ? 0 : width,
                isDefault(mask, 5) ? 0 : height,
                isDefault(mask, 6) ? 0 : id);
    }
}
