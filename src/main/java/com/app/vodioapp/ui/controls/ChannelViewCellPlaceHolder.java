/*
 * One grid cell that wraps a ChannelViewCellVideoItem and a placeholder image. Most setters
 * forward to the video item found in onFinishInflate, and that item reports interactions back
 * through onInteractionStateChanged, which passes them on to the CellStateListener with the
 * position. openVideo starts VideoActivity with the video index and channel id, either at once or
 * through MainActivity's deferAction. onVisibilityChanged switches between the placeholder look
 * and a transparent or stroked look.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.lifecycle.Channel;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.app.vodioapp.ui.listeners.CellController;
import com.app.vodioapp.ui.listeners.CellStateListener;

public class ChannelViewCellPlaceHolder extends RelativeLayout implements CellController {

    private ChannelViewCellVideoItem videoItem;
    private CellStateListener clickListener;
    private ImageView imageView;
    private int cellHeight;
    /**
     * Kept by setCellBackground so onVisibilityChanged can restore it after making the cell
     * transparent.
     */
    private int backgroundColor;
    /**
     * Last margin applied to the video item, 0 until setMargin changes it; a positive value makes
     * the visible state show the black stroke image.
     */
    private int margin;

    public ChannelViewCellPlaceHolder(Context context) {
        super(context);
    }

    public ChannelViewCellPlaceHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelViewCellPlaceHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work from any Context, including one that is not
     * an Activity.
     */
    private void openVideoActivity(Channel channel) {
        Intent i = new Intent(getContext(), VideoActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt("videoIndex", getVideoIndex());
        bundle.putString("channelId", channel.getId());
        i.putExtras(bundle);
        getContext().startActivity(i);
    }

    public final int getVideoIndex() {
        // -1 when the video item was not found at inflation.
        return videoItem != null? videoItem.getIndex(): -1;
    }

    public final void setCellBackground(int value) {
        this.backgroundColor = value;
        setBackgroundColor(value);
    }

    public final void bindVideo(VideoCell video) {
        if(videoItem != null){
            videoItem.setVideo(video);
        }
    }

    public final void openVideo(final Channel channel) {
        // Nothing opens unless the channel has a video at this cell's index and its thumbs are
        // ready.
        VideoCell video = channel.getVideo(getVideoIndex());
        if (video != null && video.isThumbsReady()) {
            // When deferAction returns true, the activity opens only if MainActivity later runs
            // the runnable; when it returns false, the activity opens immediately.
            if (!MainActivity.getInstance().deferAction(new Runnable() {
                @Override
                public void run() {
                    openVideoActivity(channel);
                }
            })) {
                openVideoActivity(channel);
            }
        }
    }

    public final void setClickListener(CellStateListener listener) {
        this.clickListener = listener;
    }

    public final void setLarge(boolean large) {
        videoItem.setLarge(large);
    }

    public final void recycle() {
        if(videoItem != null) {
            videoItem.recycle();
        }
    }

    /**
     * The index becomes the video item's index, which getVideoIndex reads back.
     */
    public final void setVideoIndex(int index) {
        if(videoItem != null) {
            videoItem.setIndex(index);
        }
    }

    public final int getCellHeight() {
        return this.cellHeight;
    }

    @Override
    public final void onVisibilityChanged(int stage) {
        if (stage == 0) {
            if (margin > 0) {
                imageView.setImageResource(R.drawable.channel_view_video_black_stroke);
                imageView.setVisibility(VISIBLE);
            } else {
                imageView.setImageResource(R.drawable.channel_view_video_cell_placeholder);
                imageView.setVisibility(GONE);
            }
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            imageView.setImageResource(R.drawable.channel_view_video_cell_placeholder);
            imageView.setVisibility(VISIBLE);
            setBackgroundColor(backgroundColor);
        }
    }

    public final void setCellHeight(int value) {
        // The value sizes the placeholder image and the video item's thumb, and getCellHeight
        // returns it.
        this.cellHeight = value;
        imageView.getLayoutParams().height = value;
        if (videoItem != null) {
            videoItem.setThumbHeight(value);
        }
    }

    public final void setMargin(int value) {
        // already set
        if (this.margin == value) {
            return;
        }
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) videoItem.getLayoutParams();
        // The same pixel margin is applied on all four sides: 4 gives a 4 px inset on each edge.
        p.setMargins(value, value, value, value);
        this.margin = value;
    }

    @Override
    public final void onInteractionStateChanged(int position) {
        if (this.clickListener != null) {
            this.clickListener.onCellClick(this, position);
        }
    }

    public final void setInteractionState(int value) {
        videoItem.setActivityState(value);
    }

    @Override
    protected void onFinishInflate() {
        // Both children are looked up once, and the video item is set to report its interactions
        // to this cell.
        this.videoItem = (ChannelViewCellVideoItem) this.findViewById(R.id.channel_view_cell_video_item);
        this.imageView = (ImageView) this.findViewById(R.id.channel_view_cell_image_view);
        this.videoItem.setCellListener(this);
    }
}
