/*
 * Overlay of three interaction buttons for a video cell that opens them one after another and
 * closes them together. showButtons and hideButtons depend on the hidden flag, which starts true
 * after inflation, so each acts only when the state actually changes. Button clicks go to the
 * CellListener when one is set, and bindVideoState sets the two toggles from the video's recorded
 * activities.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.app.account.ActivityType;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.app.vodioapp.ui.listeners.CellListener;

import java.util.ArrayList;

public class ChannelViewCellVideoInteractionBtnsContainer extends RelativeLayout {

    CellListener listener;
    /**
     * Holds like, watch later and share in that order, which is the order they animate in.
     */
    private ArrayList buttons;
    /**
     * Starts true after inflation; showButtons acts only when it is true, and hideButtons only
     * when it is false.
     */
    private boolean hidden;
    private int position;

    public ChannelViewCellVideoInteractionBtnsContainer(Context context) {
        super(context);
    }

    public ChannelViewCellVideoInteractionBtnsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelViewCellVideoInteractionBtnsContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Cascade: each 45 ms open animation starts the next button when it ends, so like appears at 0
     * ms, watch later after about 45 ms and share after about 90 ms. An index past the end does
     * nothing.
     */
    final void animateButtonIn(final int index) {
        this.invalidate();
        if (index < buttons.size()) {
            final View btn = (View) buttons.get(index);
            btn.setVisibility(View.VISIBLE);
            btn.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.interaction_btn_open_stage1);
            anim.setDuration(45);
            anim.setInterpolator(new DecelerateInterpolator(0.6F));
            btn.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (index + 1 < buttons.size()) {
                        animateButtonIn(index + 1);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * All buttons start their 70 ms close animation together and each becomes invisible when its
     * own animation ends; the container itself stays visible.
     */
    protected final synchronized void hideButtons() {
        if (hidden) {
            return;
        }
        this.hidden = true;
        // stop animation if any

        this.clearAnimation();
        for (Object button : buttons) {
            final View btn = (View) button;
            btn.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.interaction_btn_close_stage1);
            anim.setDuration(70);
            anim.setInterpolator(new DecelerateInterpolator(1.6F));
            btn.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    btn.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    public final void setPosition(int value) {
        this.position = value;
    }

    public final void bindVideoState(VideoCell video) {
        ((ToggleButton) this.findViewById(R.id.channel_view_video_interaction_btn_watch_later)).setChecked(video.hasActivity(ActivityType.ACTIVITY_FAVORITE));
        ((ToggleButton) this.findViewById(R.id.channel_view_video_interaction_btn_like)).setChecked(video.hasActivity(ActivityType.ACTIVITY_THUMBSUP));
    }

    public final void setInteractionListener(CellListener listener) {
        this.listener = listener;
    }

    public final synchronized void showButtons() {
        if (!hidden) {
            return;
        }
        this.hidden = false;
        // Leftover close animations are cleared first, then each button is made invisible so that
        // it appears only when the cascade reaches it.
        this.clearAnimation();
        // reset containers if needed
        for (Object button : buttons) {
            final View btn = (View) button;
            btn.clearAnimation();
        }
        this.setVisibility(View.VISIBLE);
        for (Object button : buttons) {
            final View btn = (View) button;
            btn.setVisibility(View.INVISIBLE);
        }

        animateButtonIn(0);
    }

    public final void setContainerHeight(int value) {
        LinearLayout container = (LinearLayout) this.findViewById(R.id.channel_view_video_interaction_container_linear_layout);
        // Children are not clipped, so animated buttons may draw outside the container. The top
        // padding is 19% of the height: a height of 200 gives 38 px.
        container.setClipChildren(false);
        container.setPadding(0, (int) (value * 0.19F), 0, 0);
        container.getLayoutParams().height = value;
    }

    @Override
    protected void onFinishInflate() {
        this.hidden = true;
        // An empty listener makes the container clickable, so taps on its empty area are consumed
        // instead of reaching the views behind it.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // do nothing here
            }
        });
        final ImageButton shareButton = (ImageButton) this.findViewById(R.id.channel_view_video_interaction_btn_share);
        // Like the other two buttons, share only forwards its click when a listener has been set.
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShareClicked();
                }
            }
        });
        final ToggleButton watchLaterButton = (ToggleButton) this.findViewById(R.id.channel_view_video_interaction_btn_watch_later);
        watchLaterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFavoriteClicked();
                }
            }
        });
        final ToggleButton likeButton = (ToggleButton) this.findViewById(R.id.channel_view_video_interaction_btn_like);
        likeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onThumbsUpClicked();
                }
            }
        });
        // showButtons and hideButtons iterate this list, so they rely on inflation having
        // completed.
        this.buttons = new ArrayList();
        // animate order
        buttons.add(likeButton);
        buttons.add(watchLaterButton);
        buttons.add(shareButton);
    }

}
