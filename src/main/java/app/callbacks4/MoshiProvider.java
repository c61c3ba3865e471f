/*
 * Holds one shared Moshi instance, built once when the class loads. FeaturedContent is decoded by
 * its "type" label: "Publication" and "Document" select the two subtypes, and an unknown label
 * fails with JsonDataException. Other Kotlin classes use reflection, and Date values use the date
 * adapter.
 */
package app.callbacks4;

import com.evsanor.dravino.android.core.utils.MoshiDateAdapter;
import com.evsanor.dravino.android.publications.model.FeaturedContent;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

public final class MoshiProvider {

    public static final Moshi MOSHI;

    static {
        Moshi.Builder builder = new Moshi.Builder();

        // The label and type lists start empty and grow together, so index 0 pairs "Publication"
        // with its subtype and index 1 pairs "Document". With these starting lists the uniqueness
        // checks cannot throw.
        List<String> l1 = Collections.emptyList();
        List<Class<? extends FeaturedContent>> l2 = Collections.emptyList();
        if (l1.contains("Publication")) {
            throw new IllegalArgumentException("Labels must be unique.");
        }
        List<String> tempLabels = new ArrayList<>(l1);
        tempLabels.add("Publication");
        List<Class<? extends FeaturedContent>> tempTypes = new ArrayList<>(l2);
        tempTypes.add(FeaturedContent.FeaturedContentPublication.class);

        l1 = tempLabels;
        l2 = tempTypes;
        if (l1.contains("Document")) {
            throw new IllegalArgumentException("Labels must be unique.");
        }
        tempLabels = new ArrayList<>(l1);
        tempLabels.add("Document");
        tempTypes = new ArrayList<>(l2);
        tempTypes.add(FeaturedContent.FeaturedContentDocument.class);

        // FeaturedContent subtypes are chosen by the "type" label
        builder.add(PolymorphicJsonAdapterFactory.of(FeaturedContent.class, "type")
            .withSubtype(tempTypes.get(0), tempLabels.get(0)).withSubtype(tempTypes.get(1), tempLabels.get(1)));
        // Added after the polymorphic factory because Moshi consults factories in the order they
        // were added, so FeaturedContent is claimed by the label-based adapter first.
        builder.add(new KotlinJsonAdapterFactory());
        // nullSafe turns a JSON null into a null Date without calling the adapter.
        builder.add(Date.class, new MoshiDateAdapter().nullSafe());
        MOSHI = builder.build();
    }
}
