package di;

/**
 * The account screens' bindings (the request-user-info form's presenter). One component serves the
 * app: {@code AccountsComponent.Companion.component}, made when first needed.
 */
public interface AccountsComponent {

    /** The component's id among the app's components. */
    int ID = 0x0acc;

    Companion Companion = new Companion();

    /** Holds the app's accounts component. */
    final class Companion {
        public AccountsComponent component = new AccountsComponentImpl();
    }
}
