/*
 * Shows SearchSuggestion objects as SearchSuggestionCell rows; setSuggestions swaps the list and
 * refreshes the view. Each getView inflates a new cell, attaches the current query listener and
 * records the cell, so recycleCells can release every cell created so far.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.account.SearchSuggestion;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.controls.SearchSuggestionCell;
import com.app.vodioapp.ui.listeners.SearchQueryListener;

import java.util.ArrayList;
import java.util.List;

public final class SearchSuggestionAdapter extends BaseAdapter {

    private Context context = null;
    private List cells = new ArrayList();
    private SearchQueryListener listener;
    private List suggestions;

    public SearchSuggestionAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Releases every cell recorded by getView and forgets it.
     */
    public final void recycleCells()
    {
        for (SearchSuggestionCell cell : (List<SearchSuggestionCell>) cells)
            cell.release();

        cells.clear();
    }

    public final void setListener(SearchQueryListener l)
    {
        listener = l;
    }

    /**
     * The list is stored as given and the view refreshed at once.
     */
    public final void setSuggestions(List list) {
        suggestions = list;
        notifyDataSetChanged();
    }

    public final int getCount() {
        return suggestions != null ? suggestions.size() : 0;
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // The recycled view is ignored and each call records another cell, so cells grows with
        // every row drawn until recycleCells clears it.
        SearchSuggestionCell ret = (SearchSuggestionCell)LayoutInflater.from(context).inflate(R.layout.control_search_suggestion_cell, null);
        // Cells get the listener in place when they are created; a later setListener call does not
        // reach them.
        ret.setListener(listener);
        cells.add(ret);
        // A position past the list leaves the cell without a suggestion.
        if (i < suggestions.size()) {
            SearchSuggestion suggestion = (SearchSuggestion)suggestions.get(i);
            ret.loadSuggestion(suggestion);
        }

        return ret;
    }
}
