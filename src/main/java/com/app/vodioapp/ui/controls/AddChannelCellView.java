/*
 * Shows one Channel as a selectable row with a title, a description, an optional popularity label,
 * a check box and a thumbnail. setBundle registers the view as the channel's ChannelListener and
 * fills it through updateViews, and unbind detaches it again. Of the callbacks, only the thumbnail
 * and header ones change anything. onFinishInflate has to run first, because setBundle and refresh
 * write to the views it looks up.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.model.ChannelData;
import com.app.model.PopularChannelData;
import com.app.vodioapp.ui.lifecycle.Channel;
import com.app.vodioapp.ui.lifecycle.ChannelListener;
import com.app.vodioapp.ui.lifecycle.VideoCell;

public class AddChannelCellView extends RelativeLayout implements ChannelListener {
	/**
	 * The Channel being shown. It is null before the first setBundle and after unbind.
	 */
	private Channel bundle;
	private TextView title;
	private TextView description;
	private TextView popularity;
	private CheckBox checkBox;
	private ImageView thumbnail;
	/**
	 * Set by flagAsShown and read by isFlaggedAsShown. Nothing here clears it, so it stays set
	 * when the row is rebound to another channel.
	 */
	private boolean flagged;

	public AddChannelCellView(Context context) {
		super(context);
	}

	public AddChannelCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddChannelCellView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Every value comes from the bound channel, so bundle must be non-null. The popularity label
	 * shows only when the data is a PopularChannelData with a non-empty popularity. A null or
	 * empty value, or any other data type, sets it to GONE so it takes no space.
	 */
	private void updateViews() {
		ChannelData data = bundle.getData();
		String popularityText = null;
		if (data instanceof PopularChannelData) {
			popularityText = ((PopularChannelData) data).getPopularity();
		}

		if (popularityText != null && popularityText.length() > 0) {
			popularity.setText(popularityText);
			popularity.setVisibility(View.VISIBLE);
		} else {
			popularity.setVisibility(View.GONE);
		}

		title.setText(bundle.getTitle());
		description.setText(bundle.getDescription());
		checkBox.setChecked(bundle.isChecked());
	}

	public final void unbind() {
		if (bundle != null) {
			// Detaching stops this channel's callbacks from reaching a view that may be reused for
			// another row.
			bundle.removeListener(this);
		}
		bundle = null;
	}

	@Override
	public final void onItemUpdated(int index, VideoCell video) {
	}

	@Override
	public final void onThumbLoaded(Bitmap thumbnail) {
		// A channel with its own custom thumbnail keeps it, and the loaded bitmap is ignored.
		if (!bundle.hasCustomThumbnail()) {
			this.thumbnail.setImageBitmap(thumbnail);
		}
	}

	public final void setBundle(Channel channel) {
		if (this.bundle != null) {
			// Leaving the previous channel first keeps that channel from pushing its thumbnails
			// into this row.
			this.bundle.removeListener(this);
		}

		new StringBuilder("getType ").append(channel.getType());
		// Cleared so the old channel's picture does not linger until the new thumbnail arrives.
		this.thumbnail.setImageBitmap(null);
		this.bundle = channel;
		this.bundle.addListener(this);
		this.updateViews();
	}

	public final Channel getBundle() {
		return bundle;
	}

	// look up views and apply fonts
	@Override
	protected void onFinishInflate() {
		this.title = (TextView) this
				.findViewById(R.id.txtChannelTitle);
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/droid_sans_bold.ttf");
		this.title.setTypeface(tf);
		this.description = (TextView) this
				.findViewById(R.id.txtChannelDescription);
		tf = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/droid_sans.ttf");
		this.description.setTypeface(tf);
		this.popularity = (TextView) this
				.findViewById(R.id.txtChannelPopularity);
		this.popularity.setTypeface(tf);
		this.checkBox = (CheckBox) this
				.findViewById(R.id.add_channel_cell_checkbox);
		this.thumbnail = (ImageView) this
				.findViewById(R.id.thumbImageView);
	}

	@Override
	public final void onHeaderLoaded(Bitmap bitmap) {
		// Unlike onThumbLoaded, this replaces the image even when the channel has a custom
		// thumbnail.
		this.thumbnail.setImageBitmap(bitmap);
	}

	public final void refresh() {
		updateViews();
	}

	@Override
	public final void onDataFailed() {
	}

	@Override
	public final void onDataRefreshed() {
	}

	@Override
	public final void onAvatarLoaded(Bitmap bitmap) {
	}

	public final void flagAsShown() {
		this.flagged = true;
	}

	@Override
	public final void onLoadStarted() {
	}

	@Override
	public final void onDataLoaded() {
	}

	@Override
	public final void onScrollStarted() {
	}

	@Override
	public final void onScrollEnded() {
	}

	public final boolean isFlaggedAsShown() {
		return this.flagged;
	}

	@Override
	public final void refreshActivityThumb() {
	}
}
