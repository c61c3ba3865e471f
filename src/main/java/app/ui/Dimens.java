package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.evsanor.dravino.android.core.Resource;

/**
 * Screen measures (density, size class, dp and sp to pixels) and the small checks on a
 * {@link Resource} state that screens make before binding it.
 */
public final class Dimens {

	/** Display density: pixels per dp. */
	public static final float density;
	/** Screen size bucket of the configuration: 1 small, 2 normal, 3 large, 4 xlarge. */
	public static final int screenSize;
	/** Size class by smallest width: 1 below 360dp, 2 from 360dp, 3 from 600dp (tablet), 4 from 720dp. */
	public static final int screenSizeClass;

	static {
		Resources res = Resources.getSystem();
		DisplayMetrics metrics = res.getDisplayMetrics();
		density = metrics.density > 0 ? metrics.density : 1f;
		Configuration config = res.getConfiguration();
		screenSize = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		int sw = config.smallestScreenWidthDp;
		screenSizeClass = sw >= 720 ? 4 : sw >= 600 ? 3 : sw >= 360 ? 2 : 1;
	}

	private Dimens() {
	}

	/** {@code dp} density-independent pixels in pixels, rounded. */
	public static int dp(int dp) {
		return Math.round(dp * density);
	}

	public static int dpToPx(int dp) {
		return dp(dp);
	}

	public static int toPx(int dp) {
		return dp(dp);
	}

	public static float dpFloat(int dp) {
		return dp * density;
	}

	/** {@code sp} scaled pixels in pixels (following the user's font scale), rounded. */
	public static int sp(int sp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics()));
	}

	/**
	 * Whether the start-section question (NewsFeedController's popup, DispatchRunnable kind 14) may be
	 * asked. Nothing shows a condition for it: it may.
	 */
	public static boolean isEnabled() {
		return true;
	}

	/** A tablet: the smallest screen width is at least 600dp. */
	public static boolean isTablet() {
		return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
	}

	/** A large screen: the configuration's size bucket is large or xlarge. */
	public static boolean isLargeScreen() {
		return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** The display's size in pixels. */
	public static Point getScreenSize(Context context) {
		Point size = new Point();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			wm.getDefaultDisplay().getSize(size);
		} else {
			DisplayMetrics m = context.getResources().getDisplayMetrics();
			size.set(m.widthPixels, m.heightPixels);
		}
		return size;
	}

	/** The display's size in pixels (same as {@link #getScreenSize}). */
	public static Point getDisplaySize(Context context) {
		return getScreenSize(context);
	}

	public static int getScreenWidth(Context context) {
		return getScreenSize(context).x;
	}

	/** Height of the status bar in pixels (the system dimension), 0 when the system has none. */
	public static int getStatusBarHeight(Context context) {
		return systemDimension(context, "status_bar_height");
	}

	/**
	 * Top offset of a screen's content in pixels: the status bar plus the screen's action bar when
	 * one is shown (the article view sits under both).
	 */
	public static int getTopOffset(android.app.Activity activity) {
		int top = getStatusBarHeight(activity);
		boolean barShown = false;
		if (activity instanceof androidx.appcompat.app.AppCompatActivity) {
			androidx.appcompat.app.ActionBar bar = ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar();
			if (bar != null && bar.isShowing()) {
				top += bar.getHeight();
				barShown = true;
			}
		}
		if (!barShown && activity.getActionBar() != null && activity.getActionBar().isShowing()) {
			top += activity.getActionBar().getHeight();
		}
		return top;
	}

	public static int getNavigationBarHeight(Context context) {
		return systemDimension(context, "navigation_bar_height");
	}

	private static int systemDimension(Context context, String name) {
		Resources res = context.getResources();
		int id = res.getIdentifier(name, "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	// ---- Resource states ----

	public static <T> T dataOf(Resource<T> resource) {
		return resource == null ? null : resource.data;
	}

	public static <T> T dataOrNull(Resource<T> resource) {
		return dataOf(resource);
	}

	/** The resource holds a value (its data is set), whatever its state. */
	public static boolean hasValue(Resource<?> resource) {
		return dataOf(resource) != null;
	}

	public static boolean isSuccess(Resource<?> resource) {
		return resource instanceof Resource.Success;
	}

	public static boolean isLoaded(Resource<?> resource) {
		return resource instanceof Resource.Loaded;
	}

	public static boolean isError(Resource<?> resource) {
		return resource instanceof Resource.Failure;
	}

	public static boolean isLoading(Resource<?> resource) {
		return resource instanceof Resource.Loading;
	}

	/** Done loading, whether it worked or failed. */
	public static boolean isFinished(Resource<?> resource) {
		return resource instanceof Resource.Loaded || resource instanceof Resource.Failure;
	}

	/** Loaded, and nothing more is on its way. */
	public static boolean isComplete(Resource<?> resource) {
		return resource instanceof Resource.Loaded && !resource.hasMore;
	}

	/** Not asked for yet, or failed: a load should start. */
	public static boolean needsLoading(Resource<?> resource) {
		return resource == null || resource instanceof Resource.NotLoaded || resource instanceof Resource.Failure;
	}

	/** The same data, now loading again. */
	public static <T> Resource<T> toLoading(Resource<T> resource) {
		return new Resource.Loading<>(dataOf(resource));
	}

	/** No text, or only whitespace (null counts as blank). */
	public static boolean isBlank(CharSequence text) {
		if (text == null) {
			return true;
		}
		for (int i = 0; i < text.length(); i++) {
			if (!Character.isWhitespace(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
