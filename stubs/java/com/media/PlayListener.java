// Stand-in for the native player library's callback interfaces (com.media.PlayListener).
package com.media;

public interface PlayListener {
    interface OnPreparedListener {
        void onPrepared(CntvPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(CntvPlayer player);
    }

    interface OnErrorListener {
        boolean onError(CntvPlayer player, int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(CntvPlayer player);

        void onSeekComplete(android.media.MediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(CntvPlayer player, int percent);

        void onBufferingUpdate(android.media.MediaPlayer mp, int percent);
    }
}
