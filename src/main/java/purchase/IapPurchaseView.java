package purchase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evsanor.dravino.android.iap.IapProduct;

import java.util.List;

import app.ui.click.TaggedClickListener;

/**
 * The in-app products on offer, one button each (name and price); a click hands the product to the
 * listener (app.ui.click.TaggedClickListener kind 10), which starts its purchase.
 */
public class IapPurchaseView extends LinearLayout {

    /** Told which product the reader picked. */
    public interface Listener {
        void onProductSelected(IapProduct product);
    }

    @Nullable
    public Listener listener;

    public IapPurchaseView(Context context) {
        this(context, null);
    }

    public IapPurchaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows {@code products} as buttons, replacing the ones shown before. */
    public void setProducts(List<IapProduct> products) {
        removeAllViews();
        for (IapProduct product : products) {
            Button button = new Button(getContext());
            button.setText(product.price == null ? product.productName : product.productName + " - " + product.price);
            button.setOnClickListener(new TaggedClickListener(this, product));
            addView(button);
        }
    }
}
