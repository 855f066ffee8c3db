package com.liulishuo.okdownload;

/** Test helper: OkDownload's singleton outlives a Robolectric test and may be set only once. */
public class OkDownloadReset {
    public static void clear() {
        OkDownload.singleton = null;
    }
}
