/*
 * Static helpers that report device and app facts to the rest of the game: app label and version
 * code, an id with an Android ID fallback, build model and OS version, asset listings, clipboard
 * writes, UI language choice, display cutout height and a folded-screen guess. init must run
 * before getmsaId, since it creates the MsaInfo held in a static field. The language choice is
 * cached in the "lang" preferences, so the device-locale logic runs only until a code is stored;
 * on that path it also sets MainActivity.queryLastLogin. Cutout detection tries the platform API
 * first and falls back to per-vendor checks.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class DeviceInfo {
    /**
     * Created by init; getmsaId dereferences it, so it is null until init runs.
     */
    static MsaInfo msaInfo;
    static ConnectivityManager mConnManager;


    /**
     * Replaces both shared fields on each call; MsaInfo.init receives the same context.
     */
    public static void init(Context context) {
        msaInfo = new MsaInfo();
        msaInfo.init(context);
        mConnManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Resolves the manifest label resource id through this app's own Resources; returns null if
     * the package lookup fails.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取应用版本号
     *
     * @param context
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // On a failed lookup the method falls through to return 0.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getmsaId(Activity activity) {

        // getOAID must return non-null here; an empty result falls back to the Android ID.
        String msaId = msaInfo.getOAID();
        if (msaId.isEmpty()) {
            msaId = getAndroidId(activity);
        }
        return msaId;
    }

    public static String getAndroidId(Context context) {

        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Lists entries directly under path in the APK assets and joins them with commas, e.g.
     * ["a.js","b.png"] gives "a.js,b.png"; an IOException leaves the empty string.
     */
    public static String getAssetPaths(Context context, String path) {
        String paths = "";
        try {
            String[] list = context.getAssets().list(path);
            paths = TextUtils.join(",", list);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return paths;
    }

    public static void copyText(Activity activity, String text) {

        // Clipboard access is posted to the UI thread, so the copy may happen after this method
        // returns.
        activity.runOnUiThread(() -> {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("note", text);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
        });
    }

    public static String getLanguage(final Activity activity) {
        //android系统语言
        String language = "";
        String tag = "language";
        String[] mLangCodes = BuildConfig.langCodes;
        // With zero configured codes the result is empty; with one it is returned directly, with
        // no cache or locale lookup.
        if (mLangCodes.length <= 0) {
            return "";
        } else if (mLangCodes.length == 1) {
            return mLangCodes[0];
        }
        // A stored code wins over the device locale, so a choice saved by setLanguage persists
        // across launches.
        String langCodeCache = activity.getSharedPreferences("lang", Activity.MODE_PRIVATE).getString("langCode", "");
        Log.e(tag, "获取缓存语言：" + langCodeCache);

        if (!langCodeCache.isEmpty()) {
            language = langCodeCache;
        } else {
            // Set only on this no-cache path.
            MainActivity.queryLastLogin = true;
            Resources r = activity.getResources();
            Locale locale = r.getConfiguration().locale;
            language = locale.getLanguage();
            // Java's Locale reports Indonesian with the legacy code "in", so it is normalized to
            // "id" to match langCodes.
            if (language.equals("in")) language = "id";
            Log.e(tag, "设备语言：" + language);
            //figure the language code
            if (!language.equals("id")) {
                // Any non-Indonesian locale becomes "en" when its country is in
                // LangConst.sea_en_country and "na" otherwise, e.g. a device locale of en-US maps
                // to "na" unless "US" is in that list.
                String country = locale.getCountry();
                Log.e(tag, "国家代号：" + country);
                String[] country_en = LangConst.sea_en_country;
                boolean is_en = false;
                for (int i = 0; i < country_en.length; i++) {
                    if (country.equals(country_en[i])) {
                        is_en = true;
                        break;
                    }
                }
                language = is_en ? "en" : "na";
            } else {
                Log.e(tag, "3合1包印尼语言");
            }
            if (language.isEmpty()) {
                language = mLangCodes[0];
            }
            Log.e(tag, "获取语言结果：" + language);
            // Caching the result means later calls skip the locale logic, even if the device
            // language changes.
            setLanguage(language, activity);
        }

        return language;
    }

    /**
     * apply writes to disk asynchronously, but the in-memory preferences see the new value at once
     * for later getLanguage calls.
     */
    public static void setLanguage(String language, Activity activity) {

        String tag = "language";
        Log.e(tag, "设置缓存语言：" + language);

        SharedPreferences sp = activity.getSharedPreferences("lang", Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("langCode", language);
        edit.apply();

    }

    /**
     * Returns a map with "hasNotchInScreen" (Boolean) and "notchHeight" (Integer pixels).
     */
    public static HashMap<String, Object> hasNotchInScreen(Activity activity) {
        HashMap<String, Object> result = new HashMap<>();
        final View decorView = activity.getWindow().getDecorView();

        //安卓P官方接口判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && decorView != null) {
            // getRootWindowInsets is null until the view is attached, in which case the vendor
            // checks below run instead.
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                // A non-null cutout counts as a notch, and its top safe inset is used as the
                // height, returning before the vendor checks.
                if (displayCutout != null) {
                    result.put("hasNotchInScreen", true);
                    result.put("notchHeight", displayCutout.getSafeInsetTop());
                    return result;
                }
            }
        }
        //手机产商判断
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.isEmpty()) {
            result.put("hasNotchInScreen", false);
        } else {
            // Vendor checks only decide the boolean; the height comes from getStatusBarHeight
            // below.
            if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                result.put("hasNotchInScreen", hasNotchHw(activity));
            } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
                result.put("hasNotchInScreen", hasNotchXiaoMi());
            } else if (manufacturer.equalsIgnoreCase("oppo")) {
                result.put("hasNotchInScreen", hasNotchOPPO(activity));
            } else if (manufacturer.equalsIgnoreCase("vivo")) {
                result.put("hasNotchInScreen", hasNotchVIVO());
            } else {
                result.put("hasNotchInScreen", false);
            }
        }
        // Set on every fallback path regardless of the boolean.
        result.put("notchHeight", getStatusBarHeight(activity.getResources()));
        return result;
    }


    // 凹槽高度
    public static int getStatusBarHeight(Resources resources ) {
        int height = 0;
        // Looks up the platform dimen "notch_height" by name; an id of 0 means the resource is
        // absent, giving height 0.
        int resourceId = resources.getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    // VIVO查询
    private static boolean hasNotchVIVO() {
        boolean ret = false;
        try {
            // Reflection into a vendor class; any failure, such as ClassNotFoundException, is
            // caught and reported as no notch.
            Class FtFeature = Class.forName("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            // Static methods ignore the invoke receiver, so passing the Class object works.
            Object object = method.invoke(FtFeature, 0x00000020);
            ret = (object != null && (boolean) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    // OPPO查询
    private static boolean hasNotchOPPO(Activity activity) {
        // A plain system-feature lookup, with no reflection needed.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    // 小米查询
    private static boolean hasNotchXiaoMi() {
        boolean ret = false;
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
            // Reads the system property through the hidden SystemProperties.getInt with default 0,
            // so only a value of exactly 1 counts as a notch.
            Object object = getInt.invoke(systemProperties, "ro.miui.notch", 0);
            if (object != null) {
                ret = ((int) object) == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    // 华为查询
    private static boolean hasNotchHw(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            // Loaded via the activity's class loader; exceptions are dropped without logging,
            // leaving false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            Object object = get.invoke(HwNotchSizeUtil);
            ret = (object != null && (boolean) object);
        } catch (Exception e) {}
        return ret;
    }


    public static boolean isFoldDisplay(Activity activity){

        boolean isFold = false;
        // Before API 29 the result is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            Display.Mode mode = activity.getWindowManager().getDefaultDisplay().getMode();
            // Physical pixel ratio width/height; e.g. 1768x2208 gives about 0.80 and counts as
            // near square, while 1080x2400 gives 0.45. Because 0.8 and 1.25 are reciprocals, the
            // test gives the same answer in either orientation.
            float ratio = (float) mode.getPhysicalWidth() / mode.getPhysicalHeight();
            // An unfolded screen is near square: between 4:5 and 5:4.
            if (ratio >= 0.8f && ratio <= 1.25f) {
                isFold = true;
            }
        }
        return isFold;
    }
}
