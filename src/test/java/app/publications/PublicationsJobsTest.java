package app.publications;

import static testing.AppUnderTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.oem.Main;
import com.icck.Elespectador.R;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 16 to 20 and 22: the local store hub and what opens from it, reached from Main's nav bar. */
@RunWith(RobolectricTestRunner.class)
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

    private static Main launch() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        return main;
    }

    /** Lets the main looper and the app's background work (io threads, the content server) finish. */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until {@code done} holds (at most 30 s): server answers arrive on other threads. What
     * was posted to the main thread meanwhile runs too.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
        }
        idle();
    }

    /** The global search's articles answer for {@code term} has arrived. */
    private static boolean articlesAnswered(SearchResultsController search, String term) {
        com.evsanor.dravino.android.core.Resource<com.evsanor.dravino.android.publications.model.ArticlesSearchResult> articles =
                search.viewModel.searchSource.getValue();
        return articles instanceof com.evsanor.dravino.android.core.Resource.Success && term.equals(articles.getData().getQuery());
    }

    private static String resource(String name) throws Exception {
        try (java.io.InputStream in = PublicationsJobsTest.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Replaces a document of this class's content server (its PUT), as the server keeps it while it runs. */
    private static void put(String path, String document) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (java.io.OutputStream out = connection.getOutputStream()) {
            out.write(document.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /** Main's local store tab, as the user taps it. */
    private static LocalStoreHubController openLocalStore(Main main) {
        View tab = main.findViewById(R.id.tab_local_store);
        assertNotNull(tab);
        tab.performClick();
        idle();
        Controller top = top(main.getRouter());
        assertTrue(String.valueOf(top), top instanceof LocalStoreHubController);
        return (LocalStoreHubController) top;
    }

    @Test
    public void localStoreTabOpensTheHubWithTheCatalogsTitles() {
        Main main = launch();
        LocalStoreHubController hub = openLocalStore(main);
        Controller root = top(hub.stackRouter);
        assertTrue(String.valueOf(root), root instanceof PublicationsFragment);
        PublicationsFragment fragment = (PublicationsFragment) root;
        RecyclerView sections = fragment.publicationSections;
        assertNotNull(sections);
        idleUntil(() -> fragment.sectionsAdapter != null && !fragment.sectionsAdapter.items.isEmpty());
        assertNotNull(fragment.sectionsAdapter);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (com.evsanor.dravino.android.publications.model.HubItemView<?> row : fragment.sectionsAdapter.items) {
            for (Object item : row.getItems()) {
                titles.add(((com.evsanor.dravino.android.publications.model.HubItem.Newspaper) item).getNewspaper().title);
            }
        }
        assertEquals(java.util.Arrays.asList("The Morning Ledger", "Harbor Weekly", "Valley Tribune", "Daily Courier", "Sunday Magazine"), titles);
        assertEquals(fragment.sectionsAdapter.items.size(), sections.getAdapter().getItemCount());
    }

    /** The hub as the local store tab shows it, its sections loaded. */
    private static PublicationsFragment openHub(Main main) {
        LocalStoreHubController hub = openLocalStore(main);
        PublicationsFragment fragment = (PublicationsFragment) top(hub.stackRouter);
        // The sections are loaded on another thread (the catalog's titles from the server).
        idleUntil(() -> fragment.sectionsAdapter != null && !fragment.sectionsAdapter.items.isEmpty());
        return fragment;
    }

    /** The list of title {@code cid}'s issues as a tap on a hub section's "all" opens it, once the server answered. */
    private static PublicationsListController openTitleList(Main main, PublicationsFragment fragment, String title, String cid) {
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Type.All);
        filter.setTitle(title);
        filter.cid = cid;
        // What a tap on a section's "all" does (PublicationsToolbarListener.onSectionSelected).
        fragment.sectionsAdapter.listener.onSectionSelected(null, filter);
        idle();
        LocalStoreHubController hub = (LocalStoreHubController) top(main.getRouter());
        Controller list = top(hub.stackRouter);
        assertTrue(String.valueOf(list), list instanceof PublicationsListController);
        PublicationsListController controller = (PublicationsListController) list;
        idleUntil(() -> controller.viewModel.searchResult.getValue() instanceof com.evsanor.dravino.android.core.Resource.Success);
        return controller;
    }

    @Test
    public void aHubSectionOpensTheListOfItsTitlesIssues() {
        Main main = launch();
        PublicationsListController controller = openTitleList(main, openHub(main), "Harbor Weekly", "1002");
        // The list's adapter takes the issues after a diff on another thread.
        idleUntil(() -> controller.listView != null && controller.listView.getItemsRecycler().getAdapter() != null
                && !((app.publications.hub.HubAdapter) controller.listView.getItemsRecycler().getAdapter()).getCurrentList().isEmpty());
        assertNotNull(controller.listView);
        RecyclerView items = controller.listView.getItemsRecycler();
        assertNotNull(items.getAdapter());
        java.util.List<?> shown = ((app.publications.hub.HubAdapter) items.getAdapter()).getCurrentList();
        java.util.List<String> issueIds = new java.util.ArrayList<>();
        for (Object row : shown) {
            for (Object item : ((com.evsanor.dravino.android.publications.model.HubItemView<?>) row).getItems()) {
                if (item instanceof com.evsanor.dravino.android.publications.model.HubItem.Newspaper) {
                    issueIds.add(((com.evsanor.dravino.android.publications.model.HubItem.Newspaper) item).getNewspaper().issueId);
                }
            }
        }
        // The title's issues, newest first, each once (the list's own reload delivers them again:
        // they replace the rows shown).
        assertEquals(java.util.Arrays.asList("1002-20261212", "1002-20261205", "1002-20261128"), issueIds);
    }

    /** The issues screen of title {@code cid} as the hub's details of a title open it, once its latest issues came. */
    private static PublicationsIssuesController openIssues(Main main, String cid) {
        openHub(main);
        LocalStoreHubController hub = (LocalStoreHubController) top(main.getRouter());
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Type.All);
        filter.cids = java.util.Collections.singletonList(cid);
        hub.showFilterDetails(filter, hub.getView());
        idleUntil(() -> top(hub.stackRouter) instanceof PublicationsIssuesController
                && ((PublicationsIssuesController) top(hub.stackRouter)).viewModel.latestIssuesLiveDataList.get(0).getValue() instanceof com.evsanor.dravino.android.core.Resource.Success);
        Controller issues = top(hub.stackRouter);
        assertTrue(String.valueOf(issues), issues instanceof PublicationsIssuesController);
        return (PublicationsIssuesController) issues;
    }

    @Test
    public void aTitlesDetailsOpenItsIssues() {
        app.callbacks2.HubViewModel model = openIssues(launch(), "1001").viewModel;
        com.evsanor.dravino.android.core.Resource<app.callbacks2.IssuesState> latest = model.latestIssuesLiveDataList.get(0).getValue();
        assertTrue(String.valueOf(latest), latest instanceof com.evsanor.dravino.android.core.Resource.Success);
        int shown = 0;
        for (com.evsanor.dravino.android.publications.model.HubItemView<?> row : latest.getData().items) {
            shown += row.getItems().size();
        }
        assertEquals(2, shown);
    }

    @Test
    public void aSearchFromTheHubOpensThePublicationSearch() {
        Main main = launch();
        PublicationsFragment fragment = openHub(main);
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Type.All);
        filter.searchText = "harbor";
        fragment.openFilter(filter, null);
        idle();
        Controller search = top(main.getDialogRouter());
        assertTrue(String.valueOf(search), search instanceof SearchController);
        idleUntil(() -> ((SearchController) search).viewModel.getIssues().getValue() instanceof com.evsanor.dravino.android.core.Resource.Success);
        app.callbacks2.IssuesState found = ((SearchController) search).viewModel.getIssues().getValue().getData();
        assertNotNull(found);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (com.evsanor.dravino.android.publications.model.HubItemView<?> row : found.items) {
            for (Object item : row.getItems()) {
                if (item instanceof com.evsanor.dravino.android.publications.model.HubItem.Newspaper) {
                    titles.add(((com.evsanor.dravino.android.publications.model.HubItem.Newspaper) item).getNewspaper().title);
                }
            }
        }
        assertEquals(java.util.Collections.singletonList("Harbor Weekly"), titles);
    }

    @Test
    public void aTitlesDetailsShowItAndFollowIt() {
        Main main = launch();
        PublicationsFragment fragment = openHub(main);
        ArticleDialog details = openDetails(main, fragment, "1002");
        assertEquals("Harbor Weekly", details.titleView.getText().toString());

        details.followButton.performClick();
        // The follow is sent to the server; the title is marked followed once it answers.
        idleUntil(() -> details.viewModel.catalogItem.getValue().followed);
        assertTrue(details.viewModel.favoriteStatus.getValue().isFavorite());
        assertTrue(details.viewModel.catalogItem.getValue().followed);

        // A second title: its own details, followed too.
        details.getRouter().popCurrentController();
        idle();
        ArticleDialog second = openDetails(main, fragment, "1001");
        assertEquals("The Morning Ledger", second.titleView.getText().toString());
        second.followButton.performClick();
        idleUntil(() -> second.viewModel.catalogItem.getValue().followed);
        assertTrue(second.viewModel.favoriteStatus.getValue().isFavorite());
        assertTrue(second.viewModel.catalogItem.getValue().followed);
    }

    /** The details of the title "1002" as its tools panel opens them (ClickHandler kind 20). */
    private static ArticleDialog openHarborDetails(Main main) {
        return openDetails(main, openHub(main), "1002");
    }

    /** The details of the hub's title {@code cid}, as its tools panel opens them (app.publications.ClickHandler kind 20). */
    private static ArticleDialog openDetails(Main main, PublicationsFragment fragment, String cid) {
        com.evsanor.dravino.android.core.catalog.CatalogItem found = null;
        for (com.evsanor.dravino.android.publications.model.HubItemView<?> row : fragment.sectionsAdapter.items) {
            for (Object item : row.getItems()) {
                com.evsanor.dravino.android.core.catalog.CatalogItem title =
                        ((com.evsanor.dravino.android.publications.model.HubItem.Newspaper) item).getNewspaper();
                if (cid.equals(title.cid)) found = title;
            }
        }
        assertNotNull(found);
        app.injection.AppContext.getInstance().getNavigator().openDialog(fragment.getDialogRouter(), found, null, 1000);
        idle();
        Controller top = top(main.getDialogRouter());
        assertTrue(String.valueOf(top), top instanceof ArticleDialog);
        return (ArticleDialog) top;
    }

    @Test
    public void aTitlesDetailsOrderItsIssuesAndOpenItsOrderPage() {
        Main main = launch();
        ArticleDialog details = openHarborDetails(main);

        // The options menu: the three orders of the issues, the one in use not offered.
        details.menuButton.performClick();
        idle();
        app.widget.OptionsPopup options = details.optionsPopup;
        assertNotNull(options);
        assertTrue(options.isShowing());
        assertEquals(3, options.options.size());
        assertTrue(!options.options.get(0).enabled);
        menu.ItemAdapter byDate = options.options.get(1);
        assertEquals(main.getString(R.string.publication_details_order_date), byDate.title);
        byDate.performClick(details.menuButton, 1);
        idle();
        assertEquals(app.config.AppConfig.SortOrder.Date, details.viewModel.sortOrder);
        assertTrue(!options.isShowing());

        // Subscribe: the purchase button opens the title's order page (the billing stand-in answers
        // unpaid, so the title stays unbought).
        details.getView().findViewById(R.id.publication_details_purchase).performClick();
        idle();
        assertEquals(View.VISIBLE, details.webViewer.getVisibility());
        android.net.Uri page = android.net.Uri.parse(shadowOf(details.webViewer.webView).getLastLoadedUrl());
        assertTrue(String.valueOf(page), page.toString().startsWith(server.url()));
        assertEquals("order", page.getQueryParameter("type"));
        assertEquals("1002", page.getQueryParameter("cid"));
    }

    @Test
    public void leavingTheHubClosesTheListsOpenedFromIt() {
        Main main = launch();
        PublicationsFragment fragment = openHub(main);
        LocalStoreHubController hub = (LocalStoreHubController) top(main.getRouter());
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Type.All);
        filter.cid = "1001";
        fragment.sectionsAdapter.listener.onSectionSelected(null, filter);
        idle();
        assertEquals(2, hub.stackRouter.getBackstackSize());

        // The home tab replaces the hub (the home becomes the router's root): the hub's stack no longer holds the list.
        main.findViewById(R.id.tab_home).performClick();
        idle();
        assertEquals(1, main.getRouter().getBackstackSize());
        assertTrue(String.valueOf(top(main.getRouter())), !(top(main.getRouter()) instanceof LocalStoreHubController));
        assertTrue(hub.stackRouter.getBackstackSize() <= 1);
    }

    /** The global search, opened on a term as a smart-flow tag opens it (app.dispatch.DispatchRunnable kind 14). */
    private static SearchResultsController openGlobalSearch(Main main, String term) {
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("search_text", term);
        app.injection.AppContext.getInstance().getActivityUtils().openSearch(main, intent);
        idle();
        Controller top = top(app.navigation.ActivityUtils.routerOf(main));
        assertTrue(String.valueOf(top), top instanceof SearchResultsController);
        idleUntil(() -> articlesAnswered((SearchResultsController) top, term)
                && ((SearchResultsController) top).viewModel.catalogSource.getValue() instanceof com.evsanor.dravino.android.core.Resource.Success);
        idle();
        return (SearchResultsController) top;
    }

    /** The titles of the publications section of the global search, as found now. */
    private static java.util.List<String> foundTitles(SearchResultsController search) {
        com.evsanor.dravino.android.core.Resource<com.evsanor.dravino.android.publications.model.PublicationsSearchResult> found =
                search.viewModel.catalogSource.getValue();
        assertTrue(String.valueOf(found), found instanceof com.evsanor.dravino.android.core.Resource.Success);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (Object item : (java.util.List<?>) found.getData().getNewspapers().getData()) {
            titles.add(((com.evsanor.dravino.android.core.catalog.CatalogItem) item).title);
        }
        return titles;
    }

    @Test
    public void aTagOpensTheGlobalSearchOnItsTerm() throws Exception {
        Main main = launch();
        // The articles that search/GetArticles names by RegionId, as articles/GetItems answers them
        // ("Articles", the key the first commit's search feed reads), served beside the shared ones.
        String shared = resource("/content/json/articles/GetItems.json");
        com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(shared).getAsJsonObject();
        answer.add("Articles", com.google.gson.JsonParser.parseString(resource("/content/json/search/GetArticlesRegions.json"))
                .getAsJsonObject().get("Articles"));
        put("articles/GetItems", answer.toString());
        SearchResultsController search;
        try {
            search = openGlobalSearch(main, "da");
        } finally {
            put("articles/GetItems", shared);
        }
        assertEquals("da", search.searchView.getText());
        assertEquals("[All, Publications, Articles]",
                String.valueOf(((com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter) search.viewPager.getAdapter()).sections));
        // The publications section: the catalog's titles with the term (two of them).
        assertEquals(java.util.Arrays.asList("Daily Courier", "Sunday Magazine"), foundTitles(search));
        // The articles section: the server's article search (search/GetArticles) answered for the term.
        com.evsanor.dravino.android.core.Resource<com.evsanor.dravino.android.publications.model.ArticlesSearchResult> articles =
                search.viewModel.searchSource.getValue();
        assertTrue(String.valueOf(articles), articles instanceof com.evsanor.dravino.android.core.Resource.Success);
        assertEquals("da", articles.getData().getQuery());
        java.util.List<String> headlines = new java.util.ArrayList<>();
        for (Object item : articles.getData().getItems()) {
            if (item instanceof feed.ArticleCard) headlines.add(((feed.ArticleCard) item).article.title.text);
        }
        assertEquals(java.util.Arrays.asList("Harbor lights return to the old pier", "Harbor ferry gets a new timetable",
                "Valley orchards expect an early harvest"), headlines);
        // Before a query, the trending topics under their title.
        Object trending = search.viewModel.suggestionsLiveData.getValue().getData();
        assertEquals(app.catalog2.SearchSuggestion.Trending.INSTANCE, ((java.util.List<?>) trending).get(0));
        assertEquals(new app.catalog2.SearchSuggestion.Item("Fernando Castillo"), ((java.util.List<?>) trending).get(1));
    }

    @Test
    public void theGlobalSearchOnATermWithNoResultsAndOnAnEmptyText() {
        Main main = launch();
        SearchResultsController search = openGlobalSearch(main, "harbor");
        assertEquals(java.util.Collections.singletonList("Harbor Weekly"), foundTitles(search));
        // A term nothing has: both sections answer with nothing.
        search.searchView.getSearchEditText().setText("zzz");
        idleUntil(() -> articlesAnswered(search, "zzz"));
        idle();
        assertEquals(java.util.Collections.emptyList(), foundTitles(search));
        assertEquals(0, search.viewModel.searchSource.getValue().getData().getItems().size());
        // The text cleared: the search is reset (no query, no results kept).
        search.searchView.getSearchEditText().setText("");
        idle();
        assertTrue(search.viewModel.catalogSource.getValue() instanceof com.evsanor.dravino.android.core.Resource.Idle);
        assertTrue(search.viewModel.searchSource.getValue() instanceof com.evsanor.dravino.android.core.Resource.Idle);
        assertEquals(Boolean.FALSE, search.viewModel.queryActive.getValue());
    }

    /** The issue dates a title's calendar offers, as yyyy-MM-dd. */
    private static java.util.List<String> calendarDates(model.CalendarModel model) {
        com.evsanor.dravino.android.core.Resource<java.util.List<java.util.Date>> dates = model.dates.getValue();
        assertTrue(String.valueOf(dates), dates instanceof com.evsanor.dravino.android.core.Resource.Success);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (java.util.Date date : dates.getData()) shown.add(day.format(date));
        return shown;
    }

    @Test
    public void aTitlesCalendarOffersTheDatesOfItsIssues() {
        Main main = launch();
        PublicationsIssuesController issues = openIssues(main, "1002");
        // The calendar of the title, over the issues screen's own issues.
        com.evsanor.dravino.android.core.Service service = app.ui.callbacks.ServiceLocator.getCurrent();
        model.CalendarModel model = new model.CalendarModel(service, "1002", null, issues.viewModel.issuesCache);
        app.calendar.CalendarPopup popup = new app.calendar.CalendarPopup(main, issues.getRouter(), null);
        popup.bind(model);
        popup.showAsDropDown(issues.getView());
        idleUntil(() -> model.dates.getValue() instanceof com.evsanor.dravino.android.core.Resource.Success);
        assertEquals(java.util.Arrays.asList("2026-12-12", "2026-12-05", "2026-11-28"), calendarDates(model));
        assertTrue(popup.calendarView.listener.canSelect());
        // A picked date opens the issue of that date (the issue screen) on the screen's router; two picks.
        java.util.List<java.util.Date> offered = model.dates.getValue().getData();
        for (int i = 1; i <= 2; i++) {
            app.calendar.CalendarPopup picker = i == 1 ? popup : new app.calendar.CalendarPopup(main, issues.getRouter(), null);
            if (i == 2) picker.bind(model);
            picker.calendarView.listener.onDateSelected(offered.get(i));
            idle();
            assertTrue(!picker.isShowing());
            publications.PublicationsFragment issue = (publications.PublicationsFragment) top(issues.getRouter());
            assertEquals("1002", issue.newspaperInfo.cid);
            assertEquals(offered.get(i), issue.newspaperInfo.date);
            assertEquals("Harbor Weekly", issue.newspaperInfo.title);
            assertEquals(offered.get(i), model.selectedDate);
        }

        // A title without issues (its issues answered 404): no dates, nothing can be picked.
        model.CalendarModel none = new model.CalendarModel(service, "1009", null, issues.viewModel.issuesCache);
        app.calendar.CalendarPopup empty = new app.calendar.CalendarPopup(main, issues.getRouter(), null);
        empty.bind(none);
        idleUntil(() -> none.dates.getValue() instanceof com.evsanor.dravino.android.core.Resource.Error);
        assertTrue(String.valueOf(none.dates.getValue()), none.dates.getValue() instanceof com.evsanor.dravino.android.core.Resource.Error);
        assertTrue(!empty.calendarView.listener.canSelect());
    }

    @Test
    public void aTitleWithoutIssuesAndTheDetailsOfAnUnknownTitle() {
        Main main = launch();
        PublicationsFragment fragment = openHub(main);
        // Job 17: the list of a title whose issues list is empty (Valley Tribune).
        PublicationsListController list = openTitleList(main, fragment, "Valley Tribune", "1003");
        com.evsanor.dravino.android.core.Resource<app.callbacks2.IssuesState> found = list.viewModel.searchResult.getValue();
        assertTrue(String.valueOf(found), found instanceof com.evsanor.dravino.android.core.Resource.Success);
        assertEquals(0, found.getData().items.size());
        assertEquals(0, list.listView.getItemsRecycler().getAdapter().getItemCount());

        // Job 20: the details of a title the server does not know (answered 404): no title is
        // shown, and following it is refused (it stays unfollowed).
        com.evsanor.dravino.android.core.catalog.CatalogItem unknown = new com.evsanor.dravino.android.core.catalog.CatalogItem();
        unknown.cid = "1009";
        unknown.title = "Nowhere Gazette";
        app.injection.AppContext.getInstance().getNavigator().openDialog(fragment.getDialogRouter(), unknown, null, 1000);
        idle();
        ArticleDialog details = (ArticleDialog) top(main.getDialogRouter());
        assertEquals(null, details.viewModel.catalogItem.getValue());
        assertEquals("", details.titleView.getText().toString());
        details.followButton.performClick();
        idle();
        assertTrue(!details.viewModel.favoriteStatus.getValue().isFavorite());
    }

    /** The titles the hub's sections show now. */
    private static java.util.List<String> hubTitles(PublicationsFragment fragment) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (com.evsanor.dravino.android.publications.model.HubItemView<?> row : fragment.sectionsAdapter.items) {
            for (Object item : row.getItems()) {
                titles.add(((com.evsanor.dravino.android.publications.model.HubItem.Newspaper) item).getNewspaper().title);
            }
        }
        return titles;
    }

    @Test
    public void withoutTheServerTheHubReloadsTheTitlesItHas() throws Exception {
        Main main = launch();
        // No network: the server is gone before the hub opens and when it reloads (a pull to refresh).
        SampleContent.stop(server);
        try {
            PublicationsFragment fragment = openHub(main);
            java.util.List<String> all = java.util.Arrays.asList("The Morning Ledger", "Harbor Weekly", "Valley Tribune", "Daily Courier", "Sunday Magazine");
            assertEquals(all, hubTitles(fragment));
            fragment.publicationsViewModel.reload();
            idle();
            idle();
            assertTrue(fragment.publicationsViewModel.sectionsState.getValue() instanceof com.evsanor.dravino.android.core.Resource.Success);
            assertEquals(all, hubTitles(fragment));
            assertTrue(!fragment.swipeRefreshLayout.isRefreshing());
        } finally {
            server = SampleContent.start();
        }
    }

    /** The rows of the publications picker, each a TextView (headers and titles). */
    private static java.util.List<android.widget.TextView> pickerRows(search.PublicationsSearchFragment picker) {
        android.widget.ScrollView scroll = (android.widget.ScrollView) ((android.view.ViewGroup) picker.getView()).getChildAt(1);
        android.view.ViewGroup rows = (android.view.ViewGroup) scroll.getChildAt(0);
        java.util.List<android.widget.TextView> shown = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) shown.add((android.widget.TextView) rows.getChildAt(i));
        return shown;
    }

    private static android.widget.TextView pickerRow(search.PublicationsSearchFragment picker, String title) {
        for (android.widget.TextView row : pickerRows(picker)) {
            if (title.equals(row.getText().toString())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void thePublicationsPickerTogglesTitlesAndUndoesARefusedToggle() throws Exception {
        Main main = launch();
        // What the hub's onboarding card does (HubBaseController.openPublicationsPicker).
        app.injection.AppContext.getInstance().getActivityUtils().pushController(main.getDialogRouter(), new android.os.Bundle(), 41001);
        idle();
        Controller top = top(main.getDialogRouter());
        assertTrue(String.valueOf(top), top instanceof search.PublicationsSearchFragment);
        search.PublicationsSearchFragment picker = (search.PublicationsSearchFragment) top;
        idle();
        // The reader's titles, each picked.
        for (String title : java.util.Arrays.asList("The Morning Ledger", "Harbor Weekly", "Valley Tribune", "Daily Courier", "Sunday Magazine")) {
            assertTrue(title, pickerRow(picker, title).isSelected());
        }
        // Two titles taken off (mynewspapers/DeleteMyNewspaper).
        pickerRow(picker, "Harbor Weekly").performClick();
        pickerRow(picker, "Valley Tribune").performClick();
        idle();
        assertTrue(!pickerRow(picker, "Harbor Weekly").isSelected());
        assertTrue(!pickerRow(picker, "Valley Tribune").isSelected());
        assertTrue(pickerRow(picker, "The Morning Ledger").isSelected());

        // No network: the toggle is undone and a dialog offers to retry it.
        SampleContent.stop(server);
        try {
            pickerRow(picker, "The Morning Ledger").performClick();
            idle();
            idle();
            assertTrue(pickerRow(picker, "The Morning Ledger").isSelected());
            android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            assertEquals(main.getString(R.string.error_contacting_server), shadowOf(dialog).getMessage().toString());
        } finally {
            server = SampleContent.start();
        }
    }
}
