package com.caltelix.himalayatv.utils;

public class AppConstants {

    public static String platform = "android";
    public static String notFoundMessage = "Error 404: Not Found.";
    /**
     * flag is a boxed Boolean, so it stays null until assigned; unboxing it before then throws
     * NullPointerException.
     */
    public static Boolean flag;
    public static String normalType = "normal", facebookType = "facebook", ncellOperator = "ncell",
            smartcellOperator = "smartcell", ispOperator = "isp", guestUser = "Guest",
            stbDevice = "stb", ntcOperator = "ntc",
            mobileNetwork = "mobile", wifiNetwork = "wifi";

    public static String adPlacementId = "YOUR_AD_PLACEMENT_ID";

    public static String authSecret = "YOUR_AUTH_SECRET";


    // Audience Network serves test ads for a placement id prefixed with the test ad type.
    public static String FB_TEST_PLACEMENT_ID = "IMG_16_9_APP_INSTALL#" + adPlacementId;

    /** Same text as notFoundMessage, which nothing reassigns. */
    public static final String NOT_FOUND_MESSAGE = notFoundMessage;
}
