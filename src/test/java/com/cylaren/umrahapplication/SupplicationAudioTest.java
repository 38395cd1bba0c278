/*
 * Tests the two play buttons of one supplication against the screen's single MediaPlayer. The
 * player's state comes from Robolectric's ShadowMediaPlayer, and each button's background resource
 * tells the play icon from the pause icon. Each test begins from a freshly opened screen whose
 * clips all report the same length.
 */
package com.cylaren.umrahapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The play buttons of the supplication with two clips, "During Tawaf". */
@RunWith(RobolectricTestRunner.class)
public class SupplicationAudioTest {

  /**
   * The length every clip reports. Idling the main looper this long plays a clip to its end.
   */
  private static final int CLIP_MILLIS = 2000;

  private ContentDisplayActivity screen;
  private ImageView first, second;

  @Before
  public void openTheSupplicationWithTwoClips() throws Exception {
    // ShadowMediaPlayer needs media info for each data source it is given. This provider answers
    // every clip with CLIP_MILLIS of length and no preparation delay.
    ShadowMediaPlayer.setMediaInfoProvider(clip -> new MediaInfo(CLIP_MILLIS, 0));
    screen = Flow.openContent(0, 2);
    List<ImageView> buttons = new ArrayList<ImageView>();
    ViewGroup content = screen.findViewById(R.id.contentLinearLayout);
    // The play buttons are the only ImageViews directly inside the content layout, and exactly two
    // must be found.
    for (int i = 0; i < content.getChildCount(); i++) {
      if (content.getChildAt(i) instanceof ImageView) {
        buttons.add((ImageView) content.getChildAt(i));
      }
    }
    assertEquals(2, buttons.size());
    first = buttons.get(0);
    second = buttons.get(1);
  }

  /**
   * Tapping the playing clip toggles pause and resume. Tapping the other clip switches the shared
   * player to that clip's file and puts the first button back to play. Back must stop the player.
   */
  @Test
  public void playPauseResumeSwitchAndStopOnBack() {
    first.performClick();
    assertPlayer(State.STARTED, R.drawable.ic_pause, R.drawable.ic_play);
    first.performClick();
    assertPlayer(State.PAUSED, R.drawable.ic_play, R.drawable.ic_play);
    first.performClick();
    assertPlayer(State.STARTED, R.drawable.ic_pause, R.drawable.ic_play);
    second.performClick();
    assertPlayer(State.STARTED, R.drawable.ic_play, R.drawable.ic_pause);
    assertEquals("appSounds/yemeni_corner.mp3", screen.supplicationFileName);
    screen.onBackPressed();
    assertEquals(State.STOPPED, shadowOf(screen.mMediaPlayer).getState());
  }

  /**
   * After the first clip is paused and the second started, the second's next tap must pause it
   * rather than restart it.
   */
  @Test
  public void aClipStartedAfterAnotherWasPausedPausesOnTheNextTap() {
    first.performClick();
    first.performClick();
    second.performClick();
    assertPlayer(State.STARTED, R.drawable.ic_play, R.drawable.ic_pause);
    second.performClick();
    assertPlayer(State.PAUSED, R.drawable.ic_play, R.drawable.ic_play);
  }

  /**
   * When a clip plays to its end, the player is stopped and both buttons show play. A new tap must
   * then start the clip again.
   */
  @Test
  public void aClipThatPlayedToItsEndPlaysAgain() {
    first.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLIP_MILLIS));
    assertPlayer(State.STOPPED, R.drawable.ic_play, R.drawable.ic_play);
    first.performClick();
    assertPlayer(State.STARTED, R.drawable.ic_pause, R.drawable.ic_play);
  }

  /**
   * Compares the player's state and the resource that each button's background drawable was
   * created from.
   */
  private void assertPlayer(State state, int firstImage, int secondImage) {
    assertEquals(state, shadowOf(screen.mMediaPlayer).getState());
    assertEquals(firstImage, shadowOf(first.getBackground()).getCreatedFromResId());
    assertEquals(secondImage, shadowOf(second.getBackground()).getCreatedFromResId());
  }
}
