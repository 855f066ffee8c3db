package com.quavalin.cs;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the device's OAID service through the MSA SDK and keeps the OAID that it reports.
 */
public class MsaInfo implements IIdentifierListener {

    private String oaid = "";

    public void init(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        Log.i("MsaInfo", "InitSdk: " + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        String id = isSupport && supplier != null ? supplier.getOAID() : null;
        if (id != null) {
            oaid = id;
        }
    }

    /** "" until the service reports an OAID, or when the device has none. */
    public String getOAID() {
        return oaid;
    }
}
