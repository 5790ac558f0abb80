/*
 * Holds the result codes for the init path (1xx) and the buffer path (2xx). It also holds a
 * singleton Context that P2PInitThread reads for its network check.
 */
package com.ixtato.cbox.player.core;

import android.content.Context;

public class P2PParam {

    public final static int P2P_INIT = 100;
    public final static int P2P_INIT_SUCCESS = 101;
    public final static int P2P_INIT_FAIL = 102;
    public final static int P2P_INIT_UPDATE = 103;

    public final static int P2P_BUFFER = 200;
    public final static int P2P_BUFFER_SUCCESS = 201;
    public final static int P2P_BUFFER_FAIL = 202;

    private static P2PParam mParam;

    private Context mContext;

    public static P2PParam getInstance(){
        if(mParam == null){
            synchronized (P2PParam.class){
                if(mParam == null){
                    mParam = new P2PParam();
                }
            }
        }
        return  mParam;
    }

    /**
     * Keeps the first non-null context and ignores later ones. getContext returns null until one
     * is set.
     */
    public P2PParam setContext(Context context){
        if(mContext == null){
            mContext = context;
        }
        return mParam;
    }

    public Context getContext(){
        return mContext;
    }
}
