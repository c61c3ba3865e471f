package overscroll;

/** A view that can be pulled past its ends; it reports its over-scroll states to an {@link OverScrollListener}. */
public interface OverScrollSource {
}
