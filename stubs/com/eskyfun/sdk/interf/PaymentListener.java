package com.eskyfun.sdk.interf;

/** Part of the Eskyfun SDK stand-in (see EskyfunSDK). */
public interface PaymentListener {
    void setupHelperFailed(String message);

    void paymentStart(String productId);

    void paymentFailed(String message);

    void paymentSuccess(String productId);

    void otherPaymentFinish();
}
