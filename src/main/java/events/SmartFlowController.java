package events;

/**
 * Posted when the reading flow of the current service changed (its service or its content): the home feed
 * loads again and the search popup searches its text again in the current service
 * (app.callbacks3.CallbackDispatcher kinds 11 and 27).
 */
public final class SmartFlowController {
}
