package cn.ixtato.player.entity;

import java.util.List;

/**
 * A channel's programme guide; st/et of a Program are in seconds. Subscribed programmes are kept
 * in the local FinalDb by their "program" id.
 */
public class LiveEpg {

	private String channelName;
	/**
	 * Null when the answer held no programme list.
	 */
	private List<Program> program;

	public String getChannelName() {
		return channelName;
	}

	public List<Program> getProgram() {
		return program;
	}

	public static class Program {

		private int id;
		/**
		 * program is the id subscriptions are stored by. id is a separate field.
		 */
		private long program;
		private String t;
		/**
		 * st and et are seconds. Multiply by 1000 before using them as Date times, as
		 * DateUtil.getTimeString(seconds, pattern) does.
		 */
		private long st;
		private long et;
		private boolean subscribe;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public long getProgram() {
			return program;
		}

		public void setProgram(long program) {
			this.program = program;
		}

		public String getT() {
			return t;
		}

		public void setT(String t) {
			this.t = t;
		}

		public long getSt() {
			return st;
		}

		public void setSt(long st) {
			this.st = st;
		}

		public long getEt() {
			return et;
		}

		public void setEt(long et) {
			this.et = et;
		}

		public boolean isSubscribe() {
			return subscribe;
		}

		public void setSubscribe(boolean subscribe) {
			this.subscribe = subscribe;
		}
	}
}
