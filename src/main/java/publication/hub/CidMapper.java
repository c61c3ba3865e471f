/*
 * Turns one hub newspaper item into its catalog cid string, so that a list of newspapers can be
 * joined into a single comma-separated cid key; the shared INSTANCE is what that join uses.
 */
package publication.hub;

import com.evsanor.dravino.android.publications.model.HubItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CidMapper extends Lambda implements Function1 {
    public static final CidMapper INSTANCE = new CidMapper();

    public CidMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        HubItem.Newspaper newspaper2 = (HubItem.Newspaper) obj;
        Intrinsics.checkNotNullParameter(newspaper2, "it");
        String str = newspaper2.getNewspaper().cid;
        Intrinsics.checkNotNullExpressionValue(str, "it.newspaper.cid");
        return str;
    }
}
