package data;

/** A purchase step of an access request (library.ArticleRequest): its outcome reaches a {@link Listener}. */
public final class Purchase {

    private Purchase() {
    }

    /** Hears whether the item can be read now (bought, authorized or its issue downloaded). */
    public interface Listener {
        void onComplete(boolean success);
    }
}
