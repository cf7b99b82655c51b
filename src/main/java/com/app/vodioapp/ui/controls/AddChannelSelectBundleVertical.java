/*
 * Shows bundles in a vertical ListView with spacer rows above and below, so the first and last
 * items can also reach the middle. setItems installs the spacers and the adapter once, and posts
 * an init runnable if a listener is already set. select and scrollToBundle find a bundle by name,
 * scroll its row to the center and report it to the BundleSelectionListener. The spacers and the
 * scroll math both use getHeight, so the view must be laid out.
 */
package com.app.vodioapp.ui.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.auto_tv.R;
import com.app.account.BundleItem;
import com.app.vodioapp.ui.adapters.BundleItemAdapter;
import com.app.vodioapp.ui.bundle.BundleSelectionListener;
import com.app.vodioapp.ui.bundle.BundleSelector;
import com.app.vodioapp.ui.share.AppUtils;

import java.util.List;

public class AddChannelSelectBundleVertical extends RelativeLayout implements
		BundleSelector {
	ListView listView;
	/**
	 * It is -1 until the first scrollToBundle, so that first call always counts as a change and
	 * scrolls.
	 */
	int selectedIndex = -1;
	BundleSelectionListener listener;
	private View footerView;
	private BundleItemAdapter adapter;
	private View headerView;
	private List items;

	public AddChannelSelectBundleVertical(Context context) {
		super(context);
	}

	public AddChannelSelectBundleVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddChannelSelectBundleVertical(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.listView = (ListView) findViewById(R.id.add_channel_select_bundle_vertical_list_view);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setOnScrollListener(new VerticalBundleScrollListener(this));
	}

	/**
	 * Matches by name and falls back to index 0 when bundle is null or unmatched. It scrolls and
	 * notifies only when the index changes, and notifies only when there are items.
	 */
	@TargetApi(11)
	final void scrollToBundle(BundleItem bundle, boolean animated) {
		int previousIndex = this.selectedIndex;
		this.selectedIndex = 0;

		if (bundle != null) {
			for (int i = 0; i < items.size(); i++) {
				if (((BundleItem) items.get(i)).getName().equals(bundle.getName())) {
					selectedIndex = i;
					break;
				}
			}
		}

		if (previousIndex != selectedIndex) {

			// Index 0 scrolls to the header, the spacer sized to the centering gap, so the first
			// item lands centered without offset math.
			if (selectedIndex == 0) {
				if (animated) {
					listView.smoothScrollToPositionFromTop(0, 0);
				} else {
					listView.setSelectionFromTop(0, 0);
				}
			} else {

				final int height = getHeight();
				final int itemHeight = AppUtils.dpToPx(185.0f, getContext());

				// With rows of itemHeight below a data row, the chosen row's top lands at
				// distance. For example, a 1920px view with 555px rows gives distance 682,
				// itemsAboveNumber 1 and offset 682 - 555 - 555 = -428. Because the header takes
				// position 0, list position selectedIndex - 1 placed at -428 puts the chosen row
				// two rows lower, at -428 + 2 * 555 = 682.
				int distance = (height - itemHeight) / 2;
				int itemsAboveNumber = distance / itemHeight;

				int offset = distance - itemHeight * itemsAboveNumber
						- itemHeight;

				if (animated) {
					listView.smoothScrollToPositionFromTop(selectedIndex
							- itemsAboveNumber, offset);
				} else {
					listView.setSelectionFromTop(selectedIndex
							- itemsAboveNumber, offset);
				}
			}

			if (listener != null && !items.isEmpty()) {
				// When nothing matched, the listener receives the first item; an empty list has none.
				listener.onBundleSelected((BundleItem) items.get(selectedIndex));
			}
		}
	}

	private View createSpacerView() {
		int itemHeight = AppUtils.dpToPx(185.0f, getContext());
		int distance = (getHeight() - itemHeight) / 2;
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.control_add_channel_select_bundle_vertical_fotter_header, null);
		View inner = view
				.findViewById(R.id.control_add_channel_select_bundle_vertical_fotter_header_inner);
		// The spacer height is the gap above a centered row: (height - 185dp) / 2.
		inner.getLayoutParams().height = distance;
		return view;
	}

	@Override
	public final Object getParams() {
		return super.getLayoutParams();
	}

	@Override
	public final void select(BundleItem bundle) {
		scrollToBundle(bundle, false);
	}

	@Override
	public final void setListener(BundleSelectionListener selectionListener) {
		listener = selectionListener;
	}

	@Override
	public final void setItems(List items) {
		// A null list, or any call after the adapter exists, is ignored, so the items cannot be
		// replaced.
		if (items == null || adapter != null)
			return;
		this.items = items;
		adapter = new BundleItemAdapter(this
				.getContext());
		footerView = createSpacerView();
		headerView = createSpacerView();
		// Headers and footers go in before setAdapter, because older ListView versions reject them
		// afterwards.
		listView.addFooterView(footerView);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		adapter.setItems(items);
		// If no listener is set at this point, no init runnable is posted, so setListener has to
		// come first.
		if (listener != null)
			new Handler().post(new VerticalBundleInitRunnable(this));
	}
}
