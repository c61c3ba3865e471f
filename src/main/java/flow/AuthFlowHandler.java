package flow;

/**
 * The owner of a device authorization that handles its steps itself (DeviceAuthPresenter with
 * useCallback): told when the authorization needs a connection and there is none.
 */
public interface AuthFlowHandler {

    void onNoConnection();
}
