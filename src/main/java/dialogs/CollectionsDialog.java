package dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.icck.Elespectador.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.CallbackDispatcher;
import bookmarks.CollectionChange;
import io.reactivex.functions.Consumer;

/**
 * The reader's collections to move a bookmark to, one row each (its name). Picking one sends a
 * CollectionChange (ACTION_SELECTED) to app.ui.CallbackDispatcher kind 12, which closes the dialog and
 * hands the collection to {@link #listener} (the bookmarks screen's BookmarkCollectionListener).
 */
public class CollectionsDialog extends AppCompatDialog {

    /** Told which collection was picked (see app.ui.CallbackDispatcher kind 12). */
    public interface Listener {
    }

    @Nullable
    public Listener listener;

    private final List<Collection> collections;
    private final Consumer<Object> changes = new CallbackDispatcher(this);

    public CollectionsDialog(Context context, List<Collection> collections) {
        super(context);
        this.collections = new ArrayList<>(collections);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.collections);
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        for (Collection collection : collections) {
            TextView row = new TextView(getContext());
            row.setPadding(pad, pad, pad, pad);
            row.setText(collection.name);
            row.setOnClickListener(v -> {
                try {
                    changes.accept(new CollectionChange(CollectionChange.ACTION_SELECTED, collection));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            list.addView(row);
        }
        scroll.addView(list);
        setContentView(scroll);
    }
}
