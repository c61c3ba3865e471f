package purchase;

import xml.XmlNode;

/**
 * A purchase the server accepted, with the root of its XML answer. The payment screen
 * (app.callback.BoundCallback kind 1) looks in its "receipts" element for the receipt of the
 * purchased product; the answer may be missing (null).
 */
public class SuccessResult extends PurchaseResult {

    public final XmlNode response;

    public SuccessResult(XmlNode response) {
        this.response = response;
    }
}
