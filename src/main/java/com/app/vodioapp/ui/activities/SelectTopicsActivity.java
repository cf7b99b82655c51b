/*
 * Shows the topics from SplashActivity's cached startup data as a paged grid that the user picks
 * from, and keeps the picks in a static list that other code reads through getTopics. The first
 * layout pass runs on the first window focus change, when the header, page control and button
 * heights have been measured. After that it runs again on every configuration change. Each pass
 * rebuilds the pager adapter, sizes the text, items and pager from the screen size, and spreads
 * the leftover height as margins. Page changes from the PageControl load icons for the visible
 * page and clear them on its neighbours.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.account.StartupData;
import com.app.account.BundleItem;
import com.app.auto_tv.R;
import com.app.vodioapp.ui.adapters.SelectTopicAdapter;
import com.app.vodioapp.ui.adapters.TopicPagerAdapter;
import com.app.vodioapp.ui.controls.PageControl;
import com.app.vodioapp.ui.lifecycle.TopicItem;
import com.app.vodioapp.ui.listeners.PageChangeListener;
import com.app.vodioapp.ui.listeners.TopicListener;
import com.app.vodioapp.ui.share.AppUtils;
import com.reporting.log.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("NewApi")
public class SelectTopicsActivity extends BaseActivity implements PageChangeListener, TopicListener {

	private ViewPager viewPager;
	PageControl pageControl;	
	
	private Button nextButton;	

    /**
     * Set after the first onWindowFocusChanged so the initial layout and reveal happen only once.
     */
    private boolean laidOut;
    
    TextView headerText;
    private TextView subHeaderText;
    
    private TextView signInText;
    
    View buttonContainer;
    
    /**
     * Static, so it outlives this activity and is cleared at each onCreate.
     * onTopicSelectionChanged never grows it past five entries.
     */
    private static List topics = new ArrayList();
    
    /**
     * Built in onCreate from the startup cache; stays null when SplashActivity has no cached data.
     */
    private List topicItems;
    
    TopicPagerAdapter topicAdapter;
    
    /**
     * Any orientation other than portrait, including undefined, gets the landscape background.
     */
    private void updateBackground(int orientation) {
        ImageView backgroundImageView = (ImageView) findViewById(R.id.select_topic_activity_bg_imageview);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            backgroundImageView.setImageResource(R.drawable.splash_portrait_bg);
        } else {
            backgroundImageView.setImageResource(R.drawable.splash_horizontal_bg);
        }
    }
	public static List getTopics()
	{
		return topics;
	}
	
	@Override
	protected final int getLayoutId() {
		// onCreate calls setContentView itself.
		return -1;
	}

	@Override
	protected final int getNoInternetId() {
		return 0;
	}
	
	/**
	 * Four columns once the screen width reaches 600dp, else three. Example: 1080 px at density 3
	 * is 360dp, giving 3. The catch falls back to the older getWidth where Display.getSize does
	 * not exist.
	 */
	private int getColumnCount() {
		Display display = getWindowManager().getDefaultDisplay();  
		int columnCount = 3;  
		
		int width = 0;
		
		try
		{
		    Point size = new Point();
		    display.getSize(size);
		    width = size.x;
		}
		catch(NoSuchMethodError e)
		{
			width = display.getWidth();			
		}
		
		int minWidth = AppUtils.pxToDp(width, getBaseContext());
		if (minWidth >= 600)
				columnCount = 4;
		
		return columnCount;
	}
	/**
	 * Rows by screen height in dp: under 400 gives 1, under 500 gives 2, otherwise 3. Example:
	 * 1920 px at density 3 is 640dp, giving 3.
	 */
	private int getRowCount() {
		Display display = getWindowManager().getDefaultDisplay();  
		int rowCount = 3;  
		
		int height = 0;
		
		try
		{
		    Point size = new Point();
		    display.getSize(size);
		    height = size.y;
		}
		catch(NoSuchMethodError e)
		{
			height = display.getHeight();			
		}
		int minHeight = AppUtils.pxToDp(height, getBaseContext());
		if (minHeight < 400)
			rowCount = 1;
		else	
			if (minHeight < 500)
				rowCount = 2;
		return rowCount;
	}

	/**
	 * Example at 720x1280 px, density 3: 3 columns, text min(720/18 = 40, 60) = 40 px, gap 45 px,
	 * item width (720 - 4*45)/3 = 180 px (cap 300), 3 rows, pager height 3*180 + 2*45 = 630 px,
	 * pager width 3*180 + 4*45 = 720 px.
	 */
	private void updateLayout()
	{
		
		int columnCount = getColumnCount();
		// A new adapter is built on every pass, so a rotation loses the page position and returns
		// to page 0.
		topicAdapter = new TopicPagerAdapter(getBaseContext());
		topicAdapter.setColumnCount(columnCount);
		topicAdapter.setTopicListener(SelectTopicsActivity.this);
		topicAdapter.setTopicItems(topicItems);	
		
		Display display = getWindowManager().getDefaultDisplay();  
		
		int width = 0;
		int height = 0;
		
		try
		{
		    Point size = new Point();
		    display.getSize(size);
		    width = size.x;
		    height = size.y;
		}
		catch(NoSuchMethodError e)
		{
			width = display.getWidth();
			height = display.getHeight();
		}
		
		int textSize = width / 18;
		int maxTextSize = AppUtils.dpToPx(20, getBaseContext());
		textSize = Math.min(textSize, maxTextSize);		
		
		
		subHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		signInText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		SelectTopicAdapter.setMaxTopics(3 * columnCount);
		
		
		int gapDp = 15;
		int gap = AppUtils.dpToPx(gapDp, getBaseContext());
		
		int maxItemWidthDp = 100;
		int itemWidth = (width - (columnCount + 1) * gap ) / columnCount;
		itemWidth = Math.min(itemWidth, AppUtils.dpToPx(maxItemWidthDp, getBaseContext()));
				
		int rowCount = getRowCount();
		// Max topics was just set to 3 * columnCount, so maxRowCount is 3 and the row count never
		// exceeds 3. The final maximum is rowCount * columnCount, e.g. 2 rows * 4 columns = 8.
		int maxRowCount = SelectTopicAdapter.getMaxTopics() / columnCount;
		rowCount = Math.min(rowCount, maxRowCount);
		SelectTopicAdapter.setMaxTopics(rowCount * columnCount);
		
		// Items are square.
		int itemHeight = itemWidth;
		
		int pagerHeight = (rowCount * itemHeight) + ((rowCount - 1) * gap );		
		topicAdapter.setItemSize(itemHeight);		
		
		viewPager.setAdapter(topicAdapter);		

		
		LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
		pagerParams.height = pagerHeight;
		
		pagerParams.width = (itemWidth * columnCount) + ((columnCount + 1) * gap );
		
		int pageCount = topicAdapter.getCount();
		pageControl.setNumberOfPages(pageCount);
		
		
		// With no pages there is no index to select.
		if (pageCount > 0) {
            pageControl.setSelectedIndex(0);
        }
		
		viewPager.setOnPageChangeListener(new TopicPageChangeListener(this));
		
	
		// getHeight reads zero before the first layout pass, which is why this method first runs
		// from onWindowFocusChanged.
		View subHeaderLayout = findViewById(R.id.select_topic_activity_sub_header_layout);  
		// Spread the free vertical space between the header, pager, page control and buttons
		int margin = (height - pagerHeight - headerText.getHeight() - subHeaderLayout.getHeight() - pageControl.getHeight() - buttonContainer.getHeight()) / (18);
		
		LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) headerText.getLayoutParams();
		titleParams.setMargins(0, 2 * margin, 0, 0);
		
		
		LinearLayout.LayoutParams subHeaderParams = (LinearLayout.LayoutParams) subHeaderLayout.getLayoutParams();
		subHeaderParams.setMargins(0, 2 * margin, 0, 0);
		
		pagerParams.setMargins(0, 2 * margin, 0, 0);
		
		LinearLayout.LayoutParams pageAdapterParams = (LinearLayout.LayoutParams)pageControl.getLayoutParams();  
		pageAdapterParams.setMargins(0, (int)(margin * 1.5), 0, 0);
		
		LinearLayout.LayoutParams buttonContainerParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();  
		buttonContainerParams.setMargins(0, (int)(margin * 1.5), 0, 5 * margin);
				
		// Handler() binds to this thread's looper, so PageRunnable runs after the current message
		// finishes.
		new Handler().post(new PageRunnable(this));	
	}	
	
	final void closeActivity() {
		finish();
		// Must follow finish so the fade replaces the default exit animation.
		overridePendingTransition(com.app.auto_tv.R.anim.fadein, com.app.auto_tv.R.anim.fadeout);
	}
	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		
		// Background first, then a full layout with the new screen size.
		updateBackground(newConfig.orientation); 
		
		updateLayout();
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// topics is never null because of its initializer. Clearing it drops picks left from an
		// earlier instance.
		if (topics != null)
			topics.clear();
		
		try
		{
			setContentView(R.layout.activity_select_topics);
		}
		catch(Throwable  e)
		{
			Logger2.log("R.layout.activity_select_topics");
			Logger2.logException(e);
			finish();
			return;
		}  
		
		viewPager = (ViewPager)findViewById(R.id.select_topic_activity_pager);
		pageControl = (PageControl)findViewById(R.id.select_topic_activity_page_control);
		pageControl.setListener(this);
		
		nextButton = (Button)findViewById(R.id.select_topic_next_btn);
		  
		nextButton.setText(R.string.select_topic_skip_button_title);
		
		nextButton.setOnClickListener(new NextClickListener(this));
		
		headerText = (TextView)findViewById(R.id.select_topic_activity_header);
		Typeface headerFont = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/pacifico.ttf");
		headerText.setTypeface(headerFont);
		
		subHeaderText = (TextView)findViewById(R.id.select_topic_activity_sub_header);
		Typeface textFont = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/droid_sans.ttf");
		subHeaderText.setTypeface(textFont);
		
		signInText = (TextView)findViewById(R.id.select_topic_activity_sub_header_signin);		
		signInText.setTypeface(textFont);		
		signInText.setOnClickListener(new SignInClickListener(this));
		
		buttonContainer = findViewById(R.id.select_topics_activity_btn_container);
		
		
		StartupData startUpInfo = SplashActivity.getTopicCache();
		if (startUpInfo != null)
		{
			List startupTopics = startUpInfo.getTopics();
			topicItems = new ArrayList();
			for (Iterator i = startupTopics.iterator(); i.hasNext();) 
			{
				BundleItem topic = (BundleItem) i.next();
				topicItems.add(new TopicItem(topic));
			}
			
		} 
		
		
		updateBackground(getBaseContext().getResources()
                .getConfiguration().orientation);
		
	}

	/**
	 * Example: selecting page 2 loads its icons and clears pages 1 and 3. On page 0 the request
	 * for page -1 is covered by the null check.
	 */
	@Override
	public final void onPageChanged(PageControl pageControl) {
		int currentItem = pageControl.getSelectedIndex();
		
		SelectTopicAdapter currentPage = topicAdapter.getPageAdapter(currentItem);
		if (currentPage != null)
			currentPage.loadIcons();

		SelectTopicAdapter previousPage = topicAdapter.getPageAdapter(currentItem - 1);
		if (previousPage != null) 
			previousPage.clearIcons();
		
		SelectTopicAdapter nextPage = topicAdapter.getPageAdapter(currentItem + 1);
		if (nextPage != null) 
			nextPage.clearIcons();
		
		viewPager.setCurrentItem(currentItem, true);
	}	
	
	/**
	 * Returns false only when a sixth topic is refused. List.remove on a topic not in the list
	 * changes nothing. The button reads "skip" while nothing is picked and "next" once something
	 * is.
	 */
	@Override
	public final boolean onTopicSelectionChanged(BundleItem topic, boolean selected) {
		
		boolean isSelected = true;
				
		// At most five topics can be selected
		if (selected)
		{
	    	if (topics.size() < 5)
				topics.add(topic);
	    	else		    	
	    		isSelected = false;
		}
		else
			topics.remove(topic);			
		
		if (topics.size() == 0)
			nextButton.setText(R.string.select_topic_skip_button_title);
		else
			nextButton.setText(R.string.select_topic_next_button_title);
		
		
		return isSelected;
	}		
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {		
		
		super.onWindowFocusChanged(hasFocus);
		
		// laidOut makes the layout pass and the reveal run only on the first focus change.
		// Later resizes come through onConfigurationChanged.
		if (!laidOut)
		{
			updateLayout();
	        
	        View rootLayout = findViewById(R.id.select_topic_root_layout);
	    	if (rootLayout != null) 
	    	{
	    		// The root stays hidden until the layout changes above are in place. Posting the
	    		// runnable queues the reveal after them.
	    		if (rootLayout.getVisibility() == View.INVISIBLE) {
	
	    			new Handler().post(new ViewVisibilityRunnable(this, rootLayout));
	    		} 
	    	}	
		}
		
		laidOut = true;		
	}

}
