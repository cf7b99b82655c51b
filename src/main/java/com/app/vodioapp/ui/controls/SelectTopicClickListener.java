/*
 * Toggles a topic's selection when it is tapped. The owner's listener is asked first: if it
 * accepts, the item takes the new state; if it refuses, a notice about the topic limit appears at
 * the anchor and the selection stays. With no listener, a tap does nothing.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.dialogs.NotificationPopup;

final class SelectTopicClickListener implements View.OnClickListener {

	private SelectTopicItem owner;
	private SelectTopicItem anchor;

	SelectTopicClickListener(SelectTopicItem owner, SelectTopicItem anchor) {
		this.owner = owner;
		this.anchor = anchor;
	}

	@Override
	public final void onClick(View v) {
		// The requested state is the opposite of the item's current selection.
		boolean selected = !this.owner.item.isSelected();

		if (this.owner.listener != null) {
			if (this.owner.listener.onTopicSelectionChanged(this.owner.item.getTopic(), selected)) {
				this.owner.setSelected(selected);
			} else {
				NotificationPopup popup = new NotificationPopup(this.owner.getContext());
				popup.setTextRes(R.string.select_topic_up_to_5_topics);
				popup.setDuration(2000);
				popup.show(this.anchor);
			}

		}
	}
}
