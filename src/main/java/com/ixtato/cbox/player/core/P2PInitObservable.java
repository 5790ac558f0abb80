/*
 * Holds the init listeners in one lazily created instance. It passes each init result code to all
 * of them, in the order they were added, on the thread that calls notify.
 */
package com.ixtato.cbox.player.core;

import java.util.ArrayList;
import java.util.List;

public class P2PInitObservable {

    private List<P2PInitListener> mDatas = new ArrayList<P2PInitListener>();
    private static P2PInitObservable mObservable;

    public static P2PInitObservable getInstrace(){
        if(mObservable == null){
            synchronized (P2PInitObservable.class){
                if(mObservable == null){
                    mObservable = new P2PInitObservable();
                }
            }
        }
        return mObservable;
    }

    public void addP2PInitLitener(P2PInitListener initLitener){
        if(initLitener != null){
            mDatas.add(initLitener);
        }
    }

    /**
     * Null or unregistered listeners are ignored, and a listener added twice loses only its first
     * entry.
     */
    public void removeP2PInitLitener(P2PInitListener initLitener){
        if(initLitener != null && mDatas.contains(initLitener)){
            int i = mDatas.indexOf(initLitener);
            mDatas.remove(i);
        }
    }

    public void notify(int resultCode){
        if(mDatas != null && mDatas.size() > 0){
            for(P2PInitListener listener : mDatas){
                listener.onP2PInitLitener(resultCode);

            }
        }
    }
}
