package com.evsanor.dravino.android.core.catalog.books.model;

/**
 * One way to buy a book, as the book store lists it (read from JSON). A price of exactly 0 marks
 * a free product: getting it needs no payment.
 */
public final class BookPurchaseProduct {

    public float price;

    public BookPurchaseProduct() {
    }

    public BookPurchaseProduct(float price) {
        this.price = price;
    }

    public boolean isFree() {
        return price == 0.0f;
    }
}
