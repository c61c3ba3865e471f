/*
 * Mutable holder for publication data: a single-title flag, a thumbnail URL, a newspaper filter,
 * two newspaper lists and a map of latest issues per key. The mask constructor replaces each
 * argument whose bit is set with a default. The no-argument constructor and DEFAULT pass 63, which
 * sets all six bits. copyFrom overwrites every field from another instance, and equals, hashCode
 * and toString cover all six fields.
 */
package app.publication;


import app.catalog2.CatalogDefaults;
import app.catalog2.HashCodes;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.publications.model.HubItem;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.EmptyList;

public final class PublicationData {
    public static final PublicationData Companion = null;
    /**
     * 63 is 1+2+4+8+16+32, so this instance gets false, a null URL, the default catalog filter,
     * two empty lists and a new empty map.
     */
    public static final PublicationData DEFAULT = new PublicationData(false, null, null, null, null, null, 63);
    public boolean isSingleTitle;
    public String thumbnailUrl;
    public NewspaperFilter filter;
    public List<HubItem.Newspaper> issues;
    public HashMap<String, List<HubItem.Newspaper>> latestIssues;
    public List<HubItem.Newspaper> newspapers;

    public PublicationData() {
        this(false, null, null, null, null, null, 63);
    }

    /**
     * For example, mask 6 has bits 2 and 4 set, so thumbnailUrl becomes null and filter becomes
     * CatalogDefaults.get(), while the other four arguments are used as passed.
     */
    public PublicationData(boolean isSingleTitle, String thumbnailUrl, NewspaperFilter filter, List newspapers, List issues, HashMap latestIssues, int mask) {
        // Each set bit of mask replaces the matching argument with its default value.
        isSingleTitle = (mask & 1) != 0 ? false : isSingleTitle;
        thumbnailUrl = (mask & 2) != 0 ? null : thumbnailUrl;
        filter = (mask & 4) != 0 ? CatalogDefaults.get() : filter;
        newspapers = (mask & 8) != 0 ? EmptyList.INSTANCE : newspapers;
        issues = (mask & 16) != 0 ? EmptyList.INSTANCE : issues;
        latestIssues = (mask & 32) != 0 ? new HashMap<>() : latestIssues;
        // The null checks run after the defaults, so a null filter or collection gets through only
        // when its mask bit is set; otherwise the check throws. thumbnailUrl is not checked and
        // may stay null.
        Intrinsics.checkNotNullParameter(filter, "filter");
        Intrinsics.checkNotNullParameter(newspapers, "newspapers");
        Intrinsics.checkNotNullParameter(issues, "issues");
        Intrinsics.checkNotNullParameter(latestIssues, "latestIssues");
        this.isSingleTitle = isSingleTitle;
        this.thumbnailUrl = thumbnailUrl;
        this.filter = filter;
        this.newspapers = newspapers;
        this.issues = issues;
        this.latestIssues = latestIssues;
    }

    /**
     * Assigns references rather than copying, so afterwards both instances share the same filter,
     * lists and map, and a change to latestIssues through one is visible through the other.
     */
    public final void copyFrom(PublicationData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.isSingleTitle = data.isSingleTitle;
        this.thumbnailUrl = data.thumbnailUrl;
        this.filter = data.filter;
        this.newspapers = data.newspapers;
        this.issues = data.issues;
        this.latestIssues = data.latestIssues;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PublicationData)) {
            return false;
        }
        PublicationData publicationData = (PublicationData) other;
        if (!(this.isSingleTitle == publicationData.isSingleTitle) || !Intrinsics.areEqual(this.thumbnailUrl, publicationData.thumbnailUrl) || !Intrinsics.areEqual(this.filter, publicationData.filter) || !Intrinsics.areEqual(this.newspapers, publicationData.newspapers) || !Intrinsics.areEqual(this.issues, publicationData.issues) || !Intrinsics.areEqual(this.latestIssues, publicationData.latestIssues)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null thumbnailUrl adds 0; filter and latestIssues are hashed directly.
        int result = (this.isSingleTitle ? 1 : 0) * 31;
        result = (result + (this.thumbnailUrl == null ? 0 : this.thumbnailUrl.hashCode())) * 31;
        result = (this.filter.hashCode() + result) * 31;
        result = HashCodes.combine(this.newspapers, result, 31);
        result = HashCodes.combine(this.issues, result, 31);
        return this.latestIssues.hashCode() + result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PublicationData(isSingleTitle=");
        sb.append(this.isSingleTitle);
        sb.append(", thumbnailUrl=");
        sb.append(this.thumbnailUrl);
        sb.append(", filter=");
        sb.append(this.filter);
        sb.append(", newspapers=");
        sb.append(this.newspapers);
        sb.append(", issues=");
        sb.append(this.issues);
        sb.append(", latestIssues=");
        sb.append(this.latestIssues);
        sb.append(')');
        return sb.toString();
    }
}
