package com.quavalin.cs;

/**
 * Language constants.
 */
public class LangConst {
    // 东南亚国家代号（Locale.getCountry()），使用英语
    public static final String[] sea_en_country = {
        "BN","KH","ID","LA","MY","MM","PH","SG","TH","TL","VN"
    };
}
