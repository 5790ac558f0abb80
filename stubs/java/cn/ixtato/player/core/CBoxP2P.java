// Stand-in for the player library's native P2P core (cn.ixtato.player.core.CBoxP2P): there is no
// P2P network here, so init reports one progress step and then success, on the main thread.
package cn.ixtato.player.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CBoxP2P {

	public interface OnP2PInitListener {
		void p2pInitUpdate(String msgInfo);

		void p2pInitSuccess();

		void p2pInitFailed();
	}

	private static CBoxP2P instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnP2PInitListener listener;

	private CBoxP2P() {
	}

	public static synchronized CBoxP2P getInstance(Context context) {
		if (instance == null) {
			instance = new CBoxP2P();
		}
		return instance;
	}

	public void setOnP2PInitListener(OnP2PInitListener listener) {
		this.listener = listener;
	}

	/** Starts initialising; the listener (set before or right after) hears progress and success. */
	public void init() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.p2pInitUpdate("P2P 0%");
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.p2pInitSuccess();
						}
					}
				});
			}
		});
	}
}
