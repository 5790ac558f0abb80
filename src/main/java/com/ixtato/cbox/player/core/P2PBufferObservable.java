/*
 * Process-wide list of buffer listeners held by a lazily created singleton. notify calls each
 * registered listener in turn on the caller's thread.
 */
package com.ixtato.cbox.player.core;

import java.util.ArrayList;
import java.util.List;

public class P2PBufferObservable {

    private List<P2PBufferListener> mDatas = new ArrayList<P2PBufferListener>();
    private static P2PBufferObservable observable;

    public static  P2PBufferObservable getInstance(){
        if(observable == null){
            synchronized (P2PBufferObservable.class){
                if(observable == null){
                    observable = new P2PBufferObservable();
                }
            }
        }
        return observable;
    }

    public void addP2PBufferListener(P2PBufferListener bufferListener){
        if(bufferListener != null){
            mDatas.add(bufferListener);
        }
    }

    /**
     * Removes only the first occurrence, so a listener added twice stays registered once.
     */
    public void removeP2PBufferListener(P2PBufferListener bufferListener){
        if(bufferListener != null && mDatas.contains(bufferListener)){
            int indexOf = mDatas.indexOf(bufferListener);
            mDatas.remove(indexOf);
        }
    }

    /**
     * Listeners must not add or remove listeners inside the callback, because the for-each loop
     * over the list throws ConcurrentModificationException on such a change.
     */
    public void notify(int resultCode,int errorCode,String errorMsg){
        if(mDatas != null && mDatas.size() > 0){
            for(P2PBufferListener listener : mDatas){
                listener.onP2PBufferListener(resultCode,errorCode,errorMsg);
            }
        }
    }
}
