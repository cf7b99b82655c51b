/*
 * Shows a message as a video tile from the trending channel. bindMessage looks up the channel's
 * video whose id matches the message id and registers this view as a delegate on that VideoCell.
 * It fills the thumbnail and channel name at once if the thumbnail already exists, or later
 * through onItemLoaded. Until then the placeholder stays visible and the interaction toggle
 * hidden, and unbind returns the views to that state and drops the delegate. The interaction
 * buttons act on the bound video, and a click opens VideoActivity at the video's position in the
 * trending channel.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.app.account.ActivityType;
import com.app.account.Message;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.dialogs.ShareDialogHelper;
import com.app.vodioapp.ui.listeners.CellListener;
import com.app.vodioapp.ui.listeners.MessageSelectionListener;
import com.app.vodioapp.ui.lifecycle.Channel;
import com.app.vodioapp.ui.lifecycle.VideoCell;
import com.app.vodioapp.ui.lifecycle.VideoItemListener;
import com.reporting.log.Logger2;

public class MessageViewVideo extends MessageItemView implements VideoItemListener, CellListener {
	
	private ImageView thumbnail = null;
	/**
	 * Bound video cell, and the only one this view is registered with as a delegate. It is null
	 * when the message's id is not in the trending channel, and after unbind.
	 */
	private VideoCell video;
	private View thumbParent;
	ToggleButton interactionButton;
	private ChannelViewCellVideoInteractionBtnsContainer interactionContainer ;
	private View placeholder = null;
	/**
	 * Receives onMessageSelected when the panel is clicked. It may stay null, in which case panel
	 * clicks are dropped.
	 */
	MessageSelectionListener listener;

	public MessageViewVideo(Context context) {
		super(context);
	}

	public MessageViewVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageViewVideo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected final void updateLayoutHeight (int width) {
		// 0.5625 is 9/16, so the thumbnail area keeps a 16:9 shape: a width of 640 px gives a
		// height of 360 px. The interaction container is given the same height.
		int height = (int)(width * 0.5625);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)thumbParent.getLayoutParams();
		params.height = height;
		thumbParent.setLayoutParams(params);
		interactionContainer.setContainerHeight(height);
	}
	
	@Override
	public final void onItemLoaded (VideoCell theEntry) {
		// A callback can arrive for a cell this view no longer shows, so only the currently bound
		// video may update the views.
		if (video == null || theEntry == null || !video.equals(theEntry)) {
			return;
		}
		
		thumbnail.setImageBitmap(video.getVideoThumb());
		secondHeadline.setText(video.getChannelName());
		interactionButton.setVisibility(View.VISIBLE);
		thumbnail.setVisibility(View.VISIBLE);
		placeholder.setVisibility(View.GONE);
	}
	
	public final void setListener (MessageSelectionListener theListener) {
		listener = theListener;
	}
	
	@Override
	public final boolean bindMessage (Message entry, int width) {
		
		boolean bind = false;
		
		// Rebinding the same message id returns true without touching the views or the delegate
		// registration.
		if (message != null && message.getId().equals(entry.getId())) {
			bind = true;
			return bind;
		}
		
		bind = super.bindMessage(entry, width);
		
		// Runs after super.bindMessage has stored the new message. It drops the old video's
		// delegate and resets the thumbnail, toggle and text before the new lookup.
		unbind();
		
		Channel channel = MainActivity.getChannelPlaylist().getChannel(MainActivity.getAppConfig().getTrendingChannel());
		// A negative index means the message's video is not in the trending channel. video then
		// stays null, so the tile keeps its placeholder and no delegate is added.
		int videoIndex = channel.indexOfVideo(message.getId());
		if (videoIndex >= 0) {
			video = channel.getVideo(videoIndex);
		}
		
		//Subscribe for the video cell in case Video is not set at this moment or 
		//not loaded and we need to be update when it happens
		if (video != null) {
			video.addDelegate(this);
			secondHeadline.setText(video.getChannelName());
			// Without a thumbnail the placeholder stays shown, and onItemLoaded swaps the image in
			// once the cell reports it loaded.
			if (video.getVideoThumb() != null) {
				thumbnail.setImageBitmap(video.getVideoThumb());
				thumbnail.setVisibility(View.VISIBLE);
				placeholder.setVisibility(View.GONE);
				interactionButton.setVisibility(View.VISIBLE);
			}
		}
		
		return bind;
	}
	
	public final void unbind () {
		// Any exception while resetting, such as a view not yet found before onFinishInflate, is
		// logged here rather than thrown to bindMessage.
		try {
			if(video != null) {
				video.removeDelegate(this);
				video = null;
			}
			
			thumbnail.setImageBitmap(null);
			interactionButton.setVisibility(View.INVISIBLE);
			
			secondHeadline.setText(null);
			thumbnail.setVisibility(View.GONE);
			placeholder.setVisibility(View.VISIBLE);
			
		} catch (Exception e) {
			Logger2.log(e);
		}
	}
	
	/**
	 * Position 0 binds the video state, shows the buttons and checks the toggle. Any other
	 * position hides the buttons and unchecks the toggle. Before onFinishInflate sets the
	 * container, nothing happens.
	 */
	public final void updateInteraction (int position) {
		if (interactionContainer != null) {
			if (position == 0) {
				interactionContainer.bindVideoState(video);
				interactionContainer.showButtons();
			} else {
				interactionContainer.hideButtons();
			}
			
			interactionButton.setChecked(position == 0);
		}
		
	}

	@Override
	public final void onItemUnloaded(VideoCell theCell) {
	}

	@Override
	public final void onFavoriteClicked() {
		// Toggles the favorite activity on the bound video, then shows the notification anchored
		// at the watch-later toggle inside this view.
		video.toggleActivity(ActivityType.ACTIVITY_FAVORITE);
		ToggleButton btn = (ToggleButton)findViewById(R.id.channel_view_video_interaction_btn_watch_later);
		ShareDialogHelper.showActivityNotification(ActivityType.ACTIVITY_FAVORITE, btn, video, this);
	}

	@Override
	public final void onThumbsUpClicked() {
		// Same sequence for a thumbs-up, anchored at the like toggle.
		video.toggleActivity(ActivityType.ACTIVITY_THUMBSUP);
		ToggleButton btn = (ToggleButton) findViewById(R.id.channel_view_video_interaction_btn_like);
		
		ShareDialogHelper.showActivityNotification(ActivityType.ACTIVITY_THUMBSUP, btn, video, this);
		
	}

	@Override
	public final void onShareClicked() {
		ShareDialogHelper.showShareDialog(getContext(), video);
	}

	@Override
	public final void onPanelClicked() {
		if (listener != null) {
			listener.onMessageSelected(4, this);
		}
	}
	
	@Override
	public void onClick(View v) {
		MainActivity.dismissPopups();
		Channel channel = MainActivity.getChannelPlaylist().getChannel(MainActivity.getAppConfig().getTrendingChannel());
		// The trending channel is reset first, then the video's index is looked up. That index
		// goes into the extras together with the channel id.
		channel.reset();
		
		int videoIndex = channel.indexOfVideo(message.getId());
		
		Intent i = new Intent(getContext(), VideoActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work from the view's context even when that
		// context is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle extras = new Bundle();
		extras.putInt("videoIndex", videoIndex);
		extras.putString("channelId", channel.getChannelId());
		i.putExtras(extras);
		getContext().startActivity(i);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Every other method uses the views found here. The container reports its button clicks
		// back to this view through the CellListener methods above.
		interactionContainer = (ChannelViewCellVideoInteractionBtnsContainer)findViewById(R.id.message_trending_video_interaction_btns_container);
		interactionContainer.setInteractionListener(this);
		
		interactionButton = (ToggleButton) findViewById(R.id.message_trending_video_interaction_btn);
		// The toggle's clicks go to a MessageViewVideoClickListener that holds this view, and the
		// toggle does not take focus.
		interactionButton.setOnClickListener(new MessageViewVideoClickListener(this, this));
		interactionButton.setFocusable(false);
		
		thumbnail = (ImageView) findViewById(R.id.message_video_thumbnail);
		placeholder = findViewById(R.id.message_video_placeholder);
		thumbParent = findViewById(R.id.message_trending_video_thumb_image_parent);
		
		final Typeface droidTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		
		secondHeadline.setTypeface(droidTypeface);
	}
	
}
