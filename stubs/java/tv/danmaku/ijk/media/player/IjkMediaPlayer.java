// Stand-in for the native ijkplayer engine (tv.danmaku.ijk.media.player.IjkMediaPlayer).
// A device, not a decoder: it reads the address it is given over HTTP (so a wrong or missing
// address fails like on a phone), takes an HLS master playlist's first variant, sums the segment
// lengths of the media playlist as the duration (a playlist without #EXT-X-ENDLIST is live, length
// 0; a resource that is no playlist counts as a 15 s clip), then reports prepared, plays on the
// main looper's clock (SystemClock.uptimeMillis) and reports completion at the end.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IjkMediaPlayer implements IMediaPlayer {
    /** Length given to a resource that is not an HLS playlist. */
    public static final int CLIP_MS = 15000;

    /**
     * Does nothing, whereas the library loads its native libraries here on the first call.
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void psglobal_init(String path) {
    }

    public static void setContext(Context context) {
    }

    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4, COMPLETED = 5, ERROR = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mPath;
    private int mState = IDLE;
    private int mGeneration;
    private long mDuration;
    private long mBase;
    private long mStartedAt;
    private long mPendingSeek = -1;
    private OnPreparedListener mPrepared;
    private OnCompletionListener mCompletion;
    private OnErrorListener mError;
    private OnInfoListener mInfo;
    private OnSeekCompleteListener mSeek;
    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            if (mState == PLAYING) {
                mBase = mDuration;
                mState = COMPLETED;
                if (mCompletion != null) mCompletion.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public void setOnPreparedListener(OnPreparedListener l) { mPrepared = l; }

    public void setOnCompletionListener(OnCompletionListener l) { mCompletion = l; }

    public void setOnErrorListener(OnErrorListener l) { mError = l; }

    public void setOnInfoListener(OnInfoListener l) { mInfo = l; }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { mSeek = l; }

    public void setDataSource(String path) {
        // Resetting first lets a new path follow any state, while the library's player accepts a
        // data source only while idle and throws IllegalStateException otherwise.
        reset();
        mPath = path;
    }

    public String getDataSource() {
        return mPath;
    }

    /** Reads the address on a worker thread; the outcome is reported on the main thread. */
    public void prepareAsync() {
        final int generation = ++mGeneration;
        final String path = mPath;
        mState = PREPARING;
        info(MEDIA_INFO_BUFFERING_START);
        new Thread("ijk-standin-prepare") {
            @Override
            public void run() {
                long duration;
                try {
                    duration = probe(path);
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (generation != mGeneration) return;
                            mState = ERROR;
                            if (mError != null) mError.onError(IjkMediaPlayer.this, MEDIA_ERROR_IO, 0);
                        }
                    });
                    return;
                }
                final long d = duration;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mGeneration) return;
                        mDuration = d;
                        mState = PREPARED;
                        if (mPendingSeek >= 0) {
                            mBase = clamp(mPendingSeek);
                            mPendingSeek = -1;
                        }
                        info(MEDIA_INFO_BUFFERING_END);
                        if (mPrepared != null) mPrepared.onPrepared(IjkMediaPlayer.this);
                    }
                });
            }
        }.start();
    }

    /**
     * Never reports MEDIA_INFO_VIDEO_RENDERING_START, which the library's player sends through
     * onInfo when the first frame is drawn.
     */
    public void start() {
        if (mState == PREPARED || mState == PAUSED || mState == COMPLETED) {
            if (mState == COMPLETED) mBase = 0;
            mState = PLAYING;
            mStartedAt = SystemClock.uptimeMillis();
            scheduleEnd();
        }
    }

    public void pause() {
        if (mState == PLAYING) {
            mBase = position();
            mState = PAUSED;
            mHandler.removeCallbacks(mEnd);
        }
    }

    public void seekTo(long msec) {
        if (mState == PREPARING || mState == IDLE) {
            mPendingSeek = msec;
            return;
        }
        mBase = clamp(msec);
        mStartedAt = SystemClock.uptimeMillis();
        if (mState == PLAYING) scheduleEnd();
        if (mSeek != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mSeek != null) mSeek.onSeekComplete(IjkMediaPlayer.this);
                }
            });
        }
    }

    public boolean isPlaying() {
        return mState == PLAYING;
    }

    public boolean isLive() {
        return mState >= PREPARED && mDuration == 0;
    }

    public long getCurrentPosition() {
        return mState >= PREPARED ? position() : 0;
    }

    public long getDuration() {
        return mState >= PREPARED ? mDuration : 0;
    }

    public void stop() {
        mHandler.removeCallbacks(mEnd);
        if (mState == PLAYING) mBase = position();
        mState = IDLE;
        mGeneration++;
    }

    public void reset() {
        stop();
        mBase = 0;
        mDuration = 0;
        mPendingSeek = -1;
        mPath = null;
    }

    /**
     * The player stays usable after release, whereas calls on a released library player throw
     * IllegalStateException.
     */
    public void release() {
        reset();
        mPrepared = null;
        mCompletion = null;
        mError = null;
        mInfo = null;
        mSeek = null;
    }

    private void info(final int what) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mInfo != null) mInfo.onInfo(IjkMediaPlayer.this, what, 0);
            }
        });
    }

    private long position() {
        long p = mState == PLAYING ? mBase + SystemClock.uptimeMillis() - mStartedAt : mBase;
        return clamp(p);
    }

    private long clamp(long p) {
        if (p < 0) return 0;
        return mDuration > 0 && p > mDuration ? mDuration : p;
    }

    private void scheduleEnd() {
        mHandler.removeCallbacks(mEnd);
        if (mDuration > 0) mHandler.postDelayed(mEnd, Math.max(0, mDuration - mBase));
    }

    private static long probe(String path) throws Exception {
        String body = fetch(path);
        if (!body.startsWith("#EXTM3U")) return CLIP_MS;
        if (body.contains("#EXT-X-STREAM-INF")) {
            String[] lines = body.split("\r?\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].startsWith("#EXT-X-STREAM-INF") && i + 1 < lines.length) {
                    path = new URL(new URL(path), lines[i + 1].trim()).toString();
                    body = fetch(path);
                    break;
                }
            }
        }
        if (!body.contains("#EXT-X-ENDLIST")) return 0;
        double seconds = 0;
        for (String line : body.split("\r?\n")) {
            if (line.startsWith("#EXTINF:")) {
                String v = line.substring(8);
                int comma = v.indexOf(',');
                seconds += Double.parseDouble(comma >= 0 ? v.substring(0, comma) : v);
            }
        }
        return (long) (seconds * 1000);
    }

    private static String fetch(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(path).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        try {
            if (c.getResponseCode() / 100 != 2) throw new java.io.IOException("HTTP " + c.getResponseCode());
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0 && out.size() < (1 << 20)) out.write(buf, 0, n);
            return out.toString("UTF-8").trim();
        } finally {
            c.disconnect();
        }
    }
}
