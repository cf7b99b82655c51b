/*
 * Holds the ordered playlist of UI channels and keeps it in step with the server subscription
 * state. add and remove change the local list first, then call DataLayer.setSubscribed with a
 * SubscriptionCallback; on failure that callback calls undo, which restores the list and tells
 * every ChannelListListener. Every Channel comes from the shared ChannelRepository, so one id
 * always yields the same object and contains and indexOf work by identity. The changed flag and
 * the last added channel stay set until clearChanges.
 */
package com.app.vodioapp.ui.lifecycle;

import android.content.Context;

import com.app.account.ActivityType;
import com.app.account.DataLayer;
import com.app.vodioapp.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's channel playlist: the subscribed channels in order. Adding and removing is saved to the server; a
 * change the server refuses is undone and reported to the ChannelListListeners.
 */
public class ChannelList {
    private Context context;
    /**
     * Read from MainActivity when the list is built, so the repository has to exist before any
     * ChannelList is created.
     */
    private ChannelRepository repository = MainActivity.getRepository();
    private List channels = new ArrayList();
    private List listeners = new ArrayList();
    private boolean changed;
    private Channel selected;

    public ChannelList(Context context) {
        this.context = context;
    }

    /** The subscribed channels of the config (com.app.account.Channel). */
    public final void load(List items) {
        // Items are appended to what is already there and not checked for duplicates; each goes
        // through the repository, so it is the app-wide Channel for that id.
        for (Object item : items) {
            channels.add(getChannel((com.app.account.Channel) item));
        }
    }

    public final int getCount() {
        return channels.size();
    }

    public final List getChannels() {
        return channels;
    }

    /** Null when index is out of range. */
    public final Channel getChannel(int index) {
        return index >= 0 && index < channels.size() ? (Channel) channels.get(index) : null;
    }

    /** A playlist channel first, else any channel shown before; null when unknown. */
    public final Channel getChannel(String id) {
        for (Object channel : channels) {
            if (((Channel) channel).getId().equals(id)) {
                return (Channel) channel;
            }
        }
        // The repository fallback finds channels shown elsewhere, such as in search, even when
        // they are not subscribed.
        return repository.find(id);
    }

    /** The one UI channel of this server channel. */
    public final Channel getChannel(com.app.account.Channel item) {
        // For a known id this also swaps in the given server object; see ChannelRepository.get.
        return repository.get(item, context);
    }

    /** The channel added last, until clearChanges. */
    public final Channel getSelected() {
        return selected;
    }

    public final Channel getDefault() {
        // Null when the playlist is empty.
        return getChannel(0);
    }

    /**
     * A channel waiting to be opened straight in the video screen. Nothing in the app asks for one, so it is
     * always null.
     */
    public final Channel getCurrent() {
        return null;
    }

    public final boolean hasChanges() {
        return changed;
    }

    public final void clearChanges() {
        changed = false;
        selected = null;
    }

    /** Screens opened over the main screen close once the playlist changed. */
    public final boolean shouldFinish() {
        return changed;
    }

    /** Reloads the activity channels (watch later, thumbs up...), whose videos follow the user's actions. */
    public final void refresh() {
        for (Object channel : channels) {
            // Only channels whose id maps to an ActivityType are reloaded; update drops their
            // loaded videos.
            if (((Channel) channel).getActivityType() != ActivityType.ACTIVITY_UNKNOWN) {
                ((Channel) channel).update();
            }
        }
    }

    public final void add(Channel channel) {
        // Adding a channel already in the list does nothing and sends no request.
        if (channels.contains(channel)) {
            return;
        }
        // The list changes before the server answers; on failure undo removes the channel again.
        channels.add(channel);
        selected = channel;
        changed = true;
        // Index -1 tells the callback that this was an add.
        DataLayer.getInstance().setSubscribed(channel.getActiveChannel(), true, new SubscriptionCallback(this, channel, -1));
    }

    public final void remove(Channel channel) {
        // The old position is kept so that a failed remove can put the channel back where it
        // stood.
        int index = channels.indexOf(channel);
        if (index < 0) {
            return;
        }
        channels.remove(index);
        changed = true;
        DataLayer.getInstance().setSubscribed(channel.getActiveChannel(), false, new SubscriptionCallback(this, channel, index));
    }

    /** index -1: the add failed; otherwise the remove of the channel that stood at index failed. */
    final void undo(Channel channel, int index) {
        // changed stays set after an undo, so screens still refresh to show the restored list.
        changed = true;
        if (index < 0) {
            channels.remove(channel);
            if (selected == channel) {
                selected = null;
            }
        } else {
            // Clamped because the list may have shrunk meanwhile; a channel removed at index 5
            // while only 3 remain goes back at index 3, the end.
            channels.add(Math.min(index, channels.size()), channel);
        }
        for (Object o : new ArrayList(listeners)) {
            if (index < 0) {
                ((ChannelListListener) o).onAddFailed();
            } else {
                ((ChannelListListener) o).onRemoveFailed();
            }
        }
    }

    public final void addListener(ChannelListListener listener) {
        // Duplicates are ignored so each listener hears a failure once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(ChannelListListener listener) {
        listeners.remove(listener);
    }
}
