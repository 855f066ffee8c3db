/*
 * Sets up process-wide services when the app process starts. It installs a configured OkDownload
 * singleton, then reads the App_Id integer from the manifest meta-data and passes it as a string
 * to the SDK's init, logging any initialization failure.
 */
package com.quavalin.cs;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.eskyfun.sdk.EskyfunSDK;
import com.eskyfun.sdk.interf.InitializeListener;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.file.CustomProcessFileStrategy;

public class CBApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed here, before any activity starts, so later downloads use the custom
        // process-file strategy.
        OkDownload.setSingletonInstance(new OkDownload.Builder(this)
                .processFileStrategy(new CustomProcessFileStrategy())
                .build());
        //init sdk start
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // getInt yields 0 if App_Id is absent; the id is then sent as decimal text, e.g. 1234
            // becomes "1234".
            int gameId = appInfo.metaData.getInt("App_Id");
            EskyfunSDK.init(this, gameId + "", new InitializeListener() {
                @Override
                public void onInitializeSuccess() {
                }

                @Override
                public void onInitializeFailure(String s) {
                    Log.e("GameLog", "Error message: " + s);
                }

            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //sdk end
    }

}
