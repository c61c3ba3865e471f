/*
 * Works out the local store grid from display size and device class: column count, item size,
 * screen width, padding and shadow insets. Tablets fit columns to the height left below a filter
 * bar and size items from that height. Phones fit columns to the width left after padding and
 * shadow. adjustColumns may add one column, and both paths end with at least two columns.
 */
package localstore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.icck.Elespectador.R;

import app.ui.Dimens;

import app.home.ScreenInfo;

public class LayoutMetrics {

    public boolean hub;
    public int itemSize;
    public boolean landscape;
    public int columnCount;
    public int screenWidth;

    public final int paddingPx;
    public final Rect shadow;
    public final Rect issueShadow;

    public LayoutMetrics(Context context, boolean hub) {
        boolean phone = !Dimens.isTablet();

        this.hub = hub;

        final float DensityCoefPhone = 14F;
        final float DensityCoefTablet = 16F;

        // Padding is 16 dp on tablets and 14 dp on phones; at density 3.0 a phone gets 42 px.
        if (Dimens.isTablet())
            paddingPx = (int) (Dimens.density * DensityCoefTablet);
        else
            paddingPx = (int) (Dimens.density * DensityCoefPhone);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        landscape = displayMetrics.widthPixels >= displayMetrics.heightPixels;

        Resources resources = context.getResources();
        resources.getDimensionPixelOffset(R.dimen.menu_list_item_width);

        if (Dimens.isTablet()) {
            DisplayMetrics displayMetrics1 = new DisplayMetrics();
            display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            display.getMetrics(displayMetrics1);
        }

        Drawable issueShadowDrawable = resources.getDrawable(R.drawable.issue_shadow);
        // The issue shadow's insets enter the item size on both paths; the other shadow rect is
        // only stored.
        issueShadow = ScreenInfo.paddingOf(issueShadowDrawable);

        Drawable shadowDrawable = resources.getDrawable(R.drawable.shadow2);
        shadow = ScreenInfo.paddingOf(shadowDrawable);

        final int TabletIssueHeight = 190;
        final int PhoneIssueHeight = 190;
        final float DirFilterHeight = 44F;
        final int TabletShelvesItemMinHeight = 124;

        int width, height;
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        landscape = width >= height;
        screenWidth = width;

        if (!phone) {
            // Tablets fit the columns to the height left under the filter bar.
            float availableHeight = height - Dimens.density * DirFilterHeight;
            float columnSize = getScale() * Dimens.dp(TabletIssueHeight);
            // If Dimens.dp(190) gives 380 px, 1112 / 380 truncates to 2 columns.
            int howManyCalendarCell = (int) (availableHeight / columnSize);
            columnCount = adjustColumns(width, height, howManyCalendarCell);
            columnCount = Math.max(2, columnCount);

            float top = issueShadow.top;
            float bottom = issueShadow.bottom;
            // The available height, with the top and bottom shadow added back, is split into
            // columnCount slices, and each slice then loses its own shadow. With 10 px insets and
            // 2 columns that is (10 + 1112 + 10) / 2 − 20 = 546. Scale is 1 on tablets, so the
            // last factor changes nothing.
            itemSize = (int) (((top + availableHeight + bottom) / columnCount - top - bottom) * (1.0F / getScale()));

            int howManyShelvesCell = (int) (availableHeight / Dimens.dp(TabletShelvesItemMinHeight));
            howManyShelvesCell = Math.max(2, howManyShelvesCell);
        } else {
            // Example: a 1080 px wide phone at density 3.0 has 42 px padding, so 1080 − 84 = 996.
            // Shadow insets of 10 + 10 leave 976 px to fill.
            float popupMaxWidth = (float) width - (paddingPx * 2);
            float cellSize = popupMaxWidth - (issueShadow.left + issueShadow.right);
            columnCount = (int) (cellSize / Dimens.dp(PhoneIssueHeight));
            // adjustColumns returns phone counts unchanged, since it requires a tablet.
            columnCount = adjustColumns(width, height, columnCount);
            columnCount = Math.max(2, columnCount);

            // If 976 / Dimens.dp(190) truncates to 1, the floor of 2 applies and each item is 488
            // px.
            itemSize = (int) (cellSize / columnCount * 1.0F);
        }
    }

    /**
     * Phones scale by 1.36 and tablets by 1; toString reports height as itemSize times this scale.
     */
    public final float getScale() {
        float scale = Dimens.isTablet() ? 1 : 1.36F;
        return scale;
    }


    public final int adjustColumns(int width, int height, int columns) {
        // Adds a column only when every condition holds: hub, portrait, density at most 1.5,
        // tablet, Dimens.screenSize below 4, and a long-to-short side ratio under 1.4. For
        // example, 800×1024 gives 1.28 and qualifies, while 800×1280 gives 1.6 and does not.
        if (hub && !landscape && Dimens.density <= 1.5F

                && Dimens.isTablet()
                && (Dimens.screenSize < 4)

                && ((float) Math.max(width, height) / Math.min(width, height) < 1.4F)) {
            return columns + 1;
        }
        return columns;
    }

    @Override
    public String toString() {
        return "Height=" + (int) (getScale() * itemSize) + " Width=" + (itemSize) + " Hub=" + hub;
    }
}
