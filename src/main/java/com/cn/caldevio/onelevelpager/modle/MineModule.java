/*
 * A module typed to String results; its constructor only passes the given BaseListener on to
 * BaseModule.
 */
package com.cn.caldevio.onelevelpager.modle;

import com.cn.base.BaseListener;
import com.cn.base.BaseModule;

public class MineModule extends BaseModule<String> {


    public MineModule(BaseListener<String> listener) {
        super(listener);
    }

    public void updateVersion() {


    }
}
