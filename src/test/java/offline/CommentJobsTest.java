/*
 * Checks, under Robolectric, that a comment and an article vote made while the emulated device has
 * no network are kept in the task store and reach the sample content server only after
 * connectivity returns. The server is started once for the class by SampleContent and stopped
 * after it. setOnline swaps the shadow ConnectivityManager's active network and broadcasts the
 * change. get reads back what the server holds as JSON. The test goes offline before acting,
 * broadcasts offline once more, and only then goes online, since that order is what it checks.
 */
package offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppUnderTest.launch;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.PopupWindow;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.article.view.ArticleJobsTest;
import app.article.view.ArticleViewController;
import app.ui.callbacks.ServiceLocator;
import pending.PendingTask;
import tasks.TaskStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Comments and votes taken offline (job 11): sent by the start's CommentSender once the device is online again. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        // SampleContent.start also points content.server.url at this server, so it has to run
        // before any test launches the app.
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    private static void setOnline(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the detailed state and the plain state follow the flag; the network is Wi-Fi,
        // subtype 0, marked available.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // Setting the shadow alone only changes what a later query returns; the broadcast is what
        // makes the app's receivers notice the change.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receivers the broadcast queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // Any status other than 200 gives null, which the test reads as nothing stored there yet.
        if (connection.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            // The whole body is read as UTF-8 and must be a JSON object, or parsing throws.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Offline, a paying reader writes a comment in the article's comments (the menu's Comments) and
     * likes the article (the menu's vote): both are kept (a comment to post, type 4; an article vote,
     * type 9) while the device stays offline, and sent (comments, v1/articles/42/vote) once it is
     * online again.
     */
    @Test
    public void aCommentAndAVoteTakenOfflineAreSentWhenTheDeviceIsOnlineAgain() throws Exception {
        Main main = launch();
        ArticleJobsTest.signIn(main, "paul.payer", "1002");
        ArticleViewController screen = ArticleJobsTest.openArticle(main, "42", "Harbour reopens after storm");
        Service service = ServiceLocator.getCurrentService();
        // Going offline only after signing in and opening the article, because both of those need
        // the server.
        setOnline(false);

        ArticleJobsTest.tap(ArticleJobsTest.openMenu(screen), "Comments");
        PopupWindow comments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        CommentsThreadView thread = (CommentsThreadView) comments.getContentView();
        thread.replyView.editText.setText("Good news for the harbour");
        thread.replyView.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An emptied reply field shows the comment was taken even without a network.
        assertEquals("", thread.replyView.editText.getText().toString());
        comments.dismiss();
        ArticleJobsTest.voteFromTheMenu(screen, 0);
        ArticleJobsTest.waitFor("the vote kept", () -> TaskStore.getAll(service, PendingTask.TYPE_ARTICLE_VOTE).size() == 1);

        // Still offline (the connectivity change that CommentSender hears says so): nothing is sent.
        setOnline(false);
        // Gives a background sender time to send, if it wrongly would, before the server is
        // checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Null on both paths means the server has stored neither the comment nor the vote.
        assertEquals(null, get("comments"));
        assertEquals(null, get("v1/articles/42/vote"));
        assertEquals(1, TaskStore.getAll(service, PendingTask.TYPE_POST_COMMENT).size());

        setOnline(true);
        // A 10-second deadline for both sends; the loop fails with the last values it read.
        long end = System.currentTimeMillis() + 10_000;
        JsonObject votes = null;
        JsonObject posted = null;
        // A task leaves the store once its answer is read, a moment after the server holds what it sent.
        while (votes == null || posted == null || !TaskStore.getAll(service, PendingTask.TYPE_POST_COMMENT).isEmpty()
                || !TaskStore.getAll(service, PendingTask.TYPE_ARTICLE_VOTE).isEmpty()) {
            if (System.currentTimeMillis() > end) {
                fail("nothing sent: comments " + posted + ", votes " + votes);
            }
            Thread.sleep(50);
            posted = get("comments");
            votes = get("v1/articles/42/vote");
        }
        // Exactly one item, so the kept comment was not sent twice.
        assertEquals(1, posted.getAsJsonArray("items").size());
        JsonObject comment = posted.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("42", comment.get("articleId").getAsString());
        assertEquals("Good news for the harbour", comment.get("text").getAsString());
        // The menu's first vote choice reaches the server as vote 1.
        assertEquals(1, votes.getAsJsonArray("items").get(0).getAsJsonObject().get("vote").getAsInt());
    }
}
