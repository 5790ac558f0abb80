package cn.ixtato.player.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Dialogs of the player library.
 */
public class DialogUtil {

	private static DialogUtil instance;

	/**
	 * Made on first use. synchronized so concurrent callers get one instance.
	 */
	public static synchronized DialogUtil getInstance() {
		if (instance == null) {
			instance = new DialogUtil();
		}
		return instance;
	}

	/** A spinner dialog with the given message; not shown yet. */
	public ProgressDialog createProgress(Context context, int messageRes) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// messageRes must be a string resource of context.
		dialog.setMessage(context.getString(messageRes));
		return dialog;
	}
}
