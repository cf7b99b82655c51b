/*
 * Bottom strip of channels: a HorizontalListView fed by a ChannelStripAdapter over a
 * ChannelDataSource, under a header that shows the source title. show and hide slide it vertically
 * by its own height over 300 ms. A hidden flag tracks the state, and isHidden reports true while
 * no data source is set.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.adapters.ChannelStripAdapter;
import com.app.vodioapp.ui.data.ChannelDataSource;
import com.app.vodioapp.ui.video.ChannelSelectListener;

public class VideoViewChannelStrip extends RelativeLayout {

    public VideoViewChannelStrip(Context context) {
        super(context);
    }

    public VideoViewChannelStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewChannelStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ChannelStripAdapter adapter;
    private ChannelDataSource dataSource;
    private HorizontalListView listView;
    private VideoViewChannelStripHeader header;
    /**
     * Starts true, so the first show() animates the strip in.
     */
    private boolean hidden = true;

    ChannelSelectListener listener;

    /**
     * Does nothing when no adapter is set; in that case the listener is also left in place.
     */
    public final void clearAdapter() {
        if (adapter != null) {
            adapter.release();
            adapter = null;
            listener = null;
            System.gc();
        }
    }

    public final void setSelectedIndex(int position) {
        if (adapter != null)
            adapter.selectChannel(position);
    }

    /**
     * The data source must be non-null because its title is read at once. Any previous adapter is
     * released before its replacement is attached to the list view.
     */
    public final void setDataSource(ChannelDataSource dataSource) {
        this.dataSource = dataSource;

        header.setHeaderText(dataSource.getTitle());

        if (adapter != null)
            adapter.release();

        adapter = new ChannelStripAdapter(getContext());

        adapter.setDataSource(this.dataSource);
        adapter.setListView(listView);
        listView.setListAdapter(adapter);
    }

    public final void setListener(ChannelSelectListener value) {
        listener = value;
    }

    /**
     * The flag is set before the animation starts, so repeated calls during the slide do nothing.
     */
    public final void hide() {
        if (!hidden) {
            TranslateAnimation t = new TranslateAnimation(0, 0, 0, getHeight());
            t.setDuration(300);


            hidden = true;
            startAnimation(t);

            t.setAnimationListener(new StripHideListener(this));

        }
    }

    /**
     * The view is made visible before the slide up from one height below, so the animation can be
     * seen.
     */
    public final void show()
    {
        if (hidden) {
            TranslateAnimation t = new TranslateAnimation(0, 0, getHeight(), 0);
            t.setDuration(300);

            setVisibility(View.VISIBLE);


            startAnimation(t);
            hidden = false;

            t.setAnimationListener(new StripShowListener());
        }
    }

    /**
     * Without a data source it always reports hidden, whatever the flag says.
     */
    public final boolean isHidden()
    {
        return dataSource == null ? true : hidden;
    }

    @Override
    protected void onFinishInflate() {
        header = (VideoViewChannelStripHeader) findViewById(R.id.video_view_channel_strip_header);
        ImageButton button = (ImageButton) findViewById(R.id.video_view_channel_strip_header_open_close_btn);
        button.setOnClickListener(new OpenCloseClickListener(this));
        header.setListener(new HeaderListener(this));
        listView = (HorizontalListView) findViewById(R.id.video_strip_channel_strip_list_view);
        listView.setOnItemClickListener(new ChannelClickListener(this));
    }
}
