/*
 * Receives each show event as an int code with the platform name.
 */
package com.drateno.advert;

public interface ShowCallback {
    void onEvent(int event, String platform);
}
