/*
 * Shows one page of reading content from text assets, chosen by the main menu and submenu
 * positions in the launching intent, and mixes the text with rows of tappable thumbnails or with
 * play buttons for audio clips. The content text holds @@...@@ markers. The text is split on them
 * into TextViews, and after each TextView the next marker pair is read, using the shared
 * mInitialPos, to build either an image row from comma-separated file names or a play button for
 * one clip name. Tapping a thumbnail opens a full-screen dialog pager over that row's images.
 * Tapping a play button drives the single shared MediaPlayer, and the font buttons resize every
 * tracked TextView and save the size.
 */
package com.cylaren.umrahapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.cylaren.umrahapplication.util.ContentViewPager;
import com.cylaren.umrahapplication.util.Screen;
import com.cylaren.umrahapplication.util.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ContentDisplayActivity extends Activity {

	ContentViewPager mImagePager;
	TextView mContentTextView;
	LinearLayout mMainContentLayout, mTopLayout, mInnerLayout;
	LinearLayout.LayoutParams mLayoutParams;
	AQuery mAQ;
	ImageView mImageView;

	/**
	 * One player is shared by every play button; it is stopped on navigation, reset before each
	 * new file and released in onDestroy.
	 */
	MediaPlayer mMediaPlayer = new MediaPlayer();

	/**
	 * Font size as a percentage of screen width; 2.2 is the default saved when no preference
	 * exists yet.
	 */
	float mFontSize = 2.2f;
	String mFontKey = "FontPrefKey";
	/**
	 * Asset path of the clip loaded into the player, or empty when none; mediaClickedView compares
	 * it to tell a pause or resume tap from a tap on a different clip.
	 */
	String supplicationFileName = "";
	/**
	 * True while the loaded clip is paused rather than stopped, so the next tap on its button
	 * resumes it.
	 */
	boolean mediaIsPause = false;

	/**
	 * clickFontView checks the limit before stepping, so the size can end one step past it, e.g.
	 * 1.5 steps down to about 1.4.
	 */
	final float LOWER_LIMIT = 1.5f, UPPER_LIMIT = 5.0f, INC_FACTOR = 0.1f;
	/**
	 * mInitialPos is the search offset for the next @@ marker pair; successive calls of
	 * calculateImages and setupMediaLayout carry it forward, and it is reset to 0 when no full
	 * pair remains.
	 */
	int mMainSelectedPosition = 0, mSubPosition = 0, mInitialPos = 0;

	/**
	 * Every content TextView, kept so a font change can resize all of them.
	 */
	ArrayList<TextView> mTextLayouts = new ArrayList<TextView>();

	// To store media holder objs
	ArrayList<MediaHolder> mMediaHolderList = new ArrayList<MediaHolder>();

	// Dialog related variables
	ArrayList<ImageView> dialogImagesList = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content_display);

		// Set font size
		if (Utilities.getPrefrences(this, mFontKey) == 0.0f) {
			Utilities.setPrefrences(this, mFontKey, mFontSize);
		} else {
			mFontSize = Utilities.getPrefrences(this, mFontKey);
		}

		mTextLayouts.clear();

		mAQ = new AQuery(this);

		// Setup menus
		setupMenuLayoutsAndControls();

		// check and reformat contents
		if (getIntent().hasExtra(SubMenuActivity.sSubMenuPosKey)
				&& getIntent().hasExtra(MainMenuActivity.sMenuPosKey)) {
			// Get main menu and submenu positions here
			String fileName = "questions_and_answers";
			mMainSelectedPosition = getIntent().getExtras().getInt(
					MainMenuActivity.sMenuPosKey);
			mSubPosition = getIntent().getExtras().getInt(
					SubMenuActivity.sSubMenuPosKey);

			// With both extras, main positions 2 and 0 show one section of a sectioned file picked
			// by the submenu position. Other main positions read a whole file named after the
			// submenu title, e.g. "Day One" becomes "day_one".
			if (mMainSelectedPosition == 2) {
				populatePlanningText(fileName, false);
			} else {
				if (mMainSelectedPosition == 0) {
					fileName = "supplication_content";
					populatePlanningText(fileName, true);
				} else {
					// Derive file name from the submenu title
					fileName = SubMenuActivity.LIST_ITEMS[mSubPosition]
							.toLowerCase().trim().replace(" ", "_");
					// Position 1 builds image rows; any other position shows plain text with the
					// markers removed.
					if (mMainSelectedPosition == 1) {
						setTextFormatWithImgs(fileName, true);
					} else {
						setTextFormatWithOutImgs(fileName);
					}
				}
			}
		} else {
			// called mainmenu position
			if (getIntent().hasExtra(MainMenuActivity.sMenuPosKey)) {
				// Get main menu position here
				mMainSelectedPosition = getIntent().getExtras().getInt(
						MainMenuActivity.sMenuPosKey);
				// Derive file name from the main menu title
				String fileName = MainMenuActivity.MENU_ITEMS[mMainSelectedPosition]
						.toLowerCase().trim().replace(" ", "_");
				// Position 0 passes false, which makes setTextFormatWithImgs build play buttons
				// instead of image rows.
				if (mMainSelectedPosition == 0) {
					setTextFormatWithImgs(fileName, false);
				} else {
					setTextFormatWithOutImgs(fileName);
				}
			}
		}
	}

	private void setupMenuLayoutsAndControls() {
		// AQuery binds each click to the public method with the given name, so those methods must
		// keep their names and take a single View.
		mAQ.id(R.id.homeImageView).clicked(this, "topMenuClickedView");
		mAQ.id(R.id.backImageView).clicked(this, "topMenuClickedView");
		mAQ.id(R.id.smallFontButton).clicked(this, "clickFontView");
		mAQ.id(R.id.bigFontButton).clicked(this, "clickFontView");

		// Get handle on main content linear layout
		mMainContentLayout = (LinearLayout) mAQ.id(R.id.contentLinearLayout)
				.getView();
		mMainContentLayout.removeAllViews();
		mTopLayout = (LinearLayout) mAQ.id(R.id.topmenuLinearLayout).getView();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTopLayout
				.getLayoutParams();
		params.setMargins(Screen.WIDTH_FACTOR, Screen.HEIGHT_FACTOR / 2,
				Screen.WIDTH_FACTOR, Screen.WIDTH_FACTOR / 4);

		params = (LinearLayout.LayoutParams) mAQ.id(R.id.middleImageView)
				.getView().getLayoutParams();
		params.setMargins(Screen.WIDTH_FACTOR / 2, 0, Screen.WIDTH_FACTOR / 2,
				0);

		// Image loader configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).build();
		// The loader must be initialized before loadImagesLayout and setDialogImages call
		// displayImage; this runs in onCreate before any content is built.
		ImageLoader.getInstance().init(config);

	}

	private void setTextFormatWithOutImgs(String fileName) {

		mAQ.id(R.id.detailHeadingTextView).text(
				MainMenuActivity.MENU_ITEMS[mMainSelectedPosition]);

		String contentData = Utilities.getFileContent(fileName, this);

		// To remove image marker text from content string
		String regexp = "@@.*?@@";
		// The non-greedy pattern removes each marker pair on its own, e.g. "A@@x.png@@B@@y.png@@C"
		// becomes "ABC" and B is kept.
		contentData = contentData.replaceAll(regexp, "");

		TextView tv = getTextLayout();
		tv.setText(Html.fromHtml(contentData));
		mTextLayouts.add(tv);
		mMainContentLayout.addView(tv);
	}

	private void populatePlanningText(String fileName, boolean mediaOp) {
		mAQ.id(R.id.detailHeadingTextView).text(
				MainMenuActivity.MENU_ITEMS[mMainSelectedPosition]);

		String contentData = Utilities.getFileContent(fileName, this);
		// The file holds several sections separated by Utilities.LINE_TAG, and the submenu
		// position selects one of them.
		String[] parts = contentData.split(Utilities.LINE_TAG);
		String regexp = "@@.*?@@";

		String displayContents = parts[mSubPosition];
		String[] content = displayContents.split(regexp);

		// Each text piece is followed by the view for the next marker pair. For
		// "T1@@a.png,b.png@@T2", the first pass adds T1 and an image row. The second pass adds T2,
		// finds no further pair and resets mInitialPos to 0. String.split drops trailing empty
		// pieces, so a marker at the very end is still handled by the pass for the text before it.
		for (String str : content) {
			TextView tv = getTextLayout();
			tv.setText(Html.fromHtml(str));
			mMainContentLayout.addView(tv);

			mTextLayouts.add(tv);
			if (mediaOp) {
				// calculate media layout
				setupMediaLayout(displayContents);
			} else {
				calculateImages(displayContents);
			}

		}
	}

	private void setTextFormatWithImgs(String fileName, boolean op) {

		try {
			mAQ.id(R.id.detailHeadingTextView).text(
					MainMenuActivity.MENU_ITEMS[mMainSelectedPosition]);
			// for Text content
			String contentData = Utilities.getFileContent(fileName, this);

			String regexp = "@@.*?@@";

			// Same interleaving as populatePlanningText, but over the whole file: op true builds
			// image rows and op false builds play buttons.
			String[] parts = contentData.split(regexp);
			for (String str : parts) {
				TextView tv = getTextLayout();
				tv.setText(Html.fromHtml(str));
				mMainContentLayout.addView(tv);

				mTextLayouts.add(tv);

				if (op) {
					calculateImages(contentData);
				} else {
					setupMediaLayout(contentData);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private TextView getTextLayout() {

		TextView tv = new TextView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		int fact = Screen.WIDTH_FACTOR / 3;
		params.setMargins(fact, 0, fact, 0);
		tv.setLayoutParams(params);
		// Size scales with screen width: with Screen.WIDTH 720 and mFontSize 2.2 the size is
		// 15.84.
		tv.setTextSize((Screen.WIDTH * mFontSize) / 100);
		tv.setTextColor(Color.BLACK);
		return tv;
	}

	private void setupMediaLayout(String contentData) {

		int markerLength = 2;
		String find = "@@";
		// Moves the offset past the opening and closing markers so the next call starts after this
		// pair. When no opening marker remains, pos1 is -1, the pair test fails and the offset is
		// reset.
		int pos1 = contentData.indexOf(find, mInitialPos);
		mInitialPos = pos1 + markerLength;
		int pos2 = contentData.indexOf(find, mInitialPos);
		mInitialPos = pos2 + markerLength;

		if (pos1 != -1 && pos2 != -1) {

			mImageView = new ImageView(this);
			mImageView.setAdjustViewBounds(true);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			mImageView.setBackgroundResource(R.drawable.ic_play);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			param.setMargins(Screen.WIDTH_FACTOR, 0, 0, 0);
			mImageView.setLayoutParams(param);
			mMainContentLayout.addView(mImageView);

			// Attach click event handler here
			mAQ.id(mImageView).clicked(this, "mediaClickedView").tag(0);
			MediaHolder holder = new MediaHolder();

			// The trimmed text between the markers is the clip name, later looked up under
			// Utilities.MEDIA_DIR.
			holder.fileName = contentData.subSequence(pos1 + markerLength, pos2)
					.toString().trim();
			holder.mediaImageView = mImageView;

			// Adding media view with file name for future manuplation
			mMediaHolderList.add(holder);
		} else {
			// Reset the marker search position
			mInitialPos = 0;
		}
	}

	private void calculateImages(String contentData) {
		int markerLength = 2;
		String find = "@@";
		int pos1 = contentData.indexOf(find, mInitialPos);
		mInitialPos = pos1 + markerLength;
		int pos2 = contentData.indexOf(find, mInitialPos);
		mInitialPos = pos2 + markerLength;

		if (pos1 != -1 && pos2 != -1) {
			// The row is 10% of screen height tall and each thumbnail is a square 12% of screen
			// height, e.g. 128 and 153 pixels on a screen 1280 pixels high.
			HorizontalScrollView mImageScroll = new HorizontalScrollView(this);
			mLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					10 * Screen.HEIGHT / 100);
			int fact = Screen.WIDTH_FACTOR / 3;
			mLayoutParams.setMargins(fact, 0, fact, 0);
			mImageScroll.setLayoutParams(mLayoutParams);
			mImageScroll.setSmoothScrollingEnabled(true);

			mInnerLayout = new LinearLayout(this);
			mLayoutParams = new LinearLayout.LayoutParams(
					(int) (Screen.WIDTH * 0.1), (int) (Screen.HEIGHT * 0.1));
			mLayoutParams.setMargins(0, 0, 0, 0);
			mInnerLayout.setLayoutParams(mLayoutParams);
			mInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
			// The text between the markers is a comma-separated list of image file names.
			String[] separate = contentData.subSequence(pos1 + markerLength,
					pos2).toString().split(",");

			mLayoutParams = new LinearLayout.LayoutParams(
					(int) (Screen.HEIGHT * 0.12), (int) (Screen.HEIGHT * 0.12));
			mLayoutParams.setMargins(fact / 2, 0, fact / 2, fact);

			// op 1 makes each thumbnail open the dialog pager when tapped.
			loadImagesLayout(separate, mInnerLayout, mLayoutParams, 1);

			mImageScroll.addView(mInnerLayout);
			mMainContentLayout.addView(mImageScroll);

		} else {
			// Reset the marker search position
			mInitialPos = 0;
		}
	}

	public void mediaClickedView(View view) {

		// Tag 1 means the button shows the pause icon, 0 the play icon.
		int tag = Integer.parseInt(view.getTag().toString());
		// change the backgroundof any clicked item
		ImageView imageView = (ImageView) view;

		// After the flip, tag 1 means the tap asked to play and 0 means it asked to pause.
		tag = switchImageViewBg(imageView, tag);

		for (MediaHolder holder : mMediaHolderList) {
			// When a clip is requested, every other button is set back to its play icon and tag 0.
			if (imageView != holder.mediaImageView) {
				// If any other media playing change the background
				if (tag == 1 && Integer.parseInt(imageView.getTag().toString()) == 1) {
					switchImageViewBg(holder.mediaImageView, 1);
				}
			} else {
				// Same clip already loaded: mediaIsPause, not the flipped tag, decides between
				// resume and pause, and the icon is set again to match.
				if (supplicationFileName.endsWith(Utilities.MEDIA_DIR
						+ holder.fileName)) {
					if (mediaIsPause) {
						// Launch pause button
						switchImageViewBg(holder.mediaImageView, 0);
						mMediaPlayer.start();
						mediaIsPause = false;
					} else {
						// Launch play button
						switchImageViewBg(holder.mediaImageView, 1);
						mMediaPlayer.pause();
						mediaIsPause = true;
					}
				} else {
					// A different clip: whatever is playing stops, and the new clip starts only
					// when the tap asked to play.
					stopSupplication();
					if (tag == 1) {
						supplicationFileName = Utilities.MEDIA_DIR
								+ holder.fileName;
						mediaIsPause = false;
						// Play supplication here
						playSuplication(holder.mediaImageView);
					}
				}
			}
		}
	}

	/**
	 * Tag 1 (pause icon) becomes the play icon with tag 0, and any other value becomes the pause
	 * icon with tag 1; the new tag is returned.
	 */
	private int switchImageViewBg(ImageView imageView, int tag) {
		if (tag == 1) {
			imageView.setBackgroundResource(R.drawable.ic_play);
			imageView.setTag(0);
			return 0;
		} else {
			imageView.setBackgroundResource(R.drawable.ic_pause);
			imageView.setTag(1);
			return 1;
		}
	}

	// Play the current supplication file from assets and reset the button when done
	private void playSuplication(final ImageView imageView) {
		try {
			AssetFileDescriptor afd = getAssets().openFd(supplicationFileName);
			// reset returns the player to its idle state from any earlier state, which
			// setDataSource needs.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			afd.close();
			// prepare blocks until the clip is ready, so start can follow directly.
			mMediaPlayer.prepare();
			// On completion the file name is cleared, so the next tap on this button loads the
			// clip again, and the button goes back to its play state.
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mMediaPlayer.stop();
							supplicationFileName = "";
							imageView.setBackgroundResource(R.drawable.ic_play);
							imageView.setTag(0);

						}
					});
			mMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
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
		case R.id.action_info:
			// Both items reuse static helpers of MainMenuActivity, with this activity as context.
			MainMenuActivity.showAndpopulateDialog(this);
			break;
		case R.id.action_contactus:
			MainMenuActivity.setContactUs(this);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	public void topMenuClickedView(View view) {
		view.startAnimation(Utilities.getBlinkanimation());

		// Stop current playing media here
		stopSupplication();
		// Playback was stopped above, so neither button leaves a clip playing.
		switch (view.getId()) {
		case R.id.backImageView:
			finish();
			Utilities.setStartEndAnimation(mAQ);
			break;
		case R.id.homeImageView:
			Intent intent = new Intent(this, MainMenuActivity.class);
			// This flag will clear the previous activity stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			Utilities.setStartEndAnimation(mAQ);
			break;

		}
	}

	public void clickFontView(View view) {

		switch (view.getId()) {
		case R.id.smallFontButton:
			// Repeated float steps of 0.1 drift slightly, so the stored sizes are approximate.
			if (mFontSize >= LOWER_LIMIT)
				mFontSize = mFontSize - INC_FACTOR;
			break;
		case R.id.bigFontButton:
			if (mFontSize <= UPPER_LIMIT)
				mFontSize = mFontSize + INC_FACTOR;
			break;

		}

		// Resizes every content TextView with the same formula as getTextLayout.
		for (TextView tv : mTextLayouts) {
			tv.setTextSize((Screen.WIDTH * mFontSize) / 100);
		}

		// Saved font preference
		Utilities.setPrefrences(this, mFontKey, mFontSize);
	}

	public void contentImgClickedView(View view) {

		DialogViewHolder holder = (DialogViewHolder) view.getTag();

		Dialog imagesDialog = new Dialog(this, R.style.Theme_Dim);
		imagesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		imagesDialog.setContentView(R.layout.dialog_layout);

		Window window = imagesDialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		window.setGravity(Gravity.CENTER);

		// This list gives the adapter its page count, so it is rebuilt from the tapped row before
		// the adapter is set.
		dialogImagesList.clear();
		// Load dialog of images here
		setDialogImages(holder.images);
		// Get handle on layout id of view pager
		mImagePager = (ContentViewPager) imagesDialog
				.findViewById(R.id.imageViewPager);
		mImagePager.setTransitionEffect(ContentViewPager.TransitionEffect.Tablet);
		// Added populate page throgh the adapter
		DialogImagesAdapter adapter = new DialogImagesAdapter();
		mImagePager.setAdapter(adapter);
		mImagePager.setPageMargin(5 * Screen.WIDTH / 100);
		mImagePager.setBackgroundColor(Color.BLACK);
		// Set the current item here
		mImagePager.setCurrentItem(holder.position, false);

		imagesDialog.show();
	}

	private void setDialogImages(String[] images) {

		for (String imgFile : images) {
			try {
				mImageView = new ImageView(this);
				mImageView.setAdjustViewBounds(true);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				mImageView.setLayoutParams(param);
				// Names written as .png in the content are loaded as .jpg files, e.g. " map.png"
				// becomes "map.jpg".
				imgFile = imgFile.trim().replace(".png", ".jpg");

				String uri = "assets://" + Utilities.IMG_DIR + imgFile;

				// RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory but
				// drops alpha.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.bitmapConfig(Bitmap.Config.RGB_565).build();

				ImageLoader.getInstance().displayImage(uri, mImageView,
						options);

				dialogImagesList.add(mImageView);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void loadImagesLayout(String[] images, LinearLayout innerLayout,
			LinearLayout.LayoutParams param, int op) {
		// For keep track of position of the item
		int index = 0;
		for (String imgFile : images) {
			try {
				mImageView = new ImageView(this);
				mImageView.setAdjustViewBounds(true);
				mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// All thumbnails in a row share the one params object passed in.
				mImageView.setLayoutParams(param);
				imgFile = imgFile.trim().replace(".png", ".jpg");
				String uri = "assets://" + Utilities.IMG_DIR + imgFile;

				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.bitmapConfig(Bitmap.Config.RGB_565).build();

				ImageLoader.getInstance().displayImage(uri, mImageView,
						options);
				if (op == 1) {
					DialogViewHolder holder = new DialogViewHolder();
					// Each thumbnail keeps the whole row's name array and its own index, so the
					// dialog shows the full row starting at that image.
					holder.images = images;
					holder.position = index;
					mAQ.id(mImageView).clicked(this, "contentImgClickedView")
							.tag(holder);
				}
				innerLayout.addView(mImageView);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Incremented outside the try, so a failed image still counts and later indexes stay
			// matched to the names array.
			index++;
		}
	}

	/*
	 * Pager adapter for the dialog images
	 */
	private class DialogImagesAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are the ImageViews already built in dialogImagesList; destroyItem only
			// detaches them, so the same view can be added again.
			ImageView imgView = getPageLayout(position);
			container.addView(imgView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Hands the pager the view shown at this position.
			mImagePager.setObjectForPosition(imgView, position);
			return imgView;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView((View) obj);
		}

		@Override
		public int getCount() {
			return dialogImagesList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page object is the view itself, so an identity check is enough.
			return (view == object);

		}
	}

	private ImageView getPageLayout(int position) {
		return dialogImagesList.get(position);
	}

	@Override
	public void onBackPressed() {
		// Stops playback before the activity closes.
		stopSupplication();
		super.onBackPressed();
		System.gc();
	}

	@Override
	protected void onDestroy() {
		// Frees the shared player, which must not be used after this.
		mMediaPlayer.release();
		super.onDestroy();
	}

	// Stop supplication here
	private void stopSupplication() {
		// A paused player is not playing and is left as it is; playSuplication resets it before
		// loading another file.
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
	}

	/*
	 * Class objs
	 */
	private class DialogViewHolder {
		/**
		 * Index of the tapped thumbnail within images, used as the dialog's first page.
		 */
		public int position;
		public String[] images;
	}

	private class MediaHolder {
		/**
		 * Clip name from the marker, compared with supplicationFileName after adding the
		 * Utilities.MEDIA_DIR prefix.
		 */
		public String fileName;
		public ImageView mediaImageView;
	}
}
