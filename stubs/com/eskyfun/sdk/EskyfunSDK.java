/*
 * Imitates the few EskyfunSDK calls that the app makes, logging each under the EskyfunSDK tag for
 * the tests to read. A positive numeric game id passes init; autoLogin signs a random guest in;
 * showAccountCenter signs out. Each payment is reported failed, translation returns the text
 * unchanged (empty text fails), and the permission result follows checkSelfPermission.
 */
package com.eskyfun.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.eskyfun.sdk.interf.AccountListener;
import com.eskyfun.sdk.interf.InitializeListener;
import com.eskyfun.sdk.interf.PaymentListener;
import com.eskyfun.sdk.interf.TranslationCallback;
import com.eskyfun.sdk.util.permission.PermissionCallback;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Eskyfun SDK, whose sign-in, billing and server services are not rebuilt here.
 * Only the members that the app calls: a local guest account, billing that always answers unpaid,
 * no translation service (the text comes back unchanged), and a log of what the game reports.
 */
public class EskyfunSDK {

    private static final String TAG = "EskyfunSDK";
    private static final String GUEST_UID = "guest-" + UUID.randomUUID();
    static AccountListener accountListener;
    private static PaymentListener paymentListener;

    public static void init(Context context, String gameId, InitializeListener listener) {
        Log.i(TAG, "init " + gameId);
        if (gameId.matches("[0-9]+") && Long.parseLong(gameId) > 0) {
            listener.onInitializeSuccess();
        } else {
            listener.onInitializeFailure("invalid game id: " + gameId);
        }
    }

    public static void setAccountListener(AccountListener listener) {
        accountListener = listener;
    }

    public static void setPaymentListener(PaymentListener listener) {
        paymentListener = listener;
    }

    /** Signs the local guest in. */
    public static void autoLogin() {
        Log.i(TAG, "autoLogin");
        accountListener.didLoginSuccess(GUEST_UID, UUID.randomUUID().toString());
    }

    /** The account center's one action here: sign out. */
    public static void showAccountCenter() {
        Log.i(TAG, "showAccountCenter");
        accountListener.didLogout();
    }

    /** There is no billing service: every purchase ends unpaid. */
    public static void paymentDefault(PaymentParam param) {
        Log.i(TAG, "paymentDefault " + param);
        paymentListener.paymentStart(param.productId);
        paymentListener.paymentFailed("unpaid: no billing service");
    }

    public static void translate(String text, String from, String to, TranslationCallback callback) {
        Log.i(TAG, "translate to " + to + ": " + text);
        callback.onTranslateStart();
        if (text.isEmpty()) {
            callback.onTranslateFailed("nothing to translate");
        } else {
            callback.onTranslateSuccess(text);
        }
    }

    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        Log.i(TAG, "requestPermission " + permission);
        activity.requestPermissions(new String[]{permission}, 1);
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }

    public static void selectGameServer(String serverId, String serverName) {
        Log.i(TAG, "selectGameServer " + serverId + " " + serverName);
    }

    public static void enterGame(String roleId, String roleName, int roleLevel) {
        Log.i(TAG, "enterGame " + roleId + " " + roleName + " " + roleLevel);
    }

    public static void createGameRole(String roleId, String roleName) {
        Log.i(TAG, "createGameRole " + roleId + " " + roleName);
    }

    public static void roleLevelUpgrade(int roleLevel) {
        Log.i(TAG, "roleLevelUpgrade " + roleLevel);
    }

    public static void openVipCustomerService() {
        Log.i(TAG, "openVipCustomerService");
    }

    public static void trackEvent(String eventName, Map<String, Object> extra) {
        Log.i(TAG, "trackEvent " + eventName + " " + extra);
    }
}
