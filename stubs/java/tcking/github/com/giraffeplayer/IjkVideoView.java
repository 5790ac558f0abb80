// Stand-in for giraffeplayer's IjkVideoView (tcking.github.com.giraffeplayer.IjkVideoView): the view
// that shows the native player's picture. Here a black surface over the ijk stand-in engine.
package tcking.github.com.giraffeplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout {
    private final IjkMediaPlayer mPlayer = new IjkMediaPlayer();

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoPath(String path) {
        mPlayer.setDataSource(path);
        mPlayer.prepareAsync();
    }

    /** The address last given to the player, or null after stopPlayback. */
    public String getVideoPath() {
        return mPlayer.getDataSource();
    }

    /**
     * Ignored until the player is prepared, unlike the library's view, which remembers the request
     * and starts playback once prepared.
     */
    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void seekTo(int msec) {
        mPlayer.seekTo(msec);
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return (int) mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return (int) mPlayer.getDuration();
    }

    public void stopPlayback() {
        mPlayer.reset();
    }

    /**
     * The flag is ignored here; the library's view uses it to clear its pending target state.
     */
    public void release(boolean clearTargetState) {
        mPlayer.release();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mPlayer.setOnPreparedListener(l);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mPlayer.setOnCompletionListener(l);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mPlayer.setOnErrorListener(l);
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mPlayer.setOnInfoListener(l);
    }
}
