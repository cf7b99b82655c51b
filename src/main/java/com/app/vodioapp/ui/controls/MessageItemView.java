/*
 * Base list row that binds a Message to its title, subtitle, posted time and a type-specific icon,
 * and sizes itself from the available width. onFinishInflate caches the child views and sets their
 * fonts. bindMessage then fills whichever of those views exist, so it only has an effect after
 * inflation.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.account.Message;
import com.app.auto_tv.R;
import com.app.common.TimeFormat;
import com.app.vodioapp.ui.share.AppUtils;

/**
 * Abstract, and onClick is not implemented here, so each subclass supplies the click behaviour.
 */
public abstract class MessageItemView extends RelativeLayout implements View.OnClickListener {

	TextView secondHeadline;
	private TextView mainHeadline;
	private TextView postedTime;
	private ImageView icon;
	/**
	 * Null until bindMessage is first called.
	 */
	Message message;

	public final Message getMessage() {
		return message;
	}

	protected void updateLayoutHeight(final int width) {
		// Height is a 16:9 image area plus a 40dp strip. For example, a width of 720 px gives 405
		// px plus 40dp converted for the screen density.
		final int height = (int) (width * 0.5625)
				+ AppUtils.dpToPx(40.F, getContext());
		// AbsListView.LayoutParams is the type that list-view parents expect for their rows.
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height));
	}
	
	public MessageItemView(Context context) {
		super(context);

		message = null;
	}

	public MessageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		message = null;
	}

	public MessageItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.message = null;
	}

	/**
	 * message must be non-null whenever any of the text or icon views exist. Always returns
	 * true.
	 */
	public boolean bindMessage(final Message message, final int width) {
		this.message = message;

		updateLayoutHeight(width);

		// The title and subtitle are set only when both views exist; if either is missing, neither
		// is filled.
		if (this.mainHeadline != null && this.secondHeadline != null) {
			this.mainHeadline.setText(this.message.getTitle());
			this.secondHeadline.setText(this.message.getSubtitle());
		}

		if (this.postedTime != null) {
			this.postedTime.setText(AppUtils.timeAgo(this.message.getPostedTime(), TimeFormat.LONG));
		}

		if (icon != null) {
			Resources resources = getResources();
			// The drawable name is built from the message type: a type X looks up "message_X_icon"
			// in this app's package.
			final int id = resources.getIdentifier("message_" + this.message.getType() + "_icon", "drawable",
					this.getContext().getPackageName());

			// getIdentifier returns 0 when no such drawable exists; the icon then keeps whatever
			// image it already shows.
			if (id != 0) {
				icon.setImageResource(id);
			}
		}
		return true;
	}

	@Override
	protected void onFinishInflate() {
		this.mainHeadline = (TextView) findViewById(R.id.message_main_headline);
		this.secondHeadline = (TextView) findViewById(R.id.message_second_headline);
		this.postedTime = (TextView) findViewById(R.id.message_posted_time);
		this.icon = (ImageView) findViewById(R.id.message_icon);
		
		// The main headline gets the bold font, and the subtitle and time get the regular one. Any
		// exception, such as a missing asset, is swallowed and leaves the default typefaces.
		try {
			if (mainHeadline != null && secondHeadline != null) {
				final Typeface font = Typeface.createFromAsset(this.getContext().getAssets(),
						"fonts/droid_sans_bold.ttf");
				mainHeadline.setTypeface(font);
				final Typeface regularFont = Typeface.createFromAsset(
						this.getContext().getAssets(), "fonts/droid_sans.ttf");
				secondHeadline.setTypeface(regularFont);
				postedTime.setTypeface(regularFont);
			}
		} catch (final Exception exception) {
		}
	}
}
