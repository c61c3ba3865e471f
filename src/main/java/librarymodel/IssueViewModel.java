package librarymodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.dravino.android.core.catalog.CatalogItem;

import app.injection.AppContext;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The issue an issue screen shows: the catalog item of title {@code cid}, looked up in the catalog
 * by {@link #load} and posted to {@link #issueData}.
 */
public class IssueViewModel extends ViewModel {

    /** The issue once loaded (null until then or when the catalog lacks it). */
    public final MutableLiveData<CatalogItem> issueData = new MutableLiveData<>();

    @Nullable
    private Disposable loading;

    @Nullable
    public CatalogItem getIssue() {
        return issueData.getValue();
    }

    /** Looks the title up in the catalog (a newer load replaces a running one). */
    public void load(String cid) {
        if (loading != null) {
            loading.dispose();
        }
        loading = AppContext.getInstance().getCatalogService().getItem(cid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(issueData::setValue, error -> issueData.setValue(null));
    }

    @Override
    protected void onCleared() {
        if (loading != null) {
            loading.dispose();
            loading = null;
        }
    }
}
