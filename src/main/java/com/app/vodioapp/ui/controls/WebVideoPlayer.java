/*
 * PlayerControl built on a WebView. prepare writes an inline page around a single video element
 * and loads it. WebPlayerClient then calls onPageReady or onPageFailed, and the page's timeupdate
 * and ended events call back through the script interface. Those callbacks are posted to the UI
 * thread and end in onPlayerEvent. Commands go the other way as javascript: URLs that act on the
 * element with id video. ready and playing are tracked here from these calls, not read from the
 * page.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.app.account.Video;
import com.app.vodioapp.ui.interfaces.PlayerControl;
import com.app.vodioapp.ui.interfaces.PlayerControlListener;

/**
 * The web player: a page with an HTML5 video of the stream, used for YouTube-type videos when the
 * configuration prefers it. Root of control_web_video_player, created by CompositeVideoPlayer.
 * The page reports progress and the end through the "player" script interface.
 */
public class WebVideoPlayer extends WebView implements PlayerControl {

    /**
     * Extra of a page that failed to load: the composite falls back to the local player.
     */
    static final int ERROR_EXTRA_LOAD_FAILED = 3;

    private final PlayerListeners listeners = new PlayerListeners();
    private Video source;
    private boolean ready;
    private boolean playing;
    private boolean hd;

    public WebVideoPlayer(Context context) {
        this(context, null);
    }

    public WebVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Script must be enabled for both the javascript: commands and the page's event handlers
        // to run.
        getSettings().setJavaScriptEnabled(true);
        // Under the name player, the page's inline handlers reach the JavascriptInterface methods
        // onTime and onEnded.
        addJavascriptInterface(this, "player");
        setWebViewClient(new WebPlayerClient(this));
    }

    @Override
    public boolean prepare(Video source) {
        // reset loads about:blank first. WebPlayerClient ignores that page, so only the video page
        // can make this player ready.
        reset();
        this.source = source;
        // As in the local player, listeners hear onSeekStart(0) before loading starts.
        for (PlayerControlListener listener : listeners.copy()) {
            listener.onSeekStart(0);
        }
        // timeupdate reports currentTime over duration, for example 30 of 120 seconds as 0.25;
        // ended reports the end.
        String page = "<html><body style=\"margin:0;background:#000\"><video id=\"video\" src=\"" + source.getVideoUrl()
                + "\" style=\"width:100%;height:100%\" preload=\"auto\""
                + " ontimeupdate=\"player.onTime(this.currentTime / this.duration)\" onended=\"player.onEnded()\">"
                + "</video></body></html>";
        // Using the video URL as the base URL gives the page the stream's origin.
        loadDataWithBaseURL(source.getVideoUrl(), page, "text/html", "utf-8", null);
        return true;
    }

    /**
     * The page has loaded: the video can play.
     */
    final void onPageReady() {
        // The guard reports readiness at most once per prepare. A null source means reset ran, so
        // a late page finish is ignored.
        if (source != null && !ready) {
            ready = true;
            for (PlayerControlListener listener : listeners.copy()) {
                // The view's own size is passed, not the video's, because the page does the
                // scaling.
                listener.onPlaybackEnd(getWidth(), getHeight(), 0);
            }
        }
    }

    /**
     * The page failed: the composite may replace this player, otherwise the listeners hear of it.
     */
    final void onPageFailed() {
        listeners.failed(this, ERROR_EXTRA_LOAD_FAILED);
    }

    /**
     * Called by the page on its script thread; passed to the UI thread.
     */
    @JavascriptInterface
    public void onTime(float fraction) {
        post(new WebPlayerEventTask(this, fraction));
    }

    @JavascriptInterface
    public void onEnded() {
        // onPlayerEvent treats any negative value as the end.
        post(new WebPlayerEventTask(this, -1f));
    }

    /**
     * A fraction of 0 to 1 is progress; a negative one is the end of the video.
     */
    final void onPlayerEvent(float fraction) {
        if (fraction < 0) {
            // playing is cleared before completed, so listeners already see a stopped player.
            playing = false;
            listeners.completed();
        } else {
            for (PlayerControlListener listener : listeners.copy()) {
                listener.updateProgress(fraction);
            }
        }
    }

    @Override
    public void play() {
        // playing is set here rather than by the page, so a second play call before the video
        // starts is ignored.
        if (ready && !playing) {
            playing = true;
            loadUrl("javascript:document.getElementById('video').play()");
            for (PlayerControlListener listener : listeners.copy()) {
                listener.onPlaybackPlay();
            }
        }
    }

    @Override
    public void pause() {
        if (playing) {
            playing = false;
            // Pausing sends no listener event.
            loadUrl("javascript:document.getElementById('video').pause()");
        }
    }

    @Override
    public void seek(float fraction, boolean dragging) {
        if (ready) {
            // The fraction is written into the script, so 0.5 sets currentTime to half the
            // duration.
            loadUrl("javascript:var v=document.getElementById('video');v.currentTime=" + fraction + "*v.duration");
        }
    }

    @Override
    public void setHD(boolean hd) {
        this.hd = hd;
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public boolean setSize(int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        return true;
    }

    @Override
    public boolean addListener(PlayerControlListener listener) {
        return !listeners.contains(listener) && listeners.add(listener);
    }

    @Override
    public boolean removeListener(PlayerControlListener listener) {
        return listeners.remove(listener);
    }

    /**
     * Empties the page; nothing is reported.
     */
    @Override
    public void reset() {
        // The flags and source are cleared before the blank page loads, so its finish cannot
        // report ready.
        ready = false;
        playing = false;
        source = null;
        loadUrl("about:blank");
    }

    /**
     * The page scales the video itself, so no size is given for fitting.
     */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getDuration() {
        // Scaled by 1000: a video whose getDuration is 90 gives 90000.
        return source == null ? 0 : source.getDuration() * 1000;
    }
}
