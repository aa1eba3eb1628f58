/*
 * Adapts a VideoView to VideoAdContainer's playback hooks. The base class drives start, pause,
 * resume and stop. The player's prepared, completion, error and click callbacks report back
 * through startListener, onPlaybackEnd and onVideoClick.
 */
package com.ads;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

// Plays the ad's video file with the platform VideoView.
public final class FullScreenVideoView extends VideoAdContainer {
  final VideoView videoView;

  public FullScreenVideoView(Context context, VideoAdInfo ad) {
    super(context, ad);
    videoView = new VideoView(context);
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override public void onPrepared(MediaPlayer mp) {
        // Readiness after preparation is reported as the first frame, before any frame is
        // necessarily drawn.
        startListener.onFirstFrame();
      }
    });
    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(MediaPlayer mp) {
        // Completion passes 0 and an error passes 1 to onPlaybackEnd, the only two values this
        // view uses.
        onPlaybackEnd(0);
      }
    });
    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override public boolean onError(MediaPlayer mp, int what, int extra) {
        onPlaybackEnd(1);
        // Returning true marks the error as handled, so VideoView neither shows its own error
        // dialog nor calls the completion listener.
        return true;
      }
    });
    videoView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(android.view.View v) {
        onVideoClick();
      }
    });
    addContent(videoView);
  }

  @Override void startPlayback() {
    // The URI is set on every call, so startPlayback reloads the video from its web URL;
    // resumePlayback is the path that continues from the paused position.
    videoView.setVideoURI(Uri.parse(ad.getVideoWebUrl()));
    videoView.start();
  }

  @Override void pausePlayback() {
    videoView.pause();
  }

  @Override void resumePlayback() {
    videoView.start();
  }

  @Override void stopPlayback() {
    videoView.stopPlayback();
  }

  @Override long getVideoDuration() {
    // VideoView returns -1 before the video is prepared, so both duration results are meaningful
    // only after preparation.
    return videoView.getDuration();
  }

  @Override long getRemainVideoTime() {
    return videoView.getDuration() - videoView.getCurrentPosition();
  }
}
