/*
 * Control bar that ties a seek bar, elapsed and remaining time labels and a play/pause toggle to
 * one VideoPlayer. setVideoPlayer registers the bar as the player's listener, and the player's
 * callbacks then drive the toggle and the progress. updateProgress turns a 0..1 share into a
 * seek-bar position and mm:ss labels, and user drags seek the player by progress / 100.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.interfaces.PlayerControlListener;
import com.app.vodioapp.ui.interfaces.VideoPlayer;

public class VideoPlayerControl extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PlayerControlListener {

    /**
     * Null until setVideoPlayer; the callbacks check for null and leave the player alone before
     * then.
     */
    private VideoPlayer player = null;

    private SeekBar seekBar;
    private TextView elapsedText;
    private TextView remainingText;
    private ToggleButton playPauseButton;

    public VideoPlayerControl(Context context) {
        super(context);
    }

    public VideoPlayerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void resetTimeLabels()
    {
        elapsedText.setText("00:00");
        remainingText.setText("-00:00");

        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
    }

    @Override
    public final void onPlaybackPlay() {
        playPauseButton.setChecked(true);
    }

    /**
     * The value is a 0..1 share. For example, a 125000 ms duration gives 125 s, and 0.5 gives
     * progress 50, elapsed (int) 62.5 = 62, remaining 63, so the labels read "01:02" and "-01:03".
     * A value of 1 asks for 100, which SeekBar clamps to its max of 99.
     */
    @Override
    public final void updateProgress(float value) {

        seekBar.setProgress((int) (value * 100));

        int seconds = 0;

        // Without a player, seconds stays 0 and both labels show zero.
        if (player != null)
            seconds = player.getDuration() / 1000;

        int elapsed = (int) (seconds * value);

        int remaining = seconds - elapsed;

        // Minutes are not split into hours, so 3725 s reads "62:05".
        String elapsedString = String.format("%02d:%02d", Integer.valueOf(elapsed / 60), Integer.valueOf(elapsed % 60));

        String remainingString = String.format("-%02d:%02d", Integer.valueOf(remaining / 60), Integer.valueOf(remaining % 60));

        elapsedText.setText(elapsedString);
        remainingText.setText(remainingString);

    }

    @Override
    public final void onSeekStart(int percent) {

        resetTimeLabels();
    }

    /**
     * The size arguments are ignored; the buffer bar is cleared and play is called again.
     */
    @Override
    public final void onPlaybackEnd(int width, int height, int rotation) {

        VideoPlayer videoPlayer = player;

        if (videoPlayer != null) {
            setSecondaryProgress(0);

            videoPlayer.play();

            playPauseButton.setChecked(true);
        }
    }

    /**
     * The previous player is unregistered first so it stops calling this bar. The argument must be
     * non-null. The bar then fills both progress tracks, as resetProgress does.
     */
    public final void setVideoPlayer(VideoPlayer videoPlayer) {

        if (player != null)
            player.removeListener(this);

        player = videoPlayer;

        player.addListener(this);

        updateProgress(1);

        setSecondaryProgress(1);
    }

    @Override
    public final void onPlaybackPause() {
        playPauseButton.setChecked(false);
    }

    @Override
    public final void setSecondaryProgress(float fraction) {
        seekBar.setSecondaryProgress((int)(fraction * 100));
    }

    @Override
    public final void resetProgress() {
        updateProgress(1);
        setSecondaryProgress(1);
    }

    @Override
    public final void onPlaybackStop() {

    }

    /**
     * ToggleButton flips its checked state before onClick, so checked here means the user asked to
     * play. The seek bar shares this listener, and its clicks fall through the id check.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.video_button_play_pause)
        {
            if (player != null)
            {
                if (playPauseButton.isChecked())
                {
                    player.play();

                    playPauseButton.setChecked(true);
                }
                else
                {
                    player.pause();
                    playPauseButton.setChecked(false);
                }

                return;
            }
        }
    }

    /**
     * Only user changes seek, with true while the user drags; onStopTrackingTouch seeks again with
     * false on release.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if (fromUser)
        {
            VideoPlayer vidPlayer = player;

            if (vidPlayer != null)
                vidPlayer.seekTo(progress / 100F, true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        VideoPlayer vidPlayer = player;
        if (vidPlayer != null)
            vidPlayer.seekTo((float)seekBar.getProgress() / 100, false);
    }

    @Override
    protected void onFinishInflate() {
        seekBar = (SeekBar)this.findViewById(R.id.video_seek);
        // A max of 99 maps progress 0..99 to the shares 0..0.99 used in seekTo.
        seekBar.setMax(99);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setOnClickListener(this);

        elapsedText = (TextView)this.findViewById(R.id.video_time_elapsed);
        remainingText = (TextView)this.findViewById(R.id.video_time_left);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");

        elapsedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        remainingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        elapsedText.setTypeface(typeface);
        remainingText.setTypeface(typeface);

        playPauseButton = (ToggleButton)this.findViewById(R.id.video_button_play_pause);
        playPauseButton.setOnClickListener(this);

        resetTimeLabels();
    }
}
