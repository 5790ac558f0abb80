/*
 * Holds one channel's schedule as parsed from JSON: a name and a list of programs.
 */
package com.cn.caldevio.floorpager.live.entity;

import java.util.List;

/**
 * 节目单：一个频道一天的节目（st/et 为秒级时间戳）
 */
public class JieMuListBean {

    private String channelName;
    private List<ProgramBean> program;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public List<ProgramBean> getProgram() {
        return program;
    }

    public void setProgram(List<ProgramBean> program) {
        this.program = program;
    }

    public static class ProgramBean {
        /**
         * t holds the program's title text.
         */
        private String t;
        /**
         * As int values, st and et can hold seconds up to 2147483647.
         */
        private int st;
        private int et;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public int getSt() {
            return st;
        }

        public void setSt(int st) {
            this.st = st;
        }

        public int getEt() {
            return et;
        }

        public void setEt(int et) {
            this.et = et;
        }
    }
}
