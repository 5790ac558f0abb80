package common.event;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a tap coming within MIN_INTERVAL ms of the previous accepted one.
 */
public abstract class OnNoFastClickListener implements View.OnClickListener {

    public static final long MIN_INTERVAL = 800;

    /**
     * Starting at minus MIN_INTERVAL lets the first tap through even when elapsedRealtime is still
     * below 800.
     */
    private long mLastClick = -MIN_INTERVAL;

    @Override
    public void onClick(View v) {
        // elapsedRealtime is unaffected by wall-clock changes. The state is per instance, so one
        // listener shared by several views throttles all of them together.
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClick >= MIN_INTERVAL) {
            mLastClick = now;
            onNoFastClick(v);
        }
    }

    public abstract void onNoFastClick(View v);
}
