package app.actions;

/**
 * The app's handler of user actions, installed once at start (app.di.AppStartup sets
 * AppContext.actionHandler, next to the nav bar provider). In this edition nothing hands it an
 * action: the screens run their actions through their own listeners (app.dispatch.ActionHandler
 * and the click dispatchers), so it holds no state and offers no operation yet.
 */
public final class ActionHandler {
}
