/*
 * Drives a HorizontalListView strip of video cells from a ChannelDataSource, set through
 * setListView and setDataSource before use. getView builds or reuses cells, records them in a
 * shared list, requests missing videos and marks the selected channel. populateItemsView later
 * binds data to the recorded cells in the visible range and drops the others, onItemUpdated binds
 * videos as they arrive, and release disposes all cells and detaches from the source.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.controls.HorizontalListView;
import com.app.vodioapp.ui.controls.ScrollState;
import com.app.vodioapp.ui.controls.VideoViewChannelStripCell;
import com.app.vodioapp.ui.lifecycle.ChannelListener;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.app.vodioapp.ui.data.ChannelDataSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChannelStripAdapter extends BaseAdapter implements ChannelListener {


    private LayoutInflater inflater;

    /**
     * Every cell handed out by getView, so data can be bound, updated or disposed later by
     * position.
     */
    private List cells = new ArrayList();

    ChannelDataSource dataSource;

    HorizontalListView listView;

    /**
     * Set to true by selectChannel and not cleared anywhere in this class.
     */
    boolean scrolling;

    /**
     * -1 matches no position, so no cell shows the selected overlay until selectChannel is called.
     */
    int selectedChannel = -1;

    public ChannelStripAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
    }

    // Binds visible cells, requests missing data once, and drops cells scrolled out of view
    public final void populateItemsView()
    {
        // Cells outside the range are collected here and removed after the loop, because removing
        // from cells while iterating it would throw ConcurrentModificationException.
        List listToRemove = new ArrayList();
        final int first = listView.getFirstVisibleIndex();
        // The check below is inclusive, so one cell past the visible count is kept: first 10 and
        // count 4 keep positions 10 to 14.
        final int last = first + listView.getVisibleCount();

        boolean requested = false;



        for(Iterator iterator = cells.iterator(); iterator.hasNext();)
        {
            VideoViewChannelStripCell cell = (VideoViewChannelStripCell)iterator.next();
            int cellPosition = cell.getPosition();
            if(cellPosition >= first && cellPosition <= last)

            {
                VideoCell videocell = dataSource.getVideo(cellPosition);
                if(videocell == null)
                {
                    // requested limits this to one load request per pass, however many visible cells
                    // lack data.
                    if(dataSource != null && !requested)
                    {
                        // The request covers the same inclusive range: first 10 and count 4 give
                        // load(10, 5), positions 10 to 14.
                        dataSource.load(first, 1 + listView.getVisibleCount());
                        requested = true;
                    }
                } else
                {
                    cell.setData(videocell);
                }
                continue;
            }
            else
            {
                // The cell's data is dropped before it leaves tracking; if the list reuses the
                // view, getView records it again.
                cell.disposeData();
                listToRemove.add(cell);
                continue;
            }
        }

        VideoViewChannelStripCell cell;
        for(Iterator iterator = listToRemove.iterator(); iterator.hasNext(); cells.remove(cell))
            cell = (VideoViewChannelStripCell)iterator.next();

        listToRemove.clear();
    }


    /**
     * The index is stored even when the list is not yet initialized, so getView applies the
     * overlay on later rows.
     */
    public final void selectChannel(int index)
    {
        selectedChannel = index;
        if(listView.isInitialized())
        {
            scrolling = true;
            VideoViewChannelStripCell cell;
            for(Iterator iterator = cells.iterator(); iterator.hasNext(); cell.setSelectedOverlay(cell.getPosition() == index))
                cell = (VideoViewChannelStripCell)iterator.next();

            // new Handler() binds to the calling thread's Looper, so this needs a thread with one,
            // such as the UI thread; the scroll runs after the current message is done.
            listView.setVisibility(View.VISIBLE);
            (new Handler()).post(new ScrollToSelectedRunnable(this));
        }
    }

    /**
     * Of the ChannelListener callbacks, only onItemUpdated does anything here; the others are
     * empty.
     */
    public final void onThumbLoaded(Bitmap bmp) {
    }

    public final void onHeaderLoaded(Bitmap bmp) {
    }

    public final void onAvatarLoaded(Bitmap bmp) {
    }

    /**
     * Every tracked cell at the position gets the video, in case more than one reports it.
     */
    public final void onItemUpdated(int position, VideoCell vc)
    {
        for(Iterator iterator = cells.iterator(); iterator.hasNext();)
        {
            VideoViewChannelStripCell cell = (VideoViewChannelStripCell)iterator.next();
            if(cell.getPosition() == position)
            {
                cell.setData(vc);
            }
        }
    }

    public final void onLoadStarted() {
    }

    public final void onDataLoaded() {
    }

    public final void onDataFailed() {
    }

    public final void onScrollStarted() {
    }

    public final void onScrollEnded() {
    }

    public final void refreshActivityThumb() {
    }

    public final void onDataRefreshed() {
    }

    public final int getCount() {
        // 0 before setDataSource and after release.
        return dataSource == null ? 0 : dataSource.getVideoCount();
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        VideoViewChannelStripCell cell = null;

        if(view == null)
            cell = (VideoViewChannelStripCell)inflater.inflate(R.layout.control_video_view_channel_strip_cell, null);
        else
            cell = (VideoViewChannelStripCell)view;

        // Without a data source the cell is returned unbound and is not tracked.
        if(dataSource!=null) {

            VideoCell videoCell = dataSource.getVideo(i);

            // Missing data is only requested while the strip is not flinging
            if (videoCell == null && listView!=null)
            {
                if(listView.getScrollState()!= ScrollState.SCROLL_STATE_FLING)
                {
                    if(dataSource!=null)
                        dataSource.load(i, 1);
                }

            }

            // indexOf stops a recycled view from being recorded twice.
            if(cells.indexOf(cell) == -1)
                cells.add(cell);

            cell.setPosition(i);

            // Data is bound here only during a touch scroll; in other states it arrives through
            // populateItemsView or onItemUpdated.
            if(listView.getScrollState() == ScrollState.SCROLL_STATE_TOUCH_SCROLL)
            {
                cell.setData(videoCell);
            }



            cell.setSelectedOverlay(selectedChannel == i);
        }
        return cell;
    }

    /**
     * getView reads the scroll state once a data source is set, so this must be called first; the
     * list's scroll listener is replaced by one built on this adapter.
     */
    public final void setListView(HorizontalListView listview) {
        listView = listview;
        listView.setScrollStateListener(new ChannelStripScrollListener(this));
    }

    /**
     * Registers this adapter so loaded videos reach onItemUpdated; release undoes it.
     */
    public final void setDataSource(ChannelDataSource datasource) {
        dataSource = datasource;
        dataSource.addListener(this);
    }

    /**
     * Needs a data source set, since it unregisters from it without a check; afterwards getCount
     * returns 0.
     */
    public final void release()
    {
        VideoViewChannelStripCell cell;
        for(Iterator iterator = cells.iterator(); iterator.hasNext(); cell.disposeData())
            cell = (VideoViewChannelStripCell)iterator.next();

        cells.clear();
        dataSource.removeListener(this);
        dataSource = null;
        listView = null;
    }
}
