/*
 * Three constants that a migration keeps as its merge strategy.
 */
package app.account;

public enum MergeStrategy {
    Skip,
    Overwrite,
    Merge
}
