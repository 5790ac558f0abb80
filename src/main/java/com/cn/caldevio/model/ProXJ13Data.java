package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * One entry of the programme home list 13 (ProHomeData.getList13).
 */
public class ProXJ13Data implements Serializable {

	/**
	 * Has no fields, so every instance is equivalent and deserializes empty.
	 */
	private static final long serialVersionUID = 1L;
}
