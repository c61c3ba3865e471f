// Stand-in for Google Play Billing's QueryProductDetailsParams (com.android.billingclient:billing),
// which is not served here. Only the members the app calls.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The products (id and type, "inapp" or "subs") whose details are asked for. */
public final class QueryProductDetailsParams {
    private final List<Product> productList;

    private QueryProductDetailsParams(Builder builder) {
        this.productList = Collections.unmodifiableList(new ArrayList<>(builder.productList));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<Product> getProductList() {
        return productList;
    }

    public static final class Builder {
        private final List<Product> productList = new ArrayList<>();

        public Builder setProductList(List<Product> products) {
            productList.clear();
            productList.addAll(products);
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(this);
        }
    }

    /** One product to query. */
    public static final class Product {
        private final String productId;
        private final String productType;

        private Product(Builder builder) {
            this.productId = builder.productId;
            this.productType = builder.productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getProductId() {
            return productId;
        }

        public String getProductType() {
            return productType;
        }

        public static final class Builder {
            private String productId;
            private String productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            /**
             * A product built without an id or type here just keeps null for it, unlike Play
             * Billing, whose build throws IllegalArgumentException when either one is missing.
             */
            public Product build() {
                return new Product(this);
            }
        }
    }
}
