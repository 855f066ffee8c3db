/*
 * Checks DeviceInfo's helpers against Robolectric's device. The device id comes from ANDROID_ID
 * when the MSA service gives no OAID. Name and version code come from the manifest, and asset
 * entries are joined with commas. Copied text lands on the clipboard. The notch check depends on
 * the maker, and the fold check on a near-square screen.
 */
package com.quavalin.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;

import com.liulishuo.okdownload.OkDownloadReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void clearOkDownload() {
        OkDownloadReset.clear();
    }

    @Test
    public void deviceIdFallsBackToAndroidId() {
        // The MSA helper on this classpath reports no support, so MsaInfo keeps no OAID and
        // getmsaId must return this ANDROID_ID.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        DeviceInfo.init(activity);
        assertEquals("a1b2c3d4", DeviceInfo.getmsaId(activity));
    }

    @Test
    public void appInfoComesFromTheManifest() {
        assertEquals("Quavalin CS", DeviceInfo.getAppName(activity));
        assertEquals(107, DeviceInfo.getVersionCode(activity));
    }

    @Test
    public void assetEntriesAreJoinedWithCommas() throws Exception {
        String[] entries = activity.getAssets().list("images");
        assertTrue(entries.length > 1);
        assertEquals(String.join(",", entries), DeviceInfo.getAssetPaths(activity, "images"));
        // A folder with no entries gives an empty string, not null.
        assertEquals("", DeviceInfo.getAssetPaths(activity, "no-such-folder"));
    }

    @Test
    public void copyTextPutsPlainTextOnTheClipboard() {
        DeviceInfo.copyText(activity, "room 42");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("room 42", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void notchFollowsTheMaker() {
        HashMap<String, Object> result = DeviceInfo.hasNotchInScreen(activity);
        assertEquals(false, result.get("hasNotchInScreen"));
        // The height is compared as a boxed Integer 0, so the map must hold an Integer, not a
        // Long.
        assertEquals(0, result.get("notchHeight"));

        // For an OPPO maker, the notch answer follows this system feature flag.
        ShadowBuild.setManufacturer("OPPO");
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals(true, DeviceInfo.hasNotchInScreen(activity).get("hasNotchInScreen"));
    }

    @Test
    public void foldDisplayOnlyForNearSquareScreens() {
        assertFalse(DeviceInfo.isFoldDisplay(activity));

        // An 884 x 736 dp screen has a ratio of about 1.2, which counts as a fold display.
        RuntimeEnvironment.setQualifiers("w884dp-h736dp");
        assertTrue(DeviceInfo.isFoldDisplay(Robolectric.buildActivity(Activity.class).setup().get()));
    }
}
