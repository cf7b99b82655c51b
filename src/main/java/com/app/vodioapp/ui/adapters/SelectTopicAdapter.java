/*
 * Shows a list of TopicItem objects as SelectTopicItem cells, each given the shared topic listener
 * and item style before binding. Every inflated cell is kept in createdItems, so loadIcons and
 * clearIcons reach all cells built so far, on screen or not. maxTopics is static, shared by all
 * instances and read only through getMaxTopics.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.controls.SelectTopicItem;
import com.app.vodioapp.ui.lifecycle.TopicItem;
import com.app.vodioapp.ui.listeners.TopicListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SelectTopicAdapter extends BaseAdapter {

    private Context context = null;
    private List topics;

    /**
     * Static, so setMaxTopics changes it for every instance.
     */
    private static int maxTopics = 9;

    private List createdItems = new ArrayList();

    private TopicListener topicListener;

    private int itemStyle;

    public static void setMaxTopics(int max)
    {
        maxTopics=max;
    }

    public static int getMaxTopics()
    {
        return maxTopics;
    }

    public SelectTopicAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Calls loadIcon on each cell ever inflated by this adapter.
     */
    public final void loadIcons()
    {
        SelectTopicItem item;
        for (Iterator iterator = createdItems.iterator(); iterator.hasNext(); item.loadIcon())
            item = (SelectTopicItem)iterator.next();

    }

    public final void setItemStyle(int i) {
        itemStyle = i;
    }

    public final void setTopicListener(TopicListener topiclistener) {
        topicListener = topiclistener;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must refresh the list.
     */
    public final void setTopics(List list) {
        topics = list;
    }

    public final void clearIcons() {

        SelectTopicItem item;
        for (Iterator iterator = createdItems.iterator(); iterator.hasNext(); item.clearIcon())
            item = (SelectTopicItem)iterator.next();

    }

    public final int getCount() {
        return topics == null ? 0 : topics.size();
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        // Every item reports id 0.
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled item is rebound without its old icon; a new one is inflated and kept in
        // createdItems for the adapter's life, so the icon loops above reach it.
        SelectTopicItem ret = (SelectTopicItem)view;
        if (ret != null)
            ret.clearIcon();
        else {
            ret = (SelectTopicItem)LayoutInflater.from(context).inflate(R.layout.control_select_topic_item, null);
            createdItems.add(ret);
        }
        // Listener and style are reapplied on each bind, so setter changes take effect for rows
        // drawn afterwards.
        ret.setListener(topicListener);
        ret.resize(itemStyle);
        // Positions come from getCount, which is 0 for a null list, so topics is set when this
        // runs.
        TopicItem topic = (TopicItem)topics.get(i);
        ret.bind(topic);
        return ret;
    }

}
