/*
 * Callback for buffer results: a result code, an error code and a message.
 */
package com.ixtato.cbox.player.core;

public interface P2PBufferListener {
    void onP2PBufferListener(int resultCode, int errorCode, String errorMsg);
}
