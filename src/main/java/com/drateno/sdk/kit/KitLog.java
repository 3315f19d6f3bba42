/*
 * Writes a message to the Android debug log under tag KitLog.
 */
package com.drateno.sdk.kit;

import android.util.Log;

public class KitLog {
    public static void log(String message) {
        Log.d("KitLog", message);
    }
}
