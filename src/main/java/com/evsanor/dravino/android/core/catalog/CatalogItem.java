package com.evsanor.dravino.android.core.catalog;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One entry of a service's catalog: a publication (newspaper, magazine, book) and, when it stands for a
 * single issue, that issue's id and date.
 */
public class CatalogItem implements Cloneable {

	/**
	 * Base address of the catalog's images (publication thumbnails and mastheads): the image server that the
	 * service's configuration names ("config.imageServer.download.url", set by Catalog); "" until it is known.
	 */
	public static String imageServerUrl = "";

	/** What kind of content the item is; filters and analytics name it. */
	public enum ContentCategory {
		Newspaper("newspaper"),
		Magazine("magazine"),
		Book("book");

		private final String analyticsName;

		ContentCategory(String analyticsName) {
			this.analyticsName = analyticsName;
		}

		public String getAnalyticsName() {
			return analyticsName;
		}

		/** The category's name as the catalog shows it (its banner title). */
		public String getLocalizedName() {
			int name = this == Newspaper ? com.icck.Elespectador.R.string.category_newspapers
					: this == Magazine ? com.icck.Elespectador.R.string.category_magazines
					: com.icck.Elespectador.R.string.category_books;
			return app.injection.AppContext.getInstance().context.getString(name);
		}

		/** The category named by the server's type text ("newspaper", "magazine", "book"), newspaper when unknown. */
		public static ContentCategory fromName(String name) {
			if (name != null) {
				for (ContentCategory c : values()) {
					if (c.analyticsName.equalsIgnoreCase(name) || c.name().equalsIgnoreCase(name)) {
						return c;
					}
				}
			}
			return Newspaper;
		}
	}

	/** Whether the item is a whole publication (its title) or one of its issues. */
	public enum Type {
		Publication("publication"),
		Issue("issue");

		private final String analyticsName;

		Type(String analyticsName) {
			this.analyticsName = analyticsName;
		}

		public String getAnalyticsName() {
			return analyticsName;
		}
	}

	/** The image ids of a publication and the addresses built from them. */
	public static class ImageUrls {
		public String whiteImageId;
		public String colorImageId;
		public String thumbnailId;

		public ImageUrls() {
		}

		public ImageUrls(String whiteImageId, String colorImageId) {
			this.whiteImageId = whiteImageId;
			this.colorImageId = colorImageId;
		}

		/** Address of image {@code imageId} scaled to {@code height} pixels. */
		public static UrlBuilder url(String imageId, int height) {
			return new UrlBuilder(imageId).height(height);
		}
	}

	/** Builds an image address on the image server: its base address followed by the image id, as model.ImageServer's are. */
	public static class UrlBuilder {
		private final Uri.Builder builder;

		public UrlBuilder(String imageId) {
			builder = Uri.parse(imageServerUrl + imageId).buildUpon();
		}

		public UrlBuilder height(int height) {
			if (height > 0) {
				builder.appendQueryParameter("height", String.valueOf(height));
			}
			return this;
		}

		public UrlBuilder width(int width) {
			if (width > 0) {
				builder.appendQueryParameter("width", String.valueOf(width));
			}
			return this;
		}

		public String build() {
			return builder.build().toString();
		}
	}

	/** An item read from a JSON object of the catalog API (name, cid, title, issue fields...). */
	public static class JsonEntry extends CatalogItem {
		public final JsonObject json;

		public JsonEntry(JsonObject json) {
			this.json = json;
			cid = string(json, "cid");
			id = string(json, "id");
			name = string(json, "name");
			title = string(json, "title");
			if (title == null) {
				title = name;
			}
			displayName = string(json, "displayName");
			issueId = string(json, "issueId");
			publicationId = string(json, "publicationId");
			slug = string(json, "slug");
			issueCode = string(json, "issueCode");
			code = string(json, "code");
			language = string(json, "language");
			String rank = string(json, "order");
			if (rank != null) {
				try {
					order = Integer.parseInt(rank.trim());
				} catch (NumberFormatException ignored) {
					// no rank: catalog order unknown
				}
			}
			String date = string(json, "issueDate");
			if (date != null) {
				issueDate = parseDate(date);
				this.date = issueDate;
			}
			String category = string(json, "type");
			if (category != null) {
				this.category = ContentCategory.fromName(category);
			}
			String whiteImageId = string(json, "whiteImageId");
			String colorImageId = string(json, "colorImageId");
			String thumbnailId = string(json, "thumbnailId");
			if (whiteImageId != null || colorImageId != null || thumbnailId != null) {
				images = new ImageUrls(whiteImageId, colorImageId);
				images.thumbnailId = thumbnailId;
			}
		}

		private static String string(JsonObject json, String key) {
			JsonElement e = json.get(key);
			return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
		}
	}

	/** Catalog id of the publication (its "cid"). */
	public String cid;
	public String id;
	public String name;
	public String title;
	public String displayName;
	public String issueId;
	public String publicationId;
	public Date issueDate;
	public Date date;
	public long serviceId;
	public String serviceName;
	public String searchText;
	/** The item's address name, when the catalog gives one. */
	public String slug;
	/** The issue's own code, when the catalog gives one (the web content pages take it). */
	public String issueCode;
	/** The publication's code, used where an issue has no code of its own. */
	public String code;
	public String localPath;
	public String details;
	public boolean isFavorite;
	/** The publication's language code (its title's script and direction follow it). */
	public String language;
	/** The user follows the publication (gets its new issues in the library). */
	public boolean followed;
	/** The user's access to the item as the server last reported it (0: none known). */
	public int status;
	public boolean showPageTitles;
	public int articleCount;
	/** Rank of the title in the catalog's own order (the server's "order"; 0 when not given). */
	public int order;
	public Type type = Type.Publication;
	public ContentCategory category = ContentCategory.Newspaper;
	public ImageUrls images;
	/** The publication's masthead once it has been loaded. */
	public Object masthead;

	public CatalogItem() {
	}

	public CatalogItem(String cid, String title) {
		this.cid = cid;
		this.title = title;
		this.name = title;
	}

	/** The catalog entry of a featured ("hot spot") document: its id serves as id and cid. */
	public static CatalogItem fromDocument(com.evsanor.dravino.android.publications.model.Document document) {
		CatalogItem item = new CatalogItem(String.valueOf(document.getId()), document.getTitle());
		item.id = item.cid;
		return item;
	}

	public String getId() {
		return id != null ? id : cid;
	}

	public String getTitle() {
		return title != null ? title : name;
	}

	public String title() {
		return getTitle();
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getIssueId() {
		return issueId;
	}

	/** The issue's date (its catalog date, else the issue date). */
	public Date getDate() {
		return date != null ? date : issueDate;
	}

	/**
	 * The item's address name (analytics reports screens under it): the slug the catalog gives, else
	 * the issue id (cid and date), else the cid.
	 */
	public String getSlug() {
		if (slug != null && !slug.isEmpty()) {
			return slug;
		}
		return issueId != null ? issueId : cid;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getDetails() {
		return details;
	}

	/** Parses the catalog's date forms: yyyyMMdd or yyyy-MM-dd (with or without a time). */
	public static Date parseDate(String text) {
		if (text == null) {
			return null;
		}
		String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "yyyyMMdd"};
		for (String p : patterns) {
			try {
				return new SimpleDateFormat(p, Locale.US).parse(text);
			} catch (ParseException ignored) {
				// next form
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CatalogItem)) {
			return false;
		}
		CatalogItem other = (CatalogItem) o;
		return java.util.Objects.equals(cid, other.cid) && java.util.Objects.equals(issueId, other.issueId)
				&& serviceId == other.serviceId;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(cid, issueId, serviceId);
	}

	/** A shallow copy: the same field values (lists and images shared), for changing one copy's date or state. */
	@Override
	public CatalogItem clone() {
		try {
			return (CatalogItem) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return "CatalogItem{" + cid + ", " + getTitle() + "}";
	}
}
