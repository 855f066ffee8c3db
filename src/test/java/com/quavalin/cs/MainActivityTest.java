/*
 * Drives MainActivity the way the game would. game() invokes the interface registered under a
 * name, toGame() reads back what the app sent to the game from the engine's log, and sdk() reads
 * what EskyfunSDK was asked to do. The tests cover language choice and caching, the quit dialog,
 * login, logout and bind events, payment, role reports, customer service, translation, word
 * filtering, growth events, storage permissions and dropped malformed calls. Results are checked
 * in call order.
 */
package com.quavalin.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import com.eskyfun.sdk.SdkSide;
import com.liulishuo.okdownload.OkDownloadReset;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The main screen as the app starts it, the game's side played through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @After
    public void clearOkDownload() {
        OkDownloadReset.clear();
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void game(String name, String message) {
        main.nativeAndroid.callFromGame(name, message);
    }

    /** What the app sent to the game under this name, in order. */
    private static List<String> toGame(String name) {
        // The engine logs each call as "<name> <payload>". The trailing space keeps one name from
        // matching another that starts with it, and the prefix is stripped, so "onSdkEvent
        // {"type":3}" yields {"type":3}.
        return ShadowLog.getLogsForTag("EgretNativeAndroid").stream()
                .filter(l -> l.msg.startsWith(name + " "))
                .map(l -> l.msg.substring(name.length() + 1))
                .collect(Collectors.toList());
    }

    /** What the SDK stand-in was given, in order. */
    private static List<String> sdk(String prefix) {
        // Unlike toGame, the prefix has no space: "translate" matches "translate to en: ...", and
        // "" returns every line.
        return ShadowLog.getLogsForTag("EskyfunSDK").stream()
                .map(l -> l.msg).filter(m -> m.startsWith(prefix))
                .collect(Collectors.toList());
    }

    /**
     * The preferences where getLanguage caches the chosen code under "langCode".
     */
    private static SharedPreferences langPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("lang", Activity.MODE_PRIVATE);
    }

    @Test
    @Config(qualifiers = "in-rID")
    public void indonesianLocaleLoadsIndonesianGame() {
        start();
        // An Indonesian locale picks index 2, asset code "id", caches "id", and starts the engine
        // exactly once, on URL 2.
        assertEquals(2, MainActivity.multiLangIdx);
        assertEquals("id", MainActivity.assetCode);
        assertEquals("id", langPrefs().getString("langCode", ""));
        assertEquals(Arrays.asList(BuildConfig.INIT_URL_LIST[2]), toGame("initialize"));
    }

    @Test
    public void languageRules() {
        String[][] cases = {{"in-rID", "id"}, {"en-rPH", "en"}, {"en-rUS", "na"}};
        for (String[] c : cases) {
            // The cache and the flag are reset each round, because getLanguage sets queryLastLogin
            // only when no code is cached yet.
            langPrefs().edit().clear().commit();
            MainActivity.queryLastLogin = false;
            RuntimeEnvironment.setQualifiers(c[0]);
            // The Philippines is in LangConst's South-East Asia list and gets "en". The US is not,
            // and gets "na". The language "in" is Android's code for Indonesian.
            assertEquals(c[0], c[1], DeviceInfo.getLanguage(Robolectric.buildActivity(Activity.class).create().get()));
            assertTrue(MainActivity.queryLastLogin);
        }
        // A cached code wins over the locale.
        langPrefs().edit().putString("langCode", "id").commit();
        start();
        assertEquals(2, MainActivity.multiLangIdx);
    }

    @Test
    @Config(qualifiers = "in-rID")
    public void backAsksToQuitInTheChosenLanguage() {
        start();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Dialog texts are taken from the per-language arrays at multiLangIdx, here 2.
        assertEquals(BuildConfig.QUIT_TIPS[2], shadowOf(dialog).getTitle());
        assertEquals(BuildConfig.CANCEL[2], dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        // The negative button only closes the dialog; the positive one finishes the activity once
        // the looper runs.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginSendsEventZeroAndARepeatedLoginSendsLogoutFirst() throws Exception {
        start();
        // The first login calls autoLogin, which signs a guest in with a random uid and token. The
        // game gets type 0 with isOk, token, uid and channel name.
        game("sdkLogin", "");
        List<String> events = toGame("onSdkEvent");
        assertEquals(1, events.size());
        JSONObject event = new JSONObject(events.get(0));
        assertEquals(0, event.getInt("type"));
        JSONObject data = event.getJSONObject("data");
        assertTrue(data.getBoolean("isOk"));
        assertFalse(data.getString("token").isEmpty());
        assertFalse(data.getString("uid").isEmpty());
        assertEquals("it_esky_alsp", data.getString("channelName"));

        // While logged in, a second sdkLogin does not call autoLogin again and sends no event.
        game("sdkLogin", "");
        assertEquals(1, sdk("autoLogin").size());

        // A login reported by the SDK while one is active is sent as a logout (type 3) first, then
        // the new login's type 0. That puts it at positions 1 and 2 after the first login.
        SdkSide.account().didLoginSuccess("u2", "t2");
        events = toGame("onSdkEvent");
        assertEquals("{\"type\":3}", events.get(1));
        assertEquals("{\"type\":0,\"data\":{\"isOk\":true,\"token\":\"t2\",\"uid\":\"u2\",\"channelName\":\"it_esky_alsp\"}}", events.get(2));
    }

    @Test
    public void logoutGoesThroughAccountCenter() {
        start();
        game("sdkLogin", "");
        // Logout opens the account center, whose sign-out shows a toast and sends type 3. It also
        // clears the login state, so the next sdkLogin calls autoLogin again, making 2 in all.
        game("sdkLogout", "");
        assertEquals(1, sdk("showAccountCenter").size());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"type\":3}", toGame("onSdkEvent").get(1));
        game("sdkLogin", "");
        assertEquals(2, sdk("autoLogin").size());
    }

    @Test
    public void bindSendsTheLoginPayload() {
        start();
        // A bind needs no earlier login and sends the same type 0 payload as a login.
        SdkSide.account().didBindSuccess("u3", "t3");
        assertEquals(Arrays.asList("{\"type\":0,\"data\":{\"isOk\":true,\"token\":\"t3\",\"uid\":\"u3\",\"channelName\":\"it_esky_alsp\"}}"),
                toGame("onSdkEvent"));
    }

    @Test
    public void payHandsTheProductToTheSdk() {
        start();
        game("sdkLogin", "");
        game("sdkPay", "{\"productId\":\"gem60\",\"amount\":5,\"extraData\":\"order-9\"}");
        // The SDK logs the amount as a double (5 becomes 5.0) and the currency as USD, followed by
        // the extra data.
        assertEquals(Arrays.asList("paymentDefault gem60 5.0 USD order-9"), sdk("paymentDefault"));
    }

    @Test
    public void roleReportsFollowTheAction() {
        start();
        // Start-up lines such as the permission requests are dropped, so that sdk("") sees only
        // the role reports.
        ShadowLog.reset();
        for (int action : new int[]{5, 3, 2, 1, 4}) {
            game("subUserInfo", "{\"action\":" + action + ",\"zoneId\":\"z1\",\"zoneName\":\"Zone 1\","
                    + "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"gameLv\":12}");
        }
        // Action 5 selects the server, 3 enters the game, 2 creates the role and 1 reports the
        // level. Action 4 sends nothing, which leaves four lines for five calls.
        assertEquals(Arrays.asList("selectGameServer z1 Zone 1", "enterGame r1 Hero 12", "createGameRole r1 Hero", "roleLevelUpgrade 12"),
                sdk(""));
    }

    @Test
    public void customerServiceOpensTheSdkService() {
        start();
        game("showQiYuDialog", "");
        assertEquals(1, sdk("openVipCustomerService").size());
    }

    @Test
    public void translationComesBackWithItsIndex() {
        start();
        game("translateText", "{\"text\":\"Selamat pagi\",\"index\":7}");
        game("translateText", "{\"text\":\"\",\"index\":8}");
        assertEquals(Arrays.asList("translate to en: Selamat pagi", "translate to en: "), sdk("translate"));
        // The index comes back beside the result; for empty text the failure message takes the
        // text's place.
        assertEquals(Arrays.asList("{\"index\":7,\"text\":\"Selamat pagi\"}", "{\"index\":8,\"text\":\"nothing to translate\"}"),
                toGame("onTranslateText"));
    }

    @Test
    public void filterAnswersKeepTheirIndicesInRequestOrder() {
        start();
        game("filterWord", "{\"text\":\"hello\",\"index\":4}");
        game("filterWord", "{\"text\":\"you shit\",\"index\":2}");
        game("filterWord", "{\"text\":\"gg\",\"index\":9}");
        // Filter answers arrive only once the main looper runs. They keep the request order and
        // the game's indices, and a masked text has isShield "1".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("{\"index\":4,\"text\":\"hello\",\"isShield\":\"0\"}",
                "{\"index\":2,\"text\":\"you ****\",\"isShield\":\"1\"}",
                "{\"index\":9,\"text\":\"gg\",\"isShield\":\"0\"}"), toGame("onFilterWord"));
    }

    @Test
    public void growthEventsGetTheirNames() {
        start();
        String[] events = {"{\"action\":1,\"value\":4}", "{\"action\":1,\"value\":3}", "{\"action\":2,\"value\":30}",
                "{\"action\":2,\"value\":31}", "{\"action\":7,\"value\":1010010}", "{\"action\":7,\"value\":1}",
                "{\"action\":13,\"value\":5}", "{\"action\":16,\"value\":3}", "{\"action\":5}", "{\"action\":99}"};
        for (String e : events) {
            game("adjustEvent", e);
        }
        // Of the ten events only six are named: value 3 for action 1, level 30 for 2, 1010010 for
        // 7, VIP 5 for 13, 3 for 16, and action 5 without a value. Values 4, 31 and 1, and action
        // 99, send nothing. Each extra map holds the event name with an empty value.
        assertEquals(Arrays.asList("trackEvent 3dayRetention {3dayRetention=}", "trackEvent roleLevel30 {roleLevel30=}",
                "trackEvent tutorialComplete {tutorialComplete=}", "trackEvent vipLevel5 {vipLevel5=}",
                "trackEvent 3dayPurchaseRetention {3dayPurchaseRetention=}", "trackEvent joinTheAlliance {joinTheAlliance=}"),
                sdk("trackEvent"));
    }

    @Test
    public void storageIsAskedForAndRationaleShowsToast() {
        start();
        // Without a rationale no toast shows, and storage is requested read first, then write.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(Arrays.asList("requestPermission " + Manifest.permission.READ_EXTERNAL_STORAGE,
                "requestPermission " + Manifest.permission.WRITE_EXTERNAL_STORAGE), sdk("requestPermission"));
        // The log is cleared so that only the second start's requests are counted.
        ShadowLog.clear();

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        start();
        // With a rationale for both permissions each gets a toast, the write one last, and both
        // are still requested.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Write External storage permissions are required to update files", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("requestPermission " + Manifest.permission.READ_EXTERNAL_STORAGE,
                "requestPermission " + Manifest.permission.WRITE_EXTERNAL_STORAGE), sdk("requestPermission"));
    }

    @Test
    public void badCallsAreDropped() {
        start();
        game("sdkPay", "{\"productId\":\"gem60\",\"amount\":5,\"extraData\":\"order-9\"}");
        // Paying before login only shows a toast and reaches no SDK call.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        game("sdkLogin", "");
        // Each message lacks a key its handler needs, or is not JSON. Every one is dropped, so
        // none reaches the SDK and no filter answer comes back.
        game("sdkPay", "{\"productId\":\"gem60\"}");
        game("subUserInfo", "{\"action\":5,\"zoneId\":\"z1\"}");
        game("translateText", "not json");
        game("filterWord", "{\"text\":\"hello\"}");
        game("adjustEvent", "{\"value\":4}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, sdk("paymentDefault").size() + sdk("selectGameServer").size() + sdk("translate").size()
                + sdk("trackEvent").size());
        assertEquals(0, toGame("onFilterWord").size());
    }
}
