// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.videotracker.provider;

/** Asked by a VOD play for the player's current figures. */
public interface IVodInfoProvider {
    double getPosition();

    double getFramesPerSecond();

    double getBitrate();
}
