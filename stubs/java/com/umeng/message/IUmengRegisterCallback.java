// Stand-in for the Umeng push SDK (service not reachable here): answer of a device registration.
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onSuccess(String deviceToken);

	void onFailure(String code, String message);
}
