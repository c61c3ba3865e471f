package collectionsaver;

import com.evsanor.dravino.android.core.Issue;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.callbacks4.CollectionsApi;
import flow.SmartFlowController;
import io.reactivex.Completable;

/**
 * Saves pages of an issue in the reader's collections (the collections dialog's page path,
 * ArticlePopup.showCollectionDialog): each page gets the collections chosen, the way an article does
 * (CollectionsApi: the ids as the "collections" body, PUT), at "v1/issues/{issueId}/pages/{page}/collections/".
 */
public final class CollectionSaver {
    public final Service service;
    public final Issue issue;
    public final HashSet<Integer> pages;
    public final SmartFlowController controller;
    /** The reader's collections (a JSON array of {"id", "name"}) the dialog lists. */
    public final JsonElement jsonData;
    /** The collections checked when the dialog opened. */
    public final Set<String> selectedIds;

    public CollectionSaver(Service service, Issue issue, HashSet<Integer> pages, SmartFlowController controller,
                           JsonElement jsonData, Set<String> selectedIds) {
        this.service = service;
        this.issue = issue;
        this.pages = pages;
        this.controller = controller;
        this.jsonData = jsonData;
        this.selectedIds = selectedIds;
    }

    /** Puts every page in {@code collectionIds}; the selection of the reading flow is cleared once all are saved. */
    public Completable save(Set<String> collectionIds) {
        List<Completable> requests = new ArrayList<>();
        for (Integer page : pages) {
            ApiRequest request = new ApiRequest(service, String.format("v1/issues/%s/pages/%s/collections/", issue.getId(), page));
            request.setBody(CollectionsApi.buildCollectionsJson(collectionIds));
            requests.add(request.put().ignoreElement());
        }
        return Completable.merge(requests).doOnComplete(() -> {
            if (controller != null && controller.selectedItems != null) {
                controller.selectedItems.clear();
            }
        });
    }
}
