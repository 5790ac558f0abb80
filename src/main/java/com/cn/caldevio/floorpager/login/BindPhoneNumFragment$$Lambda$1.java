package com.cn.caldevio.floorpager.login;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final /* synthetic */ class BindPhoneNumFragment$$Lambda$1 implements View.OnClickListener {
    private final BindPhoneNumFragment arg$1;

    BindPhoneNumFragment$$Lambda$1(BindPhoneNumFragment bindPhoneNumFragment) {
        this.arg$1 = bindPhoneNumFragment;
    }

    public void onClick(View view) {NBSEventTraceEngine.onClickEventEnter(view, this);
        this.arg$1._lambda$initViewAndEvent$1$BindPhoneNumFragment(view); NBSEventTraceEngine.onClickEventExit();}
}
