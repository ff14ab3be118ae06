// Stand-in for com.potyvideo.library.AndExoPlayerView (AndExoPlayer, not served): a FrameLayout
// that plays its source through the framework's VideoView (MediaPlayer).
package com.potyvideo.library;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class AndExoPlayerView extends FrameLayout {

    private final VideoView videoView;
    private final Player player;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        player = new Player(videoView);
    }

    /** Plays a URL or a file path; playback starts once the media is prepared. */
    public void setSource(String source) {
        videoView.setVideoURI(Uri.parse(source));
        videoView.start();
    }

    public Player getPlayer() {
        return player;
    }

    /** The view's player. */
    public static final class Player {
        private final VideoView videoView;

        Player(VideoView videoView) {
            this.videoView = videoView;
        }

        /** Plays when true, pauses when false. */
        public void setPlayWhenReady(boolean playWhenReady) {
            if (playWhenReady) {
                videoView.start();
            } else {
                videoView.pause();
            }
        }

        /** Stops playback and releases the media; the view keeps no position to reset either way. */
        public void stop(boolean reset) {
            videoView.stopPlayback();
        }
    }
}
