package com.evsanor.dravino.android.view;

/**
 * Where a publications list is shown: inside the home screen (its parent controller was opened
 * with IS_HOME) or on the explore (catalog) screen. The publications toolbar adapts its filter
 * row to it.
 */
public enum ScreenType {
    HOME,
    EXPLORE
}
