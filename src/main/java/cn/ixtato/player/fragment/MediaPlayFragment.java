/*
 * Shows and runs one player screen from a VideoInfo. newInstance stores it both in a field and in
 * the arguments, and onCreate restores it from the arguments when the system rebuilds the
 * fragment. onCreateView wires the controller buttons and player listeners, and onActivityCreated
 * starts the first playVideo. playVideo either plays a direct stream address or fetches a lookup
 * answer, reads the address out of it and plays that; a request counter drops answers from
 * superseded calls. Side panels are stored by slot so their buttons survive view recreation, and
 * the lifecycle callbacks pause playback and later resume it.
 */
package cn.ixtato.player.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.player.R;
import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.widget.MediaController;

import com.cn.caldevio.constant.Constant;
import com.media.CntvPlayer;
import com.media.PlayListener;
import com.media.VideoView;

import component.net.HttpCallback;
import component.net.HttpTools;

import org.json.JSONObject;

/**
 * The player: a VideoView of the native player under its MediaController. playVideo looks the
 * play address up (a video, flag 100: Constant.vodMediaUr + vid, its "hls_url"; a live channel,
 * flag 101: the detailUrl, the first of its "hls_url" hls1..hls5) and plays it; the
 * OnPlayerListener hears start, error, completion and pause changes.
 */
public class MediaPlayFragment extends Fragment {

	/**
	 * Any VideoInfo with this flag is looked up through its detailUrl, whatever its vid.
	 */
	public static final int FLAG_LIVE = 101;
	/** onPlayError code: no play address found. */
	public static final int ERROR_NO_ADDRESS = 1;
	/** onPlayError code: the player could not play the address. */
	public static final int ERROR_PLAYER = 2;

	/**
	 * All callbacks are optional; each call site checks the listener for null first.
	 */
	public interface OnPlayerListener {
		void onPlayStart();

		void onPlayError(int code, String message);

		void onPlayComplete();

		void onPlayPauseChanged(boolean isPause);
	}

	public interface OnShareListener {
		void onShare(VideoInfo videoInfo);
	}

	/**
	 * The system rebuilds the fragment through its no-argument constructor, so after recreation
	 * only the argument copy is left and onCreate restores it.
	 */
	private VideoInfo mVideoInfo;
	private VideoView mVideoView;
	private MediaController mMediaController;
	private TextView mTitle;
	private View mPlayPause;
	private OnPlayerListener mPlayerListener;
	private OnShareListener mShareListener;
	/** Answers of older lookups are dropped. */
	private int mRequest;
	/**
	 * Set when onPause or onStop paused a playing video; onStart then restarts playback once and
	 * clears it.
	 */
	private boolean mResumeOnStart;
	/**
	 * Panels by slot, kept across view recreation, so onCreateView adds a button again for each
	 * one.
	 */
	private final SparseArray<Fragment> mRightInfos = new SparseArray<Fragment>();
	/**
	 * Slot of the visible panel, or -1 when none; clicking that slot's button again hides the
	 * panel.
	 */
	private int mShownRight = -1;

	public static MediaPlayFragment newInstance(VideoInfo videoInfo) {
		MediaPlayFragment fragment = new MediaPlayFragment();
		Bundle args = new Bundle();
		args.putSerializable(VideoInfo.class.getName(), videoInfo);
		fragment.setArguments(args);
		// Kept in the field as well, so the instance is already set before onCreate runs.
		fragment.mVideoInfo = videoInfo;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills in only when the field was lost, which means the fragment was rebuilt from its
		// arguments.
		if (mVideoInfo == null && getArguments() != null) {
			mVideoInfo = (VideoInfo) getArguments().getSerializable(VideoInfo.class.getName());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.player_media_fragment, container, false);
		mVideoView = (VideoView) root.findViewById(R.id.player_video_view);
		mMediaController = (MediaController) root.findViewById(R.id.player_media_controller);
		// The controller needs the video view for seeking and for its progress ticker.
		mMediaController.setVideoView(mVideoView);
		View controls = mMediaController.getControllerView();
		mTitle = (TextView) controls.findViewById(R.id.tv_video_name);
		mPlayPause = controls.findViewById(R.id.ibtn_play_pause);
		mPlayPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePause();
			}
		});
		controls.findViewById(R.id.ibtn_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mShareListener != null) {
					mShareListener.onShare(mVideoInfo);
				}
			}
		});
		controls.findViewById(R.id.ibtn_full_screen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isPortraitScreen treats every orientation other than landscape as portrait,
				// including an undefined one.
				if (isPortraitScreen()) {
					setLandscape();
				} else {
					setPortrait();
				}
			}
		});
		controls.findViewById(R.id.ibtn_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves through the activity's own back handling rather than finishing it
				// directly.
				getActivity().onBackPressed();
			}
		});
		// Listeners are attached before onActivityCreated starts playback, so the first prepare is
		// heard.
		listenToPlayer();
		// Panels added through addRightInfo before this view existed get their buttons now.
		for (int i = 0; i < mRightInfos.size(); i++) {
			addRightButton(mRightInfos.keyAt(i));
		}
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Playback starts here, not in onCreateView, because playVideo needs both the views and
		// the activity.
		if (mVideoInfo != null) {
			playVideo(mVideoInfo);
		}
	}

	private void listenToPlayer() {
		mVideoView.setOnPreparedListener(new PlayListener.OnPreparedListener() {
			@Override
			public void onPrepared(CntvPlayer player) {
				// The button's selected state means "playing"; togglePause and completion keep it
				// in step with the player.
				mPlayPause.setSelected(true);
				mMediaController.show();
				if (mPlayerListener != null) {
					mPlayerListener.onPlayStart();
				}
			}
		});
		mVideoView.setOnCompletionListener(new PlayListener.OnCompletionListener() {
			@Override
			public void onCompletion(CntvPlayer player) {
				mPlayPause.setSelected(false);
				if (mPlayerListener != null) {
					mPlayerListener.onPlayComplete();
				}
			}
		});
		mVideoView.setOnErrorListener(new PlayListener.OnErrorListener() {
			@Override
			public boolean onError(CntvPlayer player, int what, int extra) {
				// Player errors are reported as ERROR_PLAYER, with the player's what code in the
				// message.
				reportError(ERROR_PLAYER, "player error " + what);
				return true;
			}
		});
	}

	/** Plays videoInfo: looks its address up, then hands it to the player. */
	public void playVideo(VideoInfo videoInfo) {
		// Stored before the view check, so a call made before onCreateView is not lost:
		// onActivityCreated plays it later.
		mVideoInfo = videoInfo;
		if (mVideoView == null) {
			return;
		}
		mTitle.setText(videoInfo.getTitle());
		// Stops the current video first, so it does not keep playing while the new address is
		// fetched.
		mVideoView.stopPlayback();
		// Each call takes a new number, and an answer whose number no longer matches is dropped.
		// For example, if calls 1 and 2 run in quick succession, answer 1 arriving late sees
		// mRequest 2 and returns.
		final int request = ++mRequest;
		final String lookup = lookupUrl(videoInfo);
		if (lookup == null) {
			reportError(ERROR_NO_ADDRESS, "nothing to play");
			return;
		}
		// A lookup that already names a stream or file anywhere in its text is played directly,
		// with no request.
		if (lookup.contains(".m3u8") || lookup.contains(".mp4")) {
			mVideoView.setVideoPath(lookup);
			return;
		}
		HttpTools.get(lookup, new HttpCallback() {
			@Override
			public void onFailure(int errorNo, String strMsg) {
				// A failure is treated like an empty answer: parseAddress(null) returns null, so
				// it ends as ERROR_NO_ADDRESS.
				onSuccess(null);
			}

			@Override
			public void onSuccess(String body) {
				if (request != mRequest || mVideoView == null) {
					return;
				}
				String address = parseAddress(body);
				if (address == null) {
					reportError(ERROR_NO_ADDRESS, "no play address from " + lookup);
				} else {
					mVideoView.setVideoPath(address);
				}
			}
		});
	}

	/**
	 * For example, flag 100 with vid "V1" gives Constant.vodMediaUr + "V1", while flag 101, or any
	 * flag with a null vid, gives detailUrl. A null detailUrl is then reported as
	 * ERROR_NO_ADDRESS.
	 */
	private static String lookupUrl(VideoInfo videoInfo) {
		if (videoInfo.getFlag() == FLAG_LIVE || videoInfo.getVid() == null) {
			return videoInfo.getDetailUrl();
		}
		return Constant.vodMediaUr + videoInfo.getVid();
	}

	/** "hls_url" of the answer: an address, or an object whose first filled hls1..hls5 is one. */
	static String parseAddress(String body) {
		if (body == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(body);
			// optJSONObject returns null when hls_url is a string or missing; the value is then
			// read as a plain address.
			JSONObject hls = json.optJSONObject("hls_url");
			if (hls == null) {
				String url = json.optString("hls_url");
				// optString gives a zero-length text for a missing key, so a missing key and an
				// empty value both yield null.
				return url.length() > 0 ? url : null;
			}
			// Takes the first non-empty value of hls1 to hls5 in order; for example,
			// {"hls1":"","hls2":"a"} gives "a".
			for (int i = 1; i <= 5; i++) {
				String url = hls.optString("hls" + i);
				if (url.length() > 0) {
					return url;
				}
			}
		} catch (Exception e) {
			// Malformed JSON is logged and falls through to null, which the caller reports as no
			// address.
			Log.w("MediaPlayFragment", "play address answer is no JSON", e);
		}
		return null;
	}

	/**
	 * Always logs, even when no listener is set.
	 */
	private void reportError(int code, String message) {
		Log.w("MediaPlayFragment", message);
		if (mPlayerListener != null) {
			mPlayerListener.onPlayError(code, message);
		}
	}

	private void togglePause() {
		// The state is read before the change: if playing, pause and report true; otherwise start
		// and report false.
		boolean pause = mVideoView.isPlaying();
		if (pause) {
			mVideoView.pause();
		} else {
			mVideoView.start();
		}
		mPlayPause.setSelected(!pause);
		// Also restarts the controls' hide timer.
		mMediaController.show();
		if (mPlayerListener != null) {
			mPlayerListener.onPlayPauseChanged(pause);
		}
	}

	/** Sets what the player plays when its view is made (again). */
	public void setVideoInfo(VideoInfo videoInfo) {
		// Does not start playback; it only decides what the next onActivityCreated plays.
		mVideoInfo = videoInfo;
		// Arguments are null for an instance made without newInstance; then only the field keeps
		// the value.
		if (getArguments() != null) {
			getArguments().putSerializable(VideoInfo.class.getName(), videoInfo);
		}
	}

	public VideoView getVideoView() {
		return mVideoView;
	}

	public MediaController getMediaController() {
		return mMediaController;
	}

	public void setOnPlayerListener(OnPlayerListener listener) {
		mPlayerListener = listener;
	}

	public void setOnShareListener(OnShareListener listener) {
		mShareListener = listener;
	}

	public boolean isPortraitScreen() {
		return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	public void setPortrait() {
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void setLandscape() {
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/** Volume keys bring up the controls (the system changes the volume). */
	public boolean onKeyDownVolume(int keyCode, KeyEvent event) {
		// Other keys return false so the caller can handle them.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (mMediaController != null) {
				mMediaController.show();
			}
			return true;
		}
		return false;
	}

	/** Sets the media volume (0 .. the stream's maximum). */
	public void setVolume(int volume) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Clamped to 0..max; for example, with max 15, a volume of 20 sets 15 and -3 sets 0. Flags
		// 0 means no volume UI is shown.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
	}

	/**
	 * Puts a side panel into the controls' right area: slot 1 recommendations, 2 channels,
	 * 4 episodes, 5 highlights. Its button in the controls shows or hides it.
	 */
	public void addRightInfo(int slot, Fragment fragment) {
		mRightInfos.put(slot, fragment);
		// Before the view exists only the panel is stored; onCreateView adds its button later.
		if (mMediaController != null) {
			addRightButton(slot);
		}
	}

	private void addRightButton(final int slot) {
		LinearLayout buttons = (LinearLayout) mMediaController.getControllerView().findViewById(R.id.ll_right_buttons);
		TextView button = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.player_right_button, buttons, false);
		// Labels indexed by slot; slots 0 and 3, and any slot past 5, keep the layout's own text.
		int[] names = {0, R.string.player_right_recom, R.string.player_right_channel, 0, R.string.player_right_episode,
				R.string.player_right_best};
		if (slot > 0 && slot < names.length && names[slot] != 0) {
			button.setText(names[slot]);
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing -1 for the shown slot hides the panel; any other slot replaces it.
				showRightInfo(mShownRight == slot ? -1 : slot);
			}
		});
		buttons.addView(button);
	}

	private void showRightInfo(int slot) {
		View area = mMediaController.getControllerView().findViewById(R.id.fl_right_info);
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// Hiding only sets the area to GONE; the last panel stays in the child manager until the
		// next replace.
		if (slot < 0) {
			area.setVisibility(View.GONE);
		} else {
			ft.replace(R.id.fl_right_info, mRightInfos.get(slot));
			area.setVisibility(View.VISIBLE);
		}
		// commit is asynchronous, so the new panel appears after the transaction runs.
		ft.commit();
		mShownRight = slot;
		// The panel area is inside the controls, so this keeps it up and restarts the hide timer.
		mMediaController.show();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Resumes only when a lifecycle pause stopped a playing video, not after a user pause.
		if (mResumeOnStart && mVideoView != null) {
			mVideoView.start();
			mResumeOnStart = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mVideoView != null && mVideoView.isPlaying()) {
			mVideoView.pause();
			mResumeOnStart = true;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// If onPause already paused the video, isPlaying is false here and the flag set there
		// stays.
		if (mVideoView != null && mVideoView.isPlaying()) {
			mVideoView.pause();
			mResumeOnStart = true;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mVideoView != null) {
			// Playback is released with the view; a later onActivityCreated plays mVideoInfo again
			// from the start.
			mVideoView.stopPlayback();
		}
	}
}
