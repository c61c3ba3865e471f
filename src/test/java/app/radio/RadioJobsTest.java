package app.radio;

import static testing.AppUnderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.reading.ReaderJobsTest;
import com.evsanor.dravino.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.dravino.android.reading.nativeflow.flows.TextViewFeedView;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.article.view.ArticleJobsTest;
import app.radio.model.ArticleEntry;
import app.radio.ui.RadioFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;
import testing.AppUnderTest;

/**
 * Job 13, radio: the issue reader's listen button opens the radio on the issue (the first commit's
 * IssueArticlesPresenter and RadioStateObserver); it reads the articles aloud with the device's speech engine,
 * moves on, pauses and keeps the position in the newspaper_radio table for the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    /** The device has a speech engine: its data check answers (so the text view offers listening). */
    private static void installSpeechEngine() {
        ResolveInfo engine = new ResolveInfo();
        engine.activityInfo = new ActivityInfo();
        engine.activityInfo.packageName = "speech.engine";
        engine.activityInfo.name = "speech.engine.CheckData";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), engine);
    }

    /** The radio as the text view's listen button opens it over the reader, once it has loaded the issue. */
    private static RadioFragment listen(NewspaperView reader) throws InterruptedException {
        reader.textViewButton.performClick();
        TextViewFeedView feed = (TextViewFeedView) ((NativeSmartFlow) reader.smartFlow).getChildAt(0);
        assertEquals(View.VISIBLE, feed.findViewById(R.id.tools_listen).getVisibility());
        feed.findViewById(R.id.tools_listen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RadioFragment radio = (RadioFragment) reader.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> radio.viewModel.radioState.getValue() != null);
        return radio;
    }

    private static String shownTitle(RadioFragment radio) {
        return ((TextView) radio.viewSwitcher.getCurrentView()).getText().toString();
    }

    private static List<String> queue(RadioFragment radio) {
        List<String> titles = new ArrayList<>();
        for (ArticleEntry entry : radio.viewModel.radioState.getValue().articles) {
            titles.add(entry.title);
        }
        return titles;
    }

    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void theRadioReadsTheIssueAloudMovesOnPausesAndKeepsThePosition() throws Exception {
        installSpeechEngine();
        Main main = ReaderJobsTest.launchChecked();
        Newspaper issue = ReaderJobsTest.downloadedIssue(main);
        NewspaperView reader = ReaderJobsTest.openFromTheLibrary(main, issue).get();
        RadioFragment radio = listen(reader);
        // The issue's articles, section after section (Portada, then Opinion), at the first one.
        assertEquals(Arrays.asList("Harbour bridge reopens", "Market prices steady", "Letters from readers"), queue(radio));
        assertEquals("Harbour bridge reopens", shownTitle(radio));

        // Play: the device's engine starts and reads the article; next: the next one is shown and read.
        View play = radio.getView().findViewById(R.id.playback_control_play);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Harbour bridge reopens", spoken());
        radio.getView().findViewById(R.id.playback_control_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Market prices steady", spoken());
        assertEquals("Market prices steady", shownTitle(radio));
        // Into the next section (Opinion) and back: the article shown is the one read.
        radio.getView().findViewById(R.id.playback_control_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Letters from readers", spoken());
        assertEquals("Letters from readers", shownTitle(radio));
        radio.getView().findViewById(R.id.playback_control_previous).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Market prices steady", spoken());
        assertEquals("Market prices steady", shownTitle(radio));

        // Pause: reading stops and the position is kept.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
        try (Cursor row = DatabaseHelper.rawQuery("SELECT current_section, current_article FROM newspaper_radio WHERE issue_id=?",
                new String[]{issue.issueId})) {
            assertTrue(row.moveToFirst());
            assertEquals(0, row.getInt(0));
            assertEquals(1, row.getInt(1));
        }

        // Closed and listened to again: back at the article paused.
        reader.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        RadioFragment again = listen(reader);
        assertEquals(1, again.viewModel.radioState.getValue().index);
        assertEquals("Market prices steady", shownTitle(again));
    }

    /**
     * Job 13 from a feed: a paying reader's Listen in a home card's menu opens the radio of the feed's recorded articles
     * (the first commit's RadioArticlesPresenter) at the card's article and plays its recording; next plays the next
     * recorded one (the feed's third article has no recording); pause stops it.
     */
    @Test
    public void aCardsListenPlaysTheFeedsRecordedArticlesMovesOnAndPauses() throws Exception {
        // The device plays any recording it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Main main = AppUnderTest.launch();
        RadioFragment radio = openCardsRadio(main);
        assertEquals(Arrays.asList("Rain in the north", "Sunny weekend", "Home story 4"), queue(radio));
        assertEquals("Sunny weekend", shownTitle(radio));
        MediaPlayer recording = radio.viewModel.player.recording;
        assertEquals(DataSource.toDataSource(server.url() + "files/audio/home-2.wav"), shadowOf(recording).getDataSource());
        assertTrue(recording.isPlaying());

        radio.getView().findViewById(R.id.playback_control_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Home story 4", shownTitle(radio));
        assertEquals(DataSource.toDataSource(server.url() + "files/audio/home-4.wav"), shadowOf(recording).getDataSource());
        assertTrue(recording.isPlaying());

        radio.getView().findViewById(R.id.playback_control_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recording.isPlaying());
    }

    /** Signs paul.payer in and opens the radio from the "Sunny weekend" home card's Listen, once its state came. */
    private static RadioFragment openCardsRadio(Main main) throws Exception {
        ArticleJobsTest.signIn(main, "paul.payer", "1002");
        ArticleJobsTest.homeCard(main, "Sunny weekend").findViewById(R.id.article_flow_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArticleJobsTest.tap((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Listen");
        RadioFragment radio = (RadioFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> radio.viewModel.radioState.getValue() != null);
        return radio;
    }

    /** A feed's radio (a card's Listen) stays open, at its article, when the device turns (Main made again). */
    @Test
    public void aCardsListenStaysOpenWhenTheDeviceTurns() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        org.robolectric.android.controller.ActivityController<Main> controller = AppUnderTest.setUp(org.robolectric.Robolectric.buildActivity(Main.class));
        shadowOf(Looper.getMainLooper()).idle();
        Main main = controller.get();
        AppUnderTest.acceptConsent(main);
        RadioFragment radio = openCardsRadio(main);
        assertEquals("Sunny weekend", shownTitle(radio));

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(String.valueOf(shown), shown instanceof RadioFragment);
        assertEquals("Sunny weekend", shownTitle((RadioFragment) shown));
    }
}
