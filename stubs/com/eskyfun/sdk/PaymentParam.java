package com.eskyfun.sdk;

/** Part of the Eskyfun SDK stand-in (see EskyfunSDK): what the game asks to buy. */
public class PaymentParam {

    final String productId;
    private final String amount;
    private final String currency;
    private final String extraData;

    public PaymentParam(String productId, String amount, String currency, String extraData) {
        this.productId = productId;
        this.amount = amount;
        this.currency = currency;
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        return productId + " " + amount + " " + currency + " " + extraData;
    }
}
