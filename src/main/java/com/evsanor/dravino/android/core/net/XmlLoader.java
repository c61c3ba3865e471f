package com.evsanor.dravino.android.core.net;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParserFactory;

import com.evsanor.dravino.android.core.net.exception.ResponseException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Fetches an XML document (an issue's activation, a feed) and streams it through a SAX handler. */
public final class XmlLoader {

	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(30, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS)
			.build();

	private XmlLoader() {
	}

	/**
	 * GETs {@code url} and parses the answer (namespace-aware) into {@code handler}, on the calling
	 * thread. An HTTP error status is thrown as {@link ResponseException}, a connection failure as
	 * IOException.
	 */
	public static void load(String url, ContentHandler handler) throws Exception {
		Request request = new Request.Builder().url(url).get().build();
		try (Response response = CLIENT.newCall(request).execute()) {
			ResponseBody body = response.body();
			if (!response.isSuccessful()) {
				throw XmlRequest.toError(response.code(), body == null ? "" : body.string());
			}
			if (body == null) {
				throw new IOException("Empty answer from " + url);
			}
			try (InputStream in = body.byteStream()) {
				parse(in, handler);
			}
		}
	}

	/** Parses a document from {@code in} into {@code handler}. */
	public static void parse(InputStream in, ContentHandler handler) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(in));
	}
}
