package app.mylibrary;

import com.evsanor.dravino.android.core.mylibrary.Newspaper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A group of My Library's newspapers shown under one thumbnail (e.g. the issues of one title). */
public final class MylibraryGroup {
    public final String name;
    public final List<Newspaper> newspapers;

    public MylibraryGroup(String name, List<Newspaper> newspapers) {
        this.name = name;
        this.newspapers = Collections.unmodifiableList(new ArrayList<>(newspapers));
    }
}
