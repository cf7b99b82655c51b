/*
 * Wraps one server channel for the UI and serves its videos lazily in pages of PAGE_SIZE, capped
 * at MAX_VIDEOS. getVideoCount or load sends page requests through DataLayer with a
 * VideoPageCallback that carries the page and the current generation; onPageLoaded turns the
 * arrived Video objects into VideoCells keyed by absolute index and tells every ChannelListener.
 * Images are requested once, when the first listener arrives, and come back through
 * ChannelImageCallback to onImageLoaded. update raises the generation so answers to older requests
 * are ignored, and the grid position lives in savedPosition, with pendingScroll taking precedence
 * in loadPosition.
 */
package com.app.vodioapp.ui.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.app.account.AccountItem;
import com.app.account.Video;
import com.app.account.ActivityType;
import com.app.account.DataLayer;
import com.app.model.ChannelData;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.data.ChannelDataSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The UI channel around a com.app.account.Channel: loads its videos page by page into VideoCells, loads its
 * images, remembers the grid position, and tells its ChannelListeners.
 */
public class Channel implements ChannelDataSource {
    /** A channel shows at most this many videos. */
    private static final int MAX_VIDEOS = 100;
    /**
     * Page n covers indices n*20 to n*20+19, so with the cap of 100 there are at most five pages,
     * numbered 0 to 4.
     */
    private static final int PAGE_SIZE = 20;

    Context context;
    /**
     * ChannelListener objects; every notification iterates a copy, so a listener may add or remove
     * itself during its callback.
     */
    List listeners = new ArrayList();
    /**
     * Package-private so ChannelRepository can swap in a newer server object for the same id.
     */
    com.app.account.Channel item;
    /**
     * VideoCells keyed by absolute index; indices of pages not yet loaded have no entry, so
     * getVideo returns null for them.
     */
    private SparseArray cells = new SparseArray();
    /**
     * Page numbers sent and not yet answered successfully; add returning false is what keeps a
     * page from being sent twice.
     */
    private Set loadingPages = new HashSet();
    /** -1 until the first page has arrived. */
    private int count = -1;
    /** Raised by update(), so pages requested before it are dropped when they arrive. */
    private int generation;
    /**
     * Set by the first addListener, so images are requested once per Channel even after every
     * listener has left.
     */
    private boolean imagesRequested;
    private Bitmap thumb;
    private Bitmap avatar;
    private Bitmap activityThumb;
    private int savedPosition;
    /**
     * -1 means no scroll was asked for by the video screen.
     */
    private int pendingScroll = -1;

    Channel(com.app.account.Channel item, Context context) {
        this.item = item;
        this.context = context;
    }

    public final String getId() {
        return item.getId();
    }

    public final String getChannelId() {
        return item.getId();
    }

    public final String getName() {
        return item.getName();
    }

    public final String getTitle() {
        return item.getName();
    }

    public final String getDescription() {
        return item.getDescription();
    }

    public final String getType() {
        return item.getType();
    }

    public final ChannelData getData() {
        return item;
    }

    public final com.app.account.Channel getActiveChannel() {
        return item;
    }

    public final Channel getChannelInfo() {
        return this;
    }

    public final int getColor() {
        return item.getBasicColor();
    }

    public final int getBackgroundColor() {
        return item.getMiddleColor();
    }

    public final ActivityType getActivityType() {
        // fromId gives null for ordinary channels, which map to ACTIVITY_UNKNOWN;
        // ChannelList.refresh picks activity channels by that value.
        ActivityType type = ActivityType.fromId(getId());
        return type != null ? type : ActivityType.ACTIVITY_UNKNOWN;
    }

    public final Bitmap getActivityThumb() {
        return activityThumb;
    }

    public final boolean isSubscribed() {
        // Subscribed means present in the main playlist; Channel does not override equals, so
        // contains compares identity, which holds because ChannelRepository keeps one instance per
        // id.
        ChannelList playlist = MainActivity.getChannelPlaylist();
        return playlist != null && playlist.getChannels().contains(this);
    }

    public final boolean isChecked() {
        return isSubscribed();
    }

    public final boolean isConnected() {
        // Only AccountItem channels can be connected, and only while their account is set.
        return item instanceof AccountItem && ((AccountItem) item).getAccount() != null;
    }

    public final String getAccountName() {
        return isConnected() ? ((AccountItem) item).getAccount().getName() : null;
    }

    /** A connected account shows its badge instead of the channel thumbnail. */
    public final boolean hasCustomThumbnail() {
        return isConnected();
    }

    /**
     * The images load with the first listener; a new listener gets those already loaded at once. The badge of a
     * connected account is composed again for every new listener.
     */
    public final void addListener(ChannelListener listener) {
        // A listener already added is ignored, so it never hears the same event twice.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (!imagesRequested) {
            imagesRequested = true;
            item.loadThumb(new ChannelImageCallback(this, ChannelImageCallback.THUMB));
            item.loadImage(new ChannelImageCallback(this, ChannelImageCallback.AVATAR));
            // Only activity channels get the overlay request, so activityThumb stays null for all
            // others.
            if (ActivityType.fromId(getId()) != null) {
                item.loadOverlay(new ChannelImageCallback(this, ChannelImageCallback.ACTIVITY));
            }
        }
        // Images that arrived earlier are replayed because the new listener missed onImageLoaded;
        // the activity image is not replayed but getActivityThumb returns it.
        if (thumb != null) {
            listener.onThumbLoaded(thumb);
        }
        if (avatar != null) {
            listener.onAvatarLoaded(avatar);
        }
        if (isConnected()) {
            item.loadHeaderThumb(new BadgeComposer(this, ((AccountItem) item).getAccount()));
        }
        // count >= 0 means a page has arrived, so the new listener can read getVideoCount at once.
        if (count >= 0) {
            listener.onDataLoaded();
        }
    }

    public final void removeListener(ChannelListener listener) {
        listeners.remove(listener);
    }

    /**
     * The bitmap is stored before listeners are told, so a listener calling getActivityThumb
     * inside refreshActivityThumb sees the new value; any kind other than THUMB or AVATAR counts
     * as the activity image.
     */
    final void onImageLoaded(int kind, Bitmap bitmap) {
        if (kind == ChannelImageCallback.THUMB) {
            thumb = bitmap;
        } else if (kind == ChannelImageCallback.AVATAR) {
            avatar = bitmap;
        } else {
            activityThumb = bitmap;
        }
        for (Object o : new ArrayList(listeners)) {
            ChannelListener listener = (ChannelListener) o;
            if (kind == ChannelImageCallback.THUMB) {
                listener.onThumbLoaded(bitmap);
            } else if (kind == ChannelImageCallback.AVATAR) {
                listener.onAvatarLoaded(bitmap);
            } else {
                listener.refreshActivityThumb();
            }
        }
    }

    /** The first call starts loading the first page. */
    public final int getVideoCount() {
        // Returns 0 until the first page answers; repeated calls before then send only one
        // request, because loadingPages blocks the repeat.
        if (count < 0) {
            load(0, PAGE_SIZE);
        }
        return Math.max(count, 0);
    }

    public final VideoCell getVideo(int index) {
        // Null for an index whose page has not arrived; load requests it.
        return (VideoCell) cells.get(index);
    }

    /** -1 while no loaded video has that id. */
    public final int indexOfVideo(String videoId) {
        // Scans loaded cells only; SparseArray keeps its keys sorted, so the first match is the
        // lowest index.
        for (int i = 0; i < cells.size(); i++) {
            VideoCell cell = (VideoCell) cells.valueAt(i);
            if (cell.getChannelItem().getId().equals(videoId)) {
                // Returns the absolute index key, not the position inside the SparseArray.
                return cells.keyAt(i);
            }
        }
        return -1;
    }

    /** Requests every page that covers start..start+count-1 and is neither loaded nor loading. */
    public final void load(int start, int count) {
        // Example: start 35 and count 10 cover indices 35 to 44, so pages 35/20=1 through 44/20=2,
        // offsets 20 and 40. With start 0 and count 0 the end page is -1/20, which is 0 in Java
        // integer division, so page 0 is still requested.
        for (int page = start / PAGE_SIZE; page <= (start + count - 1) / PAGE_SIZE; page++) {
            int offset = page * PAGE_SIZE;
            // Here this.count is the video total, shadowed by the parameter. A page is skipped
            // when it lies at or past the cap, past a known total, already has its first cell, or
            // is in flight; the add comes last, so a page is marked in flight only when it is
            // really sent.
            if (offset >= MAX_VIDEOS || (this.count >= 0 && offset >= this.count)
                    || cells.get(offset) != null || !loadingPages.add(Integer.valueOf(page))) {
                continue;
            }
            // The callback carries the current generation, so an answer arriving after update is
            // dropped.
            DataLayer.getApi().loadVideos(item, offset, PAGE_SIZE, new VideoPageCallback(this, page, generation));
            // onLoadStarted fires once per page sent, not once per load call.
            for (Object o : new ArrayList(listeners)) {
                ((ChannelListener) o).onLoadStarted();
            }
        }
    }

    final void onPageLoaded(int page, int pageGeneration, List events, int total) {
        // A stale answer is ignored completely; update has already cleared loadingPages for it.
        if (pageGeneration != generation) {
            return;
        }
        loadingPages.remove(Integer.valueOf(page));
        // The server total is capped, e.g. 250 gives count 100.
        count = Math.min(total, MAX_VIDEOS);
        List arrived = new ArrayList();
        // Stops at the total as well as the page size; with a total of 45, page 2 keeps only
        // indices 40 to 44 even if more events came.
        for (int i = 0; i < events.size() && page * PAGE_SIZE + i < count; i++) {
            Video event = (Video) events.get(i);
            VideoCell cell = new VideoCell(event.getPost(), event, context, null, page * PAGE_SIZE + i);
            cell.setChannelInfo(this);
            cells.put(page * PAGE_SIZE + i, cell);
            arrived.add(cell);
        }
        // Each listener hears every new cell first, then one onDataLoaded for the page.
        for (Object o : new ArrayList(listeners)) {
            ChannelListener listener = (ChannelListener) o;
            for (Object c : arrived) {
                listener.onItemUpdated(((VideoCell) c).getIndex(), (VideoCell) c);
            }
            listener.onDataLoaded();
        }
    }

    /** The page stays marked as loading, so it is not asked for again until update(). */
    final void onPageFailed(int page, int pageGeneration) {
        // Failures answering requests from before update are ignored, like stale successes.
        if (pageGeneration != generation) {
            return;
        }
        for (Object o : new ArrayList(listeners)) {
            ((ChannelListener) o).onDataFailed();
        }
    }

    /** Drops the loaded videos; the count stays until the next page arrives, and cells load again on demand. */
    public final void update() {
        // Raising the generation first makes every answer still in flight stale; clearing
        // loadingPages lets those pages be requested again at once.
        generation++;
        cells.clear();
        loadingPages.clear();
        for (Object o : new ArrayList(listeners)) {
            ((ChannelListener) o).onDataRefreshed();
        }
    }

    /** The video screen's index; the grid scrolls to it when it shows again. */
    public final void setCurrentIndex(int index) {
        pendingScroll = index;
    }

    /**
     * Only the item position is stored; the top offset is dropped.
     */
    public final void saveScrollPosition(int position, int top) {
        savedPosition = position;
    }

    /** A pending scroll from the video screen replaces the saved position. */
    public final void loadPosition() {
        // The pending scroll is consumed once and then reset to -1.
        if (pendingScroll >= 0) {
            savedPosition = pendingScroll;
            pendingScroll = -1;
        }
    }

    public final int getSavedPosition() {
        return savedPosition;
    }

    public final int pendingScrollPosition() {
        return pendingScroll;
    }

    public final void clearPendingScroll() {
        pendingScroll = -1;
    }

    /**
     * Only the pending scroll is cleared; cells, listeners and the saved position stay.
     */
    public final void reset() {
        clearPendingScroll();
    }
}
