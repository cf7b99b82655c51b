/*
 * Shows one channel's videos in a pull-to-refresh grid, with a loading overlay laid over it until
 * the channel's data has arrived. onFinishInflate sets up the grid, header and item clicks, and
 * bindChannel attaches a ChannelGridAdapter plus a scroll listener that asks it to load the videos
 * in view. setLocation drives the lifecycle: the location value decides whether this view listens
 * to the channel, drops its adapter or shows the overlay. The overlay reports back through
 * showList and onLoadingFinished. onCellHeightChanged measures, once per load, how many cells fill
 * the grid to choose between the back image and a plain background.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.account.ActivityType;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.adapters.ChannelGridAdapter;
import com.app.vodioapp.ui.lifecycle.Channel;
import com.app.vodioapp.ui.lifecycle.ChannelListener;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.app.vodioapp.ui.listeners.ChannelCellListener;
import com.app.vodioapp.ui.listeners.ChannelLoadingListener;
import com.app.vodioapp.ui.listeners.ChannelSelectionListener;

public class ChannelFragmentView extends RelativeLayout implements ChannelListener, ChannelLoadingListener, ChannelCellListener {

    private VodioPullToRefreshListView pullToRefreshList;
    ChannelGridAdapter adapter;
    /**
     * Starts at 1 and is copied into the grid and into every adapter this view creates, so a value
     * set before inflation or binding still applies later.
     */
    private int columnCount = 1;
    private ChannelLoadingView loadingView;
    /**
     * Last value accepted by setLocation, starting at 0; each newly inflated loading overlay is
     * given it.
     */
    private int location;
    Channel channel;

    private ChannelSelectionListener listener;

    /**
     * Number of cells that fit on screen. 0 means not yet measured, and onCellHeightChanged only
     * measures in that state.
     */
    private int visibleCapacity;
    /**
     * Written only in this class: true when the cells overflow one screen, false when they fit or
     * the channel is empty.
     */
    boolean backImageVisible;

    public ChannelFragmentView(Context context) {
        super(context);
    }

    public ChannelFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelFragmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until both a channel is bound and the grid has been inflated, so it is safe to
     * call from either path.
     */
    private void applyChannelTitle() {
        if (channel != null && pullToRefreshList != null) {
            pullToRefreshList.getHeader().setLabel(channel.getTitle());
        }
    }

    /**
     * Registers with the channel, makes sure an adapter exists and refreshes it, then creates or
     * revives the overlay. There are three cases: with no overlay a new one is inflated and the
     * grid is hidden; with an overlay that is fading out it is marked hidden so it stays;
     * otherwise only its spinner is restarted.
     */
    private void showLoadingView() {
        // show loading
        if (channel != null) {
            channel.addListener(this);
        }
        if (pullToRefreshList != null) {
            GridView list = pullToRefreshList.getGrid();
            if (list != null) {
                ensureAdapter();
                if (adapter != null) {
                    adapter.refresh();
                }
            }
        }

        if (loadingView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the match-parent LayoutParams passed to addView below
            // decide its size.
            loadingView = (ChannelLoadingView) inflater.inflate(R.layout.control_channel_loading, null);
            // The channel must be bound before setLocation, because the overlay's setLocation
            // reads the channel and adds or removes itself as its listener.
            loadingView.bindChannel(channel);
            loadingView.setLoadingListener(this);
            loadingView.setLocation(this.location);
            addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (pullToRefreshList != null) {
                // The grid stays invisible under the overlay until the overlay calls showList as
                // its fade begins.
                pullToRefreshList.setVisibility(View.INVISIBLE);
            }
        } else if (loadingView.isRemoving()) {
            // The overlay's pending removal sees the hidden flag, clears its flags and keeps the
            // overlay in place instead of detaching it.
            loadingView.markHidden();
        } else {
            loadingView.startSpinner();
        }

        // Test in case of 0 video
        if (channel != null) {
            // An empty channel is treated like one that fits on a single screen in
            // onCellHeightChanged: the back image is hidden and the #1B1B1B background shown.
            if (channel.getVideoCount() == 0 && channel != null && channel.getVideoCount() == 0) {
                backImageVisible = false;
                setBackgroundColor(Color.parseColor("#1B1B1B"));
                View backImageView = findViewById(R.id.fragment_channel_back_imageview);
                if (backImageView != null) {
                    backImageView.setVisibility(View.INVISIBLE);
                }
            }
            // Runs for non-empty channels too, but in that case, when the activity type is known,
            // it leaves the text's visibility as it is.
            updateNoVideoText();
        }
    }

    /**
     * Decision order: no channel or an unknown activity type hides the text; a channel with videos
     * leaves it unchanged; an empty channel shows a message chosen by activity type.
     */
    private void updateNoVideoText() {
        TextView noVideoTextView = (TextView) findViewById(R.id.fragment_channel_no_video_text_view);
        if (channel == null) {
            noVideoTextView.setVisibility(View.INVISIBLE);
        } else if (channel.getActivityType() == ActivityType.ACTIVITY_UNKNOWN) {
            noVideoTextView.setVisibility(View.INVISIBLE);
        } else if (channel.getVideoCount() == 0) {
              noVideoTextView.setVisibility(View.VISIBLE);
            // Each of the four activity types has its own empty message; any other type hides the
            // text even though the channel is empty.
            switch (channel.getActivityType()) {
                case ACTIVITY_THUMBSUP:
                     noVideoTextView.setText(R.string.channel_view_no_videos_thumbup);
                    break;
                case ACTIVITY_FAVORITE:
                      noVideoTextView.setText(R.string.channel_view_no_videos_watch_later);
                    break;
                case ACTIVITY_SHARED:
                     noVideoTextView.setText(R.string.channel_view_no_videos_shared);
                    break;
                case ACTIVITY_WATCHED:
                       noVideoTextView.setText(R.string.channel_view_no_videos_watched);
                    break;
                default:
                        noVideoTextView.setVisibility(View.INVISIBLE);
                     break;
            }
        }
    }

    /**
     * Pixel offset of the first visible child's top edge, negative when that child is partly
     * scrolled off; 0 when there is no grid or no child.
     */
    public final int getScrollTop() {
        if (pullToRefreshList != null) {
            GridView list = pullToRefreshList.getGrid();
            if (list != null) {
                View top = list.getChildAt(0);
                if (top != null) {
                    return top.getTop();
                }
            }
        }
        return 0;
    }

    @Override
    public final void onItemUpdated(int index, VideoCell video) {

    }

    public final void setSelectedPosition(int position) {
        if (pullToRefreshList != null) {
            GridView list = pullToRefreshList.getGrid();
            if (list != null) {
                list.setSelection(position);
            }
        }
    }

    @Override
    public final void onThumbLoaded(Bitmap bitmap) {

    }

    /**
     * A null value is ignored and the previous channel stays bound. The grid must already be
     * inflated. The old adapter is cleared from the grid before the new one is built on the same
     * grid, and the scroll listener is installed only here, not in ensureAdapter.
     */
    public final void bindChannel(Channel value) {
        if (value != null) {
            this.channel = value;
            this.channel.addListener(this);
            GridView list = pullToRefreshList.getGrid();
            list.setFocusable(true);
            if (list != null) {
                list.setAdapter(null);
                applyChannelTitle();
                adapter = new ChannelGridAdapter(getContext(), value, list);
                adapter.setColumns(columnCount);
                adapter.setCellListener(this);
                list.setAdapter(adapter);
                // A fully transparent selector, so pressed or selected states paint no highlight
                // over the cells.
                list.setSelector(new ColorDrawable(0x00000000));
                list.setOnScrollListener(new OnScrollListener() {

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (adapter != null) {
                            adapter.loadMissingVideos(firstVisibleItem, visibleItemCount);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        switch (scrollState) {
                            case OnScrollListener.SCROLL_STATE_FLING:
                                break;
                            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                                if (adapter != null) {
                                    adapter.onTouchScrollStarted();
                                }
                                break;
                            case OnScrollListener.SCROLL_STATE_IDLE:
                                if (adapter != null) {
                                    adapter.onScrollStop();
                                    // The range is recomputed from the view when scrolling stops:
                                    // first 4 and last 11 pass (4, 7), that is, last minus first
                                    // as the count.
                                    adapter.loadMissingVideos(view.getFirstVisiblePosition(), view.getLastVisiblePosition() - view.getFirstVisiblePosition());
                                }
                                break;
                        }

                    }
                });
            }

        }
    }

    public final void setChannelListener(ChannelSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * 0 when there is no grid, the same as a grid scrolled to the top.
     */
    public final int getFirstVisiblePosition() {
        if (pullToRefreshList != null) {
            GridView list = pullToRefreshList.getGrid();
            if (list != null) {
                return list.getFirstVisiblePosition();
            }
        }
        return 0;
    }

    /**
     * A repeat of the current value is ignored, so adapter and listeners are touched only on a
     * change. Since the field starts at 0, a first call with 0 does nothing. Without a bound
     * channel every call does nothing, as there is nothing to show.
     */
    public final void setLocation(int location) {
        // already configured, or no channel
        if (this.location == location || channel == null) {
            return;
        }
        new StringBuilder("setLocation ").append(location).append(" name = ").append(channel.getName());

        this.location = location;
        if (loadingView != null) {
            loadingView.setLocation(location);
        }

        // Location 32 is the only value that creates a missing adapter before the load state is
        // passed on.
        if (location == 32) {
            this.ensureAdapter();
        }
        // Every accepted location reaches the adapter, if there is one, before the case-specific
        // steps below.
        if (adapter != null) {
            this.adapter.setLoadState(location);
        }

        switch (location) {
            // Detaches and drops the adapter so that ensureAdapter later builds a new one. The add
            // followed by remove leaves this view unregistered from the channel.
            case 0:
                if (channel != null) {
                    channel.addListener(this);
                }
                if (pullToRefreshList != null) {
                    GridView list = pullToRefreshList.getGrid();
                    if (list != null && adapter != null) {
                        adapter.detach();
                        adapter = null;
                    }
                }
                if (channel != null) {
                    channel.removeListener(this);
                }
                break;
            // Listens to the channel and shows the overlay.
            case 16:
                if (channel != null) {
                    channel.addListener(this);
                }
                this.showLoadingView();
                break;
            // The listener removed here is added back at the start of showLoadingView, so the view
            // still ends up registered with the channel.
            case 32:
                if (channel != null) {
                    channel.removeListener(this);
                }
                this.showLoadingView();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onHeaderLoaded(Bitmap bitmap) {

    }

    /**
     * Builds an adapter only if none exists and the grid is inflated; it uses whatever channel is
     * bound at that moment and adds no scroll listener.
     */
    public final void ensureAdapter() {
        if (adapter == null && pullToRefreshList != null) {
            final GridView list = pullToRefreshList.getGrid();
            if (list != null) {
                adapter = new ChannelGridAdapter(getContext(), this.channel, list);
                adapter.setColumns(columnCount);
                adapter.setCellListener(this);
                list.setAdapter(adapter);
            }
        }
    }

    /**
     * A count of 0 is rejected. Otherwise the value is stored even before inflation so
     * onFinishInflate applies it, and it is pushed to the grid and the adapter when they exist.
     */
    public final void setColumnCount(int count) {
        if (count == 0) {
            return;
        }
        this.columnCount = count;
        if (pullToRefreshList != null) {
            GridView list = pullToRefreshList.getGrid();
            if (list != null) {
                list.setNumColumns(count);
            }
        }
        if (adapter != null) {
            adapter.setColumns(columnCount);
        }
    }

    @Override
    public final void onAvatarLoaded(Bitmap bitmap) {

    }

    @Override
    public final void showList() {
        if (pullToRefreshList != null) {
            pullToRefreshList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDataLoaded() {

    }

    @Override
    public final void refreshActivityThumb() {

    }

    @Override
    public final void onDataRefreshed() {
        applyChannelTitle();
        if (pullToRefreshList != null) {
            pullToRefreshList.onRefreshComplete();
        }
    }

    @Override
    public final void onDataFailed() {
        if (pullToRefreshList != null) {
            pullToRefreshList.onRefreshComplete();
        }
    }

    @Override
    public final void onLoadStarted() {
        this.visibleCapacity = 0;
    }

    @Override
    public final void onLoadingFinished() {
        if (listener != null) {
            this.listener.onChannelLoadingViewRemoved();
        }
        loadingView = null;

        // Test in case of 0 video
        updateNoVideoText();
    }

    @Override
    public final void onScrollStarted() {

    }

    @Override
    public final void onScrollEnded() {

    }

    /**
     * Measures once per reset; onLoadStarted sets the capacity back to 0 to allow another
     * pass.
     */
    @Override
    public final void onCellHeightChanged() {

        // Don't test if no live data or no backImage
        if (this.visibleCapacity == 0 && this.adapter != null && pullToRefreshList != null && channel != null) {
            GridView list = pullToRefreshList.getGrid();
            int screenHeight = list.getHeight();
            // Integer division plus one counts a partly visible row: a height of 1000, a cell
            // height of 300 and 2 columns give (3 + 1) × 2 = 8 cells.
            this.visibleCapacity = (screenHeight / this.adapter.computeCellHeight() + 1) * this.columnCount;

            View backImageView = findViewById(R.id.fragment_channel_back_imageview);
            // With 8 cells on screen and 6 videos, the videos fit, so the back image is hidden;
            // with 10 videos the image is shown. Only the fitting case sets the dark background.
            if ((this.visibleCapacity) > channel.getVideoCount()) {
                backImageVisible = false;
                setBackgroundColor(Color.parseColor("#1B1B1B"));
                backImageView.setVisibility(View.INVISIBLE);
            } else {
                backImageVisible = true;
                backImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        this.pullToRefreshList = (VodioPullToRefreshListView) findViewById(R.id.fragment_channel_grid_view);
        if (pullToRefreshList != null) {
            pullToRefreshList.getHeader().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1B1B1B")));
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
            pullToRefreshList.getHeader().setTextTypeface(font);

            pullToRefreshList.setRefreshListener(new ChannelRefreshListener(this));

            pullToRefreshList.setPullListener(new ChannelPullListener(this));

            final GridView list = pullToRefreshList.getGrid();
            if (list != null) {
                list.setNumColumns(columnCount);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter != null) {
                            adapter.cellClicked(position);
                        }
                    }
                });
            }

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.onSizeChanged();
                    }
                }
            });
        }
    }

}
