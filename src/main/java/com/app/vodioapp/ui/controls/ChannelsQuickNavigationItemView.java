/*
 * Shows one channel as a quick-navigation tile: its title, a thumbnail delivered through the
 * ChannelListener callback, and a selected state. When selected, the tile shows a border and a
 * fully opaque white title; otherwise the border is hidden and the title is translucent white.
 * setChannel registers the tile with a channel and detachChannel unregisters it; of the listener
 * callbacks only onThumbLoaded does anything.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.lifecycle.Channel;
import com.app.vodioapp.ui.lifecycle.ChannelListener;
import com.app.vodioapp.ui.lifecycle.VideoCell;

public class ChannelsQuickNavigationItemView extends LinearLayout implements ChannelListener {

    private Channel channel;
    /**
     * Mirrors the border's visibility; onFinishInflate resets it to false to match the hidden
     * border, so setItemSelected(false) right after inflate changes nothing.
     */
    private boolean selected = false;

    public ChannelsQuickNavigationItemView(Context context) {
        super(context);
    }

    public ChannelsQuickNavigationItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Only the channel currently held is unregistered, and the field keeps its reference.
     */
    public final void detachChannel() {
        if (channel != null)
            channel.removeListener(this);
    }

    @Override
    public final void onAvatarLoaded(Bitmap bmp) {
    }


    @Override
    public final void onHeaderLoaded(Bitmap bmp) {
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onDataFailed() {
    }

    @Override
    public final void refreshActivityThumb() {
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final void onDataRefreshed() {
    }

    @Override
    public final void onScrollEnded() {
    }

    @Override
    public final void onScrollStarted() {
    }

    @Override
    public final void onItemUpdated(int value, VideoCell video) {
    }

    /**
     * Whatever bitmap the channel delivers replaces the thumbnail; the view is looked up by id on
     * every call.
     */
    @Override
    public final void onThumbLoaded(Bitmap bmp) {
        ImageView imgView = (ImageView)findViewById(R.id.quick_navigation_item_thumb_image);
        imgView.setImageBitmap(bmp);
    }

    /**
     * Registers with the new channel; an earlier channel stays registered unless detachChannel was
     * called before rebinding.
     */
    public final void setChannel(Channel value) {
        this.channel = value;
        this.channel.addListener(this);
        TextView txt = (TextView)findViewById(R.id.quick_navigation_item_title);
        txt.setText(value.getTitle());
    }

    /**
     * Works only on a change of state: selecting shows the border and makes the title opaque
     * white, and deselecting hides the border and makes the title translucent white.
     */
    public final void setItemSelected(boolean value) {
        if(selected != value) {
            selected = value;
            ImageView img = (ImageView)findViewById(R.id.quick_navigation_item_selected_border);
            img.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
            TextView txt = (TextView)findViewById(R.id.quick_navigation_item_title);
            if(value) {
                txt.setTextColor(Color.parseColor("#FFFFFFFF"));
            }
            else {
                txt.setTextColor(Color.parseColor("#99FFFFFF"));
            }
        }
    }

    public final Channel getChannel() {
        return channel;
    }

    /**
     * Sets the title font and size once and starts the tile unselected; the add-channel subclass
     * repeats these steps in its own override.
     */
    @Override
    protected void onFinishInflate() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
        TextView txt = (TextView)findViewById(R.id.quick_navigation_item_title);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        txt.setTypeface(typeface);
        ImageView img = (ImageView)findViewById(R.id.quick_navigation_item_selected_border);
        img.setVisibility(View.INVISIBLE);
        txt.setTextColor(Color.parseColor("#99FFFFFF"));
        selected = false;
    }
}
