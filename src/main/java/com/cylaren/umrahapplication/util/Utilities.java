/*
 * Static helpers for Android screens. They load asset text from appData/ with a .txt suffix, hide
 * the soft keyboard, convert dp to pixels, and store floats in default preferences. They also
 * format a date shifted by sCurrentDate days. The screen diagonal and the blink animation are
 * built lazily on first call and then kept in static fields, shared by every caller for the life
 * of the process.
 */
package com.cylaren.umrahapplication.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.androidquery.AQuery;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Utilities {
  public static String EXT = ".txt";
  public static String DIR = "appData/";
  public static String IMG_DIR = "appImgs/";
  public static String MEDIA_DIR = "appSounds/";
  public static String LINE_TAG = "##########";
  private static final int ANIM_DELAY = 50;
  /**
   * Zero means the diagonal has not been computed yet.
   */
  private static double sScreenSizeInches = 0;
  private static AlphaAnimation blinkanimation = null;
  /**
   * Days added to today in getCurrentDate; 1 gives tomorrow and -1 yesterday.
   */
  public static int sCurrentDate = 0;

  /**
   * Each ChapterViewPager_* index gives the position of its attribute id within the
   * ChapterViewPager array.
   */
  final public static class styleable {
    public static final int[] ChapterViewPager = { 0x7f010000, 0x7f010001,
      0x7f010002, 0x7f010003 };
    public static final int ChapterViewPager_style = 0;
    public static final int ChapterViewPager_fadeEnabled = 1;
    public static final int ChapterViewPager_outlineEnabled = 2;
    public static final int ChapterViewPager_outlineColor = 3;
  }

  public static void hideKeyboardOfEditText(EditText editText, Context context) {
    InputMethodManager mgr = (InputMethodManager) context
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // Flag 0 asks for no extra hide options.
    mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
  }

  public static int dpToPx(Resources res, int dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        res.getDisplayMetrics());
  }

  /**
   * Divides pixel counts by dots per inch on each axis and applies Pythagoras. For example,
   * 1080x1920 px at 480 dpi gives 2.25 and 4 inches, and sqrt(5.0625+16) is about 4.59 inches.
   */
  public static double getScreenSizeInches(Activity act) {
    if (sScreenSizeInches == 0) {
      DisplayMetrics dm = new DisplayMetrics();
      act.getWindowManager().getDefaultDisplay().getMetrics(dm);
      // widthPixels is an int and xdpi a float, so the division is done in floating point.
      double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
      double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
      sScreenSizeInches = Math.sqrt(x + y);
    }
    return sScreenSizeInches;
  }

  /**
   * Returns one shared instance that fades from opaque to transparent in 50 ms, then back once
   * because REVERSE is used with a repeat count of 1, for about 100 ms in total.
   */
  public static AlphaAnimation getBlinkanimation() {
    if (blinkanimation == null) {
      blinkanimation = new AlphaAnimation(1.0f, 0.0f);
      blinkanimation.setDuration(ANIM_DELAY);
      blinkanimation.setInterpolator(new LinearInterpolator());
      blinkanimation.setRepeatCount(1);
      blinkanimation.setRepeatMode(Animation.REVERSE);
    }
    return blinkanimation;
  }

  public static String convertStreamToString(InputStream is) throws Exception {
    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    StringBuilder sb = new StringBuilder();
    String line = null;
    while ((line = reader.readLine()) != null) {
      // A newline follows every line, including the last, so "\r\n" line endings come back as
      // "\n".
      sb.append(line).append("\n");
    }
    return sb.toString();
  }

  public static String getStringFromFile(String filePath) throws Exception {
    File fl = new File(filePath);
    FileInputStream fin = new FileInputStream(fl);
    String ret = convertStreamToString(fin);
    fin.close();
    return ret;
  }

  /**
   * Opens the asset appData/<fileName>.txt and returns its text, or null on IOException.
   */
  public static String getFileContent(String fileName, Activity act) {
    String result = null;
    try {
      InputStream input = act.getAssets().open(DIR + fileName + EXT);
      int size = input.available();
      byte[] buffer = new byte[size];
      input.read(buffer);
      input.close();
      // The bytes are decoded with the platform default charset.
      result = new String(buffer);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Appends each line of appData/<fileName>.txt to data after trimming it, so blank lines become
   * empty strings. If reading fails partway, the lines read so far stay in data.
   */
  public static void readMenu(String fileName, ArrayList<String> data,
      Activity act) {
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(act
          .getAssets().open(DIR + fileName + EXT)));
      String line = reader.readLine();

      while (line != null) {
        data.add(line.trim());
        line = reader.readLine();
      }
      reader.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static void setPrefrences(Activity act, String key, float value) {
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(act);
    // commit writes synchronously and blocks until the preference is stored.
    pref.edit().putFloat(key, value).commit();
  }

  public static float getPrefrences(Activity act, String key) {
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(act);
    // Returns 0 when the key is absent.
    return pref.getFloat(key, 0);
  }

  public static String getCurrentDate() {
    Calendar c = Calendar.getInstance();
    c.add(Calendar.DATE, sCurrentDate);
    // Abbreviated month name, two-digit day and four-digit year, in the default locale.
    SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy");
    String formattedDate = df.format(c.getTime());
    return formattedDate;
  }

  public static void setStartEndAnimation(AQuery aq) {
    // Uses the platform's fade animations for the activity transition.
    aq.overridePendingTransition5(android.R.anim.fade_in,
        android.R.anim.fade_out);
  }
}
