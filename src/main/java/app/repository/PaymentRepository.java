package app.repository;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.registration.Subscription;

import java.util.List;

import app.api.PaymentService;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's subscription plans for the payment screens (not payment.PaymentRepository, which is
 * the store billing's product list).
 */
public class PaymentRepository {
    public final PaymentService paymentService;

    public PaymentRepository(PaymentService paymentService) {
        this.paymentService = paymentService;
    }

    /** The plans of {@code service}'s user, loaded on the io thread; {@code refresh} skips the cache. */
    public Single<List<Subscription>> loadSubscriptions(Service service, boolean refresh) {
        return Single.fromCallable(() -> paymentService.getSubscriptions(service, refresh))
                .subscribeOn(Schedulers.io());
    }
}
