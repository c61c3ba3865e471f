package interpreter;

/**
 * A value of the request interpreter (app.data.QueryHolder's handler map): a named request
 * ({@code NamedRequest}, dispatched to the handler registered under its name) or what a handler
 * answered. Values are bound to names in a script.ServiceHolder scope.
 */
public interface SmartFlowController {
}
