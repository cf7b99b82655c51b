/*
 * One cell of the channel strip, showing a VideoCell's channel name and thumbnail. While the
 * thumbnail is missing, a placeholder background shows, and the cell registers as the item's
 * delegate so onItemLoaded can refresh it. The adapter position it holds is reset to -1 when its
 * data is disposed.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.app.vodioapp.ui.lifecycle.VideoItemListener;

public class VideoViewChannelStripCell extends RelativeLayout implements VideoItemListener {

    public VideoViewChannelStripCell(Context context) {
        super(context);
    }

    public VideoViewChannelStripCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewChannelStripCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * -1 means no position is held.
     */
    private int position = -1;

    private TextView titleView;
    private ImageView thumbView;
    private View backgroundView;
    private VideoCell item;


    private ImageView selectedOverlay;

    /**
     * Three cases: an item with a thumbnail shows it; an item without one shows the background and
     * waits for onItemLoaded; no item clears the views unless the background is already showing.
     */
    private void refreshView() {

        if (item != null) {

            titleView.setText(item.getChannelName());

            if (item.getVideoThumb() == null) {

                item.addDelegate(this);

                backgroundView.setVisibility(View.VISIBLE);

                thumbView.setVisibility(View.INVISIBLE);
            }
            else {
                backgroundView.setVisibility(View.INVISIBLE);
                thumbView.setVisibility(View.VISIBLE);
                thumbView.setImageBitmap(item.getVideoThumb());
            }
        }
        else if (backgroundView.getVisibility() != View.VISIBLE) {

            backgroundView.setVisibility(View.VISIBLE);

            thumbView.setVisibility(View.INVISIBLE);
            thumbView.setImageBitmap(null);
            titleView.setText(null);
        }
    }

    public final int getPosition() {
        return position;
    }

    public final void setSelectedOverlay(boolean value) {
        selectedOverlay.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
    }
    /**
     * A change of position disposes the old data first; for example, a cell reused from 3 to 7 is
     * cleared and then holds 7, since disposeData's -1 is overwritten.
     */
    public final void setPosition(int position){
        if (this.position != position)
            disposeData();

        this.position = position;
    }

    @Override
    public final void onItemLoaded(VideoCell item) {
        // Delegate callbacks can come for other items, so only loads of the bound video refresh
        // the views.
        if (item.isSameVideo(this.item))
            refreshView();
    }

    /**
     * Does nothing when no item is bound, so position then keeps its value.
     */
    public final void disposeData() {
        if (item != null) {
            item.removeDelegate(this);

            position = -1;
            item = null;

            backgroundView.setVisibility(View.VISIBLE);
            thumbView.setImageBitmap(null);
            thumbView.setVisibility(View.INVISIBLE);
            titleView.setText(null);
        }
    }

    @Override
    public final void onItemUnloaded(VideoCell item) {
    }

    public final void setData(VideoCell item) {
        // An equal item leaves the views as they are; a null argument always disposes and then
        // refreshes the cell into its empty state.
        if (item == null || this.item == null || !item.equals(this.item)) {
            disposeData();

            this.item = item;

            refreshView();
        }
    }


    /**
     * Finds the child views, which must happen before setData or refreshView use them.
     */
    @Override
    protected void onFinishInflate() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");

        titleView = (TextView)findViewById(R.id.channel_view_video_actvity_cell_title_text_view);
        titleView.setTypeface(typeface);

        thumbView = (ImageView)findViewById(R.id.channel_view_video_actvity_cell_image_thumb);

        backgroundView = findViewById(R.id.channel_view_video_actvity_cell_bg);

        selectedOverlay = (ImageView)findViewById(R.id.channel_view_video_actvity_cell_selected_overlay);
    }
}
