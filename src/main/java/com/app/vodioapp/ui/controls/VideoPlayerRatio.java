package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.interfaces.VideoPlayer;

/**
 * Fits the VideoPlayer inside this layout while keeping the video's aspect ratio.
 */
public class VideoPlayerRatio extends RelativeLayout {


    public VideoPlayerRatio(Context context) {
        super(context);
    }

    public VideoPlayerRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerRatio(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    final void setPlayerSize(int width, int height) {
        VideoPlayer videoPlayer = (VideoPlayer)findViewById(R.id.video_player_ratio_video_video_player);

        int videoWidth = videoPlayer.getVideoWidth();

        int videoHeight = videoPlayer.getVideoHeight();


        // Any zero dimension skips the fit, which also avoids dividing by a zero scale.
        if (videoWidth == 0 || videoHeight == 0 ||  width == 0 || height == 0)
            return;


        // Video pixels per parent pixel. A 1920x1080 video in 1000x800 has a horizontal scale of
        // 1.92 and a height of 562, so it gets 1000x562. A 720x1280 video has a vertical scale of
        // 1.6 and a width of 450, so it gets 450x800.
        float verticalScale = (float)videoHeight / height;

        float horizontalScale = (float)videoWidth / width;

        int videoViewHeight;
        int videoViewWidth;

        if (videoHeight > videoWidth) {
            //if video height is higher than video width, we need to make the height of the view equal to the height of the parent view
            videoViewWidth = (int)(videoWidth / verticalScale);

            if (videoViewWidth > width) {
                //however, if making the height of the video view equal to the height of the parent is making the video too wide,
                //then we will make the width equal to that of the parent view instead
                videoViewWidth = width;
                videoViewHeight = (int) (videoHeight / horizontalScale);
            }
            else
                videoViewHeight = height;
        }
        else {
            //if the video width is not smaller than the video height, then we should make the width of the video view equal to the width of the parent
            videoViewHeight = (int) (videoHeight / horizontalScale);


            if (videoViewHeight > height) {
                //however, if making the width of the video equal to the width of the parent view is making the height too big,
                //then we make the height equal to that of the parent view instead
                videoViewHeight = height;
                videoViewWidth = (int) (videoWidth / verticalScale);
            } else {
                videoViewWidth = width;
            }
        }

        videoPlayer.setSize(videoViewWidth, videoViewHeight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        VideoPlayer vidPlayer = (VideoPlayer)findViewById(R.id.video_player_ratio_video_video_player);
        vidPlayer.setSizeListener(new RatioSizeListener(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {


        super.onSizeChanged(w, h, oldw, oldh);

        // Refits the player on every size change of this layout.
        setPlayerSize(w, h);
    }
}
