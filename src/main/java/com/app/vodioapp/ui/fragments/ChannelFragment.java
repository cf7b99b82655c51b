/*
 * Shows one Channel in a ChannelFragmentView, picks a column count from the screen size, and keeps
 * the list's scroll position across mode changes and recreation. Setters push values straight into
 * the view when it exists, and onCreateView pushes the stored values into a view created later.
 * onSaveInstanceState writes the channel id, location and index; onCreateView reads them back,
 * looks the channel up in MainActivity's playlist and registers the fragment with the pager
 * adapter. The Channel stores scroll positions: one is saved when the mode goes from 32 to 16,
 * restored when the mode changes to 32, and a pending one is applied on resume.
 */
package com.app.vodioapp.ui.fragments;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.adapters.ChannelsPagerAdapter;
import com.app.vodioapp.ui.controls.ChannelFragmentView;
import com.app.vodioapp.ui.lifecycle.Channel;
import com.app.vodioapp.ui.listeners.ChannelSelectionListener;
import com.app.vodioapp.ui.share.AppUtils;

@SuppressLint("ValidFragment")
public final class ChannelFragment extends Fragment {
    /**
     * Inflated once in onCreateView and reused by later calls, so it outlives each individual view
     * creation.
     */
    private ChannelFragmentView channelView;
    /**
     * Last column count from updateColumns; 0 until that has run once, and pushed into the view by
     * onCreateView.
     */
    private int columns;
    private Channel channel;
    private ChannelSelectionListener listener;
    /**
     * Mode last passed to setMode or restored from the saved bundle; forwarded to the view as its
     * location.
     */
    private int location;
    /**
     * Only stored, saved and restored here; callers assign and read it.
     */
    private int index;

    /**
     * Used when the system recreates the fragment; the channel then comes from the saved id in
     * onCreateView.
     */
    public ChannelFragment() {
    }

    public ChannelFragment(Channel channel) {
        this.channel = channel;
    }

    /**
     * Does nothing before the view exists; reads the first visible position before changing
     * columns and reapplies it afterwards so the same item stays in view after the reflow.
     */
    @SuppressLint("NewApi")
    private void updateColumns() {
        if (channelView != null) {
            int position = channelView.getFirstVisiblePosition();
            Display display = this.getActivity().getWindowManager().getDefaultDisplay();
            int height;
            int width;
            // Display.getSize is missing on older platforms and throws NoSuchMethodError there, so
            // the deprecated getWidth/getHeight pair is used as a fallback.
            try {
                Point size = new Point();
                display.getSize(size);
                width = size.x;
                height = size.y;
            } catch (NoSuchMethodError e) {
                width = display.getWidth();
                height = display.getHeight();
            }
            // Converting to dp keeps the thresholds below independent of screen density.
            width = AppUtils.pxToDp(width, getActivity().getBaseContext());
            height = AppUtils.pxToDp(height, getActivity().getBaseContext());
            // Column count follows the screen width in dp
            int columnCount = 1;
            if (width >= 1200) {
                columnCount = 3;
            } else if (width >= 800) {
                columnCount = 2;
            } else if (width >= 500) {
                // Only widths of 500 to 799 dp reach this check, and narrower screens keep 1
                // column; e.g. width 600 gives minHeight 337, so height 400 (320 after minus 80)
                // gives 2 columns and height 500 (420) gives 1.
                int minHeight = 9 * width / 16;
                height = height - 80;
                if (height >= minHeight) {
                    columnCount = 1;
                } else {
                    columnCount = 2;
                }
            }

            columns = columnCount;
            if (channelView != null) {
                channelView.setColumnCount(columnCount);
            }

            channelView.setSelectedPosition(position);
        }
    }

    /**
     * Detaches the kept view so it can be attached to another container; onCreateView returns this
     * same view again.
     */
    public final void removeFromParent() {
        if (channelView != null) {
            if (channelView.getParent() != null) {
                ((ViewGroup) channelView.getParent()).removeView(channelView);
            }
        }
    }

    /**
     * The save check reads location before it is overwritten, so order matters: 32 to 16 saves
     * position and scrollTop, 16 to 32 loads and applies the saved position, and repeating 32
     * reloads nothing.
     */
    public final void setMode(int mode) {
        int position;
        if (this.location == 32 && mode == 16 && this.channelView != null) {
            position = this.channelView.getFirstVisiblePosition();
            int scrollTop = this.channelView.getScrollTop();
            if (this.channel != null) {
                this.channel.saveScrollPosition(position, scrollTop);
            }
        }

        boolean changed;
        if (this.location != mode) {
            changed = true;
        } else {
            changed = false;
        }

        this.location = mode;
        if (changed && this.channelView != null && this.location == 32 && this.channel != null) {
            this.channel.loadPosition();
            position = this.channel.getSavedPosition();
            this.channelView.setSelectedPosition(position);
        }

        // The view gets the mode on every call, even when it is unchanged.
        if (this.channelView != null) {
            this.channelView.setLocation(mode);
        }
    }

    /**
     * Kept in a field so a view inflated later also receives it in onCreateView.
     */
    public final void setListener(ChannelSelectionListener channelListener) {
        this.listener = channelListener;
        if (this.channelView != null) {
            this.channelView.setChannelListener(channelListener);
        }
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public final void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        this.updateColumns();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // A bundle is present only when restoring state; a channel given to the constructor takes
        // priority over the saved id.
        if (bundle != null) {
            try {
                if (this.channel == null) {
                    String channelId = bundle.getString("channel_id");
                    if (channelId != null) {
                        this.channel = MainActivity.getChannelPlaylist().getChannel(channelId);
                    }
                }

                this.location = bundle.getInt("channel_location_key");
                this.index = bundle.getInt("channel_index_key");
                // Registers this restored instance with the pager adapter when one is available.
                ChannelsPagerAdapter pagerAdapter = MainActivity.getPagerAdapter();
                if (pagerAdapter != null) {
                    pagerAdapter.register(this);
                }


            } catch (Exception e) {
            }
        }

        // The first call inflates and binds the channel; later calls keep the existing view and
        // only make sure it has an adapter.
        if (this.channelView == null) {
            this.channelView = (ChannelFragmentView) inflater.inflate(R.layout.fragment_channel, null);
            this.channelView.bindChannel(this.channel);
        } else {
            this.channelView.ensureAdapter();
        }

        if (this.channelView != null) {
            if (this.listener != null) {
                this.channelView.setChannelListener(this.listener);
            }

            this.channelView.setLocation(this.location);
            // Applies the stored count first; updateColumns then recomputes it for the current
            // display.
            this.channelView.setColumnCount(this.columns);
        }

        this.updateColumns();
        return this.channelView;
    }

    @Override
    public final void onDestroy() {
        if (this.channelView != null) {
            // Location 0 is pushed to the view before the fragment is destroyed.
            this.channelView.setLocation(0);
        }

        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.channel != null) {
            int pendingPos = this.channel.pendingScrollPosition();
            // A negative value means no pending scroll; a pending one is applied once, then
            // cleared.
            if (pendingPos >= 0) {
                if (this.channelView != null) {
                    this.channelView.setSelectedPosition(pendingPos);
                }

                this.channel.clearPendingScroll();
            }

        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.channel != null) {
            bundle.putString("channel_id", this.channel.getId());
        }

        bundle.putInt("channel_location_key", this.location);
        bundle.putInt("channel_index_key", this.index);
    }
}
