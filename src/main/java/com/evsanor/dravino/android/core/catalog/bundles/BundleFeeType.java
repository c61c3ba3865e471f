package com.evsanor.dravino.android.core.catalog.bundles;

/** How often a subscription bundle is charged, worked out from its renewal period. */
public enum BundleFeeType {
    Monthly,
    Quarterly,
    HalfYearly,
    Yearly;

    /** The fee type of a period of {@code months} months; periods that are no known term are monthly. */
    public static BundleFeeType ofMonths(final int months) {
        switch (months) {
            case 3:
                return Quarterly;
            case 6:
                return HalfYearly;
            case 12:
                return Yearly;
            default:
                return Monthly;
        }
    }
}
