package launch;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.oem.Main;

import java.util.concurrent.TimeUnit;

import app.dispatch.ActionCallback;
import catalogitems.CatalogRequest;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A launch screen that loads the catalog before the main screen opens: when the catalog is in,
 * Main starts (with this screen's intent data) and this screen finishes. A failed load is retried
 * after {@link #RETRY_DELAY_SECONDS} and the user is told (app.dispatch.ActionCallback kind 23).
 */
public class LaunchActivity extends AppCompatActivity {

    public static final long RETRY_DELAY_SECONDS = 3;

    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        send(new CatalogRequest(new NewspaperFilter()));
    }

    private void send(CatalogRequest request) {
        disposables.add(request.load()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> openMain(), new ActionCallback(this, request)));
    }

    /** Sends {@code request} again after a short wait. */
    public void retry(CatalogRequest request) {
        disposables.add(Completable.timer(RETRY_DELAY_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(() -> send(request)));
    }

    private void openMain() {
        Intent intent = new Intent(this, Main.class);
        intent.setData(getIntent().getData());
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
