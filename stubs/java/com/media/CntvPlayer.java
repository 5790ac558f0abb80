// Stand-in for the native player engine of the older player screens (com.media.CntvPlayer).
// It drives the same simulated device as the ijk stand-in: reads the address over HTTP, reports
// prepared / buffering / seek complete / completion, and keeps the position on the main clock.
package com.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CntvPlayer {
    final IjkMediaPlayer engine = new IjkMediaPlayer();

    public void setDataSource(String path) {
        engine.setDataSource(path);
    }

    /** The address the player was given. */
    public String getDataSource() {
        return engine.getDataSource();
    }

    public void prepareAsync() {
        engine.prepareAsync();
    }

    public void start() {
        engine.start();
    }

    public void pause() {
        engine.pause();
    }

    public void stop() {
        engine.stop();
    }

    public void release() {
        engine.release();
    }

    public void seekTo(long msec) {
        engine.seekTo(msec);
    }

    public boolean isPlaying() {
        return engine.isPlaying();
    }

    public long getCurrentPosition() {
        return engine.getCurrentPosition();
    }

    public long getDuration() {
        return engine.getDuration();
    }

    void listen(final PlayListener.OnPreparedListener prepared, final PlayListener.OnCompletionListener completion,
                final PlayListener.OnErrorListener error, final PlayListener.OnSeekCompleteListener seek,
                final PlayListener.OnBufferingUpdateListener buffering) {
        engine.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (buffering != null) buffering.onBufferingUpdate(CntvPlayer.this, 100);
                if (prepared != null) prepared.onPrepared(CntvPlayer.this);
            }
        });
        engine.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (completion != null) completion.onCompletion(CntvPlayer.this);
            }
        });
        engine.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                return error != null && error.onError(CntvPlayer.this, what, extra);
            }
        });
        engine.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                if (seek != null) seek.onSeekComplete(CntvPlayer.this);
            }
        });
    }
}
