package com.evsanor.dravino.android.core.catalog.books.model;

import com.evsanor.dravino.android.core.catalog.books.drm.model.License;

import java.util.List;

/** The server's answer listing the reader's book licences (read with Moshi). */
public final class BooksLicenses {
    public List<License> licenses;
}
