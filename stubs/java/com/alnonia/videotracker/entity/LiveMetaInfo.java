// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.videotracker.entity;

/** Facts of a live stream known once it is prepared. */
public class LiveMetaInfo {

    private double bitrateKbps;
    private double framesPerSecond;
    private boolean isBitrateChangeable;

    public void setBitrateKbps(double bitrateKbps) {
        this.bitrateKbps = bitrateKbps;
    }

    public void setFramesPerSecond(double framesPerSecond) {
        this.framesPerSecond = framesPerSecond;
    }

    public void setIsBitrateChangeable(boolean changeable) {
        this.isBitrateChangeable = changeable;
    }
}
