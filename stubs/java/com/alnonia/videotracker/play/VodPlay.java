// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.videotracker.play;

import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.entity.VodMetaInfo;
import com.alnonia.videotracker.provider.IVodInfoProvider;

/** A tracked on-demand play. */
public class VodPlay extends Play {

    private final IVodInfoProvider mProvider;
    private VodMetaInfo mMetaInfo;

    public VodPlay(VideoInfo videoInfo, IVodInfoProvider provider) {
        super(videoInfo);
        mProvider = provider;
    }

    public void endPerparing(boolean success, VodMetaInfo metaInfo) {
        mMetaInfo = metaInfo;
    }
}
