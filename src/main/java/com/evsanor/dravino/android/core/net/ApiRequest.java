package com.evsanor.dravino.android.core.net;

import android.net.Uri;
import android.os.Bundle;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.exception.IssueBuyingRequiredException;
import com.evsanor.dravino.android.core.net.exception.ResponseException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.injection.AppContext;
import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request to a service's JSON API: {@code path} relative to the service's API address, query
 * parameters on {@link #uriBuilder}, an optional body, and the response parsed as JSON. The Single
 * methods run the request when subscribed to (on the subscriber's thread).
 * <p>
 * The address is the service's url, or the app's content server (the configuration's server url) when
 * the service names none. Unless {@link #isPublic}, the service's activation id goes along in the
 * {@code X-Activation-Id} header. An HTTP error status fails the Single with {@link ResponseException}
 * (its code the HTTP status, its message the answer's "message" field or text; 402 gives
 * {@link IssueBuyingRequiredException}); a connection failure with IOException.
 */
public class ApiRequest {

	public static final String JSON = "application/json; charset=UTF-8";

	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(30, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.build();

	public final Service service;
	public final String path;
	/** The address being built: base address, path and query parameters. */
	public Uri.Builder uriBuilder;
	/** The request body as text (JSON unless {@link #contentType} says otherwise); null for none. */
	public String body;
	public String contentType = JSON;
	/** The account the request acts for, when not the service's own (sent as the accountId parameter). */
	public String accountId;
	/** Fetch every page: while a response names a nextToken, request it and join the "items" arrays. */
	public boolean recursive;
	/** Skip any cached copy of the response. */
	public boolean forceRefresh;
	/** Public data: sent without the user's credentials. */
	public boolean isPublic;

	public ApiRequest(Service service, String path) {
		this.service = service;
		this.path = path;
		setBaseUrl(baseUrl(service));
	}

	/** A request to {@code path} under another base address than the service's. */
	public ApiRequest(String baseUrl, Service service, String path) {
		this.service = service;
		this.path = path;
		setBaseUrl(baseUrl == null || baseUrl.isEmpty() ? baseUrl(service) : baseUrl);
	}

	/**
	 * The base address of {@code service}'s server, ending in "/": the service's url, else the app's
	 * content server from the configuration ("" when neither is known).
	 */
	public static String baseUrl(Service service) {
		String base = service == null ? null : service.getApiUrl();
		if (base == null || base.isEmpty()) {
			base = configuredServerUrl();
		}
		if (base == null || base.isEmpty()) {
			return "";
		}
		return base.endsWith("/") ? base : base + "/";
	}

	/** The content server's address in the app's configuration, or null before the app has started. */
	public static String configuredServerUrl() {
		try {
			return AppContext.getInstance().appConfiguration.server.url;
		} catch (IllegalStateException notStarted) {
			return null;
		}
	}

	/** Puts the request under another base address (keeps the path, drops parameters added so far). */
	public void setBaseUrl(String baseUrl) {
		String base = baseUrl.endsWith("/") || baseUrl.isEmpty() ? baseUrl : baseUrl + "/";
		uriBuilder = Uri.parse(base + (path == null ? "" : path)).buildUpon();
	}

	public void addParameter(String name, String value) {
		uriBuilder.appendQueryParameter(name, value);
	}

	/** Adds each entry of {@code parameters} as a query parameter. */
	public void setParameters(Bundle parameters) {
		for (String key : parameters.keySet()) {
			Object value = parameters.get(key);
			if (value != null) {
				addParameter(key, String.valueOf(value));
			}
		}
	}

	public void setBody(JsonObject json) {
		body = json == null ? null : json.toString();
		contentType = JSON;
	}

	public void setJsonBody(JsonObject json) {
		setBody(json);
	}

	public String getUrl() {
		Uri.Builder b = uriBuilder.build().buildUpon();
		if (accountId != null) {
			b.appendQueryParameter("accountId", accountId);
		}
		return b.build().toString();
	}

	/**
	 * A GET of {@code path} on {@code service}'s server giving its answer as a string (a JSON string,
	 * or the "Key" member of an object; null otherwise): app.piano.PianoIdLoginScreen's request key.
	 */
	public static Single<String> create(com.evsanor.dravino.android.core.Service service, String path) {
		return new ApiRequest(service, path).get().map(answer -> {
			if (answer.isJsonPrimitive()) {
				return answer.getAsString();
			}
			if (answer.isJsonObject() && answer.getAsJsonObject().has("Key")) {
				return answer.getAsJsonObject().get("Key").getAsString();
			}
			throw new IllegalStateException("No key in the answer of " + path);
		});
	}

	public Single<JsonElement> get() {
		return call("GET");
	}

	/** GET, or POST when a body is set. */
	public Single<JsonElement> execute() {
		return body == null ? get() : post();
	}

	public Single<JsonElement> post() {
		return call("POST");
	}

	public Single<JsonElement> postBody() {
		return post();
	}

	public Single<JsonElement> put() {
		return call("PUT");
	}

	public Single<JsonElement> delete() {
		return call("DELETE");
	}

	/** The same as {@link #execute()}. */
	public Single<JsonElement> send() {
		return execute();
	}

	/** {@link #execute()} as an Observable of the one answer. */
	public Observable<JsonElement> toObservable() {
		return execute().toObservable();
	}

	/** The request, run when subscribed; one disposed while it runs (its thread interrupted) ends there: what it fails with reaches nobody, not RxJava's global handler. */
	private Single<JsonElement> call(String method) {
		return Single.create(emitter -> {
			JsonElement answer;
			try {
				answer = run(method, getUrl());
			} catch (Exception e) {
				emitter.tryOnError(e);
				return;
			}
			emitter.onSuccess(answer);
		});
	}

	/** Runs the request now and returns the parsed response (JsonNull for an empty one). */
	protected JsonElement run(String method, String url) throws IOException, ResponseException {
		JsonElement result = fetch(method, url);
		if (!recursive) {
			return result;
		}
		JsonArray items = new JsonArray();
		String firstUrl = url;
		while (true) {
			if (!result.isJsonObject()) {
				return result;
			}
			JsonObject page = result.getAsJsonObject();
			if (page.has("items") && page.get("items").isJsonArray()) {
				items.addAll(page.getAsJsonArray("items"));
			}
			JsonElement next = page.get("nextToken");
			if (next == null || next.isJsonNull() || next.getAsString().isEmpty()) {
				page.add("items", items);
				return page;
			}
			url = Uri.parse(firstUrl).buildUpon().appendQueryParameter("token", next.getAsString()).build().toString();
			result = fetch(method, url);
		}
	}

	private JsonElement fetch(String method, String url) throws IOException, ResponseException {
		Request.Builder rb = new Request.Builder().url(url);
		if (forceRefresh) {
			rb.header("Cache-Control", "no-cache");
		}
		if (!isPublic && service != null && service.activationId != null) {
			rb.header("X-Activation-Id", service.activationId);
		}
		RequestBody requestBody = null;
		if (!"GET".equals(method)) {
			requestBody = RequestBody.create(MediaType.parse(contentType), body == null ? "" : body);
		}
		rb.method(method, requestBody);
		try (Response response = CLIENT.newCall(rb.build()).execute()) {
			ResponseBody rbody = response.body();
			String text = rbody == null ? "" : rbody.string();
			if (!response.isSuccessful()) {
				throw toError(response.code(), text);
			}
			return text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
		}
	}

	/** The exception for an error answer: its "message" field (or its text) with the HTTP status. */
	static ResponseException toError(int status, String text) {
		String message = text;
		try {
			JsonElement json = JsonParser.parseString(text);
			if (json.isJsonObject() && json.getAsJsonObject().has("message")
					&& json.getAsJsonObject().get("message").isJsonPrimitive()) {
				message = json.getAsJsonObject().get("message").getAsString();
			}
		} catch (RuntimeException notJson) {
			// the text itself is the message
		}
		if (status == IssueBuyingRequiredException.CODE) {
			return new IssueBuyingRequiredException(message);
		}
		return new ResponseException(status, message);
	}
}
