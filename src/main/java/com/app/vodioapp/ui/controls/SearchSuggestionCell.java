/*
 * Shows one search suggestion as a card: a bold title, an image and a grid of keyword buttons that
 * wrap into rows. loadSuggestion wraps the suggestion in a model, registers the cell as the
 * model's image listener and posts a PopulateSuggestionTask to the calling thread's handler, so
 * the work runs on a later pass of that thread's message loop. populate builds the content only
 * once and makes the cell visible at the end. An image that arrives after that comes in through
 * showBitmap, and release hands the model back and clears it.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.account.SearchSuggestion;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.lifecycle.SearchSuggestionModel;
import com.app.vodioapp.ui.listeners.ImageLoadListener;
import com.app.vodioapp.ui.listeners.SearchQueryListener;
import com.app.vodioapp.ui.share.AppUtils;

import java.util.List;

public class SearchSuggestionCell extends RelativeLayout implements ImageLoadListener {

    /**
     * Model for the current suggestion. loadSuggestion sets it, populate reads it and release
     * clears it.
     */
    SearchSuggestionModel item;
    SearchQueryListener listener;

	public SearchSuggestionCell(Context context) {
		super(context);
	}

	public SearchSuggestionCell(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public SearchSuggestionCell(Context context, AttributeSet attr,
			int defStyle) {
		super(context, attr, defStyle);
	}

	/**
	 * The cell stays hidden from inflation until populate has built its content.
	 */
	@Override
	protected void onFinishInflate() {
		setVisibility(View.INVISIBLE);
		super.onFinishInflate();
	}
	
	/**
	 * The first populate sets this to true and nothing in this class sets it back, so later
	 * populate calls on the same cell do nothing.
	 */
	boolean loaded = false;
	
	/**
	 * populate uses this for an image the model already holds, and showBitmap uses it for an image
	 * that arrives later.
	 */
	final void showImage(final Bitmap img) {
		ImageView imageview = (ImageView) findViewById(R.id.search_suggestion_image);
		imageview.setImageBitmap(img);
	}

	/**
	 * Fills in the title, the image and the keyword buttons once; the buttons
	 * wrap into new rows when a row gets wider than the grid.
	 */
	static void populate(SearchSuggestionCell cell) {
		if (!cell.loaded) {
			TextView titleView = (TextView) cell.findViewById(R.id.search_suggestion_title);
			Typeface boldTf = Typeface.createFromAsset(cell.getContext().getAssets(),
					"fonts/droid_sans_bold.ttf");
			titleView.setText(cell.item.getTitle());
			titleView.setTypeface(boldTf);
			Bitmap image = cell.item.getImage();
			if (image != null) {
				cell.showImage(image);
			}
			cell.loaded = true;
			LinearLayout grid = (LinearLayout) cell.findViewById(R.id.search_suggestion_grid);
			List keywords = cell.item.getKeywords();
			Typeface tf = Typeface.createFromAsset(cell.getContext().getAssets(),
					"fonts/droid_sans.ttf");
			int fontSize = cell.getResources().getInteger(R.integer.search_suggestion_item_font_size);
			int rowWidth = 0;
			LinearLayout row = null;
			for (int i = 0; i < keywords.size(); i++) {
				String keyword = (String) keywords.get(i);
				if (row == null) {
					row = new LinearLayout(cell.getContext());
					row.setOrientation(LinearLayout.HORIZONTAL);
					// The row is added to the grid before its params are read, because addView
					// gives it the layout params that getLayoutParams returns.
					grid.addView(row);
					ViewGroup.LayoutParams rowParams = row.getLayoutParams();
					rowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					rowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					rowWidth = 0;
				}
				Button button = new Button(cell.getContext());
				PaintDrawable background = new PaintDrawable();
				background.getPaint().setColor(Color.parseColor("#272727"));
				background.setCornerRadius(AppUtils.dpToPx(2.5F, cell.getContext()));
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					button.setBackgroundDrawable(background);
				} else {
					button.setBackground(background);
				}
				button.setText(keyword);
				button.setTypeface(tf);
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
				int shadow = AppUtils.dpToPx(1.0F, cell.getContext());
				button.setShadowLayer(shadow, 0.0F, shadow, Color.BLACK);
				// The button is added first so that the row gives it LinearLayout.LayoutParams,
				// which the cast below relies on.
				row.addView(button);
				button.setTextColor(Color.parseColor("#979797"));
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
				int margin = AppUtils.dpToPx(6.0F, cell.getContext());
				// There is no left margin and the right margin is two margins, so each button
				// takes its width plus 2 × margin, the same amount added to rowWidth below.
				params.setMargins(0, margin, margin * 2, margin);
				int paddingVertical = AppUtils.dpToPx(4.0F, cell.getContext());
				int paddingHorizontal = AppUtils.dpToPx(8.5F, cell.getContext());
				button.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
				button.setOnClickListener(new SuggestionClickListener(cell));
				// Both specs are 0, which is UNSPECIFIED mode, so the button reports its natural
				// width for its text and padding.
				button.measure(0, 0);
				rowWidth += button.getMeasuredWidth() + (margin << 1);
				// a button that does not fit moves on to a new row, unless it is alone in its row
				if (rowWidth > grid.getWidth() && row.getChildCount() > 1) {
					row.removeView(button);
					// Example with a 300 px grid and a 12 px margin: buttons of 120 and 110 px
					// bring rowWidth to 144 and then 278, and both stay. A third button of 100 px
					// brings it to 402, so it is removed, and i-- retries the same keyword in a
					// new row that starts at 124. A button alone in its row stays even if it is
					// wider than the grid, so the loop always moves on. If the grid has no width
					// yet (0), every row holds one button.
					i--;
					row = null;
				}
			}
			// The cell is shown only after all rows are built.
			cell.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * item must be set, so this needs loadSuggestion first and cannot run twice in a row.
	 */
	public final void release() {
		item.release();
		item = null;
	}

	/**
	 * ImageLoadListener callback, registered in loadSuggestion, for an image the model loads after
	 * populate.
	 */
	@Override
	public final void showBitmap(Bitmap bitmap) {
		showImage(bitmap);
	}

	public final void loadSuggestion(final SearchSuggestion suggestion) {
		item = new SearchSuggestionModel(
				suggestion);
		item.setImageListener(this);
		// new Handler() binds to the looper of the calling thread, so that thread must have one.
		new Handler().post(new PopulateSuggestionTask(this));

	}
	
	public final void setListener(SearchQueryListener listener) {
		this.listener = listener;
	}
}
