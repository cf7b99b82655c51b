/*
 * Displays one video in a channel list as a cell: title, source, relative date, formatted
 * duration, video and author thumbnails, channel ribbon, activity indicator and a panel of
 * interaction buttons. onFinishInflate has to run first, because the other methods use the child
 * views it looks up. setVideo binds a VideoCell and registers this cell as its delegate and
 * activity listener. The VideoCell then calls back onItemLoaded, onItemUnloaded and
 * onActivityChanged, and the cell becomes VISIBLE only once the thumbnails are ready. reset runs
 * from setIndex, recycle and setVideo; it unregisters the cell and hides it so it can be rebound.
 * The visibility changes made by reset and showWhenReady are reported to the CellController.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.account.Video;
import com.app.account.ActivityListener;
import com.app.account.ActivityType;
import com.app.auto_tv.R;
import com.app.common.TimeFormat;
import com.app.vodioapp.ui.listeners.CellController;
import com.app.vodioapp.ui.listeners.CellListener;
import com.app.vodioapp.ui.dialogs.ShareDialogHelper;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.app.vodioapp.ui.lifecycle.VideoItemListener;
import com.app.vodioapp.ui.share.AppUtils;

public class ChannelViewCellVideoItem extends RelativeLayout implements ActivityListener, VideoItemListener, CellListener {

    /**
     * Position assigned by setIndex; it is -1 until then, so the first setIndex with a real
     * position also resets the cell.
     */
    private int index = -1;
    /**
     * Static, so every cell shares it: the first cell whose author thumbnail has a measured size
     * reports it to VideoCell.setThumbSize, and later cells skip that step for the rest of the
     * process.
     */
    private static boolean authorSizeKnown = false;
    private static boolean thumbSizeKnown = false;

    /**
     * Set by onItemUnloaded before it posts a RefreshRunnable, and cleared by reset.
     */
    boolean pending = false;

    /**
     * The item currently bound, or null after reset; refreshActivityThumb and the click handlers
     * dereference it, so they expect a bound video.
     */
    VideoCell video;


    private TextView timeAgoText;
    private TextView durationText;
    private TextView authorNameText;
    private TextView titleText;
    private ImageView thumbImage;
    private ImageView authorThumbImage;
    private ImageView activityThumbImage;
    private ImageView ribbonImage;
    ToggleButton interactionBtn;
    ChannelViewCellVideoInteractionBtnsContainer interactionBtnsContainer;
    private View infoBg;

    private boolean large;

    CellController cellListener;

    public ChannelViewCellVideoItem(Context context) {
        super(context);
    }

    public ChannelViewCellVideoItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChannelViewCellVideoItem(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Makes the cell VISIBLE once a bound video reports its thumbnails ready, then tells the
     * controller by passing 0, the value of View.VISIBLE. The controller is told only on an actual
     * change, and any exception it throws is swallowed so it cannot abort the bind or load
     * callback that got here.
     */
    private void showWhenReady() {
        if (video != null && video.isThumbsReady()) {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
                if (cellListener != null && getVisibility() == View.VISIBLE) {
                    try {
                        cellListener.onVisibilityChanged(0);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Shows the video's activity indicator drawable; when there is none it hides the view with
     * INVISIBLE, so the view keeps its space in the layout.
     */
    private void refreshActivityThumb() {
        if (activityThumbImage != null) {
            Drawable dr = video.getActivityIndicator();
            if (dr != null) {
                activityThumbImage.setImageDrawable(dr);
                activityThumbImage.setVisibility(View.VISIBLE);
            } else
                activityThumbImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFavoriteClicked() {
        video.toggleActivity(ActivityType.ACTIVITY_FAVORITE);
        // The toggle is looked up by id on every click and passed to the notification helper
        // together with the video and this cell.
        ToggleButton favoriteToggleButton = (ToggleButton) ChannelViewCellVideoItem.this.findViewById(R.id.channel_view_video_interaction_btn_watch_later) ;
        ShareDialogHelper.showActivityNotification(ActivityType.ACTIVITY_FAVORITE, favoriteToggleButton, video,ChannelViewCellVideoItem.this);

    }

    @Override
    public void onThumbsUpClicked() {
        video.toggleActivity(ActivityType.ACTIVITY_THUMBSUP);
        ToggleButton likeToggleButton = (ToggleButton) ChannelViewCellVideoItem.this.findViewById(R.id.channel_view_video_interaction_btn_like) ;
        ShareDialogHelper.showActivityNotification(ActivityType.ACTIVITY_THUMBSUP, likeToggleButton, video, ChannelViewCellVideoItem.this);
    }

    @Override
    public void onShareClicked() {
        ShareDialogHelper.showShareDialog(getContext(), video);
    }

    /**
     * Only notifies the controller; the buttons container itself is not touched here.
     */
    @Override
    public void onPanelClicked() {
        if (cellListener != null)
            cellListener.onInteractionStateChanged(View.INVISIBLE);
    }

    /**
     * Places the interaction toggle at thumbHeight, minus the info background height (69dp large,
     * 60dp normal, the same values setLarge uses), minus 35dp. For example, if dpToPx gives 120
     * for 60dp and 70 for 35dp, a 600px thumbnail gives a 410px top margin; a thumbnail shorter
     * than the sum gives a negative margin.
     */
    private void updateTopMargin() {
        RelativeLayout.LayoutParams lp = (LayoutParams) interactionBtn.getLayoutParams();
        int iconHeight = large ? AppUtils.dpToPx(69f, getContext()) : AppUtils.dpToPx(60f, getContext());
        int margin = 0;
        margin = (this.thumbHeight - iconHeight - AppUtils.dpToPx(35f, getContext()));
        lp.topMargin = margin;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * A new position drops the bound video first, so a recycled cell never shows the previous item
     * under its new index; the container receives the position even when it is unchanged.
     */
    public final void setIndex(int value) {
        if (this.index != value)
            reset();
        this.index = value;
        this.interactionBtnsContainer.setPosition(value);
    }

    @Override
    public final void onActivityChanged(Video event, ActivityType type, boolean state) {
        refreshActivityThumb();
    }

    /**
     * The loaded item is matched against the bound one with isSameVideo, so a load that finishes
     * after the cell was rebound to another video is ignored; a match refreshes both bitmaps and
     * may make the cell visible.
     */
    @Override
    public final void onItemLoaded(VideoCell video) {
        if (video.isSameVideo(this.video)) {
            thumbImage.setImageBitmap(video.getVideoThumb());
            authorThumbImage.setImageBitmap(video.getAuthorThumb());
            showWhenReady();
        }
    }

    public final void setCellListener(CellController value) {
        cellListener = value;
    }

    private int thumbHeight;

    /**
     * Acts only when the flag flips. Since large starts false, setLarge(false) on a new cell
     * leaves the layout's own sizes in place. Both branches end in updateTopMargin because the
     * info background height feeds the toggle margin.
     */
    public final void setLarge(boolean value) {
        if (large != value) {
            large = value;
            RelativeLayout.LayoutParams lp = (LayoutParams) infoBg.getLayoutParams();
            RelativeLayout.LayoutParams auLp = (LayoutParams) authorThumbImage.getLayoutParams();
            if (value) {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                authorNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
                durationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
                timeAgoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
                lp.height = AppUtils.dpToPx(69f, getContext());
                auLp.width = auLp.height = AppUtils.dpToPx(38f, getContext());
            } else {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                authorNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                durationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                timeAgoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                lp.height = AppUtils.dpToPx(60f, getContext());
                auLp.width = auLp.height = AppUtils.dpToPx(30f, getContext());
            }
            updateTopMargin();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Unregisters from the bound item before dropping it, so later callbacks from that VideoCell
     * no longer reach this cell. It then hides the cell with GONE and reports View.INVISIBLE to
     * the controller, but only when the cell was not already GONE.
     */
    public final void reset() {
        if (video != null) {
            video.removeDelegate(this);
            video.removeActivityListener(this);
            video = null;
        }
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
            if (cellListener != null)
                cellListener.onVisibilityChanged(View.INVISIBLE);
        }
        interactionBtnsContainer.setVisibility(View.INVISIBLE);
        pending = false;
    }

    /**
     * thumbHeight is stored before updateTopMargin, which reads it; the thumbnail's params are
     * reapplied with setLayoutParams so the new height takes effect.
     */
    public final void setThumbHeight(int value) {
        thumbHeight = value;
        interactionBtnsContainer.setContainerHeight(value);
        RelativeLayout.LayoutParams lp = (LayoutParams) thumbImage.getLayoutParams();
        lp.height = value;
        thumbImage.setLayoutParams(lp);
        updateTopMargin();
    }

    /**
     * The refresh is posted to a Handler on the calling thread's Looper, so it runs after this
     * callback returns rather than inside it.
     */
    @Override
    public final void onItemUnloaded(VideoCell video) {
        pending = true;
        Handler h = new Handler();
        h.post(new RefreshRunnable(this));
    }

    public final void recycle() {
        reset();
    }

    /**
     * View.VISIBLE shows the buttons and checks the toggle; any other value hides the buttons and
     * unchecks it.
     */
    public final void setActivityState(int activityState) {
        if (activityState == View.VISIBLE) {
            interactionBtnsContainer.showButtons();
        } else {
            interactionBtnsContainer.hideButtons();
        }

        interactionBtn.setChecked(activityState == View.VISIBLE);
    }

    public final void setVideo(VideoCell video) {
        // Binding the same video again does nothing; only a null or different video goes through
        // reset and a full refresh.
        if (this.video == null || !this.video.isSameVideo(video)) {

            // Widths and heights are nonzero only after layout, so an unmeasured cell leaves the
            // flag false and a later setVideo call tries again.
            if (!authorSizeKnown && authorThumbImage.getWidth() > 0 && authorThumbImage.getHeight() > 0) {
                authorSizeKnown = true;
                VideoCell.setThumbSize(this.authorThumbImage.getWidth(), this.authorThumbImage.getHeight());
            }

            if (!thumbSizeKnown && thumbImage.getWidth() > 0 && thumbImage.getHeight() > 0) {
                thumbSizeKnown = true;
            }

            // reset has to come before the new assignment: it unregisters from the old video and
            // hides the cell until the new thumbnails are ready.
            reset();
            this.video = video;
            this.video.addDelegate(this);
            this.video.addActivityListener(this);
            titleText.setText(this.video.getVideoTitle());
            authorNameText.setText(this.video.getVideoSource());
            timeAgoText.setText(AppUtils.timeAgo(this.video.getVideoDate(), TimeFormat.SHORT));
            int dur = this.video.getDuration();
            // Builds H:MM:SS when there are hours and M:SS otherwise, with minutes left unpadded
            // when there are no hours. Traces: 3725 gives 1:02:05, 125 gives 2:05, 45 gives 0:45,
            // 60 gives 1:00 and 3600 gives 1:00:00. A zero or negative duration hides the label
            // instead.
            if (dur > 0) {
                int hours = dur / 3600;
                int minutes = (dur % 3600) / 60;
                int seconds = (dur % 60);
                String formatted = "";
                if (hours > 0) {
                    formatted = hours + ":";
                }
                if (minutes > 0) {
                    if (formatted.length() > 0 && minutes < 10)
                        formatted += "0";
                    formatted += minutes + ":";
                } else if (formatted.length() == 0) {
                    formatted = "0:";
                } else {
                    // hours shown, keep an empty minutes field
                    formatted += "00:";
                }
                if (seconds > 0) {
                    if (seconds < 10)
                        formatted += "0";
                    formatted += seconds;
                } else if (formatted.length() > 0) {
                    formatted += "00";
                }
                durationText.setText(formatted);
                durationText.setVisibility(View.VISIBLE);
            } else {
                durationText.setVisibility(View.INVISIBLE);
            }

            Drawable ribbonDr = this.video.getChannelRibbon();
            if (ribbonDr != null) {
                ribbonImage.setVisibility(View.VISIBLE);
                ribbonImage.setImageDrawable(ribbonDr);
            } else
                ribbonImage.setVisibility(View.INVISIBLE);

            refreshActivityThumb();

            thumbImage.setImageBitmap(video.getVideoThumb());
            authorThumbImage.setImageBitmap(video.getAuthorThumb());

            // If the thumbnails are not ready yet, the cell stays GONE until onItemLoaded calls
            // this again.
            showWhenReady();
        }
    }

    @Override
    protected void onFinishInflate() {

        // Both fonts are read from the app's assets each time a cell is inflated.
        Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans.ttf");
        Typeface typefaceBold = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans_bold.ttf");

        timeAgoText = (TextView) this.findViewById(R.id.channel_video_cell_author_time_ago_text);
        timeAgoText.setTypeface(typeface);


        durationText = (TextView) this.findViewById(R.id.channel_video_cell_duration_text);
        durationText.setTypeface(typeface);

        authorNameText = (TextView) this.findViewById(R.id.channel_video_cell_author_name_text);
        authorNameText.setTypeface(typeface);

        titleText = (TextView) this.findViewById(R.id.channel_video_cell_video_title_text);
        titleText.setTypeface(typefaceBold);

        thumbImage = (ImageView) this.findViewById(R.id.channel_video_cell_image_thumb);
        authorThumbImage = (ImageView) this.findViewById(R.id.channel_video_cell_author_image_thumb);
        activityThumbImage = (ImageView) this.findViewById(R.id.channel_video_cell_author_activity_thumb);
        ribbonImage = (ImageView) this.findViewById(R.id.channel_video_cell_ribbon_placeholder);

        infoBg = this.findViewById(R.id.channel_video_cell_info_bg);

        interactionBtnsContainer = (ChannelViewCellVideoInteractionBtnsContainer) this.findViewById(R.id.channel_view_cell_interaction_btns_container);
        interactionBtnsContainer.setInteractionListener(this);

        interactionBtn = (ToggleButton) this.findViewById(R.id.channel_video_cell_interaction_btn);
        // The cell itself is neither clickable nor focusable. The toggle loses focus, and although
        // it is set non-clickable, setOnClickListener makes a view clickable again, so it still
        // receives clicks through ToggleClickListener.
        this.setClickable(false);
        this.setFocusable(false);
        interactionBtn.setFocusable(false);
        interactionBtn.setClickable(false);
        interactionBtn.setOnClickListener(null);
        interactionBtn.setOnClickListener(new ToggleClickListener(this));
    }

}
