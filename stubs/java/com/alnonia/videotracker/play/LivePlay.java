// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.videotracker.play;

import com.alnonia.videotracker.entity.LiveMetaInfo;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.provider.ILiveInfoProvider;

/** A tracked live play. */
public class LivePlay extends Play {

    private final ILiveInfoProvider mProvider;
    private LiveMetaInfo mMetaInfo;

    public LivePlay(VideoInfo videoInfo, ILiveInfoProvider provider) {
        super(videoInfo);
        mProvider = provider;
    }

    public void endPerparing(boolean success, LiveMetaInfo metaInfo) {
        mMetaInfo = metaInfo;
    }

    public void generalEndPerparing(boolean success, LiveMetaInfo metaInfo) {
        mMetaInfo = metaInfo;
    }
}
