package bookmarks;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.icck.Elespectador.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.callbacks4.CollectionsApi;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The choice of the bookmark collections one bookmarked item belongs to. show() loads the reader's
 * collections and the item's own ones, then lists every collection with a check box; the item's
 * collections start checked, and so does the collection it is listed under (selectedCollection).
 * OK hands the checked collection ids to the listener, which saves them.
 */
public class BookmarkCollectionsDialog {

    /** Told of the collection ids checked when the reader confirms the dialog. */
    public interface Listener {
        void onCollectionsChosen(Set<String> collectionIds);
    }

    private final Context context;
    private final Service service;
    private final String itemId;
    private final String selectedCollection;
    public Listener listener;

    public BookmarkCollectionsDialog(Context context, Service service, String itemId, String selectedCollection) {
        this.context = context;
        this.service = service;
        this.itemId = itemId;
        this.selectedCollection = selectedCollection;
    }

    /** Loads both lists off the main thread and opens the dialog once they are in. */
    public void show() {
        Single<JsonElement> all = CollectionsApi.getCollections(service);
        Single<JsonElement> own = new ApiRequest(service, String.format("v1/articles/%s/collections/", itemId)).get();
        Single.zip(all, own, (collections, itemCollections) -> new JsonElement[] {collections, itemCollections})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> open(result[0], result[1]), error -> { });
    }

    /**
     * collections: a JSON array of {"id", "name"}; itemCollections: {"collections": [{"id"}, ...]}.
     */
    private void open(JsonElement collections, JsonElement itemCollections) {
        Set<String> checked = new LinkedHashSet<>();
        if (itemCollections != null && itemCollections.isJsonObject()
                && itemCollections.getAsJsonObject().has("collections")) {
            for (JsonElement entry : itemCollections.getAsJsonObject().getAsJsonArray("collections")) {
                checked.add(entry.getAsJsonObject().get("id").getAsString());
            }
        }
        if (selectedCollection != null) {
            checked.add(selectedCollection);
        }
        final List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (collections != null && collections.isJsonArray()) {
            for (JsonElement entry : collections.getAsJsonArray()) {
                JsonObject collection = entry.getAsJsonObject();
                String id = collection.get("id").getAsString();
                ids.add(id);
                names.add(collection.has("name") && !collection.get("name").isJsonNull()
                        ? collection.get("name").getAsString() : id);
            }
        }
        final boolean[] state = new boolean[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            state[i] = checked.contains(ids.get(i));
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.collections)
                .setMultiChoiceItems(names.toArray(new CharSequence[0]), state,
                        (dialog, which, isChecked) -> state[which] = isChecked)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    Set<String> chosen = new LinkedHashSet<>();
                    for (int i = 0; i < ids.size(); i++) {
                        if (state[i]) {
                            chosen.add(ids.get(i));
                        }
                    }
                    if (listener != null) {
                        listener.onCollectionsChosen(chosen);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }
}
