package com.evsanor.dravino.android.core.net;

import android.net.Uri;
import android.os.Bundle;
import android.sax.RootElement;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.exception.DeviceLimitException;
import com.evsanor.dravino.android.core.net.exception.IssueBuyingRequiredException;
import com.evsanor.dravino.android.core.net.exception.ResponseException;
import com.evsanor.dravino.android.core.utils.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParserFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A command of the content server's XML service (get-config, get-bundles, authorize, ...), read with
 * SAX: callers attach element listeners under {@link #root} before {@link #execute}, and they are called
 * while the response is parsed.
 * <p>
 * The exchange: {@code POST <server>/xml/<command>?<parameters>} with the body
 * {@code <request>}{@link #body}{@code </request>} (text/xml). Unless the command is anonymous, the
 * service's activation id goes along as the {@code activation-id} parameter. The answer is a document
 * whose root element is {@code <response>}. A server error is an answer with an HTTP error status whose
 * {@code <response>} may carry a {@code code} attribute (the error code, else the HTTP status counts)
 * and the error text; it is thrown as {@link ResponseException} ({@link DeviceLimitException} for code
 * 201, whose response attributes become its details; {@link IssueBuyingRequiredException} for 402).
 * Connection failures are thrown as IOException.
 */
public class XmlRequest {

	/** Name of the response document's root element. */
	public static final String ROOT = "response";
	/** Path of the XML service under the server's address. */
	public static final String SERVICE_PATH = "xml/";
	public static final int DEFAULT_TIMEOUT = 30000;

	private static final MediaType XML = MediaType.parse("text/xml; charset=UTF-8");
	private static final OkHttpClient BASE_CLIENT = new OkHttpClient();
	/** The last good answer per address and body, replayed when the server can't be reached. */
	private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

	public final String command;
	/** Sent without the service's activation id (commands a device may run before it is activated). */
	public final boolean anonymous;
	/** Keep the answer's text in {@link #result} after it has been parsed. */
	public final boolean keepResponse;
	/** Root of the response document: attach the element listeners here. */
	public final RootElement root = new RootElement(ROOT);
	/** The same root, under the name some callers use. */
	public final RootElement rootElement = root;
	/** XML put inside the request's {@code <request>} element (already escaped); null for none. */
	public String body;
	/** When the server can't be reached, use the last good answer to the same request. */
	public boolean useCache = true;
	/** Log failures. */
	public boolean reportErrors = true;
	/** Try once more when the connection fails. */
	public boolean retry = true;
	/** The answer's text when {@link #keepResponse} is set (after {@link #execute}). */
	public Object result;

	private final Bundle parameters = new Bundle();

	public XmlRequest(String command, boolean anonymous, boolean keepResponse) {
		this.command = command;
		this.anonymous = anonymous;
		this.keepResponse = keepResponse;
	}

	/** Adds each entry of {@code params} as a request parameter. */
	public void setParameters(Bundle params) {
		if (params != null) {
			parameters.putAll(params);
		}
	}

	public void addParameter(String name, String value) {
		parameters.putString(name, value);
	}

	/** The answer's text (see {@link #result}). */
	public String getResponse() {
		return result == null ? null : result.toString();
	}

	/** The address the command goes to at {@code service} (the app's server when the service names none). */
	public String getUrl(Service service) {
		String base = ApiRequest.baseUrl(service);
		Uri.Builder b = Uri.parse(base + SERVICE_PATH + command).buildUpon();
		appendParameters(b, service);
		return b.build().toString();
	}

	private void appendParameters(Uri.Builder b, Service service) {
		for (String key : parameters.keySet()) {
			Object value = parameters.get(key);
			if (value != null) {
				b.appendQueryParameter(key, String.valueOf(value));
			}
		}
		if (!anonymous && service != null && service.activationId != null && !parameters.containsKey("activation-id")) {
			b.appendQueryParameter("activation-id", service.activationId);
		}
	}

	/** Runs the command at {@code service} with the default time-outs. */
	public void execute(Service service) throws Exception {
		execute(service, null, DEFAULT_TIMEOUT, DEFAULT_TIMEOUT);
	}

	/** The same as {@link #execute(Service, String, int, int)}. */
	public void executeWithTimeouts(Service service, String url, int connectTimeout, int readTimeout) throws Exception {
		execute(service, url, connectTimeout, readTimeout);
	}

	/**
	 * Runs the command and parses the answer through {@link #root}'s listeners, on the calling thread.
	 *
	 * @param url the address to send to; null: the command's address at {@code service}
	 */
	public void execute(Service service, String url, int connectTimeout, int readTimeout) throws Exception {
		String address = url;
		if (address == null) {
			address = getUrl(service);
		} else if (!parameters.isEmpty() || !anonymous) {
			Uri.Builder b = Uri.parse(address).buildUpon();
			appendParameters(b, service);
			address = b.build().toString();
		}
		String requestBody = "<request>" + (body == null ? "" : body) + "</request>";
		String cacheKey = address + "\n" + requestBody;
		String text;
		try {
			text = fetch(address, requestBody, connectTimeout, readTimeout);
		} catch (IOException e) {
			if (retry) {
				try {
					text = fetch(address, requestBody, connectTimeout, readTimeout);
				} catch (IOException again) {
					text = fromCache(cacheKey, again);
				}
			} else {
				text = fromCache(cacheKey, e);
			}
		} catch (ResponseException e) {
			if (reportErrors) {
				Logger.error("XmlRequest", command + ": " + e.code + " " + e.getMessage());
			}
			throw e;
		}
		CACHE.put(cacheKey, text);
		if (keepResponse) {
			result = text;
		}
		parse(text);
	}

	private String fromCache(String key, IOException failure) throws IOException {
		String cached = useCache ? CACHE.get(key) : null;
		if (cached == null) {
			if (reportErrors) {
				Logger.error("XmlRequest", command + ": " + failure);
			}
			throw failure;
		}
		return cached;
	}

	/** Parses {@code text} through the listeners attached to {@link #root}. */
	protected void parse(String text) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		org.xml.sax.XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(root.getContentHandler());
		reader.parse(new org.xml.sax.InputSource(new StringReader(text)));
	}

	private String fetch(String address, String requestBody, int connectTimeout, int readTimeout) throws IOException, ResponseException {
		OkHttpClient client = BASE_CLIENT.newBuilder()
				.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
				.readTimeout(readTimeout, TimeUnit.MILLISECONDS)
				.build();
		Request request = new Request.Builder().url(address).post(RequestBody.create(XML, requestBody)).build();
		try (Response response = client.newCall(request).execute()) {
			ResponseBody rb = response.body();
			String text = rb == null ? "" : rb.string();
			if (!response.isSuccessful()) {
				throw toError(response.code(), text);
			}
			return text;
		}
	}

	/** The exception for an error answer: the code and text its {@code <response>} gives, else the HTTP status. */
	static ResponseException toError(int httpStatus, String text) {
		final int[] code = {httpStatus};
		final StringBuilder message = new StringBuilder();
		final Bundle details = new Bundle();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.newSAXParser().parse(new org.xml.sax.InputSource(new StringReader(text)), new DefaultHandler() {
				private int depth;

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					if (depth == 0 && ROOT.equals(qName)) {
						for (int i = 0; i < attributes.getLength(); i++) {
							String name = attributes.getQName(i);
							String value = attributes.getValue(i);
							if ("code".equals(name)) {
								try {
									code[0] = Integer.parseInt(value.trim());
								} catch (NumberFormatException ignored) {
									// keep the HTTP status
								}
							} else {
								details.putString(name, value);
							}
						}
					}
					depth++;
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					depth--;
				}

				@Override
				public void characters(char[] ch, int start, int length) {
					message.append(ch, start, length);
				}
			});
		} catch (Exception notXml) {
			message.setLength(0);
			message.append(text);
		}
		String msg = message.toString().trim();
		if (code[0] == DeviceLimitException.CODE) {
			return new DeviceLimitException(msg, details);
		}
		if (code[0] == IssueBuyingRequiredException.CODE) {
			return new IssueBuyingRequiredException(msg);
		}
		return new ResponseException(code[0], msg);
	}
}
