/*
 * Wraps one video post and its activity event for display in a list. The first delegate added
 * starts the author and video thumbnail loads. Their callbacks fill the bitmaps and call
 * notifyDelegates, which calls onItemLoaded on delegates only once both bitmaps exist. Removing
 * the last delegate cancels the loads and drops the bitmaps. While delegates are being notified,
 * adding or removing one is posted to a Handler instead of changing the list. toggleActivity
 * changes activity flags through the data manager and logs an analytics event. Several getters
 * turn numeric type codes into drawables.
 */
package com.app.vodioapp.ui.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.app.account.Video;
import com.app.account.ActivityListener;
import com.app.account.ActivityType;
import com.app.account.ContentFilter;
import com.app.account.VideoPost;
import com.app.analytics.AnalyticsManager;
import com.app.auto_tv.R;
import com.app.common.Request;
import com.app.common.Task;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.data.ChannelDataSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCell {
    /**
     * Shared by all cells; removeDelegate lowers it by one each time it drops a held video
     * thumbnail.
     */
    static int activeCount = 0;
    /**
     * Shared by all cells and used only for the author thumbnail request. setThumbSize affects
     * loads started afterwards, not ones already pending.
     */
    private static int thumbHeight = 100;
    private static int thumbWidth = 100;
    private Video activityEvent = null;
    /**
     * A non-null callback marks an author thumbnail load as started. addDelegate checks it to
     * avoid starting a second load, and AuthorThumbCallback clears it when the load ends.
     */
    Request authorThumbCallback = null;
    Task authorThumbTask = null;
    Bitmap authorThumb = null;
    String channelName;
    Context context = null;
    List delegates = new ArrayList();
    private ChannelDataSource channelInfo;
    int index = -1;
    /**
     * True only while notifyDelegates loops over the delegates. During that time addDelegate and
     * removeDelegate post their change instead of altering the list mid-loop.
     */
    protected boolean notifying;
    private VideoPost videoItem = null;
    Request videoThumbCallback = null;
    Task videoThumbTask = null;
    Bitmap videoThumb = null;

    /**
     * A non-null listener goes through addDelegate, so loading starts at construction. With null,
     * nothing loads until the first addDelegate.
     */
    public VideoCell(VideoPost videoPost, Video activityEvent, Context context, VideoItemListener videoItemListener, int index) {
        this.index = index;
        this.context = context;
        this.activityEvent = activityEvent;
        this.videoItem = videoPost;
        if (videoItemListener != null) {
            addDelegate(videoItemListener);
        }
    }

    void notifyDelegates() {
        // Delegates hear nothing until both thumbnails are present. AuthorThumbCallback calls this
        // again after its load ends.
        if (isThumbsReady()) {
            this.notifying = true;
            for (VideoItemListener listener : (List<VideoItemListener>) this.delegates) {
                listener.onItemLoaded(this);
            }
            this.notifying = false;
        }
    }

    public static void setThumbSize(int width, int height) {
        thumbWidth = width;
        thumbHeight = height;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void toggleActivity(ActivityType activityType) {
        String eventName = null;
        boolean enabled;
        // Thumbs up, thumbs down and watch later flip the current flag. For example, if thumbs up
        // is already set, enabled is false and setActivity receives false.
        if (activityType == ActivityType.ACTIVITY_THUMBSUP) {
            if (ActivityType.isSet(this.activityEvent.getActivityFlags(), ActivityType.ACTIVITY_THUMBSUP)) {
                enabled = false;
            } else {
                enabled = true;
            }
            MainActivity.getDataManager().setActivity(this.activityEvent, this.videoItem, ActivityType.ACTIVITY_THUMBSUP, enabled);
            eventName = "Activity Thumb Up";
        } else if (activityType == ActivityType.ACTIVITY_THUMBSDOWN) {
            if (ActivityType.isSet(this.activityEvent.getActivityFlags(), ActivityType.ACTIVITY_THUMBSDOWN)) {
                enabled = false;
            } else {
                enabled = true;
            }
            MainActivity.getDataManager().setActivity(this.activityEvent, this.videoItem, ActivityType.ACTIVITY_THUMBSDOWN, enabled);
            eventName = "Activity Thumb Down";
        } else if (activityType == ActivityType.ACTIVITY_FAVORITE) {
            if (ActivityType.isSet(this.activityEvent.getActivityFlags(), ActivityType.ACTIVITY_FAVORITE)) {
                enabled = false;
            } else {
                enabled = true;
            }
            MainActivity.getDataManager().setActivity(this.activityEvent, this.videoItem, ActivityType.ACTIVITY_FAVORITE, enabled);
            // The playlist is refreshed only when a video is added to watch later, not when it is
            // removed.
            if (enabled) {
                MainActivity.getChannelPlaylist().refresh();
            }
            eventName = "Activity Watch Later";
        } else if (activityType == ActivityType.ACTIVITY_WATCHED || activityType == ActivityType.ACTIVITY_SHARED) {
            MainActivity.getDataManager().setActivity(this.activityEvent, this.videoItem, activityType, true);
            if (activityType == ActivityType.ACTIVITY_WATCHED) {
                eventName = "Activity Watched";
                enabled = true;
            } else if (activityType == ActivityType.ACTIVITY_SHARED) {
                eventName = "Activity Shared";
                enabled = true;
            } else {
                enabled = true;
            }
        } else {
            // Any other type sets nothing; the event is still logged below, with a null name and
            // Value "false".
            enabled = false;
        }
        Map hashMap = new HashMap();
        // Value is logged as the string "true" or "false".
        hashMap.put("Value", Boolean.toString(enabled));
        AnalyticsManager.logEvent(eventName, hashMap);
    }

    public final void addDelegate(VideoItemListener videoItemListener) {
        // A listener already in the list is ignored, even during notification, because this check
        // runs before the notifying test.
        if (this.delegates.indexOf(videoItemListener) < 0) {
            if (this.notifying) {
                new Handler().post(new PendingAddDelegate(this, videoItemListener));
                return;
            }
            this.delegates.add(videoItemListener);
            // A load starts only if its bitmap is missing and no load was started. When two
            // delegates are added in turn, only the first triggers the loads.
            if (this.authorThumb == null && this.authorThumbCallback == null) {
                this.authorThumbCallback = new AuthorThumbCallback(this);
                this.authorThumbTask = this.videoItem.loadAuthorThumbnail(thumbWidth, thumbHeight, this.authorThumbCallback);
                // A null task means the load did not start, and clearThumbs drops both bitmaps.
                // The callback stays set, so later calls here do not retry this load.
                if (this.authorThumbTask == null) {
                    clearThumbs();
                }
            }
            if (this.videoThumb == null && this.videoThumbCallback == null) {
                this.videoThumbCallback = new VideoThumbCallback(this, this);
                this.videoThumbTask = this.activityEvent.loadThumbnail(this.videoThumbCallback);
                if (this.videoThumbTask == null) {
                    clearThumbs();
                }
            }
            // A delegate added after both thumbnails have loaded gets onItemLoaded at once.
            notifyDelegates();
        }
    }

    /**
     * A null data source keeps the previous channelName.
     */
    public final void setChannelInfo(ChannelDataSource channelDataSource) {
        this.channelInfo = channelDataSource;
        if (this.channelInfo != null) {
            this.channelName = this.channelInfo.getTitle();
        }
    }

    public final boolean isAllowed(ContentFilter filter) {
        return this.activityEvent.isAllowed(filter);
    }

    /**
     * Both the event ids and the post ids must compare equal. The result is false when this cell's
     * event or post is null, or when the other cell is null.
     */
    public final boolean isSameVideo(VideoCell videoCell) {
        boolean same = false;
        if (!(this.activityEvent == null || this.videoItem == null || videoCell == null || this.activityEvent.getId().compareTo(videoCell.activityEvent.getId()) != 0 || this.videoItem.getId().compareTo(videoCell.videoItem.getId()) != 0)) {
            same = true;
        }
        return same;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void removeDelegate(VideoItemListener videoItemListener) {
        if (this.notifying) {
            new Handler().post(new PendingRemoveDelegate(this, videoItemListener));
            return;
        }
        this.delegates.remove(videoItemListener);
        // Once no delegate is left, pending loads are cancelled and both bitmaps are dropped. This
        // also runs when removing a listener that was never added leaves the list empty.
        if (this.delegates.size() == 0) {
            boolean heldVideoThumb;
            if (this.videoThumbTask != null) {
                this.videoThumbTask.cancel();
            }
            if (this.authorThumbTask != null) {
                this.authorThumbTask.cancel();
            }
            MainActivity.logMemoryUsage();
            // activeCount is lowered and a garbage collection is requested only when a video
            // thumbnail was actually held.
            if (this.videoThumb != null) {
                heldVideoThumb = true;
            } else {
                heldVideoThumb = false;
            }
            if (heldVideoThumb) {
                activeCount--;
            }
            this.authorThumb = null;
            this.videoThumb = null;
            if (heldVideoThumb) {
                System.gc();
            }
        }
    }

    public final boolean isBlocked(ContentFilter filter) {
        return this.activityEvent.isBlocked(filter);
    }

    public final boolean hasActivity(ActivityType activityType) {
        return ActivityType.isSet(this.activityEvent.getActivityFlags(), activityType);
    }

    /**
     * Both bitmaps are nulled at once, before the posted ClearThumbsRunnable runs on a later pass
     * of the current thread's looper.
     */
    public final void clearThumbs() {
        this.authorThumb = null;
        this.videoThumb = null;
        new Handler().post(new ClearThumbsRunnable(this, this));
    }

    public final Bitmap getVideoThumb() {
        return this.videoThumb;
    }

    public final Bitmap getAuthorThumb() {
        return this.authorThumb;
    }

    public final boolean isThumbsReady() {
        if (this.videoThumb == null || this.authorThumb == null) {
            return false;
        }
        return true;
    }

    public final Video getChannelItem() {
        return this.activityEvent;
    }

    /**
     * Reads the name from the activity event, not from the channelName field that setChannelInfo
     * fills.
     */
    public final String getChannelName() {
        return this.activityEvent.getChannelName();
    }

    public final int getChannelId() {
        return this.activityEvent.getChannelId();
    }

    public final String getChannelTitle() {
        return this.activityEvent.getChannelTitle();
    }

    /**
     * Only codes 1, 2 and 4 map to the trending, popular and promoted ribbon drawables. Any other
     * code, 3 for example, returns null.
     */
    public final Drawable getChannelRibbon() {
        Drawable drawable = null;
        switch (this.activityEvent.getRibbonType()) {
            case 1:
                drawable = this.context.getResources().getDrawable(R.drawable.channel_view_video_cell_trending_ribbon);
                break;
            case 2:
                drawable = this.context.getResources().getDrawable(R.drawable.channel_view_video_cell_popular_ribbon);
                break;
            case 4:
                drawable = this.context.getResources().getDrawable(R.drawable.channel_view_video_cell_promoted_ribbon);
                break;
        }
        return drawable;
    }

    /**
     * Returns one indicator at most, in the priority order thumbs up, thumbs down, watch later,
     * watched. Flags with both watch later and watched show the watch-later icon, and no flag
     * gives null.
     */
    public final Drawable getActivityIndicator() {
        int flags = this.activityEvent.getActivityFlags();
        if (ActivityType.isSet(flags, ActivityType.ACTIVITY_THUMBSUP)) {
            return this.context.getResources().getDrawable(R.drawable.channel_view_video_cell_indicator_thumb_up);
        }
        if (ActivityType.isSet(flags, ActivityType.ACTIVITY_THUMBSDOWN)) {
            return this.context.getResources().getDrawable(R.drawable.channel_view_video_cell_indicator_thumb_down);
        }
        if (ActivityType.isSet(flags, ActivityType.ACTIVITY_FAVORITE)) {
            return this.context.getResources().getDrawable(R.drawable.channel_view_video_cell_indicator_watchlater);
        }
        if (ActivityType.isSet(flags, ActivityType.ACTIVITY_WATCHED)) {
            return this.context.getResources().getDrawable(R.drawable.channel_view_video_cell_indicator_watched);
        }
        return null;
    }

    public final String getVideoTitle() {
        return this.videoItem.getTitle();
    }

    public final Date getVideoDate() {
        return this.videoItem.getDate();
    }

    public final String getVideoSource() {
        return this.videoItem.getSource();
    }

    /**
     * Unknown source codes, 0 for example, fall back to the default source icon, so an unmatched
     * code still gets an icon.
     */
    public final Drawable getSourceIcon() {
        Drawable drawable;
        switch (this.videoItem.getSourceType()) {
            case 1:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_rss);
                break;
            case 2:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_facebook);
                break;
            case 3:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_twitter);
                break;
            case 4:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_youtube);
                break;
            case 5:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_vimeo);
                break;
            case 6:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_dailymotion);
                break;
            case 7:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_aol);
                break;
            case 1000001:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_appsfire);
                break;
            default:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_vodio);
                break;
        }
        return drawable;
    }

    /**
     * Only video types 2, 4, 5, 6, 7 and 8 have watermarks; any other type, including 1 and 3,
     * returns null.
     */
    public final Drawable getWatermark() {
        Drawable drawable = null;
        switch (this.activityEvent.getVideoType()) {
            case 2:
                drawable = this.context.getResources().getDrawable(R.drawable.video_water_mark_facebook);
                break;
            case 4:
                drawable = this.context.getResources().getDrawable(R.drawable.video_water_mark_youtube);
                break;
            case 5:
                drawable = this.context.getResources().getDrawable(R.drawable.video_water_mark_vimeo);
                break;
            case 6:
                drawable = this.context.getResources().getDrawable(R.drawable.video_water_mark_dailymotion);
                break;
            case 7:
                drawable = this.context.getResources().getDrawable(R.drawable.video_water_mark_aol);
                break;
            case 8:
                drawable = this.context.getResources().getDrawable(R.drawable.video_water_mark_viddy);
                break;
        }
        return drawable;
    }

    /**
     * Null until setChannelInfo is called.
     */
    public final ChannelDataSource getChannelInfo() {
        return this.channelInfo;
    }

    /**
     * Length of the video in seconds.
     */
    public final int getDuration() {
        return this.activityEvent.getDuration();
    }

    public final String getShareLink() {
        return this.activityEvent.getShareLink();
    }

    /**
     * The listener hears every change of this video's activity flags (thumbs up, watch later...).
     */
    public final void addActivityListener(ActivityListener listener) {
        this.activityEvent.addActivityListener(listener);
    }

    /**
     * Undoes addActivityListener on the same activity event.
     */
    public final void removeActivityListener(ActivityListener listener) {
        this.activityEvent.removeActivityListener(listener);
    }
}
