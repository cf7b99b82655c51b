/*
 * Hosts the video player, its controls overlay, the toolbar control bar and a loading image, and
 * binds them all to one VideoCell at a time. setCurrentItem swaps the item, rebinds the views,
 * resets the player and then calls setupToolbar. setupToolbar prepares the player only when the
 * purchase manager is available; otherwise pausePlayer sets resumeAfterDelay and asks the strip
 * listener to open billing, and the next resume() posts a controls update after 1 s. Each finger
 * lift restarts a 5 s auto-hide task. switchItem slides loading images between items, and the
 * active flag gates skipToNext.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.app.auto_tv.R;
import com.app.account.DataLayer;
import com.app.account.ConfigKey;
import com.app.account.UserConfiguration;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.app.vodioapp.ui.lifecycle.VideoItemListener;
import com.app.vodioapp.ui.dialogs.NotificationPopup;
import com.app.vodioapp.ui.share.AppUtils;
import com.app.vodioapp.ui.video.ChannelStripListener;
import com.app.vodioapp.ui.video.PlayerCallbacks;
import com.app.vodioapp.ui.interfaces.VideoPlayer;
import com.reporting.log.Logger2;

public class VideoPlayerContainer extends RelativeLayout implements VideoItemListener, PlayerCallbacks {

    /**
     * The item whose views are bound and which has this container registered as its delegate. Only
     * setCurrentItem replaces it; releaseViews unregisters the delegate but keeps the reference.
     */
    VideoCell currentItem;

    /**
     * Set by switchItem when it slides toward a different item, and cleared on every
     * setCurrentItem call.
     */
    protected VideoCell loadingItem;

    /**
     * hideHandler and hideTask hold the pending auto-hide task, so scheduleHide can cancel the previous one before
     * it posts a new one.
     */
    Handler hideHandler = null;
    Runnable hideTask = null;

    /**
     * Set by pausePlayer when billing is requested; resume() consumes it once and then clears it.
     */
    private boolean resumeAfterDelay;

    private ChannelStripListener listener = null;

    /**
     * Cleared by suspend and releaseViews and set again by resume; skipToNext does nothing while
     * it is false.
     */
    boolean active = true;
    /**
     * Reset to false by stopPlayback.
     */
    boolean skipPending = false;
    /**
     * Playback share shown by updateProgress and reported with the view in stopPlayback, which
     * then resets it to 0.
     */
    float seekPosition = 0;
    /**
     * Set by lockControls; unlockControls clears it and also starts playback.
     */
    boolean controlsLocked;
    /**
     * A queued move to the next video; while set, the end of a video does not autoplay the next.
     */
    Runnable nextVideoTask = null;

    /**
     * True from ACTION_DOWN until the next ACTION_UP seen in dispatchTouchEvent.
     */
    boolean touchDown;

    public VideoPlayerContainer(Context context) {
        super(context);
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The control bar shows the share last reported by the player, with the elapsed and remaining
     * times worked out from the duration.
     */
    static void updateProgress(VideoPlayerContainer container) {
        ((VideoPlayerControl) container.findViewById(R.id.video_player_toolbar_video_player_control)).updateProgress(container.seekPosition);
    }

    /**
     * The duration only shows in the control bar's time labels, which updateProgress refreshes.
     */
    static void updateDuration(VideoPlayerContainer container) {
        updateProgress(container);
    }

    /**
     * The player is loading a new source: the loading spinner shows until the video is shown.
     */
    static void updateBuffering(VideoPlayerContainer container) {
        ((VideoViewPlayerControlsSuperView) container.findViewById(R.id.video_player_container_controls_superview)).showLoading();
    }

    // Shows the "skipping to next" notification and stops the current video while the player is active.
    static void skipToNext(VideoPlayerContainer container) {
        if (container.active) {
            NotificationPopup popup = new NotificationPopup(container.getContext());
            popup.setAnchorY(container.getCenterOnScreen());
            popup.setText(container.getContext().getString(R.string.video_skipping_to_next));
            popup.setDuration(1000);
            popup.show(container);
            // stopPlayback reports the view with the current seekPosition before resetting it to
            // 0, and also asks the strip listener for a purchase.
            container.stopPlayback();
        }
    }

    /**
     * Needs a non-null currentItem, because it calls currentItem.getChannelItem(); setCurrentItem
     * only calls it in that case. When no player session is available, it stops here and nothing
     * is prepared.
     */
    void setupToolbar() {

        if (!MainActivity.getPurchaseManager().isAvailable()) {
            pausePlayer();
            return;
        }

        VideoPlayer videoPlayer = (VideoPlayer)findViewById(R.id.video_player_ratio_video_video_player);

        VideoPlayerControl videoPlayerControl = (VideoPlayerControl)findViewById(R.id.video_player_toolbar_video_player_control);

        videoPlayerControl.setVideoPlayer(videoPlayer);

        ToggleButton toggleHdButton = (ToggleButton)findViewById(R.id.video_player_toolbar_hd_button);

        // With no user configuration, the HD toggle and the player keep their current HD state,
        // and the listener receives a null configuration.
        UserConfiguration userConfig = DataLayer.getInstance().getUserConfiguration();

        if (userConfig != null) {
            boolean hdAllowed = userConfig.isEnabled(ConfigKey.USER_CONFIGURATION_PLAY_VIDEO_IN_HD);
            toggleHdButton.setChecked(hdAllowed);
            videoPlayer.setHD(hdAllowed);
        }

        toggleHdButton.setOnCheckedChangeListener(new HdCheckedListener(this, videoPlayer, userConfig));
        // Runs after setHD, so the HD choice is already in place when the player prepares the
        // channel item.
        videoPlayer.prepare(currentItem.getChannelItem());
    }

    /**
     * Leaves the player alone: it flags resumeAfterDelay so the next resume() posts a controls
     * update, and opens billing only when a strip listener is set.
     */
    private void pausePlayer() {
        ChannelStripListener stripListener = listener;
        resumeAfterDelay = true;
        if (stripListener != null)
            stripListener.openBilling();
    }

    /**
     * Vertical centre in window coordinates, used to anchor popups; for example, a view whose top
     * is at 200 with height 400 gives 200 + 200 = 400.
     */
    final int getCenterOnScreen(){
        int[] location = new int[2];
        getLocationInWindow(location);
        return location[1] + (getHeight() / 2);
    }

    /**
     * Cancels any earlier hide task, then posts a new ControlsRefreshRunnable 5000 ms out on a
     * Handler for the calling thread's looper. Every ACTION_UP and every tap that shows the
     * controls calls it, so repeated touches keep pushing the hide back.
     */
    protected final void scheduleHide()
    {
        if (hideHandler != null)
            hideHandler.removeCallbacks(hideTask);

        hideHandler = new Handler();

        hideTask = new ControlsRefreshRunnable(this);

        hideHandler.postDelayed(hideTask, 5000);
    }

    public final void setControlsMode(int value)
    {
        ((VideoViewPlayerControlsSuperView)findViewById(R.id.video_player_container_controls_superview)).setOrientation(value);
    }

    @Override
    public final void onItemLoaded(VideoCell item)
    {
    }

    /**
     * When the same item is passed again, the view only nudges 100 dp for 150 ms and
     * SlideOutListener receives the offset. Any other item, null included, goes to the second
     * branch: the video view is hidden, the player is reset and a new loading image slides in over
     * the old one.
     */
    public final void switchItem(VideoCell item, Direction direction)
    {
        if (item != null && item == currentItem)
        {
            // DirectionPrev nudges right by +100 dp; any other direction nudges left by -100 dp.
            int offset = AppUtils.dpToPx(direction == Direction.DirectionPrev ? 100 : -100, getContext());

            TranslateAnimation translate = new TranslateAnimation(0, offset, 0f, 0f);
            translate.setDuration(150);
            startAnimation(translate);

            translate.setAnimationListener(new SlideOutListener(this, offset));
        }
        else
        {
            findViewById(R.id.video_player_container_video_video_player).setVisibility(View.INVISIBLE);

            loadingItem = item;

            VideoPlayer vidPlayer = (VideoPlayer)findViewById(R.id.video_player_ratio_video_video_player);

            VideoViewPlayerControlsSuperView controlsSuperview = (VideoViewPlayerControlsSuperView)findViewById(R.id.video_player_container_controls_superview);

            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            VideoViewVideoLoadingImage newLoadingImageView = (VideoViewVideoLoadingImage)inflater.inflate(R.layout.control_video_loading_image, this, false);

            VideoViewVideoLoadingImage oldLoadingImageView = (VideoViewVideoLoadingImage)findViewById(R.id.video_player_container_loading_image);

            // The player and the overlay are cleared before the slide, so the old video stops
            // showing while the loading spinner is visible.
            vidPlayer.reset();

            controlsSuperview.unbindPost(item);

            controlsSuperview.showControls();
            controlsSuperview.showLoading();
            controlsSuperview.hideToolbar();

            // Moving next sends the old image out to the left and brings the new one in from the
            // right; for example, with a width of 1080 the old image ends at -1080 and the new one
            // starts at 1080.
            int exitX = direction == Direction.DirectionNext ? -getWidth() : getWidth();

            int enterX = direction == Direction.DirectionNext ? getWidth() : -getWidth();

            newLoadingImageView.bindPost(item);

            // Inserting the new image just above the old one in child order makes it draw on top
            // during the slide.
            addView(newLoadingImageView, indexOfChild(oldLoadingImageView) + 1);

            oldLoadingImageView.showImage();

            TranslateAnimation slideOut = new TranslateAnimation(0, exitX, 0f, 0f);
            slideOut.setDuration(300);
            // Fill-after keeps the old image at its off-screen position after the 300 ms slide, so
            // it doesn't jump back before its listener runs.
            slideOut.setFillAfter(true);

            TranslateAnimation slideIn = new TranslateAnimation(enterX, 0f, 0f, 0f);
            slideIn.setDuration(300);

            oldLoadingImageView.startAnimation(slideOut);

            newLoadingImageView.startAnimation(slideIn);

            // The new image takes over the shared id so later lookups of the loading image find
            // it; the old image loses the id so lookups no longer find it.
            newLoadingImageView.setId(oldLoadingImageView.getId());
            oldLoadingImageView.setId(View.NO_ID);

            slideOut.setAnimationListener(new SlideInListener(this, oldLoadingImageView, this));
        }
    }

    public final void setListener(ChannelStripListener listener)
    {
        this.listener = listener;
    }

    /**
     * Changing the checked state also fires the HD toggle's change listener once setupToolbar has
     * installed it.
     */
    public final void setHdChecked(boolean value)
    {
        ToggleButton toggleHdButton = (ToggleButton)this.findViewById(R.id.video_player_toolbar_hd_button);
        toggleHdButton.setChecked(value);
    }

    /**
     * The video is paused before the next one is requested; without a strip listener, nothing
     * happens.
     */
    @Override
    public final void onNextVideo() {
        ChannelStripListener stripListener = listener;

        if (stripListener != null){
            pauseVideo();
            stripListener.showNextVideo();
        }
    }

    /**
     * Any exception from the listener is logged and not rethrown.
     */
    @Override
    public final void onPreviousVideo() {
        try{
            ChannelStripListener stripListener = listener;

            if (stripListener != null)
                listener.showPreviousVideo();
        }
        catch (Exception e){

            Logger2.logException(e);
        }
    }

    /**
     * With a current item, it ends the purchase-manager playback and reports the view with
     * seekPosition; then it clears the seek state and asks the strip listener for a purchase. Any
     * exception is logged and swallowed, so a failure in the report skips the steps after it.
     */
    @Override
    public final void stopPlayback()
    {
        try{
            VideoCell item = currentItem;

            if (item != null){

                item.getChannelId();

                MainActivity.getPurchaseManager().endPlayback();

                MainActivity.getDataManager().reportView(currentItem.getChannelItem(), seekPosition, new EmptyCallback());
            }

            seekPosition = 0;

            skipPending = false;

            ChannelStripListener stripListener = listener;

            if (stripListener != null)
                listener.onPurchaseRequested();
        }
        catch (Exception e){
            Logger2.logException(e);
        }

    }

    @Override
    public final void onItemUnloaded(VideoCell item) {
    }

    /**
     * A null item fades the controls out and binds null to the views. The old item is unregistered
     * only when the item changes, loadingItem is always cleared, and setupToolbar runs whenever
     * there is a current item, even when the same item is set again.
     */
    public final void setCurrentItem(VideoCell item)
    {
        VideoViewPlayerControlsSuperView controlsSuperview = (VideoViewPlayerControlsSuperView)findViewById(R.id.video_player_container_controls_superview);

        if (item == null)
            controlsSuperview.fadeOut(false);

        // The old item is detached before currentItem is reassigned, so it no longer calls back
        // into this container.
        if (currentItem != null && currentItem != item) {
            currentItem.removeDelegate(this);
        }

        loadingItem = null;

        if (currentItem != item)
        {
            currentItem = item;

            if (currentItem != null) {
                currentItem.addDelegate(this);
            }

            VideoViewVideoLoadingImage loadingImageView = (VideoViewVideoLoadingImage)findViewById(R.id.video_player_container_loading_image);

            loadingImageView.bindPost(currentItem);

            loadingImageView.showImage();

            controlsSuperview.bindPost(currentItem);

            controlsSuperview.hideToolbar();

            controlsSuperview.showLoading();

            VideoPlayer vidPlayer = (VideoPlayer)findViewById(R.id.video_player_ratio_video_video_player);

            vidPlayer.reset();
        }

        if (currentItem != null)
            setupToolbar();

    }

    /**
     * When the player is ready and paused, this plays and shows a play icon for 1 s. When it is
     * playing, a tap hides or shows the controls. It always returns false. Without an available
     * player session it only pauses and asks for billing.
     */
    @Override
    public final boolean onControlsTapped()
    {
        if (!MainActivity.getPurchaseManager().isAvailable()) {
            pausePlayer();
            return false;
        }

        VideoPlayer vidPlayer = (VideoPlayer)findViewById(R.id.video_player_ratio_video_video_player);

        if (vidPlayer.isReady())
        {
            if (!vidPlayer.isPlaying())
            {
                vidPlayer.play();

                NotificationPopup popup = new NotificationPopup(getContext());
                popup.setIcon(getResources().getDrawable(R.drawable.video_notification_play));
                popup.setDuration(1000);

                popup.setAnchorY(getCenterOnScreen());

                popup.show(this);
            }
            else
            {
                VideoViewPlayerControlsSuperView controlsSuperview = (VideoViewPlayerControlsSuperView)findViewById(R.id.video_player_container_controls_superview);

                boolean controlsShowing = controlsSuperview.isControlsVisible();

                // The controls fade out only when they are showing and the player is not casting.
                // Otherwise they are shown and the hide timer restarts.
                if (!vidPlayer.isRemote() & controlsShowing)
                    controlsSuperview.fadeOut(true);
                else
                {
                    controlsSuperview.showControls();
                    scheduleHide();
                }
            }
        }

        return false;
    }

    /**
     * Every finger lift restarts the 5 s auto-hide, and the event always goes on to the normal
     * dispatch, so children still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN: {
                touchDown = true;
                break;
            }
            case MotionEvent.ACTION_UP: {
                touchDown = false;
                scheduleHide();
                break;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    public final void lockControls()
    {
        controlsLocked = true;
    }

    public final void unlockControls()
    {
        controlsLocked = false;

        VideoPlayer vidPlayer = (VideoPlayer)findViewById(R.id.video_player_ratio_video_video_player);

        vidPlayer.play();
    }

    public final void pauseVideo()
    {
        VideoPlayer vidPlayer = (VideoPlayer)findViewById(R.id.video_player_ratio_video_video_player);

        if (vidPlayer != null)
            vidPlayer.pause();
    }

    public final void playVideo()
    {
        VideoPlayer vidPlayer = (VideoPlayer)findViewById(R.id.video_player_ratio_video_video_player);

        if (vidPlayer != null)
            vidPlayer.play();
    }

    /**
     * Null checks cover views that are missing from the hierarchy. The field currentItem keeps its
     * value, so a later setCurrentItem with the same item skips rebinding.
     */
    public final void releaseViews()
    {
        active = false;

        VideoCell currentItem = this.currentItem;

        VideoPlayer vidPlayer;

        if (currentItem != null)
            currentItem.removeDelegate(this);

        vidPlayer = (VideoPlayer)findViewById(R.id.video_player_ratio_video_video_player);

        if (vidPlayer != null)
            vidPlayer.reset();

        VideoViewPlayerControlsSuperView controlsSuperview = (VideoViewPlayerControlsSuperView)findViewById(R.id.video_player_container_controls_superview);

        if (controlsSuperview != null)
            controlsSuperview.clearPost();

        VideoViewVideoLoadingImage loadingImageView = (VideoViewVideoLoadingImage)findViewById(R.id.video_player_container_loading_image);

        if (loadingImageView != null)
            loadingImageView.clearPost();
    }

    /**
     * Only pauses; resume() does not restart playback itself.
     */
    public final void suspend() {

        active = false;

        pauseVideo();
    }

    /**
     * The delayed controls update is posted only when a billing request came before, and only once
     * per request.
     */
    public final void resume()
    {
        active = true;

        if (resumeAfterDelay)
        {
            resumeAfterDelay = false;

            // Uses a new Handler, not hideHandler, so the pending auto-hide task is left untouched.
            Handler handler = new Handler();

            handler.postDelayed(new ControlsUpdateRunnable(this), 1000);

        }
    }

    /**
     * Registers the container for player events through VideoPlayerListener and as the listener of
     * the controls overlay.
     */
    @Override
    protected void onFinishInflate() {

        VideoPlayer vidPlayer = (VideoPlayer)findViewById(R.id.video_player_ratio_video_video_player);
        vidPlayer.addListener(new VideoPlayerListener(this, vidPlayer));

        ((VideoViewPlayerControlsSuperView)findViewById(R.id.video_player_container_controls_superview)).setListener(this);

    }
}
