package parsing;

/** Reads whole numbers from the text of XML attributes and server fields. */
public final class IntParser {

	private IntParser() {
	}

	/** The number {@code text} holds (surrounding blanks ignored), or {@code fallback} when it holds none. */
	public static int parseInt(String text, int fallback) {
		if (text == null) {
			return fallback;
		}
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
