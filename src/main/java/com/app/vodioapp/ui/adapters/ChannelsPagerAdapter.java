/*
 * A pager adapter that builds one ChannelFragment per playlist channel and keeps a sparse array of
 * the live fragments by page index. register gives each tracked fragment the shared selection
 * listener and the mode for its page. setPrimaryItem records the page in front and re-marks all
 * tracked fragments when it changes. destroyItem forgets a page only if the array still holds that
 * exact fragment. The count is read from MainActivity's playlist each time and is 0 while there is
 * none.
 */
package com.app.vodioapp.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.fragments.ChannelFragment;
import com.app.vodioapp.ui.lifecycle.ChannelList;
import com.app.vodioapp.ui.listeners.ChannelSelectionListener;

/**
 * One ChannelFragment per channel of the playlist, page position = playlist index. The page in
 * front gets mode 32 and the other live pages 16; a destroyed page drops to 0 by itself.
 */
public final class ChannelsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The live fragments by page index, including the ones the FragmentManager restored, which
     * register themselves.
     */
    private SparseArray fragments = new SparseArray();
    private ChannelSelectionListener listener;
    /**
     * -1 means no page has been in front yet, so until setPrimaryItem runs every registered
     * fragment gets mode 16.
     */
    private int primaryIndex = -1;

    public ChannelsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        ChannelList playlist = MainActivity.getChannelPlaylist();
        return playlist == null ? 0 : playlist.getCount();
    }

    @Override
    public Fragment getItem(int position) {
        ChannelFragment fragment = new ChannelFragment(MainActivity.getChannelPlaylist().getChannel(position));
        fragment.setIndex(position);
        register(fragment);
        return fragment;
    }

    /**
     * Tracks a fragment and gives it the selection listener and the mode of its page.
     */
    public final void register(ChannelFragment fragment) {
        this.fragments.put(fragment.getIndex(), fragment);
        // A fragment registered before setListener gets null here; setListener reaches it later
        // through the array.
        fragment.setListener(this.listener);
        // For example, with page 3 in front, the fragment for index 3 gets 32 and the one for
        // index 4 gets 16.
        fragment.setMode(fragment.getIndex() == this.primaryIndex ? 32 : 16);
    }

    public final void setListener(ChannelSelectionListener listener) {
        this.listener = listener;
        // Fragments already tracked get the new listener too, so later-registered and
        // earlier-registered fragments end up with the same listener.
        for (int i = 0; i < this.fragments.size(); i++) {
            ((ChannelFragment) this.fragments.valueAt(i)).setListener(listener);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls setPrimaryItem again and again for the same page, so the loop runs only
        // when the page in front actually changes.
        if (position != this.primaryIndex) {
            this.primaryIndex = position;
            for (int i = 0; i < this.fragments.size(); i++) {
                ChannelFragment fragment = (ChannelFragment) this.fragments.valueAt(i);
                fragment.setMode(fragment.getIndex() == position ? 32 : 16);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ChannelFragment fragment = (ChannelFragment) object;
        // If another fragment now holds this index in the array, its entry is kept and only the
        // array's own instance is ever removed.
        if (this.fragments.get(position) == fragment) {
            this.fragments.remove(position);
        }
        super.destroyItem(container, position, object);
        // removeFromParent runs after the superclass has finished removing the fragment.
        fragment.removeFromParent();
    }
}
