package com.raldalin.i8birdies.view;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * A chrome client that plays a page's video full size: the video view the page hands over is shown
 * in the screen's video layout while the rest of the screen (the non-video layout) is hidden, and
 * put back when the page or the user leaves full size. The optional loading view shows while the
 * video is prepared. Media-player errors are left to the player (onError answers false). The web
 * view is the one this client is set on.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient implements MediaPlayer.OnErrorListener {

    /** Told when a video goes full size (true) and when it leaves it (false). */
    public interface FullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final View loadingView;

    private View videoView;
    private CustomViewCallback videoViewCallback;
    private FullscreenListener fullscreenListener;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView,
            VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
    }

    public void setFullscreenListener(FullscreenListener listener) {
        this.fullscreenListener = listener;
    }

    public void setFullScreenListener(FullscreenListener listener) {
        setFullscreenListener(listener);
    }

    /** True while a video plays full size. */
    public boolean isCustomViewShowing() {
        return videoView != null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoViewCallback = callback;
        activityNonVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (videoView == null) {
            return;
        }
        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeView(videoView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        if (videoViewCallback != null) {
            videoViewCallback.onCustomViewHidden();
        }
        videoView = null;
        videoViewCallback = null;
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        return loadingView != null ? loadingView : super.getVideoLoadingProgressView();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
