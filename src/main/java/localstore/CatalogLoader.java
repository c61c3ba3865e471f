package localstore;

import app.callback.BoundCallback;

import catalog.CatalogEntry;
import app.catalog2.CatalogTaskMapper;

import com.evsanor.dravino.android.core.Service;

import em.g_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import jn.l_2;

import km.n_2;

import library.LibraryController;

import mapping.CatalogMapping;

import model.Resource;

import session.SessionManager;

import app.tasks2.BackgroundTask;

import xl.v_2;

import xm.m_2;

// Mode 1 loads the catalog; any other mode holds a date format and an online cache instead.
public class CatalogLoader {

    /**
     * Holds a SimpleDateFormat outside mode 1. loadCatalog casts it to zl.a_2, so loading works
     * only in mode 1.
     */
    public final Object mCompositeDisposable;

    public boolean catalogDirty;

    public Object mOnlineCache;

    // Holds the catalog state in mode 1 and the current task for replaceTask().
    public Object state;

    public CatalogLoader(int mode) {
        if (mode != 1) {
            mCompositeDisposable = new SimpleDateFormat("yyyyMMdd", Locale.US);
            catalogDirty = true;
            mOnlineCache = new HashSet<>();
            return;
        }
        mCompositeDisposable = new zl.a_2();
        state = new Resource.Idle<>();
    }

    public Service getService() {
        return SessionManager.getService();
    }

    public void loadCatalog(l_2<? super Resource<List<CatalogEntry>>, m_2> callback) {
        // With no service, nothing happens: the state stays the same and the callback is never
        // called.
        if (getService() == null) return;

        // The previous state is captured before it is replaced, and the success handler receives
        // it.
        Resource oldState = (Resource) state;
        state = Resource.copy(oldState, null, false, 3, null);

        ArrayList newResult = new ArrayList<>();
        zl.a_2 compositeDisposable = (zl.a_2) mCompositeDisposable;
        BackgroundTask task = new BackgroundTask(this);
        n_2 source = new n_2<>(task);
        CatalogTaskMapper mapper = new CatalogTaskMapper(newResult, this);
        v_2 single = new km.l_2<>(source, mapper).A(tm.a_2.c).r(yl.a_2.a());
        CatalogMapping onSuccess = new CatalogMapping(newResult, this, oldState, callback);
        BoundCallback onError = new BoundCallback(this, callback);
        g_2 observer = new g_2<>(onSuccess, onError);
        single.c(observer);
        compositeDisposable.b(observer);
    }

    /**
     * Returns null while a load is running (the catalog is marked dirty) and null when idle (a
     * load starts). In every other state it returns the current state.
     */
    public Resource<List<CatalogEntry>> getCatalog(l_2<? super Resource<List<CatalogEntry>>, m_2> callback) {
        Resource current = (Resource) state;
        Resource<List<CatalogEntry>> result = null;

        if (current instanceof Resource.Loading) {
            catalogDirty = true;
        } else {
            if (current instanceof Resource.Idle) {
                loadCatalog(callback);
            } else {
                result = (Resource<List<CatalogEntry>>) state;
            }
        }
        return result;
    }

    /**
     * Expects state to hold a LibraryController or null. The previous task is released unless the
     * same task is passed again.
     */
    public void replaceTask(LibraryController task) {
        LibraryController stateTask = (LibraryController) state;
        if (stateTask != null && stateTask != task) {
            stateTask.release();
        }

        state = task;
    }
}
