package com.eskyfun.sdk.interf;

/** Part of the Eskyfun SDK stand-in (see EskyfunSDK). */
public interface AccountListener {
    void didLoginSuccess(String uid, String token);

    void didLogout();

    void didAccountDeleted(String uid);

    void didBindSuccess(String uid, String token);
}
