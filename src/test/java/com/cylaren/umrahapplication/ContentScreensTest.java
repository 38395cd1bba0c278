/*
 * Checks what each main menu entry leads to: the rows of its submenu, and the heading and ordered
 * views of the content screen that a row opens. It also checks how that screen's picture strips,
 * image viewer, text size buttons and home and back buttons behave. Every test walks the app
 * through Flow, building each screen from the intent the screen before it started. Pictures are
 * read only after Flow.settle has let them load. Strips are checked by the colour at each
 * picture's centre, so these assertions depend on the placeholder images in assets/appImgs.
 */
package com.cylaren.umrahapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylaren.umrahapplication.util.ContentViewPager;
import com.cylaren.umrahapplication.util.Screen;
import com.cylaren.umrahapplication.util.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics make decoded pictures hold real pixels, which assertColour reads back with
 * Bitmap.getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentScreensTest {

  // Colours of the placeholder pictures in assets/appImgs.
  private static final int KAABA = 0x212121, MAQAM = 0xB8860B, SAFA = 0x8D6E63, MARWA = 0x607D8B;
  private static final int IHRAM = 0x9E9E9E, MEEQAT = 0x0277BD, TAWAF = 0xEF6C00, SAI = 0x558B2F, HALQ = 0x5D4037;

  /**
   * Row 2 is the supplication with two clips. The text before each clip is followed by an
   * ImageView play button, the buttons that SupplicationAudioTest drives. The screen holds five
   * views in all, and the last one is only counted.
   */
  @Test
  public void supplicationsListTheFileAndEntryNShowsBlockNWithAPlayButtonPerClip()
      throws Exception {
    Activity list = Flow.openEntry(Flow.mainMenu(), 0);
    assertEquals(List.of("Intention for Umrah", "Talbiyah", "During Tawaf"), rows(list));

    ContentDisplayActivity content = Flow.openRow(list, 2);
    assertEquals("Supplications", heading(content));
    List<View> shown = content(content);
    assertTrue(text(shown.get(0)).startsWith("During Tawaf"));
    assertTrue(shown.get(1) instanceof ImageView);
    assertTrue(text(shown.get(2)).startsWith("2. Between the Yemeni Corner"));
    assertTrue(shown.get(3) instanceof ImageView);
    assertEquals(5, shown.size());
  }

  /**
   * The step's text is cut at each marker, and a horizontal strip of that marker's pictures is
   * inserted right after the text before it, so text and strips alternate.
   */
  @Test
  public void visualGuideStepShowsEachStripAfterTheTextBeforeItsMarker() throws Exception {
    Activity steps = Flow.openEntry(Flow.mainMenu(), 1);
    assertEquals(List.of(SubMenuActivity.LIST_ITEMS), rows(steps));

    ContentDisplayActivity haram = Flow.openRow(steps, 1);
    assertEquals("Visual Guide", heading(haram));
    List<View> shown = content(haram);
    assertTrue(text(shown.get(0)).contains("Definition of Haram"));
    assertStrip(shown.get(1), KAABA, MAQAM);
    assertTrue(text(shown.get(2)).contains("As-Safa and Al-Marwa"));
    assertStrip(shown.get(3), SAFA, MARWA);
    assertEquals(5, shown.size());
  }

  /**
   * Row 1 shows the second ruling, which uses the same text-then-strip layout as the visual guide.
   */
  @Test
  public void generalRulingNShowsBlockNWithItsStrips() throws Exception {
    Activity list = Flow.openEntry(Flow.mainMenu(), 2);
    assertEquals(List.of("Is Umrah obligatory?", "What is forbidden in Ihram?",
        "When may Umrah be performed?"), rows(list));

    ContentDisplayActivity content = Flow.openRow(list, 1);
    assertEquals("General Rulings", heading(content));
    List<View> shown = content(content);
    assertTrue(text(shown.get(0)).startsWith("What is forbidden in Ihram?"));
    assertStrip(shown.get(1), IHRAM, MEEQAT);
    assertTrue(text(shown.get(2)).contains("stitched clothing"));
    assertStrip(shown.get(3), TAWAF, KAABA);
  }

  /**
   * Entry 3 opens ContentDisplayActivity directly, with no submenu. With no pictures in it, the
   * whole text stays in a single view.
   */
  @Test
  public void planningOpensFromTheMainMenuWithItsMarkersRemoved() throws Exception {
    ContentDisplayActivity content = (ContentDisplayActivity) Flow.openEntry(Flow.mainMenu(), 3);
    assertEquals("Planning & Preparation", heading(content));
    List<View> shown = content(content);
    assertEquals(1, shown.size());
    assertTrue(text(shown.get(0)).contains("1. Documents"));
    assertTrue(text(shown.get(0)).contains("3. Clothing"));
    // "@@" marks where a strip would go. No marker may remain in the displayed text even when it
    // has no strip.
    assertFalse(text(shown.get(0)).contains("@@"));
  }

  @Test
  public void overviewStepShowsItsTextWithoutMarkersOrImages() throws Exception {
    Activity steps = Flow.openEntry(Flow.mainMenu(), 4);
    assertEquals(List.of(SubMenuActivity.LIST_ITEMS), rows(steps));

    ContentDisplayActivity umrah = Flow.openRow(steps, 0);
    assertEquals("Umrah Overview", heading(umrah));
    List<View> shown = content(umrah);
    assertEquals(1, shown.size());
    assertTrue(text(shown.get(0)).contains("Ihram, Tawaf, Sai, and Halq or Qasr."));
    assertFalse(text(shown.get(0)).contains("@@"));
  }

  /**
   * Visual guide row 0 has a four-picture strip. Tapping the third picture must open the viewer
   * dialog on page 2, and a swipe must turn the pages with the tablet effect.
   */
  @Test
  public void tappingAStripImageOpensTheViewerAtItAndASwipeTurnsThePages() throws Exception {
    ContentDisplayActivity umrah = Flow.openContent(1, 0);
    View shown = content(umrah).get(1);
    assertStrip(shown, IHRAM, TAWAF, SAI, HALQ);
    ((ViewGroup) ((HorizontalScrollView) shown).getChildAt(0)).getChildAt(2).performClick();
    Dialog viewer = ShadowDialog.getLatestDialog();
    // The viewer loads its pages asynchronously like the content screen, so its whole decor view
    // is settled before the pager is inspected.
    Flow.settle(viewer.getWindow().getDecorView());
    assertTrue(viewer.isShowing());
    ContentViewPager pager = viewer.findViewById(R.id.imageViewPager);
    assertEquals(4, pager.getAdapter().getCount());
    assertEquals(2, pager.getCurrentItem());
    ImageView current = umrah.dialogImagesList.get(2);
    assertEquals(pager, current.getParent());
    assertColour(SAI, current);

    // Dragging left by a quarter width gives an offset of about 0.25 from page 2. ContentViewPager
    // then turns page 2 by 30 × 0.25 = 7.5 degrees and page 3 by -30 × 0.75 = -22.5 degrees, which
    // gives the signs checked below.
    pager.beginFakeDrag();
    pager.fakeDragBy(-pager.getWidth() / 4f);
    ImageView following = umrah.dialogImagesList.get(3);
    assertColour(HALQ, following);
    assertTrue(current.getRotationY() > 0);
    assertTrue(following.getRotationY() < 0);
    // A further half width brings the drag to three quarters, past the halfway point, so
    // endFakeDrag settles on page 3.
    pager.fakeDragBy(-pager.getWidth() / 2f);
    pager.endFakeDrag();
    assertEquals(3, pager.getCurrentItem());
  }

  /**
   * One tap changes mFontSize by INC_FACTOR. The text's pixel size changes by scaledDensity ×
   * Screen.WIDTH × INC_FACTOR / 100. For example, with scaledDensity 2, Screen.WIDTH 360 and
   * INC_FACTOR 1, a tap adds 7.2 pixels.
   */
  @Test
  public void textSizeStepsWithinTheLimitsAndIsKeptForTheNextScreen() throws Exception {
    ContentDisplayActivity content = (ContentDisplayActivity) Flow.openEntry(Flow.mainMenu(), 3);
    TextView text = (TextView) content(content).get(0);
    float before = text.getTextSize();
    content.findViewById(R.id.bigFontButton).performClick();
    float step = content.getResources().getDisplayMetrics().scaledDensity * Screen.WIDTH
        * content.INC_FACTOR / 100;
    assertEquals(before + step, text.getTextSize(), 0.01f);

    // After sixty taps, the size may exceed UPPER_LIMIT by at most one step. The button therefore
    // stops growing once it passes the limit.
    for (int i = 0; i < 60; i++) {
      content.findViewById(R.id.bigFontButton).performClick();
    }
    float largest = content.mFontSize;
    assertTrue(largest <= content.UPPER_LIMIT + content.INC_FACTOR + 0.001f);
    // A single tap down from the cap must lower the size by exactly one step, so the cap is not
    // clamped back to the limit first.
    content.findViewById(R.id.smallFontButton).performClick();
    assertEquals(largest - content.INC_FACTOR, content.mFontSize, 0.001f);
    for (int i = 0; i < 60; i++) {
      content.findViewById(R.id.smallFontButton).performClick();
    }
    float smallest = content.mFontSize;
    assertTrue(smallest >= content.LOWER_LIMIT - content.INC_FACTOR - 0.001f);

    // A different content screen must start at the last size, read from the preferences under
    // mFontKey and drawn at the same pixel size. This shows the size outlives the screen that set
    // it.
    ContentDisplayActivity next = Flow.openContent(4, 3);
    assertEquals(smallest, Utilities.getPrefrences(next, next.mFontKey), 0f);
    assertEquals(text.getTextSize(), ((TextView) content(next).get(0)).getTextSize(), 0.01f);
  }

  /**
   * Runs the same checks on a submenu and on the content screen it opens. Home must start the main
   * menu with FLAG_ACTIVITY_CLEAR_TOP, so the existing menu is brought back rather than stacked
   * again. Back must finish the screen.
   */
  @Test
  public void backClosesAndHomeReturnsToTheOpenMainMenu() throws Exception {
    Activity subMenu = Flow.openEntry(Flow.mainMenu(), 1);
    for (Activity screen : new Activity[] {subMenu, Flow.openRow(subMenu, 0)}) {
      screen.findViewById(R.id.homeImageView).performClick();
      Intent home = shadowOf(screen).getNextStartedActivity();
      assertEquals(MainMenuActivity.class.getName(), home.getComponent().getClassName());
      assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
      screen.findViewById(R.id.backImageView).performClick();
      assertTrue(screen.isFinishing());
    }
  }

  /**
   * Builds each row from the adapter with no view to recycle and reads the label of its
   * listItemTextView.
   */
  private static List<String> rows(Activity subMenu) {
    ListView list = subMenu.findViewById(R.id.subMenuListView);
    ListAdapter adapter = list.getAdapter();
    List<String> rows = new ArrayList<String>();
    for (int i = 0; i < adapter.getCount(); i++) {
      rows.add(text(adapter.getView(i, null, list).findViewById(R.id.listItemTextView)));
    }
    return rows;
  }

  private static String heading(Activity content) {
    return text(content.findViewById(R.id.detailHeadingTextView));
  }

  /** The views of the newest content screen, in order, after their images have loaded. */
  private static List<View> content(Activity screen) throws InterruptedException {
    ViewGroup layout = screen.findViewById(R.id.contentLinearLayout);
    Flow.settle(layout);
    List<View> views = new ArrayList<View>();
    for (int i = 0; i < layout.getChildCount(); i++) {
      views.add(layout.getChildAt(i));
    }
    return views;
  }

  /**
   * The cast makes a test fail with ClassCastException when the view at a position is not text.
   */
  private static String text(View view) {
    return ((TextView) view).getText().toString();
  }

  /**
   * A strip is a HorizontalScrollView wrapping one ViewGroup. The number of pictures must match
   * exactly, and their colours must follow in order.
   */
  private static void assertStrip(View view, int... colours) {
    ViewGroup strip = (ViewGroup) ((HorizontalScrollView) view).getChildAt(0);
    assertEquals(colours.length, strip.getChildCount());
    for (int i = 0; i < colours.length; i++) {
      assertColour(colours[i], (ImageView) strip.getChildAt(i));
    }
  }

  /** The picture's centre, where each placeholder has its shape, has the given colour. */
  private static void assertColour(int rgb, ImageView image) {
    Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
    int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    // Shifts 16, 8 and 0 take the red, green and blue bytes of both the expected colour and the
    // ARGB pixel. For TAWAF's red of 239, pixel reds from 227 to 251 pass. The failure message
    // shows the pixel in hex.
    int[] shifts = {16, 8, 0};
    for (int shift : shifts) {
      assertEquals(Integer.toHexString(pixel), (rgb >> shift) & 0xFF, (pixel >> shift) & 0xFF, 12);
    }
  }
}
