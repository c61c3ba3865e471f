package offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.oem.Main;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import contentserver.ContentServer;
import contentserver.SampleContent;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.injection.AppContext;
import pending.PendingTask;
import pending.PostCommentTask;
import pending.VoteTask;
import tasks.TaskStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Comments and votes taken offline (job 11): sent by the start's CommentSender once the device is online again. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    private static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        server = SampleContent.start();
    }

    @AfterClass
    public static void stopContentServer() {
        SampleContent.stop(server);
    }

    private static void setOnline(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        if (connection.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void offlineCommentsAndVoteWaitWhileOfflineAndAreSentWhenTheDeviceIsOnlineAgain() throws Exception {
        Robolectric.buildActivity(Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        setOnline(false);
        Service service = AppContext.get().getServiceManager().getCurrentService();
        assertNotNull(service);

        // What the comment form and the comment's vote keep while offline.
        JsonObject params = new JsonObject();
        params.addProperty("method", "article");
        params.addProperty("issue_id", "");
        params.addProperty("article_id", "42");
        params.addProperty("text", "Good news for the harbour");
        TaskStore.add(service, new PostCommentTask(params));
        JsonObject reply = params.deepCopy();
        reply.addProperty("text", "Hope it lasts");
        TaskStore.add(service, new PostCommentTask(reply));
        TaskStore.add(service, new VoteTask("42", "c9", 1));

        // Still offline (the connectivity change that CommentSender hears says so): nothing is sent, all stays queued.
        setOnline(false);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, get("comments"));
        assertEquals(null, get("comments/c9/vote"));
        assertEquals(2, TaskStore.getAll(service, PendingTask.TYPE_POST_COMMENT).size());
        assertEquals(1, TaskStore.getAll(service, PendingTask.TYPE_VOTE).size());

        setOnline(true);
        long end = System.currentTimeMillis() + 10_000;
        JsonObject votes = null;
        JsonObject comments = null;
        // A task leaves the store once its answer is read, a moment after the server holds what it sent.
        while (votes == null || comments == null || comments.getAsJsonArray("items").size() < 2
                || !TaskStore.getAll(service, PendingTask.TYPE_POST_COMMENT).isEmpty()
                || !TaskStore.getAll(service, PendingTask.TYPE_VOTE).isEmpty()) {
            if (System.currentTimeMillis() > end) {
                fail("nothing sent: comments " + comments + ", votes " + votes);
            }
            Thread.sleep(50);
            comments = get("comments");
            votes = get("comments/c9/vote");
        }
        assertEquals(2, comments.getAsJsonArray("items").size());
        java.util.Set<String> texts = new java.util.HashSet<>();
        for (com.google.gson.JsonElement posted : comments.getAsJsonArray("items")) {
            assertEquals("42", posted.getAsJsonObject().get("articleId").getAsString());
            texts.add(posted.getAsJsonObject().get("text").getAsString());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Good news for the harbour", "Hope it lasts")), texts);
        assertEquals(1, votes.getAsJsonArray("items").get(0).getAsJsonObject().get("vote").getAsInt());
    }
}
