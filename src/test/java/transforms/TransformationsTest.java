package transforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static testing.AppUnderTest.launch;
import static testing.AppUnderTest.top;
import static testing.AppUnderTest.waitFor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.flows.CategoryView;
import com.evsanor.dravino.android.reading.nativeflow.flows.HomeFeedView;
import com.icck.Elespectador.R;

import app.article.view.FeedJobsTest;
import app.article.view.NewsfeedFragment;
import app.publications.PublicationsJobsTest;
import app.social.ChannelHeaderViewHolder;
import app.social.GiftViewHolder;
import app.social.InterestsViewHolder;
import contentserver.ContentServer;
import contentserver.SampleContent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import app.publications.PublicationsFragment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The window is as wide as the tests lay the feeds out (FeedJobsTest.layOut: 1080 px): a picture sized on the
// window's own layout pass gets the width the test sees (a picture of the home feed's loads in between).
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TransformationsTest {

    private final BitmapPoolAdapter pool = new BitmapPoolAdapter();

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    /**
     * Job 35 from Main: the home's Gardening interest opens its feed, whose gift card has a background picture on
     * the server (files/images/gift-background.png: red over blue, ten times as tall as wide); the card loads it
     * through TopCropTransformation, scaled to the card's width with its top kept, so the card shows red only (a
     * centred crop would show the blue half at its bottom).
     */
    @Test
    public void aGiftCardsBackgroundIsCutFromTheTop() throws Exception {
        CategoryView category = openGardening(launch());
        GiftViewHolder gift = (GiftViewHolder) FeedJobsTest.row(category.recyclerView, "A gift for gardeners: this week's issue");
        waitFor(() -> gift.imageBackground.getDrawable() instanceof BitmapDrawable);

        Bitmap shown = ((BitmapDrawable) gift.imageBackground.getDrawable()).getBitmap();
        assertEquals(gift.imageBackground.getWidth(), shown.getWidth());
        assertEquals(gift.imageBackground.getHeight(), shown.getHeight());
        assertEquals(0xffd03030, shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 1));
    }

    /**
     * The Gardening feed opens with its channel's header, whose picture (the channel's "imageId"
     * on the image server that getImagesUrls names: red over blue, ten times as tall as wide) is loaded through
     * TopCropInsideTransformation: scaled to the header's width with its top kept, so it shows red only (the image
     * view's own centre crop would show the blue half at its bottom).
     */
    @Test
    public void aChannelHeadersPictureKeepsItsTop() throws Exception {
        CategoryView category = openGardening(launch());
        ChannelHeaderViewHolder header = (ChannelHeaderViewHolder) FeedJobsTest.row(category.recyclerView, "Garden Club");
        waitFor(() -> header.imageView.getDrawable() instanceof BitmapDrawable);

        // (its width is the row's when it was bound, before the test's own layout)
        Bitmap shown = ((BitmapDrawable) header.imageView.getDrawable()).getBitmap();
        assertEquals(header.imageView.getHeight(), shown.getHeight());
        assertEquals(0xffd03030, shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 1));
    }

    /** The home's Gardening interest tapped: its feed, laid out. */
    private static CategoryView openGardening(Main main) throws Exception {
        HomeFeedView home = FeedJobsTest.openHome(main);
        for (int i = 0; i < 10 && !home.adapter.provider.isEndReached(); i++) {
            FeedJobsTest.layOut(home.recyclerView);
            waitFor(() -> !home.adapter.loading);
        }
        FeedJobsTest.layOut(home.recyclerView);
        RecyclerView interests = ((InterestsViewHolder) home.recyclerView.findViewHolderForAdapterPosition(home.adapter.getItemCount() - 1)).recyclerView;
        FeedJobsTest.layOut(interests);
        FeedJobsTest.row(interests, "Gardening").itemView.findViewById(R.id.homefeed_interest_cell_text).performClick();
        waitFor(() -> top(main.getRouter()) instanceof NewsfeedFragment);
        CategoryView category = (CategoryView) ((NativeSmartFlow) top(main.getRouter()).getView().findViewById(R.id.webview)).getChildAt(0);
        waitFor(() -> category.adapter.getItemCount() > 1 && !category.adapter.loading);
        FeedJobsTest.layOut(category.recyclerView);
        return category;
    }

    /**
     * From Main: the catalog tab's hub shows the local store's banners, each with its picture from
     * the service's image server (json/config.json names it; files/images/banners/magazines.png: one blue square), loaded
     * through TopCropTransformation: scaled to its box's width (twice its height) with its top kept, so the picture
     * fills the box, where the image view's own fit would leave the box's sides empty.
     */
    @Test
    public void aHubBannersPictureIsCutFromTheTop() throws Exception {
        Main main = launch();
        PublicationsFragment hub = PublicationsJobsTest.openHub(main);
        ImageView picture = (ImageView) ((ViewGroup) PublicationsJobsTest.find(hub.publicationSections, "Magazines (2)").getParent()).getChildAt(0);
        PublicationsJobsTest.settle(() -> picture.getDrawable() instanceof BitmapDrawable);

        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertEquals(picture.getWidth(), shown.getWidth());
        assertEquals(picture.getHeight(), shown.getHeight());
        assertEquals(0xff3070d0, shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 1));
    }

    /** Top half red, bottom half blue; a green stripe down the left quarter. */
    private static Bitmap source(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, x < width / 4 ? Color.GREEN : y < height / 2 ? Color.RED : Color.BLUE);
            }
        }
        return bitmap;
    }

    @Test
    public void topCropScalesToTheWidthAndKeepsTheTop() {
        Bitmap in = source(10, 40);
        Bitmap out = new TopCropTransformation().transform(pool, in, 20, 20);
        assertEquals(20, out.getWidth());
        assertEquals(20, out.getHeight());
        // scale 2: the 20 rows kept are the top 10 source rows, all red right of the stripe
        assertEquals(Color.RED, out.getPixel(15, 19));
        assertEquals(Color.GREEN, out.getPixel(1, 10));
        assertSame(in, new TopCropTransformation().transform(pool, in, 10, 40));
    }

    @Test
    public void topCropInsideCentresAWiderImage() {
        Bitmap out = new TopCropInsideTransformation().transform(pool, source(40, 10), 10, 10);
        // scale 1, shifted left by 15: the green stripe (x < 10) is cut off, the centre stays
        assertEquals(Color.RED, out.getPixel(0, 2));
        assertEquals(Color.BLUE, out.getPixel(9, 8));
        // a taller image fills the width and keeps the top
        Bitmap tall = new TopCropInsideTransformation().transform(pool, source(10, 40), 10, 10);
        assertEquals(Color.RED, tall.getPixel(9, 9));
    }

    @Test
    public void scaleToSizeUsesItsOwnSize() {
        Bitmap out = new ScaleToSize(8, 6).transform(pool, source(40, 10), 100, 100);
        assertEquals(8, out.getWidth());
        assertEquals(6, out.getHeight());
        assertEquals(Color.BLUE, out.getPixel(7, 5));
    }
}
