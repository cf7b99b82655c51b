/*
 * Splits a flat topic list into pages and builds each page eagerly as a GridLayout of topic views.
 * The setters must be called before the pager asks for items: topicItems drives the count, while
 * columnCount, itemSize and the listener are copied into each page when it is made. Changing them
 * later affects only pages built afterwards. instantiateItem records each page's adapter by index
 * and destroyItem drops it, so getPageAdapter reflects only live pages.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.app.vodioapp.ui.listeners.TopicListener;
import com.app.vodioapp.ui.share.AppUtils;

import java.util.List;

/**
 * Pages of the topic picker. Each page is a grid of up to SelectTopicAdapter.getMaxTopics()
 * topics with its own SelectTopicAdapter; the grid has columnCount columns and 15dp gaps, as
 * SelectTopicsActivity sizes the pager.
 */
public final class TopicPagerAdapter extends PagerAdapter {
    private Context context;
    private List topicItems;
    private TopicListener topicListener;
    /**
     * Defaults to 1, so without setColumnCount the topics stack one per row.
     */
    private int columnCount = 1;
    private int itemSize;
    /**
     * The adapters of the pages that currently exist, by page index.
     */
    private SparseArray pages = new SparseArray();

    public TopicPagerAdapter(Context context) {
        this.context = context;
    }

    public final void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public final void setTopicListener(TopicListener topicListener) {
        this.topicListener = topicListener;
    }

    public final void setTopicItems(List topicItems) {
        this.topicItems = topicItems;
    }

    public final void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    /**
     * The adapter of an existing page, or null for a page that is not built or out of range.
     */
    public final SelectTopicAdapter getPageAdapter(int position) {
        return (SelectTopicAdapter) this.pages.get(position);
    }

    // For example, 20 topics at 9 per page give 3 pages
    @Override
    public int getCount() {
        // An unset list gives an empty pager instead of failing.
        if (this.topicItems == null) {
            return 0;
        }
        int perPage = SelectTopicAdapter.getMaxTopics();
        // Ceiling division, so a partial last page still counts; an empty list gives 0.
        return (this.topicItems.size() + perPage - 1) / perPage;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int perPage = SelectTopicAdapter.getMaxTopics();
        SelectTopicAdapter adapter = new SelectTopicAdapter(this.context);
        // With 9 per page and 20 topics, page 2 asks for indices 18 to 27, clipped to subList(18,
        // 20), which holds topics 18 and 19.
        adapter.setTopics(this.topicItems.subList(position * perPage,
                Math.min(this.topicItems.size(), (position + 1) * perPage)));
        adapter.setTopicListener(this.topicListener);
        adapter.setItemStyle(this.itemSize);

        // the page's items are made now, so the page control's change (SelectTopicsActivity.onPageChanged) finds them
        int gap = AppUtils.dpToPx(15, this.context);
        GridLayout grid = new GridLayout(this.context);
        grid.setColumnCount(this.columnCount);
        // The right padding of one gap balances the left margin every cell gets.
        grid.setPadding(0, 0, gap, 0);
        for (int i = 0; i < adapter.getCount(); i++) {
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Only the first row gets no top margin. With 3 columns, cells 0 to 2 sit flush and
            // cell 3 starts the next row one gap lower.
            params.setMargins(gap, i < this.columnCount ? 0 : gap, 0, 0);
            // Each view is made once with no convertView to reuse; the grid keeps it for the life
            // of the page.
            grid.addView(adapter.getView(i, null, grid), params);
        }
        container.addView(grid);
        this.pages.put(position, adapter);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the entry makes getPageAdapter return null for pages the pager has released.
        this.pages.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The grid itself is the page key, so a view matches only the grid it was instantiated as.
        return view == object;
    }
}
