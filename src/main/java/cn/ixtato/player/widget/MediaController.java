/*
 * Lays an inflated control view over the video and times its visibility. show makes the controls
 * visible, starts a progress ticker that runs once a second and schedules the hider; hide cancels
 * both. The seek bar maps 0..1000 onto the video's duration, and a click on the layout toggles the
 * controls. Progress and seeking do nothing until setVideoView is called.
 */
package cn.ixtato.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ixtato.player.R;
import cn.ixtato.player.util.Utils;

import com.media.VideoView;

/**
 * The player's controls over the video: top bar (back, title, cast, share), bottom bar
 * (play/pause, times, progress, full screen) and the right-hand panel buttons. Shown on touch,
 * hidden again after a few seconds.
 */
public class MediaController extends FrameLayout {

	/**
	 * How long the controls stay up after the last show(); dragging the seek bar suspends this.
	 */
	private static final int SHOW_MS = 4000;

	private final View controllerView;
	private final TextView timeCurrent;
	private final TextView timeEnd;
	private final SeekBar progress;
	private VideoView videoView;

	private final Runnable hider = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			if (isShowing()) {
				// Reschedules itself only while the controls are visible, so hiding them ends the
				// loop.
				postDelayed(this, 1000);
			}
		}
	};

	public MediaController(Context context) {
		this(context, null);
	}

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		controllerView = LayoutInflater.from(context).inflate(R.layout.player_media_controller, this, false);
		addView(controllerView);
		timeCurrent = (TextView) controllerView.findViewById(R.id.ibtn_play_time_current);
		timeEnd = (TextView) controllerView.findViewById(R.id.ibtn_play_time_end);
		progress = (SeekBar) controllerView.findViewById(R.id.sb_play_progress);
		// Progress is kept in thousandths of the duration; for example, a drag to 250 on a 120000
		// ms video seeks to 30000 ms.
		progress.setMax(1000);
		progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
				// Only user drags seek; calls from updateProgress also change the bar but are
				// ignored here.
				if (fromUser && videoView != null && videoView.getDuration() > 0) {
					videoView.seekTo(videoView.getDuration() * value / 1000);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Keeps the controls up while dragging; onStopTrackingTouch shows them again,
				// which restarts the timer.
				removeCallbacks(hider);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				show();
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					hide();
				} else {
					show();
				}
			}
		});
	}

	public void setVideoView(VideoView videoView) {
		this.videoView = videoView;
	}

	/** The inflated controls; the players look their buttons up here. */
	public View getControllerView() {
		return controllerView;
	}

	public boolean isShowing() {
		return controllerView.getVisibility() == View.VISIBLE;
	}

	/** Shows the controls for a few seconds. */
	public void show() {
		controllerView.setVisibility(View.VISIBLE);
		// Pending callbacks are removed first, so repeated calls neither stack tickers nor hide
		// the controls early.
		removeCallbacks(hider);
		removeCallbacks(ticker);
		post(ticker);
		postDelayed(hider, SHOW_MS);
	}

	public void hide() {
		removeCallbacks(hider);
		removeCallbacks(ticker);
		controllerView.setVisibility(View.GONE);
	}

	/** Current and total time and the progress bar from the video. */
	public void updateProgress() {
		if (videoView == null) {
			return;
		}
		long position = videoView.getCurrentPosition();
		long duration = videoView.getDuration();
		timeCurrent.setText(Utils.formatTime(position));
		timeEnd.setText(Utils.formatTime(duration));
		// An unknown duration (0 or less) gives 0 instead of dividing by zero; for example, 30000
		// of 120000 ms gives 250.
		progress.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancels pending callbacks once the view leaves its window.
		removeCallbacks(hider);
		removeCallbacks(ticker);
	}
}
