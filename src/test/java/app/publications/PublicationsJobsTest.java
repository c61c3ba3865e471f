package app.publications;

import static testing.AppUnderTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;
import com.evsanor.dravino.android.oem.Main;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import publications.hub.HubScreenController;
import testing.AppUnderTest;

/** Jobs 16 to 20 and 22: the catalog tab's hub and what opens from it, reached from Main by taps (on a tall screen, where the lists show all their rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PublicationsJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    /** Runs the main looper, its frames included (lists lay their rows out), until {@code done} holds, at most 15 s. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The texts the views under {@code root} show, in their order (hidden views left out). */
    static List<String> texts(View root) {
        List<String> shown = new ArrayList<>();
        collect(root, shown, null);
        return shown;
    }

    private static View collect(View view, List<String> shown, String wanted) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (wanted != null && wanted.equals(text)) {
                return view;
            }
            if (!text.isEmpty()) {
                shown.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = collect(((ViewGroup) view).getChildAt(i), shown, wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view under {@code root} that shows {@code text}. */
    static View find(View root, String text) {
        View found = collect(root, new ArrayList<>(), text);
        assertNotNull("no view shows " + text + " in " + texts(root), found);
        return found;
    }

    /** A tap on the view that shows {@code text} (it reaches the view around it that takes taps), once the screen shows it. */
    static void tap(View root, String text) throws InterruptedException {
        settle(() -> texts(root).contains(text));
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        frames();
    }

    /** A few frames of the main looper (what a tap posted runs). */
    static void frames() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The screen on top of the catalog tab's stack. */
    static Controller hubTop(Main main) {
        return top(((LocalStoreHubController) top(main.getRouter())).stackRouter);
    }

    /** Main's catalog tab as the reader taps it, its hub loaded. */
    static PublicationsFragment openHub(Main main) throws InterruptedException {
        main.findViewById(R.id.tab_local_store).performClick();
        settle(() -> top(main.getRouter()) instanceof LocalStoreHubController && hubTop(main) instanceof PublicationsFragment
                && texts(hubTop(main).getView()).contains("All titles"));
        return (PublicationsFragment) hubTop(main);
    }

    @Test
    public void theCatalogTabShowsTheHubsOnboardingCardSectionsBannersAndFilters() throws Exception {
        Main main = AppUnderTest.launch();
        PublicationsFragment hub = openHub(main);
        View view = hub.getView();
        // The reader's hub: each title's section of latest issues, under the onboarding card (no titles chosen yet).
        HubScreenController readerHub = (HubScreenController) hub.getChildRouters().get(0).getBackstack().get(0).controller();
        settle(() -> texts(readerHub.rowsView).contains("Dec 12, 2026"));
        List<String> sections = texts(readerHub.rowsView);
        assertEquals(Arrays.asList("Daily Courier", "Mar 1, 2024", "Harbor Weekly", "Dec 12, 2026", "Dec 5, 2026"), sections.subList(0, 5));
        assertTrue(texts(readerHub.container).contains(main.getString(R.string.onboarding_intro_choose)));
        // The local store's banners (titles by content category), then the section of all titles.
        assertEquals(Arrays.asList("Magazines (2)", "Newspapers (3)", "All titles", "See all"), texts(hub.publicationSections).subList(0, 4));
        assertTrue(texts(hub.publicationSections).containsAll(Arrays.asList("The Morning Ledger", "Harbor Weekly", "Valley Tribune")));

        // A banner lists its titles.
        tap(view, "Magazines (2)");
        settle(() -> hubTop(main) instanceof PublicationsListController && texts(hubTop(main).getView()).contains("Sunday Magazine"));
        assertTrue(texts(hubTop(main).getView()).containsAll(Arrays.asList("Harbor Weekly", "Sunday Magazine")));
        assertTrue(!texts(hubTop(main).getView()).contains("Daily Courier"));
        hubTop(main).getRouter().handleBack();
        settle(() -> hubTop(main) == hub);

        // A filter of the toolbar: the catalog's languages, each listing its titles.
        tap(view, "Languages");
        assertTrue(texts(hub.filterView).containsAll(Arrays.asList("en", "3", "es", "2")));
        tap(hub.filterView, "es");
        settle(() -> hubTop(main) instanceof PublicationsListController && texts(hubTop(main).getView()).contains("Daily Courier"));
        assertTrue(texts(hubTop(main).getView()).containsAll(Arrays.asList("Daily Courier", "Sunday Magazine")));
        assertTrue(!texts(hubTop(main).getView()).contains("Harbor Weekly"));
    }
}
