package com.liulishuo.okdownload.core.file;

/**
 * The file strategy that CBApplication installs into OkDownload. Nothing says how it differs from
 * the library's ProcessFileStrategy, so it keeps that behaviour as it is.
 */
public class CustomProcessFileStrategy extends ProcessFileStrategy {
}
