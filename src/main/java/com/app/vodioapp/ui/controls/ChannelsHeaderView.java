/*
 * Drives the header above the channel pager: a center title for the bound channel, titles for its
 * neighbours, an activity thumbnail, and two color layers that cross-fade as the pager scrolls or
 * as a swipe moves toward an options state. The owner calls setPager first, then feeds
 * onPageScrolled with a page position and offset, and onSwipeProgress with a progress value. Both
 * fade the titles out toward the midpoint. They switch the bound channel, or the options state,
 * only when the value crosses 0.5, which the location field records. On each rebind the header
 * moves its ChannelListener registration from the old channel to the new one; of those callbacks
 * only refreshActivityThumb acts.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.account.DataLayer;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.lifecycle.Channel;
import com.app.vodioapp.ui.lifecycle.ChannelListener;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.app.vodioapp.ui.share.AppUtils;

public class ChannelsHeaderView extends RelativeLayout implements ChannelListener {

    private Channel currentChannel;
    /**
     * Last pager position seen by onPageScrolled; it starts at 0, and the color layers are
     * repainted only when a call brings a different position.
     */
    private int currentPosition;
    private ChannelsViewPager pager;
    /**
     * Which half of the current transition the header is in; onPageScrolled and onSwipeProgress
     * rebind only when this changes, not on every frame.
     */
    private ChannelLocation location = ChannelLocation.LocationNone;
    private View titlesContainer = null;
    /**
     * Bottom color layer at alpha 1 - offset, paired with colorBgAnim at alpha offset, so after
     * each scroll or swipe call the two alphas add up to 1.
     */
    private ImageView colorBg = null;
    private ImageView colorBgAnim = null;
    private TextView leftTitle = null;
    private TextView rightTitle = null;
    private TextView centerTitle = null;
    private ImageView activityThumb;
    private ImageButton searchButton;
    private ImageButton addChannelButton;
    private View menuContainer;
    private ImageView topBarOverlay;
    private ImageView topBarOptionsOverlay;


    /**
     * Looks up the channels at position - 1 and position + 1 through the pager's toChannelIndex;
     * when the playlist returns null for either, that side keeps its previous text.
     */
    private void updateAdjacentTitles(int position) {
        if (rightTitle != null) {
            int idx = this.pager.toChannelIndex(position + 1);
            Channel ch = MainActivity.getChannelPlaylist().getChannel(idx);
            if (ch != null)
                rightTitle.setText(ch.getTitle());
        }
        if (leftTitle != null) {
            int idx = this.pager.toChannelIndex(position - 1);
            Channel ch = MainActivity.getChannelPlaylist().getChannel(idx);
            if (ch != null)
                leftTitle.setText(ch.getTitle());
        }
    }

    /**
     * Does nothing before setPager. Otherwise it moves the listener registration to the channel at
     * the mapped index and refreshes the titles and the activity thumbnail; the playlist has to
     * return a channel here, since the result is dereferenced.
     */
    private void bindChannel(int position) {
        if (this.pager != null) {
            int idx = this.pager.toChannelIndex(position);
            if (currentChannel != null)
                currentChannel.removeListener(this);
            currentChannel = MainActivity.getChannelPlaylist().getChannel(idx);
            currentChannel.addListener(this);
            if (centerTitle != null)
                centerTitle.setText(currentChannel.getTitle());
            updateAdjacentTitles(position);
            if (activityThumb != null) {
                activityThumb.setImageBitmap(currentChannel.getActivityThumb());
            }
        }
    }

    /**
     * Unregisters without clearing currentChannel, so a later bind or refresh removes this
     * listener from that channel once more before switching.
     */
    public final void detachChannel() {
        if (currentChannel != null)
            currentChannel.removeListener(this);
    }

    /**
     * The side titles are cleared and the top layer is repainted in a fixed dark color. One alpha,
     * 1 - value, then fades out the bottom layer, the search and add buttons and the top bar
     * overlay. A second alpha, value, fades in the top layer and the options overlay.
     */
    public final void onSwipeProgress(float value) {
        if (leftTitle != null)
            leftTitle.setText("");
        if (rightTitle != null)
            rightTitle.setText("");

        String overlayColor = "#0f0f0f";
        colorBgAnim.setImageDrawable(new ColorDrawable(Color.parseColor(overlayColor)));

        // Each alpha is applied twice: as a zero-length AlphaAnimation that keeps its end value
        // through setFillAfter, and through setAlpha, whose exceptions are ignored. Several views
        // share one animation object, so they all end at the same alpha.
        AlphaAnimation alphaAnim = new AlphaAnimation(colorBg.getAlpha(), 1f - value);
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        colorBg.startAnimation(alphaAnim);

        try {
            colorBg.setAlpha(1f - value);
        } catch (Exception e) {
        }

        if (searchButton != null) {
            searchButton.startAnimation(alphaAnim);
        }
        if (addChannelButton != null) {
            addChannelButton.startAnimation(alphaAnim);
        }
        if (topBarOverlay != null) {
            topBarOverlay.startAnimation(alphaAnim);
        }

        alphaAnim = new AlphaAnimation(colorBgAnim.getAlpha(), value);
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        colorBgAnim.startAnimation(alphaAnim);

        try {
            colorBgAnim.setAlpha(value);
        } catch (Exception e) {
        }

        if (topBarOptionsOverlay != null) {
            topBarOptionsOverlay.startAnimation(alphaAnim);
        }

        // Title opacity is 2 * |value - 0.5|: 1 at both ends, 0.5 at 0.25 and 0 at the midpoint,
        // so the titles are invisible at the moment the text switches.
        float fromAlpha = 2f * (float) Math.abs(value - 0.5);
        AlphaAnimation titlesFade = new AlphaAnimation(fromAlpha, fromAlpha);
        titlesFade.setDuration(0);
        titlesFade.setFillAfter(true);
        titlesContainer.startAnimation(titlesFade);

        // Moves the menu left by half its height scaled by value; the halving is integer division,
        // so a 101px menu moves at most 50px, at value 1.
        menuContainer.setTranslationX(-1 * menuContainer.getHeight() / 2 * value);

        // At exactly 0.5 the header still counts as left. Returning left rebinds the channel at
        // currentPosition and re-enables the buttons; going right shows the options title, clears
        // the thumbnail and disables the buttons. A button nulled in onFinishInflate is skipped.
        if (value <= 0.5) {
            if (location != ChannelLocation.LocationLeft) {
                location = ChannelLocation.LocationLeft;
                bindChannel(currentPosition);
                if (searchButton != null) {
                    searchButton.setEnabled(true);
                }
                if (addChannelButton != null) {
                    addChannelButton.setEnabled(true);
                }
            }
        } else if (value > 0.5) {
            if (location != ChannelLocation.LocationRight) {
                location = ChannelLocation.LocationRight;
                if (centerTitle != null)
                    centerTitle.setText("Options");
                if (activityThumb != null) {
                    activityThumb.setImageBitmap(null);
                }
                if (searchButton != null) {
                    searchButton.setEnabled(false);
                }
                if (addChannelButton != null) {
                    addChannelButton.setEnabled(false);
                }
            }
        }
    }

    public ChannelsHeaderView(Context context) {
        super(context);
    }

    public ChannelsHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChannelsHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Each side title gets half the given width minus 50dp; for a width of 1080 and a dpToPx
     * result of 150, that is 390. The params are changed in place.
     */
    public final void setTitleWidth(int width) {
        int side = width / 2 - AppUtils.dpToPx(50f, this.getContext());
        if (leftTitle != null)
            leftTitle.getLayoutParams().width = side;
        if (rightTitle != null)
            rightTitle.getLayoutParams().width = side;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        return true;
    }

    @Override
    public final void onAvatarLoaded(Bitmap bmp) {
    }

    @Override
    public final void onHeaderLoaded(Bitmap bmp) {
    }

    /**
     * A new position repaints the bottom layer with that page's channel color and the top layer
     * with the next page's color; each alpha is reapplied only when it differs from its target.
     */
    public final void onPageScrolled(int position, float positionOffset) {
        int newPosition = -1;
        if (this.currentPosition != position) {
            this.currentPosition = position;
            if (this.pager != null) {
                int idx = this.pager.toChannelIndex(this.currentPosition);
                Channel channel = MainActivity.getChannelPlaylist().getChannel(idx);
                colorBg.setImageDrawable(new ColorDrawable(channel.getColor()));
                idx = this.pager.toChannelIndex(this.currentPosition + 1);
                Channel nextChannel = MainActivity.getChannelPlaylist().getChannel(idx);
                colorBgAnim.setImageDrawable(new ColorDrawable(nextChannel.getColor()));
            }
        }

        if (colorBg.getAlpha() != 1f - positionOffset) {
            AlphaAnimation alphaAnim = new AlphaAnimation(colorBg.getAlpha(), 1f - positionOffset);
            alphaAnim.setDuration(0);
            alphaAnim.setFillAfter(true);
            colorBg.startAnimation(alphaAnim);

            try {
                colorBg.setAlpha(1f - positionOffset);
            } catch (Exception e) {
            }
        }

        if (colorBgAnim.getAlpha() != positionOffset) {
            AlphaAnimation alphaAnim = new AlphaAnimation(colorBgAnim.getAlpha(), positionOffset);
            alphaAnim.setDuration(0);
            alphaAnim.setFillAfter(true);
            colorBgAnim.startAnimation(alphaAnim);

            try {
                colorBgAnim.setAlpha(positionOffset);
            } catch (Exception e) {
            }
        }

        float fromAlpha = 2f * (float) Math.abs(positionOffset - 0.5);
        AlphaAnimation titlesFade = new AlphaAnimation(fromAlpha, fromAlpha);
        titlesFade.setDuration(0);
        titlesFade.setFillAfter(true);
        titlesContainer.startAnimation(titlesFade);
        // The bound channel follows whichever of the two pages the offset is nearer to: at
        // position 3 with offset 0.7, location becomes right and page 4's channel is bound; back
        // at offset 0.4 it becomes left and page 3 is bound again.
        if (positionOffset <= 0.5) {
            if (location != ChannelLocation.LocationLeft) {
                location = ChannelLocation.LocationLeft;
                newPosition = position;
            }
        } else if (positionOffset > 0.5) {
            if (location != ChannelLocation.LocationRight) {
                location = ChannelLocation.LocationRight;
                newPosition = position + 1;
            }
        }
        if (newPosition != -1)
            bindChannel(newPosition);
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onDataFailed() {
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final void onDataRefreshed() {
    }

    @Override
    public final void onScrollEnded() {
    }

    @Override
    public final void onScrollStarted() {
    }

    @Override
    public final void onItemUpdated(int value, VideoCell video) {
    }

    @Override
    public final void onThumbLoaded(Bitmap bmp) {
    }

    public final void setPager(ChannelsViewPager value) {
        this.pager = value;
    }

    /**
     * Resyncs to the pager's current item: it rebinds the listener, repaints the bottom color
     * layer and refreshes the titles and thumbnail. It needs setPager first, and it leaves the top
     * layer, currentPosition and location unchanged.
     */
    public final void refreshCurrent() {
        int pos = this.pager.getCurrentItem();
        pos = this.pager.toChannelIndex(pos);
        if (currentChannel != null)
            currentChannel.removeListener(this);
        currentChannel = MainActivity.getChannelPlaylist().getChannel(pos);
        currentChannel.addListener(this);
        colorBg.setImageDrawable(new ColorDrawable(currentChannel.getColor()));
        if (centerTitle != null)
            centerTitle.setText(currentChannel.getTitle());
        updateAdjacentTitles(pager.getCurrentItem());
        if (activityThumb != null) {
            activityThumb.setImageBitmap(currentChannel.getActivityThumb());
        }
    }

    /**
     * bindChannel runs directly because onPageScrolled rebinds only when location changes side,
     * and with offset 0 it does not rebind if the header is already on the left.
     */
    public final void selectPage(int value) {
        bindChannel(value);
        onPageScrolled(value, 0f);
    }

    @Override
    public final void refreshActivityThumb() {
        if (currentChannel != null && activityThumb != null) {
            activityThumb.setImageBitmap(currentChannel.getActivityThumb());
        }
    }

    @Override
    protected void onFinishInflate() {
        // ViewGroups skip onDraw by default; clearing the will-not-draw flag makes the header draw
        // itself.
        this.setWillNotDraw(false);
        super.onFinishInflate();
        titlesContainer = findViewById(R.id.channels_view_header_titles_container);
        colorBg = (ImageView) findViewById(R.id.channels_view_header_color_bg);
        colorBgAnim = (ImageView) findViewById(R.id.channels_view_header_color_bg_anim);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
        centerTitle = (TextView) this.findViewById(R.id.channels_view_header_title_center);
        if (centerTitle != null) {
            centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
            centerTitle.setTypeface(typeface);
        }
        rightTitle = (TextView) this.findViewById(R.id.channels_view_header_title_right);
        if (rightTitle != null) {
            rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            rightTitle.setTypeface(typeface);
        }
        leftTitle = (TextView) this.findViewById(R.id.channels_view_header_title_left);
        if (leftTitle != null) {
            leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            leftTitle.setTypeface(typeface);
        }
        activityThumb = (ImageView) this.findViewById(R.id.channels_view_header_activity_thumb);
        searchButton = (ImageButton) this.findViewById(R.id.search_btn);
        if (searchButton != null) {
            // For any other app name the search button is hidden and the field set to null, so
            // every later null check leaves it out of the swipe fades and the enabling.
            if(!DataLayer.getInstance().getAppName().equals("vodio")) {
                searchButton.setVisibility(View.INVISIBLE);
                searchButton = null;
            }
        }
        addChannelButton = (ImageButton) this.findViewById(R.id.add_channel_btn);
        menuContainer = findViewById(R.id.menu_btn_container);
        topBarOverlay = (ImageView)findViewById(R.id.top_bar_overlay);
        topBarOptionsOverlay = (ImageView)findViewById(R.id.top_bar_overlay_options);
        // Holds the options overlay at full opacity from inflate until onSwipeProgress starts
        // another animation on it.
        if (topBarOptionsOverlay != null) {
            AlphaAnimation alphaAnim = new AlphaAnimation(1f, 1f);
            alphaAnim.setDuration(0);
            alphaAnim.setFillAfter(true);
            topBarOptionsOverlay.startAnimation(alphaAnim);
        }
    }

}
