/*
 * Shows the about screen. It inflates the layout, sets the title, writes the installed version
 * into the second text line and applies one font from assets to the three text lines. Releasing a
 * touch anywhere closes the screen.
 */
package com.app.vodioapp.ui.activities;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.controls.TitleControl;

public class AboutActivity extends BaseActivity {
	
	@Override
	protected final int getLayoutId() {
		return -1;
	}

	@Override
	protected final int getNoInternetId() {
		return 0;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every gesture that ends in ACTION_UP triggers back navigation, so a tap anywhere
		// dismisses the screen; the event is still passed to super afterwards.
		if(ev.getAction() == MotionEvent.ACTION_UP) {
			this.onBackPressed();
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// If inflation throws, the layout name and the error go to the handler, and the method
		// returns after finish() so no findViewById call runs without a layout.
		try {
			setContentView(R.layout.activity_about);
	    } catch (Throwable e) {
	    	com.b.a.a_2.a("R.layout.activity_about");
	    	com.b.a.a_2.a(e);
	    	finish();
	    	return;
		}
		
		final TitleControl titleControl = (TitleControl)findViewById(R.id.title);
		titleControl.setTitle(getString(R.string.about)); 
		
		// Fallback that stays on screen only when the package lookup throws NameNotFoundException.
		String versionName = "1.0.0";
		try {
			versionName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		
		final Typeface face = Typeface.createFromAsset(getAssets(),"fonts/droid_sans.ttf");
		
		final TextView $versionText = (TextView)findViewById(R.id.about_second_text);
		// The version name is put into the format string resource, so the wording of the line
		// lives in resources.
		$versionText.setText(String.format(getString(R.string.you_are_using_version_format), versionName));
		$versionText.setTypeface(face);
		
		final TextView $madeByText =(TextView)findViewById(R.id.about_third_text);
		$madeByText.setTypeface(face);
		
		final TextView $allRightsReservedText =(TextView)findViewById(R.id.about_fourth_text);
		$allRightsReservedText.setTypeface(face);
		
	}

}
