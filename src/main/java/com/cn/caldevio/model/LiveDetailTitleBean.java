package com.cn.caldevio.model;

/**
 * Public fields paired with getters that return each field as is; with no setters, values are
 * assigned directly, and the two ints default to 0.
 */
public class LiveDetailTitleBean {
	public String c;
	public String d;
	public String e;
	public int inte;
	public int ints;
	public String n;
	public String s;
	public String t;
	
	public String getT(){
		return t;
	}
	public String getS(){
		return s;
	}
	
	public String getD(){
		return d;
	}
	
	public String getC(){
		return c;
	}
	public String getN(){
		return n;
	}
	public String getE(){
		return e;
	}
	public int getInts(){
		return ints;
	}
	public int getInte(){
		return inte;
	}
}
