package publication.hub;

import com.evsanor.dravino.android.publications.model.HubItem;

/**
 * Maps a hub newspaper to its cid. It is used to join all cids into one comma-separated request
 * key.
 */
public final class CidMapper extends kn.j_2 implements jn.l_2 {
    public static final CidMapper INSTANCE = new CidMapper();

    public CidMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        HubItem.Newspaper newspaper2 = (HubItem.Newspaper) obj;
        kn.h_2.e(newspaper2, "it");
        String str = newspaper2.getNewspaper().cid;
        kn.h_2.d(str, "it.newspaper.cid");
        return str;
    }
}
