/*
 * Shows the app's main menu. On creation it records the display size into the shared Screen fields
 * once and picks a text size from the screen density. It then adds four image-and-label items to
 * the root RelativeLayout, at offsets scaled from those fields, and tags them with menu positions.
 * A tapped item's tag decides whether nothing opens, ContentDisplayActivity opens directly or
 * SubMenuActivity opens; the position is sent as an extra under sMenuPosKey. The static helpers
 * for the about dialog and the contact email take the calling Activity as an argument, because
 * SubMenuActivity calls them too.
 */
package com.cylaren.umrahapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cylaren.umrahapplication.util.Screen;
import com.cylaren.umrahapplication.util.Utilities;

public class MainMenuActivity extends Activity {

	/* display variables */
	AQuery mAQ;
	/**
	 * Static, so a size chosen for one density stays for every later instance and for the static
	 * getMenuTextView. The value 12 remains only when the density matches no case in setTextFont.
	 */
	static int fontSize = 12;
	RelativeLayout mMainLayout;
	/**
	 * Request code passed with the email chooser in setContactUs.
	 */
	static int mRequestCode = 10;
	public static String sMenuPosKey = "MainMenuPos";

	/* Menu Items Positions */
	ImageView mSupImgView, mVisualImgView, mGenRulImgView, mPlanningImgView,
			mOverViewImgView;
	
	/**
	 * Indexed by menu position; SubMenuActivity builds a content file name from the entries at
	 * positions 0 and 2.
	 */
	public static final String[] MENU_ITEMS = {"Supplications","Visual Guide","General Rulings",
		"Planning & Preparation","Umrah Overview"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainmenu);

		/* setup the screen view basic */
		mMainLayout = (RelativeLayout) findViewById(R.id.mainRelativeLayout);

		// Must run before setupMainMenu and the margin set below, since both read
		// Screen.WIDTH_FACTOR and HEIGHT_FACTOR.
		setScreenSize();

		// Runs before any text is sized, because the supplication label and getMenuTextView read
		// fontSize.
		setTextFont();

		mAQ = new AQuery(this);

		// umrah logo
		mAQ.id(R.id.mainumrahImageView).clicked(this, "menuItemClickedView");

		/* setup the supplication button */
		mSupImgView = mAQ.id(R.id.supplicationImageView).getImageView();
		mAQ.id(R.id.supplicationImageView).clicked(this, "menuItemClickedView");

		mAQ.id(R.id.supplicationTextView).textSize(fontSize);

		LinearLayout mLinear = (LinearLayout) mAQ.id(
				R.id.supplicationLinearLayout).getView();
		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mLinear.getLayoutParams();

		// Integer division: a WIDTH_FACTOR of 50 gives a right margin of 16 pixels.
		mParams.rightMargin = (Screen.WIDTH_FACTOR / 3);

		/* build main menu */
		setupMainMenu();

		/* set click listener for main menu */
		setMenuClicks();
	}


	/**
	 * Click handler bound by name through AQuery. The view's tag must convert to an integer
	 * string, otherwise parseInt throws NumberFormatException; a null tag throws
	 * NullPointerException.
	 */
	public void menuItemClickedView(View v) {

		v.startAnimation(Utilities.getBlinkanimation());
		int menuPos = Integer.parseInt(v.getTag().toString());

		Intent mIntent;
		switch (menuPos) {
		// Position 5 still plays the blink animation but starts no screen.
		case 5: {
			// no screen is opened for this position
			return;
		}
		// Planning & Preparation skips the submenu and opens its content directly.
		case 3: {
			// planning and Preparation
				mIntent = new Intent(this, ContentDisplayActivity.class);
			break;
		}
		// Every other position, such as 1 for the visual guide, opens the submenu, which chooses
		// its list from this position.
		default: {
				mIntent = new Intent(this, SubMenuActivity.class);
			}
		}

			// SubMenuActivity reads this under sMenuPosKey to pick its list and forwards it to the
			// content screen.
			mIntent.putExtra(sMenuPosKey, menuPos);
			startActivity(mIntent);

			Utilities.setStartEndAnimation(mAQ);
	}

	/**
	 * Creates Relative Layout param for Main menu items
	 * 
	 * @return LayoutParams mParams
	 */
	public static RelativeLayout.LayoutParams getMenuParams() {
		return new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Creates a menu image with the given drawable as its background.
	 */
	public static ImageView getMenuImgView(int drawableId, Activity act) {

		ImageView mImgView = new ImageView(act);
		mImgView.setBackgroundResource(drawableId);

		// Uses LinearLayout params with a weight, because each image is placed inside the vertical
		// LinearLayout built by getMenuLayout.
		mImgView.setLayoutParams(getItemParams());

		return mImgView;
	}

	public static TextView getMenuTextView(int strId, Activity act) {

		TextView mStrView = new TextView(act);
		mStrView.setText(act.getString(strId));
		mStrView.setTextColor(act.getResources().getColor(R.color.black));
		mStrView.setGravity(Gravity.CENTER);
		mStrView.setTextSize(fontSize);
		mStrView.setLayoutParams(getItemParams());

		return mStrView;
	}

	/**
	 * A weight of 1.0 on both children lets the label and the image split any spare vertical space
	 * evenly.
	 */
	public static LinearLayout.LayoutParams getItemParams() {
		return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 1.0f);
	}

	/**
	 * Children are stacked top to bottom in argument order, so callers decide whether the label
	 * sits above or below the image.
	 */
	public static LinearLayout getMenuLayout(View firstView, View secondView,
			Activity act) {
		LinearLayout mLayout = new LinearLayout(act);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setGravity(Gravity.CENTER);
		mLayout.addView(firstView);
		mLayout.addView(secondView);

		return mLayout;
	}

	/**
	 * Method to adjust Text size based on the dpi size of the Device
	 */
	private void setTextFont() {

		// define text size based on DPI

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// Only these four densities change the size; for example, a 320 dpi (XHIGH) screen gets
		// 16.
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_TV:
			fontSize = 20;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			fontSize = 16;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			fontSize = 14;
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			fontSize = 17;
			break;

		// Any other density, such as medium or low, keeps the current static value.
		default:
			break;
		}
	}

	/**
	 * Setter click methods for menu items
	 */
	private void setMenuClicks() {

		// These tags are the positions menuItemClickedView switches on, and they match the
		// MENU_ITEMS indices: 1, 2 and 4 open the submenu, and 3 opens content directly.
		mAQ.id(mGenRulImgView).clicked(this, "menuItemClickedView")
				.tag(Integer.valueOf(2));
		mAQ.id(mVisualImgView).clicked(this, "menuItemClickedView")
				.tag(Integer.valueOf(1));
		mAQ.id(mPlanningImgView).clicked(this, "menuItemClickedView")
				.tag(Integer.valueOf(3));
		mAQ.id(mOverViewImgView).clicked(this, "menuItemClickedView")
				.tag(Integer.valueOf(4));
	}

	/**
	 * Build main Menu
	 */
	private void setupMainMenu() {

		// visual menu
		RelativeLayout.LayoutParams mParams = getMenuParams();
		// Margins are multiples of the screen factors, so positions scale with the display. With
		// WIDTH_FACTOR 60 and HEIGHT_FACTOR 40, this item sits 240 px from the left and 80 px from
		// the top.
		mParams.leftMargin = 4 * (Screen.WIDTH_FACTOR);
		mParams.topMargin = (Screen.HEIGHT_FACTOR * 2);

		mVisualImgView = getMenuImgView(R.drawable.ic_visual, this);
		mMainLayout.addView(
				getMenuLayout(getMenuTextView(R.string.visual_guide_text, this),
						mVisualImgView, this), mParams);

		// general ruelings
		mParams = getMenuParams();
		mParams.leftMargin = (4 * Screen.WIDTH_FACTOR);
		mParams.topMargin = (Screen.HEIGHT_FACTOR * 7);

		mGenRulImgView = getMenuImgView(R.drawable.ic_general, this);
		mMainLayout.addView(
				getMenuLayout(mGenRulImgView,
						getMenuTextView(R.string.general_text, this), this),
				mParams);

		// planning and preparation
		mParams = getMenuParams();
		mParams.leftMargin = Screen.WIDTH_FACTOR;
		mParams.topMargin = (Screen.HEIGHT_FACTOR);

		mPlanningImgView = getMenuImgView(R.drawable.ic_planning, this);
		mMainLayout.addView(
				getMenuLayout(getMenuTextView(R.string.planning_text, this),
						mPlanningImgView, this), mParams);

		// overview
		mParams = getMenuParams();
		// The double product is truncated by the cast; a WIDTH_FACTOR of 45 gives 67.5, which is
		// stored as 67.
		mParams.leftMargin = (int) ((1.5) * Screen.WIDTH_FACTOR);
		mParams.topMargin = (int) ((8.3) * Screen.HEIGHT_FACTOR);

		mOverViewImgView = getMenuImgView(R.drawable.ic_overview, this);
		mMainLayout.addView(
				getMenuLayout(mOverViewImgView,
						getMenuTextView(R.string.overview_text, this), this),
				mParams);

	}

	/**
	 * Set Screen dimensions and factors for layout
	 */
	private void setScreenSize() {

		// The Screen fields are static, and a zero width marks them as unset. The display is
		// therefore measured only on the first creation, and later instances, including after
		// rotation, reuse those first values.
		if (Screen.WIDTH == 0) {

			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

			wm.getDefaultDisplay().getMetrics(metrics);

			Screen.WIDTH = metrics.widthPixels;
			Screen.HEIGHT = metrics.heightPixels;

			// Integer division drops the remainder; a HEIGHT of 1280 with a HEIGHT_DIV of 12 gives
			// 106.
			Screen.HEIGHT_FACTOR = Screen.HEIGHT / Screen.HEIGHT_DIV;
			Screen.WIDTH_FACTOR = Screen.WIDTH / Screen.WIDTH_DIV;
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
		// Items not handled here fall through to the superclass, whose result is then returned.
		switch (item.getItemId()) {
		case R.id.action_info:
			// info button to open dialogbox of about info
			showAndpopulateDialog(this);
			break;
		case R.id.action_contactus: {
			// contact us intent
			setContactUs(this);
			break;
		}
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	public static void setContactUs(Activity act) {
		// Builds a send intent addressed to the contact address from resources, with a fixed
		// subject and an empty body.
		Intent mIntent = new Intent(Intent.ACTION_SEND);
		mIntent.setType("plain/text");
		mIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { act.getString(R.string.contactus_email) });
		mIntent.putExtra(Intent.EXTRA_SUBJECT, "Support");
		mIntent.putExtra(Intent.EXTRA_TEXT, "");

		try {
			// Wrapped in a chooser so the user picks the sending app. If no activity can take it,
			// ActivityNotFoundException is caught and a short toast is shown instead.
			act.startActivityForResult(
					Intent.createChooser(mIntent, "Please Send an Email"),
					mRequestCode);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(act, act.getString(R.string.contactus_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void showAndpopulateDialog(Activity act) {
		Dialog mDialog = new Dialog(act);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.about_layout);
		// Horizontal padding of a quarter of the width factor, for example 15 px when the factor
		// is 60.
		int padding = Screen.WIDTH_FACTOR / 4;
		((TextView) mDialog.findViewById(R.id.aboutTextView)).setPadding(
				padding, 0, padding, 0);
		Window window = mDialog.getWindow();
		// Makes the dialog window fill both dimensions, centred on screen.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		window.setGravity(Gravity.CENTER);
		mDialog.show();
	}
}
