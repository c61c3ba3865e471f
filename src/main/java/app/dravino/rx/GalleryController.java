package app.dravino.rx;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;

import app.article.view.BaseController;
import app.articles.TrackingEvent;
import app.injection.AppContext;
import app.ui.callbacks3.DispatchRunnable;
import app.ui.click.TaggedClickListener2;
import app.ui.click2.ClickDispatcher;
import app.ui.click2.ClickHandler;

/**
 * A full-screen gallery of an article's images: one page per image, swiped or played as a slide
 * show. While playing, a page moves on 3 seconds after its image has loaded (the check runs every
 * 200 ms until the image is there).
 */
public class GalleryController extends BaseController {
    /** The image addresses (ArrayList of String). */
    public static final String ARG_IMAGES = "images";
    /** The page shown first. */
    public static final String ARG_POSITION = "position";
    /** Where the gallery was opened from, and what (for the analytics events). */
    public static final String ARG_SOURCE = "source";
    public static final String ARG_LABEL = "label";

    public ViewPager mGallery;
    @Nullable public ImageView playButton;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Moves the slide show on to the next image. */
    public final Runnable imageReadyRunnable = this::showNextImage;
    /** Checks whether the current image has loaded (and then schedules the next one). */
    public Runnable checkReadyRunnable;
    public final TrackingEvent.Logger analytics = new TrackingEvent.Logger(AppContext.getInstance().analytics());
    @Nullable public String trackingSource;
    @Nullable public String trackingLabel;
    public long trackingValue;
    public boolean playing;

    public GalleryController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.controller_gallery, container, false);
        Bundle args = getArgs();
        List<String> images = args.getStringArrayList(ARG_IMAGES);
        trackingSource = args.getString(ARG_SOURCE);
        trackingLabel = args.getString(ARG_LABEL);
        trackingValue = images != null ? images.size() : 0;

        checkReadyRunnable = new DispatchRunnable(this);
        mGallery = view.findViewById(R.id.gallery_pager);
        mGallery.setAdapter(new GalleryPagerAdapter(images != null ? images : new ArrayList<>()));
        mGallery.setCurrentItem(args.getInt(ARG_POSITION, 0), false);
        mGallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (playing) {
                    handler.removeCallbacks(imageReadyRunnable);
                    handler.removeCallbacks(checkReadyRunnable);
                    handler.post(checkReadyRunnable);
                }
            }
        });

        playButton = view.findViewById(R.id.gallery_play);
        playButton.setOnClickListener(new TaggedClickListener2(this, playButton));
        view.findViewById(R.id.gallery_close).setOnClickListener(new ClickDispatcher(this));
        view.findViewById(R.id.gallery_previous).setOnClickListener(new ClickHandler(this));
        updatePlayButton();
        return view;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        playing = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView(view);
    }

    /** Starts or pauses the slide show. */
    public void togglePlayback() {
        playing = !playing;
        if (!playing) {
            handler.removeCallbacks(imageReadyRunnable);
            handler.removeCallbacks(checkReadyRunnable);
        }
        updatePlayButton();
    }

    /** Shows image {@code position}; a negative value steps back that many images. */
    public void selectPosition(int position) {
        if (mGallery == null || mGallery.getAdapter() == null) {
            return;
        }
        int count = mGallery.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        int target = position >= 0 ? position : mGallery.getCurrentItem() + position;
        mGallery.setCurrentItem(Math.max(0, Math.min(count - 1, target)), true);
    }

    /** The slide show's step: the next image, back to the first after the last. */
    public void showNextImage() {
        if (!playing || mGallery == null || mGallery.getAdapter() == null) {
            return;
        }
        int count = mGallery.getAdapter().getCount();
        if (count > 0) {
            mGallery.setCurrentItem((mGallery.getCurrentItem() + 1) % count, true);
        }
    }

    private void updatePlayButton() {
        if (playButton != null) {
            playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /** The pages of the gallery: one zoomable image each. */
    public static class GalleryPagerAdapter extends PagerAdapter {
        public final List<String> images;
        /** The page shown now. */
        @Nullable public View currentView;

        public GalleryPagerAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.gallery_page, container, false);
            ImageView image = page.findViewById(R.id.image);
            Glide.with(image).load(images.get(position)).into(image);
            container.addView(page);
            return page;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            currentView = (View) object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            if (currentView == object) {
                currentView = null;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
