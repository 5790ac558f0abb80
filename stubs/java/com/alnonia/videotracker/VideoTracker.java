// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.videotracker;

import android.content.Context;

import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.play.LivePlay;
import com.alnonia.videotracker.play.VodPlay;
import com.alnonia.videotracker.provider.ILiveInfoProvider;
import com.alnonia.videotracker.provider.IVodInfoProvider;

/** Video play tracker for one profile; makes play objects. */
public class VideoTracker {

    private static VideoTracker sTracker;
    private static String sChip;
    private static String sMfrs;
    private static String sDevice;

    private final String mProfileId;
    private final String mDissectorId;

    private VideoTracker(String profileId, String dissectorId) {
        mProfileId = profileId;
        mDissectorId = dissectorId;
    }

    public static synchronized VideoTracker getInstance(String profileId, String dissectorId, Context context) {
        if (sTracker == null) {
            sTracker = new VideoTracker(profileId, dissectorId);
        }
        return sTracker;
    }

    public static void setChip(String chip) {
        sChip = chip;
    }

    public static void setMfrs(String mfrs) {
        sMfrs = mfrs;
    }

    public static void setDevice(String device) {
        sDevice = device;
    }

    public VodPlay newVodPlay(VideoInfo videoInfo, IVodInfoProvider provider) {
        return new VodPlay(videoInfo, provider);
    }

    public LivePlay newLivePlay(VideoInfo videoInfo, ILiveInfoProvider provider) {
        return new LivePlay(videoInfo, provider);
    }
}
