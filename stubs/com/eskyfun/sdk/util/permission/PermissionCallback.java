package com.eskyfun.sdk.util.permission;

/** Part of the Eskyfun SDK stand-in (see com.eskyfun.sdk.EskyfunSDK). */
public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
