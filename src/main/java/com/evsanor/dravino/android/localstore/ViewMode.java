package com.evsanor.dravino.android.localstore;

/**
 * How a publications list lays its titles out, chosen from the list toolbar: a grid of covers, or
 * a list of rows (cover, title and date side by side).
 */
public enum ViewMode {
    Grid,
    List
}
