package dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.evsanor.dravino.android.core.Service;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.articles.Article;
import app.callbacks4.CollectionsApi;
import app.events.EventBus;
import articles.ArticleBookmarkEvent;
import app.ui.click2.ClickHandler;
import collectionsaver.CollectionSaver;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The collections dialog of the reading tools (ArticlePopup.showCollectionDialog): the reader's
 * collections with a check box each; the ones the item is in start checked. OK (ClickHandler kind 25)
 * hides the dialog and delivers the checked ids ({@link Params#result}): an article's collections are
 * saved through CollectionsApi.updateArticleCollections (the article then counts as bookmarked while in one, and
 * an ArticleBookmarkEvent redraws its rows), pages of an issue through the {@link #saver}.
 */
public class BaseDialog extends AppCompatDialog {

    /** The dialog's choice: the ids of the collections checked. */
    public static final class Params {
        public final Set<String> result = new LinkedHashSet<>();
    }

    public final Params params = new Params();
    public final Service service;
    /** The article whose collections are chosen; null on the page path. */
    public final Article article;
    /** Saves the chosen collections on the page path. */
    public CollectionSaver saver;
    /** The reader's collections, a JSON array of {"id", "name"}; loaded on show when not given. */
    private JsonElement collections;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    /** An article's collections: {@code collectionIds} are the ones it is in. */
    public BaseDialog(Context context, Service service, JsonElement collections, List<String> collectionIds, Article article) {
        super(context);
        this.service = service;
        this.collections = collections;
        this.article = article;
        if (collectionIds != null) {
            params.result.addAll(collectionIds);
        }
    }

    /** Pages of an issue: {@code selectedIds} start checked (null: none). */
    public BaseDialog(Context context, Service service, Set<String> selectedIds) {
        super(context);
        this.service = service;
        this.article = null;
        if (selectedIds != null) {
            params.result.addAll(selectedIds);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.collections);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.isItemChecked(position)) {
                params.result.add(ids.get(position));
            } else {
                params.result.remove(ids.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.btn_cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(context);
        ok.setText(R.string.btn_ok);
        ok.setOnClickListener(new ClickHandler(this));
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
        if (collections == null && saver != null) {
            collections = saver.jsonData;
        }
        if (collections != null) {
            bind(collections);
        } else {
            disposables.add(CollectionsApi.getCollections(service)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::bind, error -> bind(new JsonArray())));
        }
    }

    /** Lists {@code json} (an array of {"id", "name"}), checking the chosen ones. */
    private void bind(JsonElement json) {
        collections = json;
        ids.clear();
        adapter.clear();
        if (json != null && json.isJsonArray()) {
            for (JsonElement entry : json.getAsJsonArray()) {
                JsonObject collection = entry.getAsJsonObject();
                String id = collection.get("id").getAsString();
                ids.add(id);
                adapter.add(collection.has("name") && !collection.get("name").isJsonNull()
                        ? collection.get("name").getAsString() : id);
            }
        }
        adapter.notifyDataSetChanged();
        for (int i = 0; i < ids.size(); i++) {
            listView.setItemChecked(i, params.result.contains(ids.get(i)));
        }
    }

    /** Saves {@code result} (the checked collection ids) and closes the dialog; a failure is shown as a toast. */
    public void deliverResult(Set<String> result) {
        final Set<String> chosen = new LinkedHashSet<>(result);
        Completable save;
        if (article != null) {
            save = CollectionsApi.updateArticleCollections(service, article.getId(), chosen)
                    .doOnComplete(() -> {
                        article.collectionIds = new ArrayList<>(chosen);
                        // As Article.setCollections: bookmarked while in at least one collection.
                        article.bookmarked = !chosen.isEmpty();
                    });
        } else if (saver != null) {
            save = saver.save(chosen);
        } else {
            save = Completable.complete();
        }
        final Context context = getContext();
        disposables.add(save.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // The feeds' rows of the article show its new bookmark state (FlowBlockListView.onEvent).
                    if (article != null) {
                        EventBus.post(new ArticleBookmarkEvent(article));
                    }
                    dismiss();
                }, error -> {
                    Toast.makeText(context, R.string.collections_save_failed, Toast.LENGTH_SHORT).show();
                    dismiss();
                }));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        disposables.clear();
    }
}
