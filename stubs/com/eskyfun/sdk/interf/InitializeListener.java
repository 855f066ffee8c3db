package com.eskyfun.sdk.interf;

/** Part of the Eskyfun SDK stand-in (see EskyfunSDK). */
public interface InitializeListener {
    void onInitializeSuccess();

    void onInitializeFailure(String message);
}
