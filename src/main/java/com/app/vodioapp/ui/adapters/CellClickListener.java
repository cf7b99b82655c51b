/*
 * Forwards every cell tap, with the tapped view, to the adapter's onCellClicked.
 */
package com.app.vodioapp.ui.adapters;

import android.view.View;

/**
 * A tap on an add-channel cell: handed to the adapter, which picks the handler for the bundle.
 */
final class CellClickListener implements View.OnClickListener {

	private ReleasableAdapter adapter;

	/**
	 * One listener can serve all of an adapter's cells, because the view passed in tells which
	 * cell was tapped.
	 */
	CellClickListener(ReleasableAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v)
	{
		this.adapter.onCellClicked(v);
	}
}
