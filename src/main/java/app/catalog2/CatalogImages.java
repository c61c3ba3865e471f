package app.catalog2;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The catalog's publication images (mastheads, logos) on the image server. Callers reach it as a
 * Kotlin companion ({@code CatalogImages.Companion.loadImage(...)}).
 */
public final class CatalogImages {

    public static final Companion Companion = new Companion();

    private CatalogImages() {
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The address of image {@code imageId} (e.g. a publication's white masthead) at
         * {@code height} pixels, worked out off the main thread.
         */
        public Single<String> loadImage(String imageId, int height) {
            return Single.fromCallable(() -> CatalogItem.ImageUrls.url(imageId, height).build())
                    .subscribeOn(Schedulers.io());
        }
    }
}
