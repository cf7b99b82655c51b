/*
 * Toolbar that hides the HD button and the volume control in portrait, shows them in every other
 * orientation, and then posts ToolbarLayoutRunnable. It also sizes the volume control to 22% of
 * its own width and consumes touches that land on it.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.auto_tv.R;

public class VideoPlayerToolbar extends RelativeLayout {

    public VideoPlayerToolbar(Context context) {
        super(context);
    }
    public VideoPlayerToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public VideoPlayerToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * For example, a 1000 px toolbar gives a 220 px volume control; before layout getWidth() is 0,
     * so the width becomes 0.
     */
    public final void updateVolumeWidth() {
        View volumeControl = findViewById(R.id.video_player_toolbar_volume_control);

        if (volumeControl != null)
            volumeControl.getLayoutParams().width = (int)(this.getWidth() * 0.22);
    }

    public final void updateForOrientation(int orientation) {
        View hdButton = findViewById(R.id.video_player_toolbar_hd_button);

        View volumeControl = findViewById(R.id.video_player_toolbar_volume_control);

        int visibility = View.VISIBLE;

        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            visibility = View.GONE;

        if (hdButton != null)
            hdButton.setVisibility(visibility);

        if (volumeControl != null)
            volumeControl.setVisibility(visibility);

        // post runs ToolbarLayoutRunnable after the current message, that is, after the visibility
        // changes made above.
        Handler h = new Handler();

        h.post(new ToolbarLayoutRunnable(this));
    }

    /**
     * A share of 0 zeroes the seek bar and shows 00:00 elapsed and the full duration remaining.
     */
    public final void updateProgressView() {
        ((VideoPlayerControl)findViewById(R.id.video_player_toolbar_video_player_control)).updateProgress(0);
    }

    @Override
    protected void onFinishInflate() {
        updateForOrientation(getContext().getResources().getConfiguration().orientation);
    }

    /**
     * Always returning true consumes every touch on the toolbar, so it does not reach views behind
     * it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
