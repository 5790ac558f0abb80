// Stand-in for the native player library's video surface (com.media.VideoView): a black view over
// the CntvPlayer stand-in. setVideoPath reads the address and plays it once prepared.
package com.media;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class VideoView extends View {
    private final CntvPlayer mPlayer = new CntvPlayer();
    private PlayListener.OnPreparedListener mPrepared;
    private PlayListener.OnCompletionListener mCompletion;
    private PlayListener.OnErrorListener mError;
    private PlayListener.OnSeekCompleteListener mSeek;
    private PlayListener.OnBufferingUpdateListener mBuffering;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        relisten();
    }

    private void relisten() {
        mPlayer.listen(new PlayListener.OnPreparedListener() {
            @Override
            public void onPrepared(CntvPlayer player) {
                player.start();
                if (mPrepared != null) mPrepared.onPrepared(player);
            }
        }, new PlayListener.OnCompletionListener() {
            @Override
            public void onCompletion(CntvPlayer player) {
                if (mCompletion != null) mCompletion.onCompletion(player);
            }
        }, new PlayListener.OnErrorListener() {
            @Override
            public boolean onError(CntvPlayer player, int what, int extra) {
                return mError != null && mError.onError(player, what, extra);
            }
        }, new PlayListener.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(CntvPlayer player) {
                if (mSeek != null) mSeek.onSeekComplete(player);
            }

            @Override
            public void onSeekComplete(android.media.MediaPlayer mp) {
            }
        }, new PlayListener.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(CntvPlayer player, int percent) {
                if (mBuffering != null) mBuffering.onBufferingUpdate(player, percent);
            }

            @Override
            public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
            }
        });
    }

    public void setVideoPath(String path) {
        mPlayer.setDataSource(path);
        mPlayer.prepareAsync();
    }

    /** The address the view plays. */
    public String getVideoPath() {
        return mPlayer.getDataSource();
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void stopPlayback() {
        mPlayer.stop();
    }

    public void seekTo(long msec) {
        mPlayer.seekTo(msec);
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public void setOnPreparedListener(PlayListener.OnPreparedListener l) {
        mPrepared = l;
    }

    public void setOnCompletionListener(PlayListener.OnCompletionListener l) {
        mCompletion = l;
    }

    public void setOnErrorListener(PlayListener.OnErrorListener l) {
        mError = l;
    }

    public void setOnSeekCompleteListener(PlayListener.OnSeekCompleteListener l) {
        mSeek = l;
    }

    public void setOnBufferingUpdateListener(PlayListener.OnBufferingUpdateListener l) {
        mBuffering = l;
    }
}
