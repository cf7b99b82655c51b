/*
 * Merges titled sections into one list: each section shows a header row followed by its adapter's
 * rows, in the order sections were added, since LinkedHashMap keeps that order. Position lookups
 * walk the sections, subtracting each section's size until the position falls inside one. Headers
 * come from an ArrayAdapter of titles indexed by section number, and view type 0 is the header
 * with each section's types shifted past those before it.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.app.auto_tv.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SectionedAdapter extends BaseAdapter
{

    /**
     * Titles are added in the same order as the map keys, so a section's number in getView is its
     * header's position; adding a title twice adds a second header but replaces the map entry, so
     * the two no longer line up.
     */
    private ArrayAdapter headers;
    private Map sections;

    public SectionedAdapter(Context ctx) {
        sections = new LinkedHashMap();
        headers = new ArrayAdapter(ctx, R.layout.control_search_result_header_cell);
    }

    public final void recycleSections()
    {
        // Casts each section adapter to ReleasableAdapter, so every adapter given to addSection
        // must be one or this throws ClassCastException.
        for (Iterator iterator = sections.values().iterator(); iterator.hasNext(); ((ReleasableAdapter)iterator.next()).refreshAll());
    }

    public final void addSection(String title, Adapter adapter) {
        headers.add(title);
        sections.put(title, adapter);
    }

    // Each section takes one header row plus the rows of its adapter
    public final int getCount() {
        int ret = 0;
        for (Iterator iterator = sections.values().iterator(); iterator.hasNext();) {
            Adapter adapter = (Adapter)iterator.next();
            ret += adapter.getCount() + 1;
        }

        return ret;
    }

    public final Object getItem(int i) {
        Object ret = null;
        for (Iterator iterator = sections.keySet().iterator(); iterator.hasNext();) {
            String title = (String)iterator.next();
            Adapter adapter = (Adapter)sections.get(title);
            // With section A of 2 rows and B of 3, position 0 is "A", 1 and 2 are A's items 0 and
            // 1, 3 is "B", and 4 is B's item 0; past the end, null is returned.
            int adapterCount = adapter.getCount() + 1;
            if (i == 0) {
                ret = title;
                break;
            }
            if (i < adapterCount) {
                ret = adapter.getItem(i - 1);
                break;
            }
            i -= adapterCount;
        }

        return ret;
    }

    public final long getItemId(int i) {
        // Ids are the flat positions.
        return i;
    }

    // Type 0 is the header; section types are offset by the types of the preceding sections
    public final int getItemViewType(int i) {
        int ret = 1;
        for (Iterator iterator = sections.keySet().iterator(); iterator.hasNext();) {
            String title = (String)iterator.next();
            Adapter adapter = (Adapter)sections.get(title);
            int size = adapter.getCount() + 1;
            if (i == 0) {
                return 0;
            }
            if (i < size) {
                // With A having 2 view types and B one, headers are 0, A's rows 1 or 2, and B's
                // rows 3; a position past the end gives -1.
                return ret + adapter.getItemViewType(i - 1);
            }
            i -= size;
            ret += adapter.getViewTypeCount();

        }

        return -1;
    }
    public final View getView(int i, View view, ViewGroup viewgroup) {

        View ret = null;
        int sectionId = 0;
        for (Iterator iterator = sections.keySet().iterator(); iterator.hasNext();) {
            String title = (String)iterator.next();
            Adapter adapter = (Adapter)sections.get(title);
            int adapterCount = adapter.getCount() + 1;
            if (i == 0) {
                // sectionId counts sections passed, which is the header's index in headers.
                ret = headers.getView(sectionId, view, viewgroup);
                break;
            }
            if (i < adapterCount) {
                ret = adapter.getView(i - 1, view, viewgroup);
                // Each section row view must contain both ids; the arrow shows only on a section's
                // first row and the divider on all but its last.
                View topView = ret.findViewById(R.id.search_result_header_bottom_arrow);
                View bottomView = ret.findViewById(R.id.add_channel_cell_view_custom_divder);

                if (i == 1)
                    topView.setVisibility(View.VISIBLE);
                else
                    topView.setVisibility(View.INVISIBLE);

                // For a section of 3 rows adapterCount is 4: i 1 and 2 show the divider, i 3 hides
                // it.
                if(i < (adapterCount - 1))
                    bottomView.setVisibility(View.VISIBLE);
                else
                    bottomView.setVisibility(View.INVISIBLE);

                break;
            }
            i -= adapterCount;
            sectionId++;
        }

        return ret;
    }
    /**
     * One type for headers plus every section's types, which covers all values getItemViewType
     * returns for valid positions.
     */
    public final int getViewTypeCount() {
        int ret = 1;
        for (Iterator iterator = sections.values().iterator(); iterator.hasNext();) {
            Adapter adapter = (Adapter)iterator.next();
            ret += adapter.getViewTypeCount();
        }

        return ret;
    }

    public final boolean isEnabled(int position)
    {
        // Header rows cannot be clicked; a position past the end gives -1 and stays enabled.
        return getItemViewType(position) != 0;
    }



}
