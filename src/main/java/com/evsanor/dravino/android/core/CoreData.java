package com.evsanor.dravino.android.core;

/**
 * The core's data that bridge.CoreBridge (a DatabaseHelper) is made with and keeps as given. No code
 * of the app reads a member of it, so it holds none.
 */
public final class CoreData {
}
