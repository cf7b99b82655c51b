/*
 * Shows a list of other apps. It inflates the layout, sets the title and gives the list a
 * CrossPromotionAdapter; if inflation fails, the error is reported and the activity finishes.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.app.auto_tv.R;
import com.app.vodioapp.ui.adapters.CrossPromotionAdapter;
import com.app.vodioapp.ui.controls.TitleControl;

public class CrossPromotionActivity extends BaseActivity {

	@Override
	protected final int getLayoutId() {
		return -1;
	}

	@Override
	protected final int getNoInternetId() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On any Throwable from inflation, the method returns after finish(), so the title and
		// list lookups never run without a layout.
		try {
			setContentView(R.layout.activity_cross_promotion);
	    } catch (Throwable e) {
	    	com.b.a.a_2.a("R.layout.activity_cross_promotion");
	    	com.b.a.a_2.a(e);
	    	finish();
	    	return;
		}
		
		final TitleControl titleControl = (TitleControl)findViewById(R.id.title);
		titleControl.setTitle(getString(R.string.options_more_apps));
		
		final ListView crossPromotionList = (ListView)findViewById(R.id.cross_promotion_list);
		final CrossPromotionAdapter adapter = new CrossPromotionAdapter(getBaseContext());
		crossPromotionList.setAdapter(adapter);
	}

	
}
