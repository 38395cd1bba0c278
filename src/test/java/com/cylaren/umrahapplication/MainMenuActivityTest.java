/*
 * Tests the main menu screen: the placement of its six children and the screen and position extra
 * that each entry starts. It also tests the options menu's about dialog, shown on a submenu and a
 * content screen too, and the contact us mail intent. Started intents are read from Robolectric's
 * activity shadow, which hands back and consumes one started intent per call, so each check sees
 * only the latest start.
 */
package com.cylaren.umrahapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

  /**
   * JUnit creates a new instance per test method, so each test gets a freshly set up menu.
   */
  private final MainMenuActivity main = Flow.mainMenu();

  /**
   * Every child must be visible on screen, and no two visible rectangles may intersect. The
   * children that are view groups are the labelled entries, and their labels must equal MENU_ITEMS
   * in order.
   */
  @Test
  public void showsTheLogoAndFiveLabelledEntriesApartOnTheScreen() {
    List<String> labels = new ArrayList<String>();
    ViewGroup menu = main.findViewById(R.id.mainRelativeLayout);
    List<Rect> places = new ArrayList<Rect>();
    for (int i = 0; i < menu.getChildCount(); i++) {
      View child = menu.getChildAt(i);
      if (child instanceof ViewGroup) {
        labels.add(findText((ViewGroup) child).getText().toString());
      }
      Rect place = new Rect();
      assertTrue(child.getGlobalVisibleRect(place));
      for (Rect other : places) {
        assertFalse(place + " overlaps " + other, Rect.intersects(place, other));
      }
      places.add(place);
    }
    assertEquals(6, places.size());
    assertEquals(Arrays.asList(MainMenuActivity.MENU_ITEMS), labels);
  }

  /**
   * Entry 3 starts ContentDisplayActivity, and every other entry starts SubMenuActivity. Each
   * intent must carry its entry's index under sMenuPosKey, and the default of -1 makes a missing
   * extra fail.
   */
  @Test
  public void eachEntryOpensTheScreenOfItsTagAndTheLogoOpensNothing() {
    View[] entries = Flow.entries(main);
    for (int pos = 0; pos < entries.length; pos++) {
      entries[pos].performClick();
      Intent started = shadowOf(main).getNextStartedActivity();
      Class<?> screen = pos == 3 ? ContentDisplayActivity.class : SubMenuActivity.class;
      assertEquals(screen.getName(), started.getComponent().getClassName());
      assertEquals(pos, started.getIntExtra(MainMenuActivity.sMenuPosKey, -1));
    }
    // The intents of the entry taps have all been consumed, so null here means the logo started
    // nothing.
    main.findViewById(R.id.mainumrahImageView).performClick();
    assertNull(shadowOf(main).getNextStartedActivity());
  }

  @Test
  public void infoShowsTheAboutDialogOnEveryScreen() throws Exception {
    Activity subMenu = Flow.openEntry(main, 1);
    for (Activity screen : new Activity[] {main, subMenu, Flow.openRow(subMenu, 0)}) {
      pick(screen, R.id.action_info);
      Dialog about = ShadowDialog.getLatestDialog();
      assertTrue(about.isShowing());
      assertEquals(screen.getString(R.string.about_info_text),
          ((TextView) about.findViewById(R.id.aboutTextView)).getText().toString());
      about.dismiss();
    }
  }

  /**
   * With Robolectric's default resolution, the chooser must wrap a send intent addressed to
   * contactus_email.
   */
  @Test
  public void contactUsOpensTheEmailChooserOrToastsWithoutAMailApp() {
    pick(main, R.id.action_contactus);
    Intent chooser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, mail.getAction());
    assertArrayEquals(new String[] {main.getString(R.string.contactus_email)},
        mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

    // With activity checking on, starting an intent that no activity resolves throws
    // ActivityNotFoundException, as on a phone without a mail app. The screen must catch this and
    // toast contactus_error.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    pick(main, R.id.action_contactus);
    assertEquals(main.getString(R.string.contactus_error), ShadowToast.getTextOfLatestToast());
  }

  /** Picks an item of the screen's options menu, which the window inflates first. */
  private static void pick(Activity screen, int item) {
    screen.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0);
  }

  /**
   * Returns the entry's first direct TextView child, or null when there is none, which then fails
   * the caller with an exception.
   */
  private static TextView findText(ViewGroup entry) {
    for (int i = 0; i < entry.getChildCount(); i++) {
      if (entry.getChildAt(i) instanceof TextView) {
        return (TextView) entry.getChildAt(i);
      }
    }
    return null;
  }
}
