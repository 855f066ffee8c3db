package com.eskyfun.sdk.interf;

/** Part of the Eskyfun SDK stand-in (see EskyfunSDK). */
public interface TranslationCallback {
    void onTranslateStart();

    void onTranslateSuccess(String text);

    void onTranslateFailed(String message);
}
