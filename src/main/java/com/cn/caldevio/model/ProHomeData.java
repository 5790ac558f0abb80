/*
 * Groups four separately typed lists under one serializable object, one list per ProXJ data type,
 * each read and replaced through its own getter and setter.
 */
package com.cn.caldevio.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分类new home data
 */
public class ProHomeData implements Serializable {
	private static final long serialVersionUID = -6661391304017774872L;
	/**
	 * None of the four lists has an initializer, so each is null until its setter runs; check for
	 * null before iterating.
	 */
	private ArrayList<ProXJ13Data> list13;
	private ArrayList<ProXJ2Data> list2;
	private ArrayList<ProXJ5Data> list5;
	private ArrayList<ProXJ9Data> list9;

	public ArrayList<ProXJ13Data> getList13() {
		return list13;
	}

	public void setList13(ArrayList<ProXJ13Data> list13) {
		this.list13 = list13;
	}

	public ArrayList<ProXJ2Data> getList2() {
		return list2;
	}

	public void setList2(ArrayList<ProXJ2Data> list2) {
		this.list2 = list2;
	}

	public ArrayList<ProXJ5Data> getList5() {
		return list5;
	}

	public void setList5(ArrayList<ProXJ5Data> list5) {
		this.list5 = list5;
	}

	public ArrayList<ProXJ9Data> getList9() {
		return list9;
	}

	public void setList9(ArrayList<ProXJ9Data> list9) {
		this.list9 = list9;
	}

}
