/*
 * A tile for one BundleItem shows a background color, the bundle name and an icon that is held
 * only while the tile is visible. setBundle applies the color and title. setVisible(true) picks a
 * bundled drawable from the bundle's image type, or asks the bundle to load the image when no
 * drawable applies. setVisible(false) drops the bitmap. Together, bitmap and loading stop a
 * visible tile from starting a second decode or load. onFinishInflate must run before setBundle,
 * which writes to the title it finds.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.account.BundleItem;

public class AddChannelSelectBundleItem extends RelativeLayout {
	private RelativeLayout rootView;
	private TextView title;
	private BundleItem bundle;
	ImageView image;
	/**
	 * The decoded icon. It is null before the first display and after every hide.
	 */
	protected Bitmap bitmap;
	boolean visible;
	/**
	 * Holds the result of bundle.loadImage. While true, setVisible(true) starts no new decode or
	 * load.
	 */
	boolean loading;

	public AddChannelSelectBundleItem(Context context) {
		super(context);
	}

	public AddChannelSelectBundleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final BundleItem getBundle() {
		return this.bundle;
	}

	public final void setBundle(BundleItem bundle) {
		this.bundle = bundle;
		// The root view is looked up on every call. When the layout has none, the tile colors
		// itself.
		this.rootView = (RelativeLayout) this
				.findViewById(R.id.add_channel_select_bundle_item_root_view);

		// setBackgroundColor reads this as an ARGB int, so a zero alpha leaves the tile
		// transparent.
		int color = bundle.getColor();

		if (this.rootView != null) {
			this.rootView.setBackgroundColor(color);
		} else {
			this.setBackgroundColor(color);
		}

		this.title.setText(bundle.getName());
	}

	/**
	 * Once a bitmap is set or a load is pending, repeated true calls do nothing. Hiding undoes
	 * both, so the next true call decodes or loads again.
	 */
	public final void setVisible(boolean visible) {
		this.visible = visible;

		Bitmap bitmap2 = null;

		if (visible) {
			if (this.bitmap == null && !this.loading) {
				try {
					// Each known topic type maps to one bundled drawable. A type outside this
					// chain leaves bitmap2 null and falls through to bundle.loadImage below, so a
					// new topic type needs a branch here to get a bundled icon.
					int topicType = bundle.getImageType();
					if (topicType == AddChannelTopicType.AddChannelTopicTypeYourVodio.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_my_vodio);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeSocialFeeds
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_social_channels);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeMyActivity
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_my_activity);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeMainChannels
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_main_channels);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeWhatsNew
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_whats_new);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeApps.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_apps);

					else if (topicType == AddChannelTopicType.AddChannelTopicTypeCelebrities
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_celeb);

					else if (topicType == AddChannelTopicType.AddChannelTopicTypeViralVideo
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_viral_videos);

					else if (topicType == AddChannelTopicType.AddChannelTopicTypeCoolAndInspiring
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_cool);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeSports.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_sports);

					else if (topicType == AddChannelTopicType.AddChannelTopicTypeTech.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_tech);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeComedy.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_comedy);

					else if (topicType == AddChannelTopicType.AddChannelTopicTypeEnterainment
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_entertainement);

					else if (topicType == AddChannelTopicType.AddChannelTopicTypeMovies.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_movies);

					else if (topicType == AddChannelTopicType.AddChannelTopicTypeMusic.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_music);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeNews.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_news);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeScience
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_science);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeStyle
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_style);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeFood.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_food);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeGames.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_games);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeAutomotive
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_automotive);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeTravel
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_travel);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeAnimation
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_animation);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeKids.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_kids);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeHealth.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_health);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeEducation
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_education);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeArts.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_art);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypePolitics
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_politics);
					else if (topicType == AddChannelTopicType.AddChannelTopicTypeBusiness
							.getValue())
						bitmap2 = BitmapFactory.decodeResource(
								this.getResources(),
								R.drawable.add_channel_icon_bussines);

				} catch (Throwable exc) {
					// Throwable also covers errors such as OutOfMemoryError during decoding, and
					// any failure in getImageType. The tile then falls back to bundle.loadImage
					// instead of propagating it.
					bitmap2 = null;
				}

				if (bitmap2 != null) {
					this.bitmap = bitmap2;
					this.image.setImageBitmap(this.bitmap);
				} else {
					// A false return leaves loading false, so the next setVisible(true) tries
					// again.
					this.loading = this.bundle
							.loadImage(new BundleItemImageCallback(this));
				}
			}
		} else {
			// The ImageView is cleared only if something was shown or requested, which skips a
			// redundant call on a tile that never loaded.
			if ((loading) || (bitmap != null)) {
				image.setImageBitmap(null);
			}

			// Dropping the reference lets a hidden tile's bitmap be reclaimed. Resetting loading
			// makes the next show start a new decode or load.
			bitmap = null;
			loading = false;
		}
	}

	// look up views and apply fonts
	@Override
	protected void onFinishInflate() {
		// setBundle and setVisible dereference title and image, so inflation must finish before
		// either is called.
		this.image = (ImageView) this
				.findViewById(R.id.add_channel_select_bundle_item_image);
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/droid_sans.ttf");

		this.title = (TextView) this
				.findViewById(R.id.add_channel_select_bundle_item_title);
		this.title.setTypeface(tf);
	}
}
