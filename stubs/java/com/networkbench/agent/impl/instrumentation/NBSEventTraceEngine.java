// Stand-in for the APM agent (networkbench) instrumentation, which is not served: calls pass straight through.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/** Event trace hooks around click and page handlers; they record nothing here. */
public class NBSEventTraceEngine {

    public static void onClickEventEnter(View view, Object target) {
    }

    public static void onClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object target) {
    }

    public static void onItemClickExit() {
    }

    public static void onPageSelectedEnter(int position, Object target) {
    }

    public static void onPageSelectedExit() {
    }
}
