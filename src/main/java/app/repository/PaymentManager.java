package app.repository;

import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.Service;

import java.util.Date;

import app.api.PaymentService;
import app.datasource.CatalogDataSource;
import app.datasource.ServiceDataSource;
import io.reactivex.Single;

/** Loads the offer of an issue for the payment screens, with the catalog's title of the issue. */
public class PaymentManager {
    public final PaymentService paymentService;
    public final CatalogDataSource catalogDataSource;
    public final ServiceDataSource serviceDataSource;

    public PaymentManager(PaymentService paymentService, CatalogDataSource catalogDataSource, ServiceDataSource serviceDataSource) {
        this.paymentService = paymentService;
        this.catalogDataSource = catalogDataSource;
        this.serviceDataSource = serviceDataSource;
    }

    /**
     * The offer of the issue ({@code productId}, date, number) on {@code service} (the current
     * service when null); {@code cid} narrows it to one title, {@code refresh} skips the cache.
     * Runs when subscribed (callers choose the thread).
     */
    public Single<GetIssuesResponse> loadIssues(String productId, Date issueDate, String issueNumber, Service service,
                                                String cid, boolean refresh) {
        return Single.fromCallable(() -> {
            Service target = serviceDataSource.resolve(service);
            GetIssuesResponse response = paymentService.getIssues(target, productId, issueDate, issueNumber, cid, refresh);
            if (response.issues.isEmpty()) {
                response.issues.addAll(catalogDataSource.findByCid(response.cid));
            }
            return response;
        });
    }
}
