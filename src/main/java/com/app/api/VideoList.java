/*
 * The total is fixed at creation; VideoPageFetch uses the page size when the answer gives none.
 */
package com.app.api;

import java.util.ArrayList;

/**
 * One page of a channel's videos (Video) plus the number of videos the channel has in all.
 */
public final class VideoList extends ArrayList {
	private final int total;

	VideoList( int total ) {
		this.total = total;
	}

	public final int getTotal() {
		return total;
	}
}
