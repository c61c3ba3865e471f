/*
 * Immutable metadata value copied field by field from an l0_2 builder, with equals and hashCode
 * defined over the same fields, so instances can be compared and used as map keys. EMPTY is the
 * shared instance built from a fresh builder. Artwork bytes are compared and hashed by content,
 * not by array identity.
 */
package app.ads2;

import java.util.Arrays;

import java.util.Objects;

public final class TrackMetadata {
    public final CharSequence title;
    public final CharSequence artist;
    public final CharSequence albumTitle;
    public final CharSequence albumArtist;
    public final CharSequence displayTitle;
    public final Integer isPlayable;
    public final CharSequence subtitle;
    public final CharSequence description;
    public final byte[] artworkData;
    public final Integer folderType;
    public final Integer trackNumber;
    public final Integer totalTrackCount;
    public final Integer releaseYear;
    public final Integer releaseMonth;
    public final Integer releaseDay;
    public final Integer recordingYear;
    public final CharSequence compilation;
    public final Integer genre;

    /**
     * Built from a newly constructed l0_2, so it holds whatever that builder starts with; created
     * once when the class loads and then shared.
     */
    public static final TrackMetadata EMPTY = new TrackMetadata(new com.google.android.gms.internal.ads.l0_2());

    /**
     * Builder letters don't follow declaration order: i feeds folderType, j isPlayable, k
     * recordingYear, l to n the release date parts, and o genre. The artwork array reference is
     * stored as given, with no copy made here.
     */
    public TrackMetadata(com.google.android.gms.internal.ads.l0_2 builder) {
        this.title = builder.a;
        this.artist = builder.b;
        this.albumTitle = builder.c;
        this.albumArtist = builder.d;
        this.displayTitle = builder.e;
        this.artworkData = builder.f;
        this.trackNumber = builder.g;
        this.totalTrackCount = builder.h;
        this.folderType = builder.i;
        this.isPlayable = builder.j;
        this.recordingYear = builder.k;
        this.releaseYear = builder.l;
        this.releaseMonth = builder.m;
        this.releaseDay = builder.n;
        this.genre = builder.o;
        this.subtitle = builder.p;
        this.description = builder.q;
        this.compilation = builder.r;
    }

    /**
     * Requires the exact same class, then compares every field with Objects.equals except
     * artworkData, which Arrays.equals compares by content; the Objects.equals(null, null) terms
     * are always true and never change the result.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || TrackMetadata.class != obj.getClass()) return false;
        TrackMetadata other = (TrackMetadata) obj;
        if (!(Objects.equals(this.title, other.title) && Objects.equals(this.artist, other.artist) && Objects.equals(this.albumTitle, other.albumTitle) && Objects.equals(this.albumArtist, other.albumArtist) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(this.displayTitle, other.displayTitle) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null) && Arrays.equals(this.artworkData, other.artworkData) && Objects.equals(this.trackNumber, other.trackNumber) && Objects.equals(null, null) && Objects.equals(this.totalTrackCount, other.totalTrackCount) && Objects.equals(this.folderType, other.folderType) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(this.isPlayable, other.isPlayable) && Objects.equals(this.recordingYear, other.recordingYear) && Objects.equals(this.releaseYear, other.releaseYear) && Objects.equals(this.releaseMonth, other.releaseMonth) && Objects.equals(this.releaseDay, other.releaseDay) && Objects.equals(this.genre, other.genre) && Objects.equals(this.subtitle, other.subtitle) && Objects.equals(this.description, other.description) && Objects.equals(this.compilation, other.compilation) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null))) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the fields in the same positions as equals, with artworkData reduced to its content
     * hash, so two instances holding different arrays with equal bytes are equal and hash alike;
     * the null placeholders add fixed values and keep positions stable.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.title, this.artist, this.albumTitle, this.albumArtist, null, null, this.displayTitle, null, null, null, Integer.valueOf(Arrays.hashCode(this.artworkData)), this.trackNumber, null, this.totalTrackCount, this.folderType, null, null, this.isPlayable, this.recordingYear, this.releaseYear, this.releaseMonth, this.releaseDay, this.genre, this.subtitle, this.description, this.compilation, null, null, null, null});
    }
}
