package com.eskyfun.sdk;

import com.eskyfun.sdk.interf.AccountListener;

/** Test helper: plays the SDK's side of the account, as its own screens would. */
public class SdkSide {
    public static AccountListener account() {
        return EskyfunSDK.accountListener;
    }
}
