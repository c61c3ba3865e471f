/*
 * SAX start-element listener that builds one model object from each element's attributes and
 * appends it to the list given at construction. That list gathers all results over the parse. kind
 * chooses the model: AccountDevice, AdUnit or BundleProduct. A missing or malformed required
 * attribute throws from start().
 */
package app.ui.callbacks;

import android.sax.StartElementListener;

import app.feed.AdFormat;
import app.feed.AdPlacement;
import app.feed.AdUnit;

import com.evsanor.dravino.android.core.purchase.BundleProduct;
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.xml.sax.Attributes;

import util.ParseUtils;
import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class XmlListHandler implements StartElementListener {
    // 0: account devices, 1: ad units, otherwise bundle products
    public final int kind;
    /**
     * Held by reference and filled by start().
     */
    public final List items;

    @Override
    public final void start(Attributes attributes) {
        switch (kind) {
            case 0: {
                List list = items;
                String activationNumber = attributes.getValue("activation-number");
                String clientNumber = attributes.getValue("client-number");
                String clientName = attributes.getValue("client-name");
                // Both times are parsed as int before widening to long, so a value outside int
                // range, or a missing attribute, throws NumberFormatException.
                long lastActiveAt = Integer.parseInt(attributes.getValue("last-active-at"));
                long createdAt = Integer.parseInt(attributes.getValue("created-at"));
                list.add(new AccountDevice(activationNumber, clientNumber, clientName, lastActiveAt, createdAt));
                return;
            }
            case 1: {
                List items2 = items;
                // The Kotlin checks throw NullPointerException when attributes, placement or
                // position is missing.
                Intrinsics.checkNotNullParameter(attributes, "attributes");
                AdPlacement.Companion companion = AdPlacement.Companion;
                String value = attributes.getValue("placement");
                Intrinsics.checkNotNullExpressionValue(value, "attributes.getValue(\"placement\")");
                AdPlacement placement = companion.fromValue(value);
                AdFormat.Companion companion2 = AdFormat.Companion;
                String value2 = attributes.getValue("position");
                Intrinsics.checkNotNullExpressionValue(value2, "attributes.getValue(\"position\")");
                AdFormat format = companion2.fromValue(value2);
                AdUnit adUnit;
                // Only ARTICLE placements get a special subtype: INLINE reads inlinePosition,
                // INTERSTITIAL reads the frequency and size attributes, and every other pair
                // becomes a DefaultAdUnit holding just unitId.
                if (format == AdFormat.INLINE && placement == AdPlacement.ARTICLE) {
                    String unitId = attributes.getValue("unitId");
                    Intrinsics.checkNotNullExpressionValue(unitId, "attributes.getValue(\"unitId\")");
                    Number inlinePosition = Integer.valueOf(attributes.getValue("inlinePosition"));
                    Intrinsics.checkNotNullExpressionValue(inlinePosition, "valueOf(attributes.getValue(\"inlinePosition\"))");
                    adUnit = new AdUnit.InlineAdUnit(unitId, placement, format, inlinePosition.intValue());
                } else if (format == AdFormat.INTERSTITIAL && placement == AdPlacement.ARTICLE) {
                    String unitId = attributes.getValue("unitId");
                    Intrinsics.checkNotNullExpressionValue(unitId, "attributes.getValue(\"unitId\")");
                    Number first = Integer.valueOf(attributes.getValue("interstitialFirst"));
                    Intrinsics.checkNotNullExpressionValue(first, "valueOf(attributes.getValue(\"interstitialFirst\"))");
                    int firstValue = first.intValue();
                    Number between = Integer.valueOf(attributes.getValue("interstitialBetween"));
                    Intrinsics.checkNotNullExpressionValue(between, "valueOf(attributes.getValue(\"interstitialBetween\"))");
                    int betweenValue = between.intValue();
                    Number perSession = Integer.valueOf(attributes.getValue("interstitialPerSession"));
                    Intrinsics.checkNotNullExpressionValue(perSession, "valueOf(attributes.getValue(\"interstitialPerSession\"))");
                    int perSessionValue = perSession.intValue();
                    String sizes = attributes.getValue("interstitialSizes");
                    Intrinsics.checkNotNullExpressionValue(sizes, "it");
                    // comma-separated entries of the form "<width>x<height>"
                    List sizeEntries = StringsKt.split(sizes, new char[]{','}, false, 0);
                    // Capacity is set from the number of entries. "320x480,768x1024" yields the
                    // pairs (320, 480) and (768, 1024). An entry without an 'x' makes
                    // dimensions.get(1) throw IndexOutOfBoundsException.
                    ArrayList sizeList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sizeEntries, 10));
                    for (String size : (Iterable<String>) sizeEntries) {
                        List dimensions = StringsKt.split(size, new char[]{'x'}, false, 0);
                        Integer width = Integer.parseInt((String) dimensions.get(0));
                        Integer height = Integer.parseInt((String) dimensions.get(1));
                        sizeList.add(new Pair(width, height));
                    }
                    adUnit = new AdUnit.InterstitialAdUnit(unitId, placement, format, firstValue, betweenValue, perSessionValue, sizeList);
                } else {
                    String unitId = attributes.getValue("unitId");
                    Intrinsics.checkNotNullExpressionValue(unitId, "attributes.getValue(\"unitId\")");
                    adUnit = new AdUnit.DefaultAdUnit(unitId, placement, format);
                }
                items2.add(adUnit);
                return;
            }
            default: {
                List list = items;
                // Integer.valueOf is unboxed; a missing or non-numeric id throws
                // NumberFormatException.
                int id = Integer.valueOf(attributes.getValue("id"));
                String productName = attributes.getValue("product-name");
                // Each flag is true only for exactly "1"; "true", "0" or a missing attribute give
                // false.
                boolean isSubscription = "1".equals(attributes.getValue("is-subscription"));
                boolean nonConsumable = "1".equals(attributes.getValue("non-consumable"));
                boolean isRenewable = "1".equals(attributes.getValue("is-renewable"));
                String price = attributes.getValue("price");
                int issueDateTo =
                        ParseUtils.parseOrDefault(
                                attributes.getValue("issue-date-to"), 10, 1);
                String issueDateToType = attributes.getValue("issue-date-to-type");
                // The parsed issue-date-to number is paired with its type string.
                BundleProduct.ExpiryInfo expiryInfo =
                        new BundleProduct.ExpiryInfo(issueDateTo, issueDateToType);
                list.add(new BundleProduct(id, productName, isSubscription, nonConsumable, isRenewable, price, expiryInfo));
                return;
            }
        }
    }

    /**
     * Both paths store the same list; kind only picks the branch that start() takes.
     */
    public XmlListHandler(List items, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.items = items;
            return;
        }
        this.items = items;
    }
}
