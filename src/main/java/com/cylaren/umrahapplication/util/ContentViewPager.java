package com.cylaren.umrahapplication.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewPager that animates its pages while they scroll; the adapter registers each page's object
 * by position so the effect can find the two pages in view.
 */
public class ContentViewPager extends ViewPager {

  /**
   * Only the Tablet effect turns pages; with no effect set, mEffect is null and pages scroll flat.
   */
  public enum TransitionEffect {
    Tablet
  }

  /**
   * Largest turn in degrees, reached by a page when it has scrolled fully out of view.
   */
  private static final float TABLET_ROTATION = 30.0f;

  private TransitionEffect mEffect;
  private SparseArray<Object> mObjects = new SparseArray<Object>();

  public ContentViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setTransitionEffect(TransitionEffect effect) {
    mEffect = effect;
  }

  /**
   * A later call for the same position replaces the earlier object. Objects that are not Views are
   * stored but never turned.
   */
  public void setObjectForPosition(Object obj, int position) {
    mObjects.put(position, obj);
  }

  @Override
  protected void onPageScrolled(int position, float offset, int offsetPixels) {
    if (mEffect == TransitionEffect.Tablet) {
      // The left page turns away as the offset grows while the right page turns into view.
      turnPage(mObjects.get(position), TABLET_ROTATION * offset);
      // On the last page position + 1 has no object, so get returns null and turnPage skips it. At
      // offset 0.25 the left page turns 7.5 degrees and the right page turns -22.5.
      turnPage(mObjects.get(position + 1), -TABLET_ROTATION * (1 - offset));
    }
    super.onPageScrolled(position, offset, offsetPixels);
  }

  private void turnPage(Object page, float rotation) {
    if (page instanceof View) {
      View view = (View) page;
      // The pivot sits at the page's centre so it turns about its own middle line.
      view.setPivotX(view.getMeasuredWidth() * 0.5f);
      view.setPivotY(view.getMeasuredHeight() * 0.5f);
      view.setRotationY(rotation);
    }
  }
}
