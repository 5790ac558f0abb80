// Stand-in for the Umeng push SDK (service not reachable here): the service a message is handed to;
// each start intent carries one message as JSON in the extra "body".
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengMessageService extends IntentService {
	public UmengMessageService() {
		super("UmengMessageService");
	}

	public abstract void onMessage(Context context, Intent intent);

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			onMessage(this, intent);
		}
	}
}
