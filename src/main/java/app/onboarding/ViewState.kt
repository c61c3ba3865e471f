/*
 * Sealed set of screen states, two of which carry a flag for being enabled or in edit mode.
 */
package app.onboarding

sealed class ViewState {
  class Idle : ViewState()
  class Inactive(val isEnabled: Boolean) : ViewState()
  data class Active(val isEditMode: Boolean) : ViewState()
}
