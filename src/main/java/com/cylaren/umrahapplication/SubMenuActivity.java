/*
 * Shows a second-level list for the main-menu position passed in the launching intent. Positions 0
 * and 2 load their entries from a content file through Utilities.readMenu into the shared static
 * sPlanningList; every other position shows the fixed LIST_ITEMS with matching icons. The top-bar
 * margins are derived from the Screen factors that MainMenuActivity fills in. Tapping an entry
 * opens ContentDisplayActivity with both the main position and the tapped row; the home button
 * returns to the main menu and the back button closes this screen.
 */
package com.cylaren.umrahapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.cylaren.umrahapplication.util.ContentListAdapter;
import com.cylaren.umrahapplication.util.Screen;
import com.cylaren.umrahapplication.util.Utilities;

import java.util.ArrayList;

public class SubMenuActivity extends Activity{
	
	AQuery mAQ;
	RelativeLayout mMainLayout;
	LinearLayout mTopLayout;
	ImageView mIhramImgView, mMeegatImgView, mHalaqImgView, mSaiImgView;
	
	public static String sSubMenuPosKey = "SubMenuPosKey";
	
	
	/**
	 * Static, so one list is shared by all instances; it is cleared and refilled each time a
	 * file-backed list is shown.
	 */
	public static ArrayList<String> sPlanningList = new ArrayList<String>();
	
	public final static String[] LIST_ITEMS = {"Umrah","Haram","Meeqat",
		"Ihram","Tawaf","Sai","Halq or Qasr"};
	
	/**
	 * Parallel to LIST_ITEMS: the icon at each index belongs to the name at the same index, so
	 * both arrays must keep the same length and order.
	 */
	final int[] LIST_IMGS = {R.drawable.ic_umrah, R.drawable.ic_haram,
			R.drawable.ic_meeqat, R.drawable.ic_ihram, R.drawable.ic_tawaf, 
			R.drawable.ic_sai, R.drawable.ic_halq};
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submenu);
		
		mAQ = new AQuery(this);
		
		/* setup top bar and parameters*/
		mTopLayout = (LinearLayout) mAQ.id(R.id.topmenuLinearLayout).getView();
		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mTopLayout.getLayoutParams(); 
		// Depends on MainMenuActivity having filled the Screen factors. A quarter of the width
		// factor is used as the bottom margin.
		int padding = Screen.WIDTH_FACTOR/4;
		mParams.setMargins(Screen.WIDTH_FACTOR, Screen.HEIGHT_FACTOR/2, Screen.WIDTH_FACTOR,
				padding);
		
		mMainLayout = (RelativeLayout) findViewById(R.id.visualMainRelativeLayout);
		
		LinearLayout.LayoutParams midImgParam = (LinearLayout.LayoutParams)mAQ.id(R.id.middleImageView).getView().getLayoutParams();
		midImgParam.setMargins(Screen.WIDTH_FACTOR/2, 0, Screen.WIDTH_FACTOR/2, 0);
		
		// The launching intent must carry extras; if getExtras() returns null, this line throws
		// NullPointerException.
		int menuPos = getIntent().getExtras().getInt(MainMenuActivity.sMenuPosKey);
		
		switch(menuPos) {
		case 0:
		case 2: {
						
			// Clearing first keeps entries from an earlier visit from being duplicated in the
			// list.
			sPlanningList.clear();
			// For example, "General Rulings" becomes "general_rulings", and position 0 gives
			// "supplications".
			String fileName = MainMenuActivity.MENU_ITEMS[menuPos].
					toLowerCase().trim().replace(" ", "_");
						
			Utilities.readMenu(fileName, sPlanningList, this);
		
			/* load list of items */
			mAQ.id(R.id.subMenuListView).adapter(new ContentListAdapter(this, R.layout.custom_list_item,
					null, null, sPlanningList)).itemClicked(this, "menuItmeClickedView");
		
			break;
		}
		// From the main menu, positions 1 and 4 take this branch, so both show the same fixed
		// list.
		default :{
		
			/* load list of items */
			mAQ.id(R.id.subMenuListView).adapter(new ContentListAdapter(this, R.layout.custom_list_item,
					LIST_ITEMS, LIST_IMGS, null)).itemClicked(this, "menuItmeClickedView");
			
			break;
		}
		}
		
		/* click listeners */
		mAQ.id(R.id.homeImageView).clicked(this, "menuClickedView");
		mAQ.id(R.id.backImageView).clicked(this, "menuClickedView").tag(Integer.valueOf(2));
	}
	
	/**
	 * Bound by name via itemClicked; pos is the row index in the adapter, which
	 * ContentDisplayActivity receives under sSubMenuPosKey.
	 */
	public void menuItmeClickedView (AdapterView<?> parent, View v, int pos, long id) {
		Intent mIntent;
		
		mIntent = new Intent(this, ContentDisplayActivity.class);         
			
		// Forwards the main-menu position unchanged, so the content screen knows which list the
		// row index refers to.
		mIntent.putExtra(MainMenuActivity.sMenuPosKey, 
				getIntent().getExtras().getInt(MainMenuActivity.sMenuPosKey));
			
		/* SubMenu position, to display the specific content */
		mIntent.putExtra(sSubMenuPosKey, pos);
		startActivity(mIntent);
		
		Utilities.setStartEndAnimation(mAQ);
	}
	
	public void menuClickedView(View v) {
		v.startAnimation(Utilities.getBlinkanimation());
		// Chooses the action by view id, not by tag.
		switch (v.getId()) {
		/* back button handler */
		case R.id.backImageView: {
			finish();
			
			Utilities.setStartEndAnimation(mAQ);
			break;
		}
		/* home button handler */
		case R.id.homeImageView: {
			Intent mIntent = new Intent(this, MainMenuActivity.class);
			// If a main menu already exists in the task, the activities above it are closed
			// instead of a new copy being stacked on top.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
			
			Utilities.setStartEndAnimation(mAQ);
			break;
		}

		default:
			break;
		}

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// Reuses MainMenuActivity's static helpers, so both screens handle the options menu the
		// same way.
		case R.id.action_info:
			// info button to open dialogbox of about info
			MainMenuActivity.showAndpopulateDialog(this);
			break;
		case R.id.action_contactus: {
			// contact us intent
			MainMenuActivity.setContactUs(this);
			break;
		}
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}
}
