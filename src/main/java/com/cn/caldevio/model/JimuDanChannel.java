package com.cn.caldevio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a channel name with its list of JieMuDanModel program entries; the constructor creates an
 * empty list, so getProgram is non-null until setProgram passes null.
 */
public class JimuDanChannel {

	private String channelName;
	private List<JieMuDanModel> program ;
	public JimuDanChannel() {
		program = new ArrayList<JieMuDanModel>();
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public List<JieMuDanModel> getProgram() {
		return program;
	}
	public void setProgram(List<JieMuDanModel> program) {
		this.program = program;
	}
	
	/**
	 * Prints each program entry through its own toString.
	 */
	@Override
	public String toString() {
		return "JimuDanChannel [channelName=" + channelName + ", program="
				+ program + "]";
	}
	
	
}
