/*
 * Receives an init outcome: the platform name, or type, code and message.
 */
package com.drateno.advert;

public interface InitCallback {
    void onSuccess(String platform);

    void onFailure(int type, int code, String message, String platform);
}
