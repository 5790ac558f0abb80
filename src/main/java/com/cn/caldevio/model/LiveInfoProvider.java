package com.cn.caldevio.model;

import com.alnonia.videotracker.provider.ILiveInfoProvider;

/**
 * Implements ILiveInfoProvider with constant values: frame rate and bitrate are both always
 * reported as 0.
 */
public class LiveInfoProvider implements ILiveInfoProvider {

	@Override
	public double getFramesPerSecond() {

		return 0;
	}

	@Override
	public double getBitrate() {
		return 0;
	}

}
