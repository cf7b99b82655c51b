/*
 * Common base for the app's screens: it gates touch input, shows or removes a shared no-internet
 * banner as connectivity changes, fans activity results out to registered listeners, and forwards
 * lifecycle steps to a lazily created dialog helper. onResume subscribes to connectivity,
 * refreshes the banner, registers the screen with MainActivity as active and enables touches,
 * while onPause drops the subscription and the registration. Subclasses supply the root view id,
 * used both for attaching the banner and for tearing views down in onDestroy, plus a value passed
 * as the banner's top margin.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.app.analytics.AnalyticsManager;
import com.app.auto_tv.R;
import com.app.common.ActivityResultListener;
import com.app.common.TouchBlockable;
import com.app.net.Connectivity;
import com.app.net.ConnectivityListener;
import com.app.vodioapp.ui.controls.NoInternetView;
import com.app.vodioapp.ui.dialogs.ShareDialogHelper;
import com.app.vodioapp.ui.state.ActivityStateListener;
import com.app.vodioapp.ui.events.ActivityStateRegistry;
import com.app.vodioapp.ui.lifecycle.LifecycleAware;
import com.reporting.log.Logger2;
import com.facebook.Settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity
		implements TouchBlockable, ConnectivityListener, LifecycleAware, ActivityStateRegistry
{
	/**
	 * Starts false, so touches are dropped until onResume or allowTouchEvents sets it.
	 */
	private boolean touchEnabled = false;

	private ShareDialogHelper dialogManager;

	@Override
	public final void registerEventListener(ActivityStateListener listener)
	{
		// The helper is created on first registration; until then every lifecycle forward below is
		// skipped.
		if(this.dialogManager == null)
		{
			this.dialogManager = new ShareDialogHelper();
		}
		this.dialogManager.addListener(listener);
	}

	@Override
	public void onConnectivityChanged(boolean connected, String message)
	{
		this.updateNoInternetView(connected);
	}

	/**
	 * Static, so one list is shared by every BaseActivity instance: a listener added from one
	 * screen receives results delivered to any other screen until it is removed.
	 */
	private static List resultListeners = new ArrayList();

	@Override
	public final boolean addActivityResultListener(ActivityResultListener listener)
	{
		return BaseActivity.resultListeners.add(listener);
	}

	protected abstract int getLayoutId();

	protected abstract int getNoInternetId();

	@Override
	public final void unregisterEventListener(ActivityStateListener listener)
	{
		if(this.dialogManager != null)
		{
			this.dialogManager.removeListener(listener);
		}
	}

	@Override
	public final boolean removeActivityResultListener(ActivityResultListener listener)
	{
		return BaseActivity.resultListeners.remove(listener);
	}

	private void updateNoInternetView(boolean connected)
	{
		// If the subclass root is not found, the banner is not attached while offline, but removal
		// on reconnect still runs.
		ViewGroup child = (ViewGroup) this.findViewById(this.getLayoutId());
		NoInternetView noInternet = NoInternetView.getInstance(this.getBaseContext());
		if(!connected)
		{
			if(child != null && noInternet != null)
			{
				noInternet.attachTo(child);
				noInternet.setTopMargin(this.getNoInternetId());
			}
		}
		else
		{
			if(noInternet != null)
			{
				noInternet.removeFromParent();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		try
		{
			// While touches are blocked the event is reported as not handled and never reaches the
			// views.
			return this.touchEnabled ? super.dispatchTouchEvent(ev) : false;
		}
		catch(Exception e)
		{
			Logger2.log(e);
			// An exception during dispatch is logged and the event is reported as consumed.
			return true;
		}
	}

	@Override
	public final void blockTouchEvents()
	{
		this.touchEnabled = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Iterator iterator = BaseActivity.resultListeners.iterator();
		while(iterator.hasNext())
		{
			ActivityResultListener listener = (ActivityResultListener) iterator.next();
			// Each listener runs in its own try block, so one that throws does not stop the rest,
			// and all listeners see the result before the framework's own handler.
			try
			{
				listener.onActivityResult(requestCode, resultCode, data);
			}
			catch(Exception e)
			{
				Logger2.logException(e);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy()
	{
		MainActivity.clearActiveRegistry(this);
		if(this.dialogManager != null)
		{
			this.dialogManager.destroy();
		}
		MainActivity.postRegistryCheck(this);

		super.onDestroy();

		// Detach background callbacks and child views
		View view = this.findViewById(this.getLayoutId());
		recycleView(view);
		System.gc();
	}

	/**
	 * Recursive and depth first: each child's subtree is cleared before its parent group is
	 * emptied, and a null view ends the branch.
	 */
	private void recycleView(View view)
	{
		if(view != null)
		{
			if(view.getBackground() != null)
			{
				view.getBackground().setCallback(null);
			}
			if(view instanceof ViewGroup)
			{
				for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				{
					recycleView(((ViewGroup) view).getChildAt(i));
				}
				try
				{
					// AdapterView throws on removeAllViews, so its children are left attached; any
					// other failure here is silently ignored.
					if(!(view instanceof AdapterView))
					{
						((ViewGroup) view).removeAllViews();
					}
				}
				catch(Exception e)
				{
				}
			}
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		if(this.dialogManager != null)
		{
			this.dialogManager.pause();
		}

		Connectivity.removeListener(this);
		MainActivity.clearActiveRegistry(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if(this.dialogManager != null)
		{
			this.dialogManager.resume();
		}

		// Reports an app install to Facebook with the applicationId string resource on every
		// resume.
		Settings.publishInstallAsync(this.getApplicationContext(), this.getString(R.string.applicationId));

		Connectivity.addListener(this);
		this.updateNoInternetView(Connectivity.isConnected(this.getBaseContext()));
		MainActivity.setActiveRegistry(this);
		this.touchEnabled = true;
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		if(this.dialogManager != null)
		{
			this.dialogManager.start();
		}
		AnalyticsManager.startSession(this);

	}

	@Override
	protected void onStop()
	{
		AnalyticsManager.endSession(this);
		if(this.dialogManager != null)
		{
			this.dialogManager.stop();
		}
		super.onStop();
	}

	@Override
	public final void allowTouchEvents()
	{
		this.touchEnabled = true;
	}

	public final void refreshConnectivity()
	{
		this.updateNoInternetView(Connectivity.isConnected(this.getBaseContext()));
	}
}
