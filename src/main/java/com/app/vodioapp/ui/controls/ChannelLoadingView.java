/*
 * Full-size overlay with a spinner, shown over a channel grid until the channel reports its data
 * loaded, then faded out and removed. onDataLoaded waits 300 ms and calls removeWithFade, which
 * tells the loading listener to showList, runs a 300 ms alpha fade and then detaches the view,
 * unregisters it from the channel and reports onLoadingFinished. The removing, hidden and
 * dataLoaded flags make this a one-time sequence that markHidden can cancel during the fade.
 * Whether the overlay listens to the channel follows its location, and only location 32 registers
 * it.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.lifecycle.Channel;
import com.app.vodioapp.ui.lifecycle.ChannelListener;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.app.vodioapp.ui.listeners.ChannelLoadingListener;

public class ChannelLoadingView extends RelativeLayout implements ChannelListener {

    Channel channel;
    /**
     * True from the start of the fade until it completes or is cancelled.
     */
    boolean removing = false;
    /**
     * Set by markHidden during a fade; the delayed removal then keeps the view and resets both
     * flags.
     */
    boolean hidden = false;
    /**
     * Becomes true only when the view has removed itself, after which no fade or data callback
     * starts anything.
     */
    boolean dataLoaded;
    private int location;
    ChannelLoadingListener loadingListener;

    public ChannelLoadingView(Context context) {
        super(context);
    }

    public ChannelLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts only when no animation is attached, so repeated calls from inflation and from a
     * reused overlay don't restart a running spin.
     */
    public final void startSpinner() {
        View spinner = this.findViewById(R.id.channel_loading_progress);
        if (spinner.getAnimation() == null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.drawable.progress_video);
            spinner.startAnimation(anim);
        }
    }

    /**
     * The channel must be bound first. Locations 0 and 16 unregister the view, 32 registers it,
     * and any other value leaves the registration unchanged.
     */
    public final void setLocation(int location) {
        this.location = location;
        new StringBuilder("ChannelLoadingView setLocation = ").append(location).append(" name = ").append(channel.getName());
        switch (location) {
            case 0:
            case 16:
                this.channel.removeListener(this);
                break;
            case 32:
                this.channel.addListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onItemUpdated(int index, VideoCell video) {

    }

    @Override
    public final void onThumbLoaded(Bitmap bitmap) {

    }

    /**
     * Registers at once only if location 32 was set before binding, which covers setLocation
     * arriving first.
     */
    public final void bindChannel(Channel channel) {
        this.setBackgroundColor(channel.getBackgroundColor());
        this.channel = channel;
        if (this.location == 32) {
            this.channel.addListener(this);
        }
    }

    public final void setLoadingListener(ChannelLoadingListener listener) {
        this.loadingListener = listener;
    }

    public final void removeWithFade() {
        // Ignored once the view is gone or while a fade is running, so overlapping data callbacks
        // start only one fade.
        if (dataLoaded || this.removing) {
            return;
        }
        new StringBuilder("LoadingView removeView ").append(this.channel.getName()).append(" this =").append(this);
        if (this.loadingListener != null) {
            // The grid is made visible before the fade so it shows through as the overlay's alpha
            // drops.
            this.loadingListener.showList();
        }
        this.removing = true;
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(300);
        this.startAnimation(anim);
        // The 300 ms delay matches the fade's duration, so removal happens when the view is fully
        // transparent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // requested again while fading out: keep the view
                if (hidden) {
                    hidden = false;
                    removing = false;
                    return;
                }
                // Set before detaching so that any later onDataLoaded or removeWithFade call
                // returns early.
                dataLoaded = true;
                ((ViewGroup) getParent()).removeView(ChannelLoadingView.this);
                // Unregisters so the channel no longer calls back into a detached view.
                channel.removeListener(ChannelLoadingView.this);
                if (loadingListener != null) {
                    loadingListener.onLoadingFinished();
                }
            }
        }, 300);
    }

    @Override
    public final void onHeaderLoaded(Bitmap bitmap) {

    }

    @Override
    public final void onAvatarLoaded(Bitmap bitmap) {

    }

    public final boolean isRemoving() {
        return this.removing;
    }

    public final void markHidden() {
        this.hidden = true;
    }

    @Override
    public final void onDataLoaded() {
        // A data callback during a fade or after removal starts nothing; dataLoaded is checked
        // again after the 300 ms wait because removal may have finished in the meantime.
        if (!dataLoaded && !removing) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!dataLoaded) {
                        removeWithFade();
                    }
                }
            }, 300);
        }
    }

    @Override
    public final void refreshActivityThumb() {

    }

    @Override
    public final void onScrollStarted() {

    }

    @Override
    public final void onScrollEnded() {

    }

    @Override
    public final void onLoadStarted() {

    }

    @Override
    public final void onDataRefreshed() {

    }

    @Override
    public final void onDataFailed() {

    }

    @Override
    protected void onFinishInflate() {
        // The spinner runs from the moment the overlay is inflated.
        startSpinner();
    }
}
