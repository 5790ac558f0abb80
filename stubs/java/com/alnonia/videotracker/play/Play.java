// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.videotracker.play;

import com.alnonia.videotracker.entity.VideoInfo;

/** One tracked play; keeps its state, reports nothing. */
public class Play {

    protected final VideoInfo mVideoInfo;
    private String mState;
    private boolean mVisible = true;
    private boolean mEnded;

    protected Play(VideoInfo videoInfo) {
        mVideoInfo = videoInfo;
    }

    public void beginPerparing() {
        mState = "preparing";
    }

    public void onStateChanged(String state) {
        if (!mEnded) {
            mState = state;
        }
    }

    public void setVisibility(boolean visible) {
        mVisible = visible;
    }

    public void endPlay() {
        mEnded = true;
    }
}
