/*
 * Callback that receives the P2PParam result code of an init attempt.
 */
package com.ixtato.cbox.player.core;

public interface P2PInitListener {
    void onP2PInitLitener(int resultCode);

}
