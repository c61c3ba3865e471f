package xd;

import android.util.SparseArray;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.XmlRequest;
import com.icck.Elespectador.R;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The billing details kept for the user's account on a service (card and billing address), read
 * with the service command "get-billing-info" (the command name is this edition's own; the server's
 * is not known). The answer maps each billing form field's view id (the ids BillingFormActivity and
 * PaymentConfirmationFragment use) to its value; a field the service leaves out is absent.
 */
public class BillingInfoRepository {

    /** Answer element names, in the order of FIELDS. */
    private static final String[] ELEMENTS = {"card-type", "card-number", "card-holder", "street", "state", "zip", "country"};
    private static final int[] FIELDS = {
            R.id.payment_credit_card_type, R.id.payment_credit_card_number, R.id.payment_credit_card_holder,
            R.id.payment_credit_card_street, R.id.payment_credit_card_state, R.id.payment_credit_card_zip,
            R.id.user_credit_card_country};
    /** The first three fields describe the card; the rest are the billing address. */
    private static final int CARD_FIELDS = 3;

    /**
     * Loads the billing details of {@code service}'s account on the io scheduler. With
     * {@code refresh} the service is asked again rather than answered from the request cache;
     * without {@code withCard} only the billing address fields are given.
     */
    public Single<SparseArray<Object>> load(final Service service, final boolean refresh, final boolean withCard) {
        return Single.fromCallable(() -> {
            final SparseArray<Object> fields = new SparseArray<>();
            XmlRequest request = new XmlRequest("get-billing-info", false, false);
            request.useCache = !refresh;
            for (int i = 0; i < ELEMENTS.length; i++) {
                if (!withCard && i < CARD_FIELDS) {
                    continue;
                }
                final int id = FIELDS[i];
                request.root.getChild(ELEMENTS[i]).setEndTextElementListener(text -> fields.put(id, text));
            }
            request.execute(service);
            return fields;
        }).subscribeOn(Schedulers.io());
    }
}
