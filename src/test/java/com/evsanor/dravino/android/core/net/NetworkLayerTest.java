/*
 * Runs ApiRequest and XmlRequest against a content server whose root is a temporary folder.
 * startServer writes one JSON file and one XML file there, starts the server and points a Service
 * at its address. Each test checks what comes back from those files, or how the server's 404
 * reaches the caller.
 */
package com.evsanor.dravino.android.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.exception.ResponseException;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import contentserver.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's network layer against the content server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    /**
     * A fresh folder for each test, so each server sees only the two files written in startServer.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private ContentServer server;
    private Service service;

    private void write(String path, String text) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void startServer() throws Exception {
        // Three of the four titles contain "rain" (ids 1, 3 and 4), which the paging test splits
        // into a page of two and a page of one.
        write("json/v1/homefeed/items.json", "{\"title\":\"Home\",\"items\":[{\"id\":\"1\",\"title\":\"Rain in the north\"},"
                + "{\"id\":\"2\",\"title\":\"Sunny weekend\"},{\"id\":\"3\",\"title\":\"Rainbow seen\"},{\"id\":\"4\",\"title\":\"Rain again\"}]}");
        write("xml/get-titles.xml", "<titles><title cid=\"a\" name=\"Daily\"/><title cid=\"b\" name=\"Weekly\"/></titles>");
        server = new ContentServer(folder.getRoot()).start(0);
        service = new Service(1, "test", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void jsonPathIsSearchedAndEveryPageJoined() {
        ApiRequest request = new ApiRequest(service, "v1/homefeed/items");
        request.addParameter("q", "rain");
        request.addParameter("limit", "2");
        // With limit 2, only the first two matches come back, and a nextToken of "2" shows that
        // more remain.
        JsonObject first = request.get().blockingGet().getAsJsonObject();
        assertEquals(2, first.getAsJsonArray("items").size());
        assertEquals("2", first.get("nextToken").getAsString());

        // The same request, with its parameters kept, now follows every next page: 2 + 1 matches
        // give 3 items, with id "4" last.
        request.recursive = true;
        JsonArray all = request.get().blockingGet().getAsJsonObject().getAsJsonArray("items");
        assertEquals(3, all.size());
        assertEquals("4", all.get(2).getAsJsonObject().get("id").getAsString());
        // An id after the collection path answers that single item from the same file.
        assertEquals("Sunny weekend", new ApiRequest(service, "v1/homefeed/items/2").get().blockingGet()
                .getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void xmlCommandAnswersTheMatchingRecords() throws Exception {
        List<String> names = new ArrayList<>();
        XmlRequest request = new XmlRequest("get-titles", true, false);
        request.addParameter("cid", "b");
        // The listener fires for each title element of the answer; with cid b, only the Weekly
        // record is expected.
        request.root.getChild("title").setStartElementListener(attributes -> names.add(attributes.getValue("name")));
        request.execute(service);
        assertEquals(List.of("Weekly"), names);
    }

    @Test
    public void serverErrorsReachTheCaller() throws Exception {
        try {
            new ApiRequest(service, "v1/articles/99").get().blockingGet();
            fail();
        } catch (RuntimeException e) {
            // The blocking get surfaces the server's 404 as a RuntimeException whose cause is the
            // ResponseException.
            ResponseException error = (ResponseException) e.getCause();
            assertEquals(404, error.code);
            assertEquals("Not found: v1/articles/99", error.getMessage());
        }
        XmlRequest unknown = new XmlRequest("get-nothing", true, false);
        // Retry and cache are turned off for the unknown command, where execute is expected to
        // throw the 404 as a ResponseException.
        unknown.retry = false;
        unknown.useCache = false;
        try {
            unknown.execute(service);
            fail();
        } catch (ResponseException e) {
            assertEquals(404, e.code);
            assertTrue(e.getMessage().contains("Unknown command"));
        }
    }
}
