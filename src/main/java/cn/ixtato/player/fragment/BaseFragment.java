package cn.ixtato.player.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import component.net.HttpCallback;
import component.net.HttpTools;

import org.json.JSONObject;

/**
 * Base of the player library's fragments: inflates setContentLayout(), then findViews and
 * setListensers; initJsonData fetches a JSON address and hands the answer to initDataSuccess.
 */
public abstract class BaseFragment extends Fragment {

	protected View rootView;

	/** The layout of this fragment. */
	protected abstract int setContentLayout();

	protected void findViews(View rootView) {
	}

	protected void setListensers() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching; the fragment manager adds the view to the container.
		rootView = inflater.inflate(setContentLayout(), container, false);
		findViews(rootView);
		setListensers();
		return rootView;
	}

	/** GETs url; a JSON object answer arrives in initDataSuccess(url, json) on the main thread. */
	protected void initJsonData(final String url) {
		HttpTools.get(url, new HttpCallback() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				// A failure is treated like an empty answer: it is logged and initDataSuccess is
				// not called.
				onSuccess(null);
			}

			@Override
			public void onSuccess(String body) {
				// The answer can arrive after the fragment has left its activity. It is dropped
				// then, since initDataSuccess works on views.
				if (body == null || !isAdded()) {
					Log.w("BaseFragment", "no answer from " + url);
					return;
				}
				try {
					// A body that is not a JSON object, or an exception thrown inside
					// initDataSuccess, is logged and dropped.
					initDataSuccess(url, new JSONObject(body));
				} catch (Exception e) {
					Log.w("BaseFragment", "not JSON from " + url, e);
				}
			}
		});
	}

	protected void initDataSuccess(String url, JSONObject response) {
	}
}
