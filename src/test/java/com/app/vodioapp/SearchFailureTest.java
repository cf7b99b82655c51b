/*
 * Runs a search while the server can't be reached, then a typed search once it can. The first must
 * end with an empty result list and a hidden spinner. The second must fill the list with sectioned
 * results. The HTTPS proxy port is pointed away during the failing search and always restored in a
 * finally block, so a failed assertion cannot leave the test cut off from the server.
 */
package com.app.vodioapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;

/** A failing search: a search the server does not answer ends the spinner with no results; the next search finds its sections. */
@RunWith(RobolectricTestRunner.class)
public class SearchFailureTest {

    @Test
    public void aFailedSearchShowsNoResultsAndTheNextOneItsSections() throws Exception {
        Activity search = SearchTest.openSearch(AppHost.toMain());
        String port = System.getProperty("https.proxyPort");
        // Port 1 sends HTTPS traffic, which goes through the proxy, to a port where nothing
        // answers, so the request fails.
        System.setProperty("https.proxyPort", "1");
        try {
            AppHost.find(search.findViewById(R.id.search_suggestion_list_view), "running").performClick();
            // The results list still appears, with no rows.
            assertEquals(0, SearchTest.awaitResults(search).getAdapter().getCount());
            assertEquals(View.GONE, search.findViewById(R.id.search_progress_bar).getVisibility());
        } finally {
            // Puts back the saved port so the second search reaches the server again.
            System.setProperty("https.proxyPort", port);
        }

        // a typed search with the server back: its results come in two sections
        TextView field = search.findViewById(R.id.search_edittext);
        field.setText("sports summit");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Six rows: with headers at positions 0 and 3, results sit at 1–2 under Sports and 4–5
        // under Videos.
        AppHost.until(() -> ((ListView) search.findViewById(R.id.search_list_view)).getAdapter().getCount() == 6);
        ListAdapter sections = ((ListView) search.findViewById(R.id.search_list_view)).getAdapter();
        assertEquals("Sports", sections.getItem(0));
        assertEquals("Videos", sections.getItem(3));
    }
}
