package app.onboarding

/**
 * Ends the flow at destination; isSkipped says whether onboarding was skipped.
 */
sealed class FlowEvent {
  data class Finish(
    val destination: String,
    val isSkipped: Boolean
  ) : FlowEvent()
}
