/*
 * ViewPager that maps its page positions onto the playlist held by MainActivity and keeps one
 * selection listener on whichever ChannelsPagerAdapter it holds. The listener may be set before or
 * after the adapter: setAdapter passes on the stored listener, and setSelectionListener pushes it
 * to an adapter already present. Channel lookups read the playlist again on every call, so they
 * follow playlist changes, and they return null or do nothing when there is no playlist.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.adapters.ChannelsPagerAdapter;
import com.app.vodioapp.ui.lifecycle.Channel;
import com.app.vodioapp.ui.lifecycle.ChannelList;
import com.app.vodioapp.ui.listeners.ChannelSelectionListener;

/**
 * The main screen's pager with one page per channel of the playlist. The selection listener is
 * handed to every adapter the pager gets.
 */
public class ChannelsViewPager extends ViewPager {

    private ChannelSelectionListener selectionListener;

    public ChannelsViewPager(Context context) {
        super(context);
    }

    public ChannelsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // A null adapter fails the instanceof test, so the adapter can be cleared without touching
        // any listener.
        if (adapter instanceof ChannelsPagerAdapter) {
            ((ChannelsPagerAdapter) adapter).setListener(selectionListener);
        }
    }

    public final ChannelsPagerAdapter getChannelsAdapter() {
        return (ChannelsPagerAdapter) getAdapter();
    }

    public final void setSelectionListener(ChannelSelectionListener listener) {
        selectionListener = listener;
        if (getChannelsAdapter() != null) {
            getChannelsAdapter().setListener(listener);
        }
    }

    /**
     * Playlist index of a page: pages are playlist indexes, and positions past either end wrap
     * round, so the header always finds neighbours of the first and last pages. For example, with
     * 5 channels page -1 is channel 4.
     */
    public final int toChannelIndex(int pagePosition) {
        ChannelList playlist = MainActivity.getChannelPlaylist();
        int count = playlist == null ? 0 : playlist.getCount();
        // The double modulo keeps negative positions in range. With count 5, page 7 gives 7 % 5 =
        // 2, and page -6 gives (-6 % 5 + 5) % 5 = 4. With no channels the position is returned
        // unchanged.
        return count == 0 ? pagePosition : ((pagePosition % count) + count) % count;
    }

    /**
     * The channel of the page in front, or null without a playlist.
     */
    public final Channel getChannel() {
        ChannelList playlist = MainActivity.getChannelPlaylist();
        return playlist == null ? null : playlist.getChannel(toChannelIndex(getCurrentItem()));
    }

    /**
     * Brings the channel's page to the front; a channel not in the playlist changes nothing.
     */
    public final void setChannel(Channel channel) {
        ChannelList playlist = MainActivity.getChannelPlaylist();
        // indexOf compares with equals. A channel that is not found gives -1, and the current page
        // stays.
        int index = playlist == null ? -1 : playlist.getChannels().indexOf(channel);
        if (index >= 0) {
            // The playlist index is used directly as the page position, which agrees with
            // toChannelIndex for positions inside the playlist.
            setCurrentItem(index);
        }
    }
}
