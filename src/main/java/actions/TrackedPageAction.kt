package actions

/**
 * A navigation the user starts from a screen that analytics tracks; the page it starts from
 * travels with it as an analytics.AnalyticsTracker.PageName (app.ui.dispatch.ClickActionListener
 * kind 4). No caller reads anything from it yet.
 */
class TrackedPageAction
