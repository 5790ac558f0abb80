/*
 * Model for the live day pager; it adds nothing to BaseModule.
 */
package com.cn.caldevio.floorpager.live.module;

import com.cn.base.BaseListener;
import com.cn.base.BaseModule;

public class LiveModule extends BaseModule {
    public LiveModule(BaseListener listener) {
        super(listener);
    }
}
