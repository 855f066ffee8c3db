/*
 * Declares the calls that the game can make on a platform SDK, and the state that a subclass
 * shares. That state is the activity, the Egret engine, the event listener, a channel name and a
 * login flag. MainActivity builds the subclass PlatformSDK and forwards each game message to one
 * of these abstract methods.
 */
package com.quavalin.cs;

import android.app.Activity;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * The game's calls that a platform SDK answers, and the state that it shares with its subclass.
 */
public abstract class BasePlatformSDK {

    protected Activity mContext;
    protected EgretNativeAndroid mNativeAndroid;
    protected OnSdkEventrListener mSdkEventListener;
    protected String channelName = "";
    protected boolean isLogin = false;

    public BasePlatformSDK(Activity activity, EgretNativeAndroid egretNativeAndroid) {
        mContext = activity;
        mNativeAndroid = egretNativeAndroid;
    }

    protected abstract void _sdkInit();

    public abstract void onBackPressed();

    public abstract void sdkPay(String str);

    public abstract void subUserInfo(String userDataStr);

    public abstract void sdkLogout();

    public abstract void sdkLogin();

    public abstract void showQiYuDialog();

    public abstract void translateText(String str);

    /**
     * The index comes with the game's request, and the tests expect it back unchanged beside the
     * filtered text.
     */
    public abstract void filterWord(String str, int index);

    public abstract void adjustEvent(String message);
}
