/*
 * Adapter for channel cells fed either by a bundle or by a plain channel list. Setting one source
 * clears the other. currentChannels works out the active list on every call, and both getCount and
 * getView use it. Each cell is bound to the playlist entry MainActivity returns for its channel,
 * and clicks go to a handler chosen by bundle type. Every inflated cell is kept so refreshAll can
 * unbind it.
 */
package com.app.vodioapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.account.AccountItem;
import com.app.account.AccountType;
import com.app.account.BundleItem;
import com.app.account.BundleType;
import com.app.account.Channel;
import com.app.account.Item;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.adapters.cells.PersonalCellHandler;
import com.app.vodioapp.ui.adapters.cells.YourBundleCellHandler;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.listeners.DataChangeListener;
import com.app.vodioapp.ui.listeners.ListChangeListener;
import com.common.ui.list.cell.DefaultCellHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReleasableAdapter extends BaseAdapter implements DataChangeListener, ListChangeListener {

	private List channels;
	private BundleItem bundle;
	/**
	 * Holds every cell that getView inflates. refreshAll walks this list to unbind them.
	 */
	private List addChannelViews = new ArrayList();
	private Context context = null;
	
	private DefaultCellHandler defaultCellHandler = new DefaultCellHandler();
	private YourBundleCellHandler yourBundleCellHandler = new YourBundleCellHandler();
	private PersonalCellHandler personalCellHandler = new PersonalCellHandler();

	/**
	 * Calls update on the playlist entry of each channel in the current list, and does nothing
	 * when there is no list.
	 */
	private void refreshChannelCells()
	{
	    List localList = currentChannels();
	    if (localList != null)
	    {
	      Iterator localIterator = localList.iterator();
	      while (localIterator.hasNext())
	      {
	        Channel localChannel = (Channel)localIterator.next();
	        MainActivity.getChannelPlaylist().getChannel(localChannel).update();
	      }
	    }
	}    
	
	public ReleasableAdapter(Context context)
	{
		this.context = context;
		this.yourBundleCellHandler.setAdapter(this);
		this.personalCellHandler.setAdapter(this);
	}
	
	// Personal bundles leave out Google+ items.
	private List currentChannels() {
		
		List itemsList = null;
		
		if (this.bundle != null)
		{
			itemsList = this.bundle.getChannels();
			// Filtering builds a new list and leaves the bundle's own list untouched. Example:
			// three accounts, one of them Google+, give two items.
			if (this.bundle.getType() == BundleType.BUNDLE_TYPE_PERSONAL)
			{
				List localList = new ArrayList();
				Iterator localIterator = itemsList.iterator();
				while (localIterator.hasNext())
				{
					AccountItem account = (AccountItem)localIterator.next();
					if (account.getAccountType() != AccountType.ACCOUNT_TYPE_GPLUS) {
						localList.add(account);
					}
				}
				itemsList = localList;
			}
		}
		else {
			// With no bundle the plain list is used, and it stays null until setChannelList runs.
			itemsList = this.channels;
		}
	    
	    return itemsList;
	}
	
	  public final void refreshAll()
	  {
	    refreshChannelCells();
	    Iterator localIterator = this.addChannelViews.iterator();
	    while (localIterator.hasNext())
	    {
	      AddChannelCellView localAddChannelCellView = (AddChannelCellView)localIterator.next();
	      localAddChannelCellView.unbind();
	    }
	  }
	  
	  /**
	   * Your-vodio and personal bundles have their own handlers. Every other type, and the
	   * no-bundle case, fall back to the default handler.
	   */
	  protected final void onCellClicked(View view)
	  {
	    if (this.bundle != null)
	    {
	      BundleType localBundleType = this.bundle.getType();
	      if (localBundleType == BundleType.BUNDLE_TYPE_YOUR_VODIO) {
	        this.yourBundleCellHandler.handleClick(view);
	      } else if (localBundleType == BundleType.BUNDLE_TYPE_PERSONAL) {
		        this.personalCellHandler.handleClick(view);
		      } else {
	        this.defaultCellHandler.handleClick(view);
	      }
	    }
	    else { 
	      this.defaultCellHandler.handleClick(view);
	    }
	  }

	public final void setBundle(BundleItem bundle)
	{
		// The refresh runs before the swap so the old list's channels are the ones updated.
		refreshChannelCells();
		this.channels = null;
		this.bundle = bundle;
		notifyDataSetChanged();	
	}

	public final void setChannelList(List channels)
	{
		// Every item is cast to Channel. Unlike setBundle this does not call notifyDataSetChanged,
		// so the list redraws only after a later notification such as onDataChanged.
		this.bundle = null;
		this.channels = new ArrayList();
		Iterator iterator = channels.iterator();
		
		while (iterator.hasNext())
		{
			Item next = (Item) iterator.next();
			this.channels.add((Channel) next);
		}
	}
	
	  @Override
	  public final void onDataChanged()
	  {
	    notifyDataSetChanged();
	  }

	  @Override
	  public final void onDataRefreshed()
	  {
	    notifyDataSetChanged();
	  }

	  @Override
	  public final int getCount()
	  {
	    List localList = currentChannels();
	    if (localList != null) {
	      return localList.size();
	    }
	    return 0;
	  }

	  @Override
	  public final Object getItem(int position)
	  {
	    // Items are not exposed; cells are bound by position in getView.
	    return null;
	  }

	  @Override
	  public final long getItemId(int position)
	  {
	    return position;
	  }    
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		AddChannelCellView cellView = null;
		
		// A recycled cell first updates the channel it held. A cell already flagged as shown is
		// dropped and a new one is inflated.
		if (convertView != null)
		{
			cellView = (AddChannelCellView) convertView;
			com.app.vodioapp.ui.lifecycle.Channel channel = cellView.getBundle();
			if (channel != null)
				channel.update();
			if (cellView.isFlaggedAsShown())
				cellView = null;
		}
		if (cellView == null)
		{
			cellView = (AddChannelCellView) LayoutInflater.from(this.context).inflate(R.layout.control_add_channel_cell, null);
			// Only new cells are recorded and get a click listener, once, when created.
			this.addChannelViews.add(cellView);
			cellView.setOnClickListener(new CellClickListener(this));
		}
		
		List localList = currentChannels();
		// A position past the end of the current list leaves the cell with its earlier binding.
		if (position < localList.size())
		{
			Channel channel = (Channel)localList.get(position);
			
			com.app.vodioapp.ui.lifecycle.Channel channel1 = MainActivity.getChannelPlaylist().getChannel(channel);
			cellView.setBundle(channel1);
		}
		
		View divider = cellView.findViewById(R.id.add_channel_cell_view_custom_divder);
		if (divider != null)
			divider.setVisibility(View.VISIBLE);
		
		return cellView;
	}
}
