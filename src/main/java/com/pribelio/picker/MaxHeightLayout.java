/*
 * Frame layout that caps its own height at a fraction of the display height, or at a fixed
 * dimension when that is smaller. The constructor fixes maxHeightPx once from the attributes and
 * the display size. onMeasure then lowers the parent's height spec to that cap before normal frame
 * measuring.
 */
package com.pribelio.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.Styleables;

public class MaxHeightLayout
  extends FrameLayout
{
  public float heightRatio = 0.6F;
  public float maxHeightPx = 0.0F;

  public MaxHeightLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray styledAttrs = context.obtainStyledAttributes(attrs, Styleables.MAX_HEIGHT_LAYOUT);
    // Walks only the attributes that are actually set, where index 1 is the ratio and index 0 the
    // fixed height; unset ones keep their defaults.
    int i = styledAttrs.getIndexCount();
    for (int j = 0; j < i; j++) {
      int k = styledAttrs.getIndex(j);
      if (k == 1) {
        this.heightRatio = styledAttrs.getFloat(k, 0.6F);
      } else if (k == 0) {
        this.maxHeightPx = styledAttrs.getDimension(k, 0.0F);
      }
    }

    styledAttrs.recycle();

    // With no fixed height the cap is ratio times display height; otherwise the smaller of the two
    // wins. Example: a 2000 px display with ratio 0.6 gives 1200, and a fixed 1500 still ends at
    // 1200.
    if (this.maxHeightPx <= 0.0F) {
      this.maxHeightPx = (this.heightRatio * ((WindowManager)getContext().getSystemService("window")).getDefaultDisplay().getHeight());
    } else {
      this.maxHeightPx = Math.min(this.maxHeightPx, this.heightRatio * ((WindowManager)getContext().getSystemService("window")).getDefaultDisplay().getHeight());
    }
  }

  @Override
  public void onMeasure(int widthSpec, int heightSpec) {
    int i = MeasureSpec.getMode(heightSpec);
    int j = MeasureSpec.getSize(heightSpec);
    // AT_MOST and EXACTLY clamp the size and keep the mode; UNSPECIFIED, which ignores the size,
    // becomes AT_MOST the cap.
    if ((i == MeasureSpec.AT_MOST) && (j > this.maxHeightPx)) {
      j = (int)this.maxHeightPx;
    }

    if (i == MeasureSpec.UNSPECIFIED) {
      j = (int)this.maxHeightPx;
      i = MeasureSpec.AT_MOST;
    }

    if ((i == MeasureSpec.EXACTLY) && (j > this.maxHeightPx)) {
      j = (int)this.maxHeightPx;
    }

    super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(j, i));
  }
}
