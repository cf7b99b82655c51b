/*
 * Covers search from the main screen's header. A suggested keyword fills the field and lists its
 * results under a section header, and tapping a result subscribes it. A search screen that is
 * recreated, before or after a search, keeps working. openSearch and awaitResults are also used by
 * SearchFailureTest. openSearch returns only once the suggestion "running" is present, because
 * every test starts by tapping it.
 */
package com.app.vodioapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.SearchActivity;
import com.app.vodioapp.ui.controls.AddChannelCellView;

/** The header's search shows the server's suggestions; a keyword's results come in sections, and a result can be added. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void aSuggestedKeywordsResultsComeInSectionsAndAChannelCanBeAdded() throws Exception {
        Activity main = AppHost.toMain();
        Activity search = openSearch(main);

        // the suggestions' keywords are buttons; "running" finds the channel Trail Runners in the section "Channels"
        AppHost.find(search.findViewById(R.id.search_suggestion_list_view), "running").performClick();
        ListView results = awaitResults(search);
        assertEquals("running", ((TextView) search.findViewById(R.id.search_edittext)).getText().toString());
        // Two rows: the "Channels" header at 0 and the Trail Runners row at 1.
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("Channels", ((TextView) results.getChildAt(0)).getText().toString());
        AddChannelCellView row = (AddChannelCellView) results.getChildAt(1);
        assertEquals("Trail Runners", row.getBundle().getName());

        // tapping the row subscribes it: the screen closes and the main screen has the channel
        row.performClick();
        AppHost.uncover(search);
        // "104" is the id this test expects on the server once Trail Runners is subscribed.
        AppHost.until(() -> AppHost.server().getSubscriptions(AppHost.server().getLastUserId()).contains("104"));
        AppHost.settle(300);
        // Seven pages, one more channel than the main screen had before.
        assertEquals(7, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void aRecreatedSearchScreenAndASecondSearchShowTheirResults() throws Exception {
        openSearch(AppHost.toMain());
        // The recreated screen is a new activity, so its suggestions are awaited again before
        // tapping.
        Activity search = AppHost.recreate();
        AppHost.until(() -> AppHost.find(search.findViewById(R.id.search_suggestion_list_view), "running") != null);
        AppHost.find(search.findViewById(R.id.search_suggestion_list_view), "running").performClick();
        assertEquals(2, awaitResults(search).getAdapter().getCount());

        // a second search from the field, then the screen is recreated with its results
        TextView field = (TextView) search.findViewById(R.id.search_edittext);
        field.setText("recipes");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Row 0 is a section header; row 1 is the first result of "recipes".
        assertEquals("Kitchen Basics", ((AddChannelCellView) awaitResults(search).getChildAt(1)).getBundle().getName());
        // Recreating after a search must bring the result list back visible.
        awaitResults(AppHost.recreate());
    }

    /** Taps the header's search and waits for the suggestions. */
    static Activity openSearch(Activity main) throws Exception {
        main.findViewById(R.id.search_btn).performClick();
        Activity search = AppHost.next(SearchActivity.class);
        AppHost.until(() -> AppHost.find(search.findViewById(R.id.search_suggestion_list_view), "running") != null);
        return search;
    }

    /** Waits for the result list to show after a search. */
    static ListView awaitResults(Activity search) throws Exception {
        // The null check keeps the wait going while the recreated layout does not yet have the
        // list view.
        AppHost.until(() -> search.findViewById(R.id.search_list_view) != null && search.findViewById(R.id.search_list_view).getVisibility() == View.VISIBLE);
        return (ListView) search.findViewById(R.id.search_list_view);
    }
}
