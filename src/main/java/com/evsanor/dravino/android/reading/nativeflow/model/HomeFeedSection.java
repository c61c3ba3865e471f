package com.evsanor.dravino.android.reading.nativeflow.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A section (category) of the home feed: its title, the slug of its category path
 * ("/category/" + slug), the language of its articles and the sort order asked of the server
 * (null for the server's default). Parcelable: a category screen gets it in its arguments
 * (NewsfeedFragment, "section").
 */
public class HomeFeedSection implements Parcelable {
    public String title;
    public String slug;
    public String locale;
    public Integer sortOrder;
    /**
     * The layout of the section's first page of cards for each screen orientation
     * (Configuration.ORIENTATION_*): the card sizes in order (FeedAdapter applies it); none: no deck.
     */
    public Map<Integer, List<Integer>> deckSettings = new HashMap<>();

    public HomeFeedSection() {
    }

    public HomeFeedSection(String title, String slug) {
        this.title = title;
        this.slug = slug;
    }

    /** The section a tapped tag opens: titled with the tag's name, its category path the tag's id. */
    public HomeFeedSection(articles.ArticleEvent tag) {
        this(tag.name, String.valueOf(tag.id));
    }

    protected HomeFeedSection(Parcel in) {
        title = in.readString();
        slug = in.readString();
        locale = in.readString();
        sortOrder = (Integer) in.readValue(Integer.class.getClassLoader());
        int decks = in.readInt();
        for (int i = 0; i < decks; i++) {
            int orientation = in.readInt();
            List<Integer> deck = new ArrayList<>();
            in.readList(deck, Integer.class.getClassLoader());
            deckSettings.put(orientation, deck);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(slug);
        dest.writeString(locale);
        dest.writeValue(sortOrder);
        dest.writeInt(deckSettings.size());
        for (Map.Entry<Integer, List<Integer>> deck : deckSettings.entrySet()) {
            dest.writeInt(deck.getKey());
            dest.writeList(deck.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeFeedSection> CREATOR = new Creator<HomeFeedSection>() {
        @Override
        public HomeFeedSection createFromParcel(Parcel in) {
            return new HomeFeedSection(in);
        }

        @Override
        public HomeFeedSection[] newArray(int size) {
            return new HomeFeedSection[size];
        }
    };
}
