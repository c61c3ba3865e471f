package app.navigation;

import routing.NavigationBarMode;

/** The state of the app's bottom bar (see NavBarSetup): its tabs and the selected one. */
public class NavBarItems extends NavigationBarMode.State {
}
