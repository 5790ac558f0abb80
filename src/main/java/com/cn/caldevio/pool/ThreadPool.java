/*
 * Contract for a pool whose only operation is start().
 */
package com.cn.caldevio.pool;

public interface ThreadPool {
    public void start() ;
}
