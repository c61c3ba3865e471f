/*
 * Stand-in for the app's content server, which can't be had here: a small HTTP server on 127.0.0.1
 * that answers the app's JSON paths and XML service commands from a folder of documents it is given.
 *
 * The folder: json/<path>.json for the JSON paths (json/v1/homefeed/items.json answers
 * GET v1/homefeed/items), xml/<command>.xml for the XML commands (POST xml/<command>, the answer's root
 * element being <response>). What it computes from that data:
 * - an item of a list: GET <list path>/<id> answers the element of the list's "items" whose "id"
 *   (or "cid") is <id>;
 * - lists ("items" or "Items" arrays, or plain arrays): a search text (q, query, text, searchText,
 *   SearchText or term) keeps the items where some text value contains it; any other parameter that names an item field keeps the
 *   items whose field equals it; paging by offset/start/skip/RowNumber or token/nextToken/continuation, and
 *   limit/count/pageSize/PageSize (or page with a size; a document's own "pageSize" when the request names none);
 *   an order (OrderBy or SortOrder) that names a field of the items sorts them on it, a date field
 *   ("...Date") newest first and any other field ascending (an order no item has, Relevance, keeps the list's);
 *   the answer names the next page's "nextToken" (and "continuation", for a document that has that
 *   field) while items are left (a collection's
 *   page, {"Items": [...], "Meta": {}}, paged by startToken, names where its next page starts in "Meta.LastToken", a
 *   profile's feed page, {"FeedItems": [...], "Token": ...}, in "Token"); a list asked with injectArticleId=<id>
 *   starts with the article of v1/articles/<id>; a list under
 *   its own name ({"articles": [...]}) asked with that name (articles=42,43) keeps the items of those ids;
 * - writes, kept while it runs: POST adds an object to a list (an "id" given when it has none; a list
 *   that doesn't exist yet is made), PUT merges fields into an item (or replaces a document), DELETE
 *   removes an item;
 * - XML commands: the parameters (and the simple elements of the request body) that name attributes of
 *   the document's records keep the records whose attribute matches (a repeated element: any of its values);
 *   a record with an "activation-id" attribute answers only the requests of that account's activation id;
 *   "authorize" with no matching record is refused (401); when the parameters keep only {@code <error>}
 *   records, the first one is the answer: an error with the HTTP status of its "status" attribute (400 by
 *   default), whose {@code <response>} carries its other attributes (its "code") and its text;
 * - files: GET files/<path> answers data/files/<path> as it is (an issue's activation document, its
 *   cover and pages); in XML files and in the answers, "${server}/" stands for this server's address;
 * - errors: an unknown path or command answers 404, with {"message": ...} or <response code="...">.
 *
 * Start it with: java -cp <app classes and libraries> contentserver.ContentServer <data folder> [port]
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public final class ContentServer {

    private static final List<String> SEARCH = Arrays.asList("q", "query", "text", "searchText", "SearchText", "term");
    private static final List<String> PAGING = Arrays.asList("offset", "start", "skip", "nextToken",
            "token", "startToken", "continuation", "RowNumber", "limit", "count", "pageSize", "PageSize", "page");
    private static final List<String> IGNORED = Arrays.asList("accountId", "activation-id", "lang", "locale");

    /** Joins the values of a repeated request element. */
    private static final String ANY = "\u0000";

    private final File data;
    /** JSON documents by path, read from the folder on first use and changed by the writes. */
    private final Map<String, JsonElement> documents = new HashMap<>();
    private HttpServer http;

    public ContentServer(File data) {
        this.data = data;
    }

    /** Starts on 127.0.0.1 at {@code port} (0: any free port). */
    public synchronized ContentServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    /** The server's address, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Stops serving; a request being answered may finish (it holds the server's lock, so stop doesn't). */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = http;
        }
        if (running != null) running.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("content server at " + server.url() + " serving " + new File(args[0]).getAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.startsWith("files/") && "GET".equals(exchange.getRequestMethod())) {
            file(exchange, path.substring(6));
            return;
        }
        Answer answer;
        synchronized (this) {
            try {
                answer = path.startsWith("xml/")
                        ? xml(path.substring(4), params, body)
                        : json(exchange.getRequestMethod(), path, params, body);
            } catch (Exception e) {
                answer = new Answer(500, "application/json", error(String.valueOf(e.getMessage())));
            }
        }
        byte[] bytes = withAddress(answer.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.type + "; charset=UTF-8");
        exchange.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The data's text with each "${server}/" replaced by this server's address (the data can't know the port). */
    private String withAddress(String text) {
        return text.replace("${server}/", url());
    }

    /** GET files/<path>: the file data/files/<path> as it is (an XML file with its addresses filled in), else 404. */
    private void file(HttpExchange exchange, String path) throws IOException {
        File file = new File(data, "files/" + path);
        byte[] bytes;
        if (!file.isFile() || path.contains("..")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        bytes = Files.readAllBytes(file.toPath());
        if (path.endsWith(".xml")) {
            bytes = withAddress(new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        }
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Answer {
        final int status;
        final String type;
        final String body;

        Answer(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error.toString();
    }

    // --- JSON paths ---

    private Answer json(String method, String path, Map<String, String> params, String body) throws IOException {
        JsonElement document = document(path);
        int slash = path.lastIndexOf('/');
        String parentPath = slash < 0 ? null : path.substring(0, slash);
        String id = path.substring(slash + 1);
        JsonArray parent = document == null && parentPath != null ? items(document(parentPath)) : null;
        JsonObject item = parent == null ? null : find(parent, id);
        switch (method) {
            case "GET":
                if (document != null) return ok(list(document, params, injected(params.get("injectArticleId"))));
                if (item != null) return ok(item);
                break;
            case "POST":
                if (document == null && item == null) {
                    document = new JsonObject();
                    document.getAsJsonObject().add("items", new JsonArray());
                    documents.put(path, document);
                }
                JsonArray list = items(document);
                JsonObject posted = object(body);
                if (list != null) {
                    if (!posted.has("id")) posted.addProperty("id", String.valueOf(nextId(list)));
                    list.add(posted);
                    return ok(posted);
                }
                if (item != null) {
                    merge(item, posted);
                    return ok(item);
                }
                merge(document.getAsJsonObject(), posted);
                return ok(document);
            case "PUT":
                if (item != null) {
                    merge(item, object(body));
                    return ok(item);
                }
                documents.put(path, JsonParser.parseString(body));
                return ok(documents.get(path));
            case "DELETE":
                if (item != null) {
                    parent.remove(item);
                    return ok(item);
                }
                if (documents.remove(path) != null) return new Answer(200, "application/json", "{}");
                break;
            default:
                return new Answer(405, "application/json", error("Method not allowed: " + method));
        }
        return new Answer(404, "application/json", error("Not found: " + path));
    }

    private static Answer ok(JsonElement element) {
        return new Answer(200, "application/json", new Gson().toJson(element));
    }

    /** The document at {@code path}: changed in memory, else read from json/<path>.json, else null. */
    private JsonElement document(String path) throws IOException {
        if (!documents.containsKey(path)) {
            File file = new File(data, "json/" + path + ".json");
            if (!file.isFile()) return null;
            documents.put(path, JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        }
        return documents.get(path);
    }

    private static JsonArray items(JsonElement document) {
        if (document == null) return null;
        if (document.isJsonArray()) return document.getAsJsonArray();
        // A collection's page keeps its items under "Items", with its "Meta"; so does an article search.
        String name = listName(document);
        if (document.isJsonObject() && document.getAsJsonObject().has(name)
                && document.getAsJsonObject().get(name).isJsonArray()) {
            return document.getAsJsonObject().getAsJsonArray(name);
        }
        return null;
    }

    /** The name a document keeps its list under: "items", "Items" (a collection's page, an article search) or "FeedItems" (a profile's feed). */
    private static String listName(JsonElement document) {
        if (document.isJsonObject() && document.getAsJsonObject().has("FeedItems")) return "FeedItems";
        boolean upper = document.isJsonObject() && (document.getAsJsonObject().has("Meta")
                || !document.getAsJsonObject().has("items") && document.getAsJsonObject().has("Items"));
        return upper ? "Items" : "items";
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement element : list) {
            if (!element.isJsonObject()) continue;
            JsonObject object = element.getAsJsonObject();
            for (String key : new String[] {"id", "cid"}) {
                if (object.has(key) && object.get(key).isJsonPrimitive() && id.equals(object.get(key).getAsString())) {
                    return object;
                }
            }
        }
        return null;
    }

    private static long nextId(JsonArray list) {
        long max = 0;
        for (JsonElement element : list) {
            try {
                max = Math.max(max, element.getAsJsonObject().get("id").getAsLong());
            } catch (RuntimeException notNumeric) {
                max = Math.max(max, list.size());
            }
        }
        return max + 1;
    }

    private static JsonObject object(String body) {
        JsonElement parsed = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) into.add(entry.getKey(), entry.getValue());
    }

    /** The article a feed is asked to put first (injectArticleId): the one of its document v1/articles/<id>, else null. */
    private JsonObject injected(String id) throws IOException {
        JsonElement article = id == null || id.isEmpty() ? null : document("v1/articles/" + id);
        return article == null ? null : article.getAsJsonObject().getAsJsonArray("Articles").get(0).getAsJsonObject();
    }

    /**
     * The document with its list searched, filtered and paged by the request's parameters; {@code injected}
     * (null: none) heads the list, in place of the list's own item of its id.
     */
    private static JsonElement list(JsonElement document, Map<String, String> params, JsonObject injected) {
        JsonArray all = items(document);
        if (all == null) return byIds(document, params);
        List<JsonObject> kept = new ArrayList<>();
        String search = null;
        for (String key : SEARCH) if (params.containsKey(key)) search = params.get(key).toLowerCase(Locale.ROOT);
        for (JsonElement element : all) {
            if (!element.isJsonObject()) continue;
            JsonObject item = element.getAsJsonObject();
            if (search != null && !contains(item, search)) continue;
            if (matches(all, item, params)) kept.add(item);
        }
        String order = params.containsKey("OrderBy") ? params.get("OrderBy") : params.get("SortOrder");
        if (order != null && anyHas(all, order)) {
            Comparator<JsonObject> byField = Comparator.comparing(
                    item -> item.has(order) && item.get(order).isJsonPrimitive() ? item.get(order).getAsString() : "");
            kept.sort(order.toLowerCase(Locale.ROOT).endsWith("date") ? byField.reversed() : byField);
        }
        if (injected != null) {
            kept.removeIf(item -> injected.get("id").equals(item.get("id")));
            kept.add(0, injected);
        }
        int offset = number(params, 0, "offset", "start", "skip", "nextToken", "token", "startToken", "continuation", "RowNumber");
        // A document may name the page size its server uses when the request names none ("pageSize").
        int size = number(params, pageSize(document, kept.size()), "limit", "count", "pageSize", "PageSize");
        if (params.containsKey("page") && size < kept.size()) offset = number(params, 0, "page") * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < Math.min(kept.size(), offset + size); i++) page.add(kept.get(i));
        if (document.isJsonArray()) return page;
        JsonObject answer = document.getAsJsonObject().deepCopy();
        answer.add(listName(document), page);
        answer.remove("nextToken");
        answer.remove("continuation");
        if (offset + size < kept.size()) {
            answer.addProperty("nextToken", String.valueOf(offset + size));
            // The same token under the name a continued list asks with (a "continuation" list, books).
            if (document.getAsJsonObject().has("continuation")) answer.addProperty("continuation", String.valueOf(offset + size));
        }
        answer.remove("pageSize");
        if (answer.has("Meta") && answer.get("Meta").isJsonObject()) {
            // A collection's page ("Items"): the token of its last item, where the next page starts.
            answer.getAsJsonObject("Meta").addProperty("LastToken", String.valueOf(Math.min(kept.size(), offset + size)));
        }
        // A profile's feed page ("FeedItems") names where its next page starts in "Token".
        if (answer.has("Token")) answer.addProperty("Token", String.valueOf(Math.min(kept.size(), offset + size)));
        answer.addProperty("total", kept.size());
        return answer;
    }

    /**
     * A document whose list has its own name ({"articles": [...]}) asked with that name as a parameter
     * (articles=42,43; the name in any case): the list keeps the items whose id is one of the
     * comma-separated ids.
     */
    private static JsonElement byIds(JsonElement document, Map<String, String> params) {
        if (!document.isJsonObject()) return document;
        JsonObject answer = null;
        for (Map.Entry<String, String> param : params.entrySet()) {
            for (String name : document.getAsJsonObject().keySet()) {
                // The list's name in any case ("articles" and "Articles"), its items' "id" or "Id".
                JsonElement list = document.getAsJsonObject().get(name);
                if (!name.equalsIgnoreCase(param.getKey()) || !list.isJsonArray() || param.getValue().isEmpty()) continue;
                List<String> ids = Arrays.asList(param.getValue().split(","));
                JsonArray kept = new JsonArray();
                for (JsonElement element : list.getAsJsonArray()) {
                    JsonObject item = element.isJsonObject() ? element.getAsJsonObject() : null;
                    JsonElement id = item == null ? null : item.has("id") ? item.get("id") : item.get("Id");
                    if (id != null && id.isJsonPrimitive() && ids.contains(id.getAsString())) kept.add(element);
                }
                if (answer == null) answer = document.getAsJsonObject().deepCopy();
                answer.add(name, kept);
            }
        }
        return answer == null ? document : answer;
    }

    private static boolean contains(JsonElement element, String text) {
        if (element.isJsonPrimitive()) return element.getAsString().toLowerCase(Locale.ROOT).contains(text);
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) if (contains(child, text)) return true;
        }
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : element.getAsJsonObject().entrySet()) {
                if (contains(child.getValue(), text)) return true;
            }
        }
        return false;
    }

    /** Each parameter that names a field of some item of the list must equal the item's field. */
    private static boolean matches(JsonArray all, JsonObject item, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            if (SEARCH.contains(key) || PAGING.contains(key) || IGNORED.contains(key) || !anyHas(all, key)) continue;
            JsonElement value = item.get(key);
            if (value == null || !value.isJsonPrimitive() || !value.getAsString().equalsIgnoreCase(param.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static boolean anyHas(JsonArray all, String key) {
        for (JsonElement element : all) if (element.isJsonObject() && element.getAsJsonObject().has(key)) return true;
        return false;
    }

    /** The page size the document names ("pageSize"), else {@code fallback}. */
    private static int pageSize(JsonElement document, int fallback) {
        JsonElement size = document.isJsonObject() ? document.getAsJsonObject().get("pageSize") : null;
        return size != null && size.isJsonPrimitive() ? size.getAsInt() : fallback;
    }

    private static int number(Map<String, String> params, int fallback, String... names) {
        for (String name : names) {
            try {
                if (params.containsKey(name)) return Integer.parseInt(params.get(name));
            } catch (NumberFormatException ignored) {
                // not a number: try the next name
            }
        }
        return fallback;
    }

    // --- XML commands ---

    private Answer xml(String command, Map<String, String> params, String body) throws Exception {
        File file = new File(data, "xml/" + command + ".xml");
        if (!file.isFile()) return xmlError(404, "Unknown command: " + command);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document document = factory.newDocumentBuilder().parse(file);
        Map<String, String> all = new HashMap<>(params);
        if (!body.isEmpty()) {
            Element request = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            for (Node child = request.getFirstChild(); child != null; child = child.getNextSibling()) {
                // A repeated element (several <cid>) keeps the records that match any of its values.
                if (child instanceof Element) all.merge(child.getNodeName(), child.getTextContent(), (a, b) -> a + ANY + b);
            }
        }
        Element root = document.getDocumentElement();
        List<Element> records = new ArrayList<>();
        for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) records.add((Element) child);
        }
        int kept = 0;
        for (Element record : records) {
            if (matches(records, record, all)) kept++;
            else root.removeChild(record);
        }
        if ("authorize".equals(command) && kept == 0) return xmlError(401, "Wrong user name or password");
        Element error = onlyErrors(root);
        if (error != null) return recordError(error);
        Document answer = factory.newDocumentBuilder().newDocument();
        Element response = answer.createElement("response");
        NamedNodeMap attributes = root.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            response.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) response.appendChild(answer.importNode(children.item(i), true));
        answer.appendChild(response);
        StringWriter out = new StringWriter();
        javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
        transformer.transform(new DOMSource(answer), new StreamResult(out));
        return new Answer(200, "text/xml", out.toString());
    }

    /** Each parameter that names an attribute of some record must equal the record's attribute. */
    private static boolean matches(List<Element> records, Element record, Map<String, String> params) {
        // A record that names an account's activation id answers that account only.
        if (record.hasAttribute("activation-id") && !record.getAttribute("activation-id").equals(params.get("activation-id"))) return false;
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            if (IGNORED.contains(key)) continue;
            boolean named = false;
            for (Element other : records) named |= other.hasAttribute(key);
            if (named && !Arrays.asList(param.getValue().toLowerCase(Locale.ROOT).split(ANY))
                    .contains(record.getAttribute(key).toLowerCase(Locale.ROOT))) return false;
        }
        return true;
    }

    /** The first kept record when every kept record is an {@code <error>} record; else null. */
    private static Element onlyErrors(Element root) {
        Element first = null;
        for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (!(child instanceof Element)) continue;
            if (!"error".equals(child.getNodeName())) return null;
            if (first == null) first = (Element) child;
        }
        return first;
    }

    /**
     * The answer of an {@code <error>} record: the HTTP status of its {@code status} attribute (400 when
     * it has none), a {@code <response>} with its other attributes (its {@code code} among them) and its text.
     */
    private static Answer recordError(Element error) {
        int status = error.hasAttribute("status") ? Integer.parseInt(error.getAttribute("status")) : 400;
        StringBuilder attributes = new StringBuilder();
        NamedNodeMap all = error.getAttributes();
        for (int i = 0; i < all.getLength(); i++) {
            String name = all.item(i).getNodeName();
            if ("status".equals(name)) continue;
            String value = all.item(i).getNodeValue().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
            attributes.append(' ').append(name).append("=\"").append(value).append('"');
        }
        String text = error.getTextContent().trim().replace("&", "&amp;").replace("<", "&lt;");
        return new Answer(status, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response" + attributes + ">" + text + "</response>");
    }

    private static Answer xmlError(int code, String message) {
        String text = message.replace("&", "&amp;").replace("<", "&lt;");
        return new Answer(code, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response code=\"" + code + "\">" + text + "</response>");
    }
}
