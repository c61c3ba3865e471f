package purchases;

/**
 * One payment provider of the service's payment-providers list (read with Gson); the list is kept
 * by provider name.
 */
public class PaymentProvider {
    /** The provider's name. */
    public String provider;
}
