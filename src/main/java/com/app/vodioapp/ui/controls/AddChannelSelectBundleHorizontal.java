/*
 * Shows bundles in a horizontal list of 205dp items, padded so that one item can sit in the middle
 * of the view. setItems builds the adapter from the current width and posts an init runnable.
 * select and selectItem find a bundle by name, scroll to it and report it to the
 * BundleSelectionListener. setItems needs the view laid out, because the padding comes from
 * getWidth.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.app.auto_tv.R;
import com.app.account.BundleItem;
import com.app.vodioapp.ui.adapters.AddChannelBundleAdapter;
import com.app.vodioapp.ui.bundle.BundleSelectionListener;
import com.app.vodioapp.ui.bundle.BundleSelector;
import com.app.vodioapp.ui.share.AppUtils;

import java.util.List;

public class AddChannelSelectBundleHorizontal extends RelativeLayout implements
		BundleSelector {
	Point center;
	private int offset;
	HorizontalListView listView;
	List items;
	int selectedIndex = -1;
	BundleSelectionListener listener;
	private int itemWidth;

	public AddChannelSelectBundleHorizontal(Context context) {
		super(context);
	}

	public AddChannelSelectBundleHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddChannelSelectBundleHorizontal(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.listView = (HorizontalListView) this
				.findViewById(R.id.add_channel_select_bundle_horizontal_list_view);
		this.listView.setScrollStateListener(new HorizontalBundleScrollListener(this));
	}

	/**
	 * If bundle is null or no name matches, selectedIndex keeps its previous value (initially
	 * -1). The listener is still told about bundle.
	 */
	final void selectItem(BundleItem bundle) {
		if (bundle != null) {
			for (int i = 0; i < this.items.size(); i++) {
				if (((BundleItem) this.items.get(i)).getName().equals(
						bundle.getName())) {
					this.selectedIndex = i;
					break;
				}
			}
		}

		// The scroll offset is the index times the item width. For example, index 2 with 615px
		// items scrolls to 1230. At -1 it comes to minus one item width.
		final int offset = selectedIndex * itemWidth;
		listView.scrollToOffset(offset);

		if (this.listener != null) {
			this.listener.onBundleSelected(bundle);
		}
	}

	@Override
	public final Object getParams() {
		return super.getLayoutParams();
	}

	@Override
	public final void select(BundleItem bundleItem) {
		// Null is dropped here, so only a direct selectItem call can pass null to the listener.
		if (bundleItem != null) {
			this.selectItem(bundleItem);
		}
	}

	@Override
	public final void setListener(BundleSelectionListener selectionListener) {
		this.listener = selectionListener;
	}

	@Override
	public final void setItems(List items) {
		this.items = items;

		this.itemWidth = AppUtils.dpToPx(205.0f, this.getContext());

		// This is half the space left beside one item, used as padding to center it. A 1080px view
		// with 615px items gives (1080 - 615) / 2 = 232.
		this.offset = (this.getWidth() - this.itemWidth) / 2;

		center = new Point(getWidth() / 2, getHeight() / 2);
		AddChannelBundleAdapter bundleAdapter = new AddChannelBundleAdapter(
				this.getContext());
		bundleAdapter.setItems(items);
		bundleAdapter
				.setItemPadding(this.offset);
		this.listView.setListAdapter(bundleAdapter);
		// Posting defers the runnable to a later pass of the main message loop, after setItems has
		// returned.
		new Handler().post(new HorizontalBundleInitRunnable(this));
	}
}
