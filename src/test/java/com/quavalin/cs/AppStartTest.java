/*
 * Robolectric tests of app start-up, observed through log lines in ShadowLog. The application must
 * install CustomProcessFileStrategy into OkDownload and pass the manifest's App_Id to
 * EskyfunSDK.init. The splash must show a colour background, ignore back, and start MainActivity
 * after its delay. MainActivity must then start the engine on the chosen language's URL. A splash
 * that is brought to the front must finish without starting anything.
 */
package com.quavalin.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;

import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.OkDownloadReset;
import com.liulishuo.okdownload.core.file.CustomProcessFileStrategy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Every test runs a fresh application whose onCreate installs OkDownload again, so the
     * singleton is cleared afterwards.
     */
    @After
    public void clearOkDownload() {
        OkDownloadReset.clear();
    }

    /**
     * Matches the whole message, not a prefix, among the lines logged under the tag.
     */
    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    @Test
    public void applicationInstallsFileStrategyAndInitsSdkWithAppId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CBApplication);
        assertTrue(OkDownload.with().processFileStrategy() instanceof CustomProcessFileStrategy);
        // EskyfunSDK logs "init <id>". It reports failure only for an id that is not a positive
        // number, and the failure reaches the GameLog tag as "Error message: ...".
        assertTrue(logged("EskyfunSDK", "init 1001"));
        assertFalse(logged("GameLog", "Error message: invalid game id: 1001"));

        // A failed init is only logged, and the start goes on.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        // App_Id is rewritten to 0 and the package reinstalled. The singleton is cleared so a
        // second onCreate may install OkDownload again.
        info.applicationInfo.metaData.putInt("App_Id", 0);
        shadowOf(app.getPackageManager()).installPackage(info);
        OkDownloadReset.clear();
        app.onCreate();
        assertTrue(logged("GameLog", "Error message: invalid game id: 0"));
        // OkDownload is still present after the failed init, which shows that start-up went on.
        assertNotNull(OkDownload.with());
    }

    @Test
    public void launcherShowsSplashThenStartsMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(shadowOf(splash).getContentView().getBackground() instanceof ColorDrawable);
        // onKeyDown returns true, meaning back is consumed while the splash waits; nothing is
        // started and the splash stays.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Running the main looper 2 seconds ahead fires the splash's delayed start, so the delay
        // is at most 2 s.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The engine logs "initialize <url>", and the URL must be the one for the language index
        // that onCreate picked.
        assertTrue(logged("EgretNativeAndroid", "initialize " + BuildConfig.INIT_URL_LIST[MainActivity.multiLangIdx]));
        assertEquals(main.nativeAndroid.getRootFrameLayout(), shadowOf(main).getContentView());
    }

    @Test
    public void splashBroughtToFrontFinishesAtOnce() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT makes the splash finish at once. The delayed start never
        // comes, even after the looper runs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertTrue(splash.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
