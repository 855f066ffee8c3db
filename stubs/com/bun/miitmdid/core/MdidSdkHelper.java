package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the MSA OAID SDK, a device service that is not rebuilt here. It answers like a
 * device without an OAID provider: no support, and no identifiers.
 */
public class MdidSdkHelper {

    /** The SDK's code for a device that it does not support. */
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
