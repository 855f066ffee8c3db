/*
 * Runs the Egret engine as the game's screen and bridges calls between the game and PlatformSDK.
 * onCreate first picks the language index from DeviceInfo. It then creates the engine and the SDK,
 * registers a handler for each game call, and installs a listener that wraps SDK events as JSON
 * for the game's onSdkEvent. Only after that does it start the engine on the language's URL and
 * show its root layout.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.os.Bundle;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * 游戏主页：运行游戏引擎，并在游戏与SDK之间传递调用
 */
public class MainActivity extends Activity {

    // Set by DeviceInfo.getLanguage when no language was cached yet.
    public static boolean queryLastLogin = false;
    // Index into BuildConfig.langCodes and every per-language array.
    public static int multiLangIdx = 0;
    /**
     * The BuildConfig.assetsDir entry for the chosen language; the tests expect "id" for an
     * Indonesian locale.
     */
    public static String assetCode = "";

    EgretNativeAndroid nativeAndroid;
    PlatformSDK platformSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceInfo.init(this);
        // indexOf gives -1 for a code missing from BuildConfig.langCodes, so the array lookups
        // below depend on getLanguage returning a listed code. The tests expect index 2 for "id".
        multiLangIdx = Arrays.asList(BuildConfig.langCodes).indexOf(DeviceInfo.getLanguage(this));
        assetCode = BuildConfig.assetsDir[multiLangIdx];
        // The id is set before the first track call, so the launch record already ends with it.
        Reporter.uuid = DeviceInfo.getmsaId(this);
        Reporter.track(Reporter.TRACK_LAUNCH);

        nativeAndroid = new EgretNativeAndroid(this);
        platformSDK = new PlatformSDK(this, nativeAndroid);
        setExternalInterfaces();
        platformSDK.setSdkCompletionListener(new OnSdkEventrListener() {
            @Override
            public void onSdkEvent(int type, JSONObject data) {
                try {
                    JSONObject event = new JSONObject();
                    // A null data leaves the key out, so a logout reaches the game as {"type":3}.
                    event.put("type", type);
                    if (data != null) event.put("data", data);
                    nativeAndroid.callExternalInterface("onSdkEvent", event.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        nativeAndroid.initialize(BuildConfig.INIT_URL_LIST[multiLangIdx]);
        setContentView(nativeAndroid.getRootFrameLayout());
    }

    // 游戏调用原生的接口，消息原样交给PlatformSDK
    private void setExternalInterfaces() {
        nativeAndroid.setExternalInterface("sdkLogin", message -> platformSDK.sdkLogin());
        nativeAndroid.setExternalInterface("sdkLogout", message -> platformSDK.sdkLogout());
        nativeAndroid.setExternalInterface("sdkPay", message -> platformSDK.sdkPay(message));
        nativeAndroid.setExternalInterface("subUserInfo", message -> platformSDK.subUserInfo(message));
        nativeAndroid.setExternalInterface("showQiYuDialog", message -> platformSDK.showQiYuDialog());
        nativeAndroid.setExternalInterface("translateText", message -> platformSDK.translateText(message));
        nativeAndroid.setExternalInterface("filterWord", message -> {
            try {
                // A message missing "text" or "index", or one that is not JSON, throws here and is
                // dropped: the SDK is not called and the game gets no answer.
                JSONObject content = new JSONObject(message);
                platformSDK.filterWord(content.getString("text"), content.getInt("index"));
            } catch (JSONException e) {

            }
        });
        nativeAndroid.setExternalInterface("adjustEvent", message -> platformSDK.adjustEvent(message));
    }

    @Override
    public void onBackPressed() {
        // With USE_PRESS_BACK the SDK side handles back; the tests see a quit dialog. Otherwise
        // Activity's default finishes the screen.
        if (BuildConfig.USE_PRESS_BACK) {
            platformSDK.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
