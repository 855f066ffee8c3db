package com.quavalin.cs;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.idlefantasia.an";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "sa_id_en_na_mj_official";
    public static final String[] langCodes = {"na","en","id"};

    public static final int regionNo = 1;

    public static final int VERSION_CODE = 107;
    public static final String VERSION_NAME = "1.0.107";

    public static final boolean MULTI_LANG = Boolean.parseBoolean("true");
    public static final boolean UPDATE = Boolean.parseBoolean("true");

    public static final String[] CANCEL = {
        "cancel","cancel","Batal"
    };
    public static final String[] CONFIRM = {
        "ok","ok","ok"
    };
    public static final String[] assetsDir = {
        "en","en","id"
    };
    public static final String[] INIT_URL_LIST = {
        "https://login-us.game.example/googleomidle/api/getjsconf","https://login-en.game.example/googleidle/api/getjsconf","https://login-id.game.example/googleynidle/api/getjsconf"
    };
    public static final String LAST_LOGIN_URL_LIST = "https://login-id.game.example/googleyn/api/mlLastLoginInfo";
    public static final String[] LOAD_ERRO_TIP1 = {
        "Loading initial configuration failed!","Loading initial configuration failed!","Gagal memuat konfigurasi awal!"
    };
    public static final String[] LOAD_ERRO_TIP2 = {
        "The local version file was lost!","The local version file was lost!","File versi lokal hilang!"
    };
    public static final String[] LOAD_ERRO_TIP3 = {
        "Failed to read the local version file!","Failed to read the local version file!","Gagal membaca file versi lokal!"
    };
    public static final String[] LOAD_ERRO_TIP4 = {
        "Request for the latest version information file failed: ","Request for the latest version information file failed: ","Gagal meminta file info versi terbaru:"
    };
    public static final String[] LOAD_ERRO_TIP5 = {
        "Failed to update local version information file!","Failed to update local version information file!","agal memperbarui file info versi lokal!"
    };
    public static final String[] PROGRESS_TIPS = {
        "Asset Downloading","Asset Downloading","Menggunduh sumber"
    };
    public static final String[] QUIT_TIPS = {
        "Do you want to quit the game?","Do you want to quit the game?","Yakin hendak keluar game?"
    };
    public static final String[] REPAIR_TIPS = {
        "This operation will delete the downloaded patch and re-download the patch. Please ensure that your network connection is stable.","This operation will delete the downloaded patch and re-download the patch. Please ensure that your network connection is stable.","Tindakan ini akan menghapus patch lokal serta mengunduh ulang patch, silakan lakukan di lingkungan internet yang baik. "
    };
    public static final String[] UPDATE_FAILED = {
        "$url\nFile Update Failed:$cause\nPlease restart the app in a good network environment. If you can not enter, you can click to Repair button or clear the cache of the game app, then try again.","$url\nFile Update Failed:$cause\nPlease restart the app in a good network environment. If you can not enter, you can click to Repair button or clear the cache of the game app, then try again.","$url\nMemperbarui File Gagal:$cause\nSilakan restart aplikasi dengan kondisi internet yang stabil. Jika kamu tidak dapat masuk, kamu bisa klik tombol Reparasi atau hapus cache dari aplikasi ini, kemudian mencoba kembali."
    };
    public static final String[] WAIT_TIPS = {
        "The game is loading, please wait...","The game is loading, please wait...","Game sedang dimuat, harap tunggu..."
    };
    public static final boolean DEV = Boolean.parseBoolean("false");
    public static final String APP_BUNDLE_ID = "";
    public static final String CHANNEL_ID = "";
    public static final String INIT_URL = "";
    public static final boolean USE_PRESS_BACK = Boolean.parseBoolean("true");
    public static final boolean ADAPDION = Boolean.parseBoolean("false");
    public static final boolean SHOW_REPAIR_BTN = Boolean.parseBoolean("true");
    public static final String GET_IP_URL = "https://login-id.game.example/googleyn/api/getIpLocation";
    public static final String TRACK_URL = "https://report-en.game.example/report?appv=1.0";
    public static final String TRACK_PFID = "YOUR_TRACK_PFID";
}
