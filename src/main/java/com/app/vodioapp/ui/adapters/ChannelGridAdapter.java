package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.controls.ChannelViewCellPlaceHolder;
import com.app.vodioapp.ui.lifecycle.Channel;
import com.app.vodioapp.ui.lifecycle.ChannelListener;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.app.vodioapp.ui.listeners.CellStateListener;
import com.app.vodioapp.ui.listeners.ChannelCellListener;
import com.app.vodioapp.ui.share.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rows are counted and bound only while the load state is 32; moving into or out of 32 drops all
 * tracked holders.
 */
public final class ChannelGridAdapter extends BaseAdapter implements ChannelListener, CellStateListener {


    private Context context;
    private Channel channel = null;
    private GridView gridView = null;
    private ChannelCellListener cellListener;
    private int loadState;
    private boolean wideLayout;
    private boolean loadMissing = true;
    private List holders = new ArrayList();
    private int columns = 1;
    private int highlightedPosition = -1;

    /**
     * Registers as a channel listener at once; detach removes it and refresh adds it again.
     */
    public ChannelGridAdapter(Context context, Channel channel, GridView grid)
    {
        gridView = grid;
        this.context = context;
        this.channel = channel;
        this.channel.addListener(this);
    }

    /**
     * getView re-adds holders, so after this only views drawn again are updated by
     * onChannelChanged.
     */
    private void releaseHolders()
    {
        for(Iterator iterator = holders.iterator(); iterator.hasNext();)
        {
            ChannelViewCellPlaceHolder holder = (ChannelViewCellPlaceHolder)iterator.next();
            if(holder != null)
            {
                holder.recycle();
            }
        }

        holders.clear();
    }
    public final void detach()
    {
        releaseHolders();
        if(channel != null)
        {
            channel.removeListener(this);
        }
    }
    public final void onThumbLoaded(Bitmap bmp)
    {
    }
    public final void onHeaderLoaded(Bitmap bmp)
    {
    }
    public final void onAvatarLoaded(Bitmap bmp)
    {
    }
    public final void onLoadStarted()
    {
    }
    public final void onDataFailed()
    {
        releaseHolders();
        notifyDataSetChanged();
    }
    public final void onDataLoaded()
    {
        releaseHolders();
        notifyDataSetChanged();
    }

    public final void onDataRefreshed()
    {
        reloadItems();
    }

    public final void onScrollStarted() {
    }

    public final void onScrollEnded() {
        releaseHolders();
        notifyDataSetChanged();
    }

    public final void refreshActivityThumb() {
    }

    public final boolean hasStableIds() {
        return true;
    }

    /**
     * An opened panel (VISIBLE) highlights the holder's video index; any other state clears it.
     * The grid redraws only when the highlight changes.
     */
    public final void onCellClick(ChannelViewCellPlaceHolder holder, int state) {
        int prevPosition = highlightedPosition;
        if (state == View.VISIBLE)
            highlightedPosition = holder.getVideoIndex();
        else
            highlightedPosition = -1;
        if (prevPosition != highlightedPosition)
            notifyDataSetChanged();
    }

    // A grid click opens the video screen through the clicked cell, which knows its video index
    public final void cellClicked(int position) {
        View child = gridView.getChildAt(position - gridView.getFirstVisiblePosition());
        if (child instanceof ChannelViewCellPlaceHolder) {
            ((ChannelViewCellPlaceHolder) child).openVideo(channel);
        }
    }

    // A touch scroll starts: no per-cell requests until the scroll stops
    public final void onTouchScrollStarted() {
        setLoadMissing(false);
    }

    // The scroll stopped: requests for missing cells resume, starting with the visible range
    public final void onScrollStop() {
        setLoadMissing(true);
    }

    /**
     * Requests the rest of the visible range, from its first missing video, while requests are
     * on. For example, first 4 and count 5 with video 6 missing gives load(6, 3).
     */
    public final void loadMissingVideos(int first, int count) {
        if (channel == null || !loadMissing)
            return;
        int last = Math.min(first + count, getCount() - 1);
        for (int i = first; i <= last; i++) {
            if (channel.getVideo(i) == null) {
                channel.load(i, last - i + 1);
                return;
            }
        }
    }

    // The grid's height changed: cells are laid out again with the recomputed height
    public final void onSizeChanged() {
        reloadItems();
    }

    public final void reloadItems()
    {
        releaseHolders();
        notifyDataSetChanged();
    }

    public final void refresh() {
        if (channel != null)
            channel.addListener(this);
        notifyDataSetChanged();
    }

    public final void setCellListener(ChannelCellListener listener) {
        cellListener = listener;
    }

    public final void setColumns(int columns) {
        this.columns = columns;
        // Wide when one column is at least 600dp: 1300dp across 2 columns gives 650, so wide.
        wideLayout = AppUtils.pxToDp(gridView.getWidth(), context) / columns >= 600;
    }

    // Requests the visible range once loading of missing items is switched back on
    public final void setLoadMissing(boolean loadmissing)
    {
        boolean lmPrev = loadMissing;
        loadMissing = loadmissing;
        if(!lmPrev && loadmissing)
        {
            // From one before the first visible position, clamped to 0, to the last visible,
            // clamped to the count, both inclusive: first 5 and last 12 with 100 items gives
            // load(4, 9).
            int min = Math.max(gridView.getFirstVisiblePosition() - 1, 0);
            int max = Math.min(gridView.getLastVisiblePosition(), getCount());
            if(min < max)
                channel.load(min, (1 + max) - min);
        }
    }

    public final void setLoadState(int state)
    {
        switch(state)
        {
            case 16:
            case 0:
                if(loadState == 32)
                {
                    loadState = state;
                    releaseHolders();
                }
                break;

            case 32:
                if(loadState != 32)
                {
                    loadState = state;
                    releaseHolders();
                }
                break;
        }
        // The new state is always stored, whether or not holders were released.
        loadState = state;

    }

    public final void onItemUpdated(int position, VideoCell data) {
        if(data != null)
        {
            for(Iterator iterator = holders.iterator(); iterator.hasNext();)
            {
                ChannelViewCellPlaceHolder holder = (ChannelViewCellPlaceHolder)iterator.next();
                // Only tracked holders showing that index are updated; null data is ignored.
                if(holder.getVideoIndex() == position && loadState == 32)
                {
                    holder.bindVideo(data);
                }
            }
        }
    }

    public final int getCount() {
        int ret = 0;
        if (channel != null && loadState == 32) {
            int videoCount = channel.getVideoCount();
            // A full page is trimmed to whole rows
            if (videoCount == 100)
                videoCount = videoCount / columns * columns;
            // With 3 columns a count of 100 becomes 99; any other count is used as is.
            ret = videoCount;
        }
        return ret;
    }

    public final Object getItem(int index) {
        return 0;
    }

    public final long getItemId(int index) {
        return (long)index;
    }

    public final View getView(int index, View view, ViewGroup viewgroup)
    {

        ChannelViewCellPlaceHolder holderView;
        if(view != null)
            holderView = (ChannelViewCellPlaceHolder)view;
        else{
            holderView = (ChannelViewCellPlaceHolder)LayoutInflater.from(context).inflate(R.layout.control_channel_cell_placeholder, null);
            // The channel colour and the click listener are set only on inflation; reused views
            // keep them. The video screen opens on a click (cellClicked), not here.
            holderView.setCellBackground(channel.getBackgroundColor());
            holderView.setClickListener(this);
        }


        if(holders.indexOf(holderView) == -1)
            holders.add(holderView);


        int cellHeight = computeCellHeight();
        // Fires only when a positive height differs from the holder's; a width of 0 before layout
        // gives a negative height, which is skipped.
        if(cellHeight > 0 && holderView.getCellHeight()!=cellHeight) {
            if(cellListener!=null)
                cellListener.onCellHeightChanged();
            holderView.setMinimumHeight(cellHeight);
            holderView.setCellHeight(cellHeight);
        }

        holderView.setLarge(wideLayout);
        holderView.setVideoIndex(index);
        if(columns == 1)
            holderView.setMargin(0);
        else
            holderView.setMargin(context.getResources().getDimensionPixelSize(R.dimen.channel_cell_margin));

        VideoCell videoCell = channel.getVideo(index);
        if(videoCell != null) {
            if(loadState == 32)
                holderView.bindVideo(videoCell);
        } else {
            // Missing data is requested one index at a time, and only while loadMissing is on.
            if(loadMissing)
                channel.load(index, 1);
        }
        // The highlighted index gets its buttons shown, every other cell hidden.
        holderView.setInteractionState(highlightedPosition == index ? View.VISIBLE : View.INVISIBLE);



        return holderView;
    }

    public final void notifyDataSetChanged()
    {
        // Recomputed on every refresh so a changed grid width takes effect.
        wideLayout = AppUtils.pxToDp(gridView.getWidth(), context) / columns >= 600;
        super.notifyDataSetChanged();
    }

    // 16:9 height of one column, minus the cell margin
    public final int computeCellHeight()
    {
        // Width 1000px over 3 columns: 333 × 9/16 = 187, minus the pixel size of 4dp. The column
        // width is divided as an integer first.
        return (int)((9D / 16D)*(double)(gridView.getWidth() / columns) - (float)AppUtils.dpToPx(4F, context));

    }
}
