/*
 * Sealed event type whose one case ends a flow with a destination and a skip flag.
 */
package app.onboarding

sealed class FlowEvent {
  data class Finish(
    @JvmField
    val destination: String,
    @JvmField
    val isSkipped: Boolean
  ) : FlowEvent()
}
