/*
 * Exposes the application ID and key as public static final strings.
 */
package com.jalralia.fighter.data;

public class Constants_JalraLia {

    // AppID和Key
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
}
