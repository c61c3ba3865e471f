package com.evsanor.dravino.android.core.utils;

import com.evsanor.dravino.android.core.net.DateFormats;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

/**
 * Reads and writes the dates of the content server's JSON answers: ISO 8601 / RFC 3339 date-times
 * ("2020-05-01T10:00:00Z", with or without fractions and offset); a date-time without a zone is read
 * as the server's UTC time ({@link DateFormats#DEFAULT}). Written as RFC 3339 in UTC.
 * Wrap it with nullSafe() for JSON nulls.
 */
public final class MoshiDateAdapter extends JsonAdapter<Date> {

	private final Rfc3339DateJsonAdapter rfc3339 = new Rfc3339DateJsonAdapter();

	@Override
	public Date fromJson(JsonReader reader) throws IOException {
		String text = reader.nextString();
		try {
			return rfc3339.fromJsonValue(text);
		} catch (RuntimeException notRfc3339) {
			synchronized (DateFormats.DEFAULT) {
				try {
					return DateFormats.DEFAULT.parse(text);
				} catch (ParseException e) {
					throw new JsonDataException("Not a date: " + text + " at " + reader.getPath());
				}
			}
		}
	}

	@Override
	public void toJson(JsonWriter writer, Date value) throws IOException {
		rfc3339.toJson(writer, value);
	}
}
