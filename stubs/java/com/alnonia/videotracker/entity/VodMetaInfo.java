// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.videotracker.entity;

/** Facts of an on-demand video known once it is prepared. */
public class VodMetaInfo {

    /** Seconds. */
    public long videoDuration;
    private double bitrateKbps;
    private double framesPerSecond;
    private boolean isBitrateChangeable;

    public double getBitrateKbps() {
        return bitrateKbps;
    }

    public void setBitrateKbps(double bitrateKbps) {
        this.bitrateKbps = bitrateKbps;
    }

    public double getFramesPerSecond() {
        return framesPerSecond;
    }

    public void setFramesPerSecond(double framesPerSecond) {
        this.framesPerSecond = framesPerSecond;
    }

    public void setIsBitrateChangeable(boolean changeable) {
        this.isBitrateChangeable = changeable;
    }
}
