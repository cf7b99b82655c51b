/*
 * Feeds the app config's messages into typed MessageItemView rows. Each message's type picks the
 * layout, and a recycled view is kept only while its message type matches. Every row is bound at
 * the display width divided by the column count. Video rows report selections back to this
 * adapter, which stores the selected message id and redraws so that only the matching video row
 * shows its interaction controls; these rows are also tracked so releaseVideos can unbind them.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.app.account.AppConfig;
import com.app.account.Message;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.MessageItemView;
import com.app.vodioapp.ui.controls.MessageViewVideo;
import com.app.vodioapp.ui.listeners.MessageSelectionListener;
import com.reporting.log.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MessageAdapter extends BaseAdapter implements
        MessageSelectionListener {
    /**
     * Null until a config is available; getCount, getItemViewType and getView all treat null as an
     * empty list.
     */
    private List items;

    private Context context;

    /**
     * Stays 0 until setColumns runs, so rows bound before that get width 0.
     */
    private int itemWidth = 0;
    private int columns = 1;
    /**
     * Id of the message whose video row is selected, or null when none is.
     */
    private String selectedId;

    /**
     * Video message views created by this adapter, kept so they can be
     * released.
     */
    private List videoViews = new ArrayList();

    public MessageAdapter(Context context) {
        super();
        this.context = context;
        this.loadItems();
    }

    private void loadItems() {
        AppConfig config = MainActivity.getAppConfig();
        // When no config exists, the previous list is kept rather than cleared.
        if (config != null) {
            this.items = config.getMessages();
        }
    }

    /**
     * Unbinds every video view created by this adapter and forgets them.
     */
    public final void releaseVideos() {
        try {
            // An exception from any unbind is logged and ends the loop, so the remaining views
            // stay unbound and the list is not cleared.
            for (Iterator iterator = this.videoViews.iterator(); iterator
                    .hasNext();) {
                MessageViewVideo video = (MessageViewVideo) iterator.next();
                video.unbind();
            }
            this.videoViews.clear();
        } catch (Exception e) {
            Logger2.log(e);
        }

    }

    /**
     * Sets the number of columns; each item gets the display width divided
     * by it.
     *
     * @param numberOfColumns number of columns
     */
    public void setColumns(int numberOfColumns) {
        // Must be non-zero, because getView divides itemWidth by it.
        this.columns = numberOfColumns;

        WindowManager wm = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // Display.getSize does not exist before API level 13, so the NoSuchMethodError branch
        // falls back to the older getWidth. Example: a 1080-pixel-wide display with 3 columns
        // gives each row 1080 / 3 = 360.
        try {
            Point size = new Point();
            display.getSize(size);
            this.itemWidth = size.x;
        } catch (NoSuchMethodError e) {
            this.itemWidth = display.getWidth();
        }
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The message's own type serves as the view type, which the list uses to decide which
        // recycled views to offer.
        return this.items == null ? Adapter.IGNORE_ITEM_VIEW_TYPE
                : ((Message) this.items.get(position)).getType();
    }

    @Override
    public Object getItem(int position) {

        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageItemView item = null;

        if (this.items != null) {

            Message message = (Message) this.items.get(position);
            LayoutInflater inflater = LayoutInflater.from(this.context);

            item = (MessageItemView) convertView;

            // A recycled view is reused only when it last showed a message of the same type;
            // otherwise a layout for the new type is inflated.
            boolean requireUpdate = item == null
                    || item.getMessage().getType() != message.getType();

            if (requireUpdate) {
                switch (message.getType()) {

                case 9999999: {

                    // The null check avoids calling equals on a missing manufacturer string; on a
                    // matching device MainActivity is notified each time this layout is inflated.
                    boolean isSamsung = Build.MANUFACTURER == null ? false
                            : Build.MANUFACTURER.equals("samsung");
                    if (isSamsung) {
                        MainActivity.onSamsungDeviceDetected();
                    }

                    item = (MessageItemView) inflater.inflate(
                            R.layout.control_message_welcome, null);
                    break;
                }
                case 2: {
                    item = (MessageItemView) inflater.inflate(
                            R.layout.control_message_channel, null);
                    break;
                }
                case 4: {
                    item = (MessageItemView) inflater.inflate(
                            R.layout.control_message_crosspromotion, null);
                    break;
                }
                case 1: {
                    item = (MessageItemView) inflater.inflate(
                            R.layout.control_message_trendingvideo, null);

                    // kept so releaseVideos can unbind it
                    this.videoViews.add((MessageViewVideo) item);
                    break;
                }
                case 3: {
                    item = (MessageItemView) inflater.inflate(
                            R.layout.control_message_newversion, null);
                    break;
                }
                }
            }

            if (item != null) {
                // Width per row uses integer division, e.g. 1000 / 3 = 333, dropping the
                // remainder.
                item.bindMessage(message, this.itemWidth / this.columns);
            }

            // extras
            if (message.getType() == 1) {
                // Type 1 views come only from the trendingvideo layout, so this cast relies on
                // that layout's root being a MessageViewVideo.
                MessageViewVideo video = (MessageViewVideo) item;
                // Registering the adapter lets a selection in this row update selectedId and
                // redraw the list.
                video.setListener(this);

                String id = message.getId();
                if (selectedId != null && id != null
                        && message.getId().equals(selectedId)) {
                    video.updateInteraction(View.VISIBLE);// kad je selektovan
                                                          // item
                } else {
                    video.updateInteraction(View.INVISIBLE); // kad nije
                                                             // selektovan item
                }

            }

        }

        return item;
    }

    @Override
    public void notifyDataSetChanged() {

        // Items are reloaded before the base notification so the list sees the current messages
        // when it asks for counts and views.
        this.loadItems();
        super.notifyDataSetChanged();
    }

    @Override
    public void onMessageSelected(int action, MessageItemView item) {
        // Action 0 selects the row's message and any other action clears the selection. Example:
        // action 0 on message "a" sets selectedId to "a", and the redraw shows interaction only on
        // that row.
        if (action == 0) {
            selectedId = item.getMessage().getId();
        } else {
            selectedId = null;
        }

        this.notifyDataSetChanged();
    }
}
