package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.ResultWrapper;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;

import org.xml.sax.Attributes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads one issue-date element of the XML service into the IssueDateInfo held by a ResultWrapper.
 * The date is the element's "date" attribute, written like the service's other issue dates
 * ("MM/dd/yyyy", see app.feed.IssueInfo).
 */
public final class IssueDateParser {

	private IssueDateParser() {
	}

	/**
	 * Sets the date of {@code holder.value} (a new IssueDateInfo is put there when it holds none). A date
	 * that is missing, "1/1/0001" (the service's "no date") or unreadable is kept as the current time, as
	 * IssueInfo does, so the sorted date lists never hold a null date.
	 */
	public static void parse(ResultWrapper holder, Attributes attributes) {
		if (!(holder.value instanceof IssueDateInfo)) {
			holder.value = new IssueDateInfo();
		}
		IssueDateInfo info = (IssueDateInfo) holder.value;
		info.date = parseDate(attributes.getValue("date"));
	}

	private static Date parseDate(String value) {
		if (value != null && !value.startsWith("1/1/0001")) {
			try {
				return new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(value);
			} catch (ParseException ignored) {
				// falls through
			}
		}
		return new Date();
	}
}
