/*
 * An ImageView that, when adjust-view-bounds is on and exactly one dimension is fixed, sizes the
 * other dimension from the drawable's aspect ratio. setAdjustViewBounds records the flag for
 * onMeasure, which uses isInScrollingContainer to decide whether the derived size may exceed what
 * the parent offers. In all other cases measuring is left to ImageView.
 */
package ss.com.bannerslider.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AdjustableImageView extends ImageView {

  /**
   * Copy of the last value passed to setAdjustViewBounds, false until that is first called.
   */
  boolean mAdjustViewBounds;

  public AdjustableImageView(Context context) {
    super(context);
  }

  public AdjustableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AdjustableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Walks up the parents and returns true at the first ViewGroup whose
   * shouldDelayChildPressedState is true, and false once a non-ViewGroup or the top is reached.
   */
  public boolean isInScrollingContainer() {
    ViewParent p = getParent();
    while (p != null && p instanceof ViewGroup) {
      if (((ViewGroup) p).shouldDelayChildPressedState()) {
        return true;
      }
      p = p.getParent();
    }
    return false;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    Drawable d = getDrawable();

    if (d == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    if (mAdjustViewBounds) {
      int dwidth = d.getIntrinsicWidth();
      int dheight = d.getIntrinsicHeight();

      int resizedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
      int resizedWidth = View.MeasureSpec.getSize(widthMeasureSpec);
      int hmode = View.MeasureSpec.getMode(heightMeasureSpec);
      int wmode = View.MeasureSpec.getMode(widthMeasureSpec);

      boolean heightExact = (hmode == View.MeasureSpec.EXACTLY);
      boolean widthExact = (wmode == View.MeasureSpec.EXACTLY);

      // Both or neither dimension fixed.
      if (heightExact == widthExact) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        return;
      }
      // Fixed height with /O width.
      else if (heightExact) {
        // Example: an exact height of 200 and a 400 by 100 drawable give 200 * 400 / 100 = 800;
        // outside a scrolling container the width is capped at the offered size, say 600, while
        // inside one it stays 800.
        int scaledWidth = resizedHeight * dwidth / dheight;
        if (!isInScrollingContainer()) {
          resizedWidth = Math.min(scaledWidth, resizedWidth);
        } else {
          resizedWidth = scaledWidth;
        }
        resizedHeight = Math.min(resizedHeight, resizedHeight);
      }
      // Fixed width with /O height.
      else {
        // Example: an exact width of 300 and a 400 by 100 drawable give 300 * 100 / 400 = 75, with
        // integer division dropping any fraction.
        int scaledHeight = resizedWidth * dheight / dwidth;
        if (!isInScrollingContainer()) {
          resizedHeight = Math.min(scaledHeight, resizedHeight);
        } else {
          resizedHeight = scaledHeight;
        }
        resizedWidth = Math.min(resizedWidth, resizedWidth);
      }

      setMeasuredDimension(resizedWidth, resizedHeight);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  public void setAdjustViewBounds(boolean adjustViewBounds) {
    this.mAdjustViewBounds = adjustViewBounds;
    // The flag is still passed on so that ImageView's own measuring in the super.onMeasure paths
    // sees the same value.
    super.setAdjustViewBounds(adjustViewBounds);
  }
}
