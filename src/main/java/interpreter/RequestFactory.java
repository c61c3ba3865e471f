package interpreter;

import script.ServiceHolder;

/**
 * Makes the scope a request runs in from the value it is given (app.data.QueryHolder type 4: a
 * fresh scope under its own, with the value bound to its parameter name).
 */
public interface RequestFactory {
    ServiceHolder createRequest(SmartFlowController value);
}
