/*
 * A generic Collection that adds queue-style insertion, inspection and removal methods.
 */
package com.cn.caldevio.bitmap;

import java.util.Collection;

/**
 * 数据队列接口
 *
 */
public interface Queue<E> extends Collection<E> {

	 
	boolean add(E object);

	 
	E element();

	 
	boolean offer(E object);

	 
	E peek();

	 
	E poll();

 
	E remove();

}
