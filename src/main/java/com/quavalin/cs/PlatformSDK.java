/*
 * Bridges a game script running in an Egret native runtime to a third-party account, payment,
 * translation, chat-filter and analytics SDK. The constructor sets the channel name and registers
 * the SDK listeners; the script then calls the overridden methods with JSON strings, which are
 * parsed and forwarded to static SDK calls. Results come back two ways: login and logout go to
 * mSdkEventListener as numbered events (0 with a JSON payload, 3 with null), while translation and
 * word-filter results go to the script through callExternalInterface, tagged with the request's
 * index. The isLogin flag, shared with the base class, gates payment and login and is changed only
 * by the account callbacks.
 */
package com.quavalin.cs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eskyfun.sdk.EskyfunSDK;
import com.eskyfun.sdk.PaymentParam;
import com.eskyfun.sdk.interf.AccountListener;
import com.eskyfun.sdk.interf.PaymentListener;
import com.eskyfun.sdk.interf.TranslationCallback;
import com.eskyfun.sdk.util.permission.PermissionCallback;
import com.eskyfun.wordsmasking.ChatMaskingFilterCallback;
import com.eskyfun.wordsmasking.ChatMaskingShieldCallback;
import com.eskyfun.wordsmasking.WordsMasking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDK extends BasePlatformSDK{

    private static final String TAG = "PlatformSDK";
    private String dataType;

    /**
     * Receives login (0) and logout (3) events; every use checks for null, so events raised before
     * this is set are not delivered.
     */
    public void setSdkCompletionListener(OnSdkEventrListener callback) {
        mSdkEventListener = callback;
    }
    public PlatformSDK(Activity activity, EgretNativeAndroid egretNativeAndroid) {
        super(activity, egretNativeAndroid);
        channelName = "it_esky_alsp";
        // Listeners are registered during construction, so account callbacks can fire before
        // setSdkCompletionListener is called; those find the listener null.
        _sdkInit();
    }

    @Override
    protected void _sdkInit() {
        EskyfunSDK.setAccountListener(loginCallBack);
        EskyfunSDK.setPaymentListener(payCallBack);
        // Each filter result is paired with the oldest pending index queued by filterWord, so
        // results must arrive in the order the requests were made; a callback with no pending
        // index makes remove(0) throw IndexOutOfBoundsException.
        WordsMasking.setChatMessageMaskingCallback(new ChatMaskingFilterCallback() {
            // 不需要屏蔽返回
            @Override
            public void OnFiltered(String filtered) {
                Log.e("正常屏蔽词不需要屏蔽返回", filtered);
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("index", filterIndexList.remove(0));
                    obj.put("text", filtered);
                    // isShield is sent as the string "0" here and "1" in the shield callback, not
                    // as a boolean.
                    obj.put("isShield", "0"); //不需要屏蔽
                    mNativeAndroid.callExternalInterface("onFilterWord", obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new ChatMaskingShieldCallback() {
                    // 需要屏蔽返回
                    @Override
                    public void OnShielded(String shielded) {
                        Log.e("正常屏蔽词需要屏蔽返回", shielded);
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("index", filterIndexList.remove(0));
                            obj.put("text", shielded);
                            obj.put("isShield", "1"); //需要屏蔽
                            mNativeAndroid.callExternalInterface("onFilterWord", obj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // The toast explains a request that was refused before; the request is made either way.
        int readPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(mContext, "Read External storage permissions are required to update files", Toast.LENGTH_SHORT).show();
            }
            EskyfunSDK.requestPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                }

                @Override
                public void onPermissionDenied() {
                }
            });
        }

        // Write access is checked and requested on its own, with the same pattern as read access
        // above.
        int writePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(mContext, "Write External storage permissions are required to update files", Toast.LENGTH_SHORT).show();
            }
            EskyfunSDK.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                }

                @Override
                public void onPermissionDenied() {
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Labels come from per-language arrays indexed by MainActivity.multiLangIdx, which must be
        // a valid index into all three; confirming finishes the activity, cancelling only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(BuildConfig.QUIT_TIPS[MainActivity.multiLangIdx])
                .setPositiveButton(BuildConfig.CONFIRM[MainActivity.multiLangIdx], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mContext.finish();
                    }
                }).setNegativeButton(BuildConfig.CANCEL[MainActivity.multiLangIdx], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
        builder.show();
    }

    @Override
    public void sdkPay(String str) {
        Log.e(TAG, "sdkPay: " + str);
        // Payment is refused with a toast until an account callback has set isLogin.
        if (!isLogin) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Expects productId, amount and extraData; a missing or mistyped field lands in the
            // catch and the payment is skipped without notice. The amount is passed as text in
            // USD, e.g. 4.99 becomes "4.99" and 5 becomes "5.0".
            JSONObject payData = new JSONObject(str);
            String productId = payData.getString("productId");
            double amount = payData.getDouble("amount");
            String extrasParams = payData.getString("extraData");
            EskyfunSDK.paymentDefault(new PaymentParam(productId, String.valueOf(amount), "USD", extrasParams));
        } catch (JSONException e) {

        }
    }

    @Override
    public void subUserInfo(String userDataStr) {
        Log.e(TAG, "subUserInfo: " + userDataStr);
        try {
            // All six fields are read before the switch, so each must be present even when the
            // action does not use it; otherwise nothing is reported.
            JSONObject object = new JSONObject(userDataStr);
            int dataTypeValue = object.getInt("action");
            String serverId = object.getString("zoneId");
            String serverName = object.getString("zoneName");
            String roleId = object.getString("roleId");
            String roleName = object.getString("roleName");
            int roleLevel = object.getInt("gameLv");
            // Actions: 5 server selected, 3 entered the game, 2 role created, 1 level up; any
            // other value is ignored.
            switch (dataTypeValue) {
                case 5:
                    EskyfunSDK.selectGameServer(serverId, serverName);
                    break;
                case 3:
                    EskyfunSDK.enterGame(roleId, roleName, roleLevel);
                    break;
                case 2:
                    EskyfunSDK.createGameRole(roleId, roleName);
                    break;
                case 1:
                    EskyfunSDK.roleLevelUpgrade(roleLevel);
                    break;
                default: break;
            }
        } catch (JSONException e) {

        }

    }

    @Override
    public void sdkLogout() {
        // Opens the account center rather than logging out directly; isLogin changes only when the
        // SDK later calls didLogout.
        EskyfunSDK.showAccountCenter();
    }

    @Override
    public void sdkLogin() {
        // Auto-login is skipped while logged in, so a repeated call does not start a second login.
        if (!isLogin) EskyfunSDK.autoLogin();
    }

    @Override
    public void showQiYuDialog() {
        Log.e(TAG, "客服点击事件输出: ");
        EskyfunSDK.openVipCustomerService();
    }

    @Override
    public void translateText(String str) {
        Log.e("translateText: ", str);
        try {
            JSONObject content = new JSONObject(str);
            String text = content.getString("text");
            int index = content.getInt("index");
            // The index is captured by the callback, so results are matched to requests by index
            // and may arrive in any order.
            EskyfunSDK.translate(text, "", MainActivity.assetCode, new TranslationCallback() {
                @Override
                public void onTranslateStart() {

                }

                @Override
                public void onTranslateSuccess(String s) {
                    Log.e(TAG, "onTranslateSuccess: " + s);
                    onTranslate(index, s);
                }

                @Override
                public void onTranslateFailed(String s) {
                    Log.e("trans_log", "翻译失败，Error：" + s);
                    // A failure is sent under the same event as a success, so the script receives
                    // the error message as the text for that index.
                    onTranslate(index, s);
                }
            });
        } catch (JSONException e) {

        }

    }

    private void onTranslate(int index, String text) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("index", index);
            obj.put("text", text);
            // The script receives {index, text} as a JSON string.
            mNativeAndroid.callExternalInterface("onTranslateText", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void filterWord(String str, int index) {
        // Queues the index before masking so the callbacks set in _sdkInit can tag the result with
        // it; e.g. calls with indexes 4 then 9 yield results tagged 4, then 9.
        filterIndexList.add(index);
        WordsMasking.chatMessageMasking(str);
    }


    @Override
    public void adjustEvent(String message) {
        try {
            JSONObject obj = new JSONObject(message);
            // action selects the event and value's meaning depends on it; any JSON error drops the
            // event.
            int type = obj.getInt("action");
            switch (type){
                case 1:
                    // value减1后为1、3、7时上报留存
                    int loginDays = obj.getInt("value") -1;
                    if ( loginDays == 1 || loginDays == 3 || loginDays == 7)
                        trackEvent(loginDays +  "dayRetention", "");
                    break;
                case 2:
                    // 角色等级每满10级上报
                    int level = obj.getInt("value");
                    // Example: level 20 sends "roleLevel20" while 25 sends nothing; 0 also passes
                    // this test.
                    if (level%10 == 0)
                        trackEvent("roleLevel" + level, "");
                    break;
                case 5:
                    trackEvent("joinTheAlliance", "");
                    break;
                case 7:
                    // 仅在value为1010010时上报新手引导完成
                    if (obj.getInt("value") == 1010010)
                        trackEvent("tutorialComplete", "");
                    break;
                case 11:
                    trackEvent("firstPurchase", "");
                    break;
                case 13:
                    // The name embeds value, e.g. 3 gives "vipLevel3".
                    trackEvent("vipLevel" + obj.getInt("value"), "");
                    break;
                case 14:
                    trackEvent("retent2DayPurchase", "");
                    break;
                case 15:
                    trackEvent("2DayPurchase", "");
                    break;
                case 16:
                    // The name embeds value, e.g. 5 gives "5dayPurchaseRetention".
                    trackEvent(obj.getInt("value") +"dayPurchaseRetention", "");
                    break;
                    default: break;

            }
        } catch (JSONException e) {

        }
    }


    /**
     * Sends the event with a one-entry map keyed by the event name itself; every caller here
     * passes an empty value.
     */
    private void trackEvent(String eventName,String value){
        Map<String,Object> extra = new HashMap<>();
        extra.put(eventName,value);
        EskyfunSDK.trackEvent(eventName, extra);
    }

    /**
     * Account callbacks own the login state: they set or clear isLogin and forward the result to
     * mSdkEventListener.
     */
    private AccountListener loginCallBack = new AccountListener() {
        @Override
        public void didLoginSuccess(final String uid, String token) {
            // A login while already logged in first emits logout event 3, so the listener sees the
            // old session end before the new one starts.
            if (isLogin) {
                if (mSdkEventListener != null)
                    mSdkEventListener.onSdkEvent(3, null);
            }
            isLogin = true;
            Log.e(TAG, "didLoginSuccess: uid:" + uid);
            if (mSdkEventListener != null) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("isOk", true);
                    obj.put("token", token);
                    obj.put("uid", uid);
                    obj.put("channelName", channelName);
                    // Event 0 carries isOk, token, uid and channelName.
                    mSdkEventListener.onSdkEvent(0, obj);
                } catch (JSONException e) {

                }
            }
        }

        @Override
        public void didLogout() {
            // Clearing isLogin makes sdkLogin and sdkPay behave as logged out again.
            isLogin = false;
            Toast.makeText(mContext, "注销成功", Toast.LENGTH_LONG).show();
            if (mSdkEventListener != null) mSdkEventListener.onSdkEvent(3, null);
        }

        @Override
        public void didAccountDeleted(String s) {

        }

        @Override
        public void didBindSuccess(final String uid, String token) {
            // A bind is reported like a login, with event 0 and the same payload, but without a
            // preceding event 3.
            isLogin = true;
            Log.e(TAG, "didBindSuccess: uid:" + uid);
            if (mSdkEventListener != null) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("isOk", true);
                    obj.put("token", token);
                    obj.put("uid", uid);
                    obj.put("channelName", channelName);
                    mSdkEventListener.onSdkEvent(0, obj);
                } catch (JSONException e) {
                }
            }
        }
    };

    /**
     * Payment outcomes are only logged; nothing is forwarded to the game or the listener.
     */
    private PaymentListener payCallBack = new PaymentListener() {
        @Override
        public void setupHelperFailed(String s) {
            Log.e("pay_log", "Payment init error: " + s);
        }

        @Override
        public void paymentStart(String s) {

        }

        @Override
        public void paymentFailed(String s) {

        }

        @Override
        public void paymentSuccess(String s) {
            Log.e(TAG, "paymentSuccess: " + s);
        }

        @Override
        public void otherPaymentFinish() {
        }
    };
    /**
     * Pending filter indexes, oldest first; filled by filterWord and drained by the two masking
     * callbacks.
     */
    ArrayList<Integer> filterIndexList = new ArrayList<>();

}
