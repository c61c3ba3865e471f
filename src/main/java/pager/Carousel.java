package pager;

/** A paged carousel (the trial screen's value pages): tells its listener when another page is shown. */
public final class Carousel {
    private Carousel() {
    }

    /** Told when the carousel moved from one page to another. */
    public interface OnPageChangedListener {
        void onPageChanged(int previousPosition, int position);
    }
}
