/*
 * Shows a progress dialog while a P2P plugin starts up, and records in two static flags how
 * startup ended. onCreate builds the dialog before initP2PPlugin because the listener callbacks
 * use it. Progress messages show or update the dialog, and both success and failure set the flags
 * and dismiss it.
 */
package cn.ixtato.player;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import cn.ixtato.player.core.CBoxP2P;
import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.util.DialogUtil;

public class MainActivity extends Activity {
	private CBoxP2P pPlugin;
	private ProgressDialog mDialog;
	/**
	 * Complete turns true on either outcome; Success tells which outcome it was, so it means
	 * something only once Complete is true.
	 */
	public static boolean mP2pInitComplete = false;
	public static boolean mP2pInitSuccess = false; 
	
	VideoInfo videoInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_main_activity);
		
		mDialog = DialogUtil.getInstance().createProgress(this, R.string.p2p_ing);
		initP2PPlugin();
	}

	private void initP2PPlugin() {
		pPlugin = CBoxP2P.getInstance(this);
		pPlugin.init();
		pPlugin.setOnP2PInitListener(new CBoxP2P.OnP2PInitListener() {
			@Override
			public void p2pInitUpdate(String msgInfo) {
				Log.i("zl", "displayInfo = " + msgInfo);
				// The first non-empty message only shows the dialog, which keeps the text it was
				// created with; later messages replace that text.
				if (msgInfo != null && !"".equals(msgInfo)) {
					if (mDialog.isShowing()) {
						mDialog.setMessage(msgInfo);
					} else {
						mDialog.show();
						mDialog.setCancelable(false);
					}
				}
			}

			@Override
			public void p2pInitSuccess() {
				mP2pInitComplete = true;
				mP2pInitSuccess = true;
				if (mDialog.isShowing()) {
					mDialog.cancel();
				}
			}

			@Override
			public void p2pInitFailed() {
				mP2pInitComplete = true;
				mP2pInitSuccess = false;
				if (mDialog.isShowing()) {
					mDialog.cancel();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the activity and reports the key as unhandled;
		// held-down repeats and all other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
		return false;
	}

}
