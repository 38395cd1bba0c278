package com.cylaren.umrahapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;

/**
 * Drives the app as a user does: every screen is built from the intent that the screen before it
 * started.
 */
final class Flow {

  static MainMenuActivity mainMenu() {
    // setup runs create, start and resume and makes the screen visible.
    return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
  }

  /** The screen that the given one has just started. */
  static Activity next(Activity from) throws Exception {
    // getNextStartedActivity removes the intent it returns, so each started screen can be taken
    // only once.
    Intent intent = shadowOf(from).getNextStartedActivity();
    Class<? extends Activity> screen =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    // Building from the same intent keeps its extras, such as the menu position.
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  /** The main menu's entry images, in the order of MENU_ITEMS. */
  static View[] entries(MainMenuActivity main) {
    // The order must match MENU_ITEMS so an entry's index equals its menu position.
    return new View[] {main.mSupImgView, main.mVisualImgView, main.mGenRulImgView,
        main.mPlanningImgView, main.mOverViewImgView};
  }

  /** Taps the main menu entry of MENU_ITEMS[entry] and returns the screen that it opens. */
  static Activity openEntry(MainMenuActivity main, int entry) throws Exception {
    entries(main)[entry].performClick();
    return next(main);
  }

  /** Taps a row of a submenu's list and returns the content screen that it opens. */
  static ContentDisplayActivity openRow(Activity subMenu, int row) throws Exception {
    ListView list = subMenu.findViewById(R.id.subMenuListView);
    shadowOf(list).performItemClick(row);
    return (ContentDisplayActivity) next(subMenu);
  }

  static ContentDisplayActivity openContent(int entry, int row) throws Exception {
    return openRow(openEntry(mainMenu(), entry), row);
  }

  /**
   * Lets the image loader's threads load every picture under the view and post it to the main
   * looper, for at most ten seconds.
   */
  static void settle(View view) throws InterruptedException {
    // 400 rounds of 25 ms make at most ten seconds.
    for (int i = 0; i < 400; i++) {
      // Posted results run only when the main looper is idled here.
      shadowOf(Looper.getMainLooper()).idle();
      if (loaded(view)) {
        return;
      }
      // After the last round this returns silently; the caller's assertions then fail.
      Thread.sleep(25);
    }
  }

  private static boolean loaded(View view) {
    if (view instanceof ImageView) {
      // A play button shows its picture as a background, so a background also counts as loaded.
      return ((ImageView) view).getDrawable() != null || view.getBackground() != null;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (!loaded(((ViewGroup) view).getChildAt(i))) {
          return false;
        }
      }
    }
    // Views of other kinds, and empty groups, count as loaded.
    return true;
  }
}
