/*
 * Volume row with a seek bar running from 0 to 99 and a mute toggle. Every change from the seek
 * bar, touches or the mute button goes through applyVolume. That sets the local VolumeController,
 * then passes the level to the cast context object. The controller reports changes back through
 * onVolumeChanged, which syncs the bar and the toggle; lastVolume holds the level restored on
 * unmute. The toggle's checked state means sound on: onVolumeChanged checks it for any level above
 * 0.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.app.auto_tv.R;
import com.app.volume.VolumeController;
import com.app.volume.VolumeListener;
import com.app.vodioapp.ui.app.VodioApplication;

/**
 * Volume seek bar with a mute toggle; the volume is also sent to the cast device when it is connected.
 */
public class VolumeControl extends RelativeLayout implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, VolumeListener {

    private static String TAG = VolumeControl.class.getSimpleName();
    private ToggleButton muteButton;
    private SeekBar volumeSeek;
    VolumeController volumeController;
    /**
     * The level restored on unmute. It is set from the controller at inflation and saved again
     * before each mute.
     */
    private int lastVolume = 0;

    public VolumeControl(Context context) {
        super(context);
    }

    public VolumeControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumeControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Every volume change goes through here. The local controller, when there is one, is set
     * first, so it takes effect even when the lines below return early or throw.
     */
    void applyVolume(int volume) {
        if (volumeController != null) {
            volumeController.setVolume(volume);
        }
        com.google.c.a.a.i castManager = VodioApplication.getCastContext();
        // When j() returns false, the function returns before anything else is done with that
        // object.
        if (!castManager.j()) {
            return;
        }
        // Maps the 0..99 seek range onto 0.0..1.0. For example, 99 gives 1.0 and 50 gives about
        // 0.505.
        double fraction = (double) volume / 99d;

        try {
            // Any exception from this call is swallowed, so the local volume change stands.
            castManager.a(fraction);
        } catch (Exception exp) {
        }
    }

    public final void toggleMute() {
        // Requires a volume controller, which is dereferenced here. At level 0 the toggle is only
        // rechecked and the volume is left at 0.
        int level = volumeController.getVolume();
        if (level != 0) {
            lastVolume = level;
            applyVolume(0);
        } else {
            muteButton.setChecked(true);
        }

    }

    @Override
    public final void onVolumeChanged(int level) {
        if (volumeSeek == null) {
            return;
        }
        // Level 0 unchecks the toggle and any other level checks it, so checked means audible.
        if (level == 0) {
            muteButton.setChecked(false);
        } else {
            muteButton.setChecked(true);
        }
        // Setting the progress fires onProgressChanged and so applyVolume again. This equality
        // check ends that round trip once the bar matches.
        if (level != volumeSeek.getProgress()) {
            volumeSeek.setProgress(level);
        }
    }

    @Override
    public void onClick(View v) {

        // Without a volume controller there is no local volume to mute.
        if (v.getId() == R.id.volume_mute_button && volumeController != null) {
            // The ToggleButton has already flipped its state before onClick runs. For example, at
            // volume 40 a tap unchecks it, toggleMute saves 40 and sets 0. The next tap checks it,
            // finds 0 and restores 40.
            if (muteButton.isChecked()) {
                if (volumeController.getVolume() == 0) {
                    applyVolume(lastVolume);
                } else {
                    muteButton.setChecked(false);
                }
                return;
            }
            toggleMute();

            return;
        }

    }

    @Override
    protected void onFinishInflate() {
        volumeSeek = (SeekBar) findViewById(R.id.volume_seek);
        // The maximum of 99 matches the divisor in applyVolume.
        volumeSeek.setMax(99);
        volumeSeek.setOnTouchListener(this);
        volumeSeek.setOnSeekBarChangeListener(this);
        // The seek bar also gets this click listener, but onClick reacts only to the mute button's
        // id.
        volumeSeek.setOnClickListener(this);

        muteButton = (ToggleButton) findViewById(R.id.volume_mute_button);
        muteButton.setOnClickListener(this);
        try {
            // The constructor may throw UnsupportedOperationException. volumeController then stays
            // null, the bar still drives the cast path, and mute taps are ignored.
            volumeController = new VolumeController(getContext());
            lastVolume = volumeController.getVolume();
            volumeController.setListener(this);
            // Syncs the bar and the toggle to the starting level.
            onVolumeChanged(lastVolume);
        } catch (UnsupportedOperationException uoe) {
        }
        VodioApplication.addListener(new VolumeAttachCallback(this));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.volume_seek) {
            applyVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Starting and stopping a drag both re-send the current bar position.
        applyVolume(volumeSeek.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        applyVolume(volumeSeek.getProgress());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.volume_seek) {
            applyVolume(volumeSeek.getProgress());
        }
        // Returning false lets the SeekBar still handle the touch itself.
        return false;
    }
}
