package launcher

/** What the launcher is asked to show next during the start. */
sealed class Event {
    /** The sign-up: the account form (app.registration.RequestUserInfoFragment); [canSkip] is false when reading requires an account. */
    class SignUp(val canSkip: Boolean) : Event()

    /** The sign-in prompt. */
    class SignIn : Event()

    /** The registration prompt (signup.SignUpDialog: sign up, or skip). */
    class Registration : Event()

    /** A screen of the app by its destination name, e.g. "DESTINATION_SCREEN_HOME". */
    class Destination(val destination: String) : Event()
}
