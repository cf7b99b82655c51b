/*
 * A square tile for picking a topic, with an icon, a name and a background that shows whether the
 * topic is selected. onFinishInflate caches the child views and wires the click listener. bind
 * then attaches a TopicItem, and setSelected keeps that item's flag and the background in step.
 * loadIcon takes a bundled drawable chosen by the topic's image type, or asks the topic to load an
 * image when none was decoded. It keeps the result until clearIcon. resize scales the tile and its
 * parts from one side length.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.lifecycle.TopicItem;
import com.app.vodioapp.ui.listeners.TopicListener;
import com.app.vodioapp.ui.share.AppUtils;

public class SelectTopicItem extends RelativeLayout {

    TopicItem item;
    TopicListener listener;
    /**
     * Cached icon. loadIcon does nothing while it is set, and clearIcon drops it.
     */
    Bitmap icon;
    private ImageView bgImage;
    private TextView titleView;
    ImageView topicImage;

	public SelectTopicItem(Context context) {
		super(context);
		
	}

	public SelectTopicItem(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public SelectTopicItem(Context context, AttributeSet attr,
			int defStyle) {
		super(context, attr, defStyle);
	}

	/**
	 * Needs both bind and inflation first, because it reads item and writes to topicImage.
	 */
	public final void loadIcon() {
		if (icon == null) {
			int topicType = item.getTopic().getImageType();
			try {
			if (topicType == TopicType.TopicTypeApps.getValue()) {
				icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_apps);
			} else if (topicType == TopicType.TopicTypeViralVideo.getValue()) {
				icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_viral_videos);
			} else if (topicType == TopicType.TopicTypeComedy.getValue()) {
				icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_comedy);
			} else if (topicType == TopicType.TopicTypeEnterainment.getValue()) {
				icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_entertainement);
			} else if (topicType == TopicType.TopicTypeFood.getValue()) {
				icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_food);
			} else if (topicType == TopicType.TopicTypeMovies.getValue()) {
				icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_movies);
			} else if (topicType == TopicType.TopicTypeMusic.getValue()) {
				icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_music);
			} else if (topicType == TopicType.TopicTypeNews.getValue()) {
				icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_news);
			} else if (topicType == TopicType.TopicTypeScience.getValue()) {
				icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_science);
			} else if (topicType == TopicType.TopicTypeSports.getValue()) {
				icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_sports);
			} else if (topicType == TopicType.TopicTypeStyle.getValue()) {
				icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_style);
			} else if (topicType == TopicType.TopicTypeTech.getValue()) {
				icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_tech);
			}
			} catch (Throwable exc) {
				
			}
			// A type with no matching branch, or a decode that threw, leaves icon null. The catch
			// above takes every Throwable, including OutOfMemoryError, so in both cases the tile
			// falls back to the topic's own image load.
			if (icon != null) {
				topicImage.setImageBitmap(icon);
			} else {
				item.getTopic().loadImage(new TopicIconDownloadCallback(this));
			}
		}
	}
	
    /**
     * Example at density 2 with size 400 px: the size is clamped to 200 px (100 dp), the icon
     * becomes 100 × 100 with a 30 px top margin, and the title becomes 50 px tall with 28 px text.
     */
    public final void resize(int size) {
        size = Math.min(size, AppUtils.dpToPx(100.0F, getContext()));
        View v = findViewById(R.id.select_topic_item_rootview);
        // LayoutParams here is RelativeLayout.LayoutParams, so the root, image and title views
        // must each sit in a RelativeLayout or the casts throw.
        LayoutParams param = (LayoutParams) v.getLayoutParams();
                
        param.width = size;
        param.height = size;

        param = (LayoutParams) topicImage.getLayoutParams();
        param.width = (int) (size / 2.);
        param.height = (int) (size / 2.);
        param.setMargins(0, (int) (size * 0.15), 0, 0);
        
        param = (LayoutParams) titleView.getLayoutParams();
        param.height = (int) (size * 0.25);
        
        // The text is 14 % of the side but at least 12 px. A 60 px tile gives 8.4, which is raised
        // to 12.
        float textsize = (float) Math.max(size * 0.14, 12);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
    }

	/**
	 * Must come before setSelected or loadIcon, since both read item. The background is synced
	 * from the flag stored in the item.
	 */
	public final void bind(final TopicItem item) {
		this.item = item;
		
		titleView.setText(this.item.getTopic().getName());
		setSelected(item.isSelected());
	}
	
	/**
	 * Writes the flag into the bound item and swaps the background. super is not called, so the
	 * View's own selected state is left unchanged, and with no item bound this throws.
	 */
	@Override
	public void setSelected(boolean enable) {
		item.setSelected(enable);
		if (enable) {
			bgImage.setImageResource(R.drawable.select_item_checked);
		} else {
			bgImage.setImageResource(R.drawable.select_item_normal);
		}
	}

	/**
	 * Runs after the layout's children exist, so the lookups below can find them.
	 */
	@Override
	protected void onFinishInflate() {
		bgImage = (ImageView) findViewById(R.id.select_topic_item_bg);
		titleView = (TextView) findViewById(R.id.select_topic_text);
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/droid_sans.ttf");
		titleView.setTypeface(tf);
		topicImage = (ImageView) findViewById(R.id.select_topic_image);
		setOnClickListener(new SelectTopicClickListener(this, this));
	}

	public final void setListener(TopicListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The next loadIcon decodes or loads the icon again.
	 */
	public final void clearIcon() {
		this.icon = null;
		topicImage.setImageBitmap(null);
	}

}
