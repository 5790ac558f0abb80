/*
 * Callback that receives the selected object untyped, so implementers check its class.
 */
package com.cn.caldevio.listener;

public interface SelectListener
{
    void onClickListener(Object obj);
}
