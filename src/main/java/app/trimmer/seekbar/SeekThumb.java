/*
 * Draws and positions one thumb of a range seek bar, with an optional value label above it drawn
 * either as a box with an arrow or as a bitmap. The constructor reads styled attributes, then
 * loads bitmaps and derives sizes. layout() fixes the thumb bounds around a center point, and
 * setProgress() stores the clamped position. draw() shifts the canvas by that position and then
 * paints the label and the thumb. The owning seek bar supplies the context, track geometry, value
 * range and per-thumb state, and it receives invalidate() calls from animateHide().
 */
package app.trimmer.seekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import app.Styleables;
import app.ads.AdUtils;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.seekbar.seekbarcustom.RangeSeekBarCustom;

import java.text.DecimalFormat;

public class SeekThumb {

    /**
     * Owner of this thumb; it must be non-null, since the constructor, draw, layout and
     * getResources all read from it.
     */
    public RangeSeekBarCustom seekBar;
    
    // State
    public boolean pressed = false;
    /**
     * When false, draw() paints neither the label nor the thumb; containsPoint still hit-tests as
     * usual.
     */
    public boolean visible = true;
    public boolean showText; // whether the indicator text is drawn
    public float progressFraction; // current progress as fraction 0.0 - 1.0 (used for x position calculation)
    /**
     * Only one hide animation runs at a time, because animateHide cancels the previous animator
     * before creating a new one.
     */
    public ValueAnimator animator;
    public float animationOffset = 0;

    public int indicatorDrawableResId; // indicator background image resource id
    public String indicatorText; // current indicator text
    public String indicatorFormat; // text format

    public int indicatorOffset; // gap between the indicator and the thumb

    /**
     * Active thumb image, rendered at thumbWidth x thumbHeight; drawn while pressed or when no
     * inactive image exists.
     */
    public Bitmap thumbBitmap;
    /**
     * Released-state image; whenever it is present and pressed is false, draw() uses it instead of
     * thumbBitmap.
     */
    public Bitmap inactiveThumbBitmap;

    /**
     * Reused on every draw as the label box, in coordinates relative to the thumb's current left
     * edge.
     */
    public Rect indicatorRect = new Rect();
    public Bitmap indicatorBackground;

    /**
     * Picks which entry of the seek bar state array (0 for left, 1 otherwise) feeds the label
     * text.
     */
    public boolean isLeftThumb;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Thumb bounds at progress 0, set by layout(); the x bounds use the scaled width, the y bounds
     * the unscaled height.
     */
    public int thumbLeft, thumbRight, thumbTop, thumbBottom;
    /**
     * Copies of thumbWidth and thumbHeight made by initSizes; draw() uses them for centering.
     */
    public int viewWidth, viewHeight;

    // Configuration
    public int  thumbMode, minWidth, minHeight, textSize, textColor, indicatorColor, arrowSize, thumbWidth, thumbHeight, paddingLeft, paddingRight, paddingTop, 
            paddingBottom , inactiveThumbDrawableResId , thumbDrawableResId;
    /**
     * Multiplies the hit-test width and getTotalHeight; the thumb bitmaps are still rendered at
     * the unscaled size.
     */
    public float thumbScale;
    /**
     * Above 0, the drawn label box gets rounded corners; it has no effect when a background bitmap
     * is set.
     */
    public float cornerRadius =0f;

    /**
     * When set, formats the state's numeric value for the label in place of the state's own text.
     */
    public DecimalFormat decimalFormat;

    /**
     * Rebuilt on every draw to hold the arrow triangle.
     */
    public Path indicatorPath = new Path();
    /**
     * Filled by getTextBounds with the measured size of the current label text.
     */
    public Rect textBounds = new Rect();


    /**
     * Reads all styling first, because loadBitmaps needs thumbWidth and thumbHeight from the
     * attributes and initSizes needs textSize and the paddings.
     */
    public SeekThumb(RangeSeekBarCustom rangeSeekBar, AttributeSet attrs, boolean isLeftThumb) {
        this.seekBar = rangeSeekBar;
        this.isLeftThumb = isLeftThumb;

        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.RANGE_SEEK_BAR);
        // Without a TypedArray every setting keeps its Java default of 0 or false, so loadThumb
        // returns early for the zero-size thumb.
        if (typedArray != null) {
            this.indicatorOffset = (int) typedArray.getDimension(R.styleable.RangeSeekBarCustom_rsb_indicator_margin, 0);

            this.indicatorDrawableResId =   typedArray.getResourceId(R.styleable.RangeSeekBarCustom_rsb_indicator_drawable, 0);
            // The default mode 1 makes updateTextVisibility hide the label.
            this.thumbMode  =   typedArray.getInt(R.styleable.RangeSeekBarCustom_rsb_indicator_show_mode, 1);
            // -1 means not set, and initSizes replaces it with a text-derived height;
            // getLayoutDimension also returns -1 for match_parent, so that value is treated the
            // same way.
            this.minHeight = typedArray.getLayoutDimension(R.styleable.RangeSeekBarCustom_rsb_indicator_height, -1);
            this.minWidth = typedArray.getLayoutDimension(R.styleable.RangeSeekBarCustom_rsb_indicator_width, -1);
            this.textSize = (int) typedArray.getDimension(R.styleable.RangeSeekBarCustom_rsb_indicator_text_size, AdUtils.dp2px(getContext(), 14));
            this.textColor =typedArray.getColor(R.styleable.RangeSeekBarCustom_rsb_indicator_text_color, Color.WHITE);
            this.indicatorColor = typedArray.getColor(R.styleable.RangeSeekBarCustom_rsb_indicator_background_color, ContextCompat.getColor(getContext(), R.color.colorAccent));

            this.paddingLeft = (int) typedArray.getDimension(R.styleable.RangeSeekBarCustom_rsb_indicator_padding_left, 0);
            this.paddingRight = (int) typedArray.getDimension(R.styleable.RangeSeekBarCustom_rsb_indicator_padding_right, 0);
            this.paddingTop = (int) typedArray.getDimension(R.styleable.RangeSeekBarCustom_rsb_indicator_padding_top, 0);
            this.paddingBottom = (int) typedArray.getDimension(R.styleable.RangeSeekBarCustom_rsb_indicator_padding_bottom, 0);
            this.arrowSize = (int) typedArray.getDimension(R.styleable.RangeSeekBarCustom_rsb_indicator_arrow_size, 0);
thumbDrawableResId = typedArray.getResourceId(R.styleable.RangeSeekBarCustom_rsb_thumb_drawable, 2131231135);
inactiveThumbDrawableResId = typedArray.getResourceId(R.styleable.RangeSeekBarCustom_rsb_thumb_inactivated_drawable, 0);
            this.thumbWidth =  (int) typedArray.getDimension(R.styleable.RangeSeekBarCustom_rsb_thumb_width, AdUtils.dp2px(getContext(), 26));
            this.thumbHeight =   (int) typedArray.getDimension(R.styleable.RangeSeekBarCustom_rsb_thumb_height, AdUtils.dp2px(getContext(), 26));
            this.thumbScale =  typedArray.getFloat(R.styleable.RangeSeekBarCustom_rsb_thumb_scale_ratio,  1f);

            this.cornerRadius = typedArray.getDimension(R.styleable.RangeSeekBarCustom_rsb_indicator_radius,0);

            typedArray.recycle();
        }

        loadBitmaps();
        initSizes();
    }

    /**
     * Can run more than once (layout calls it again), because minHeight is replaced only while it
     * is -1 and arrowSize only while it is not positive.
     */
    public void initSizes() {
        this.viewWidth = thumbWidth;
        this.viewHeight = thumbHeight;
        if (minHeight == -1) {
            // Height of a one-digit sample string plus vertical padding, e.g. a 20 px text with
            // padding 4 + 4 gives 28.
            minHeight = AdUtils.getTextRect("8", textSize).height() + paddingTop + paddingBottom;
        }
        if (arrowSize <= 0) {
            // e.g. thumbWidth 52 gives 13; integer division makes 50 give 12.
            arrowSize = thumbWidth/4;
        }
    }

    /**
     * Animates animationOffset from its current value down to 0, redrawing the seek bar on each
     * frame and once more at the end, where the offset is set to exactly 0.
     */
    public void animateHide() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(animationOffset, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationOffset = (Float) animation.getAnimatedValue();
                if (seekBar != null) {
                    seekBar.invalidate();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationOffset = 0;
                if (seekBar != null) {
                    seekBar.invalidate();
                }
            }
        });
        animator.start();
    }

    /**
     * Mode 0 keeps the caller's value, mode 1 forces the label off, modes 2 and 3 force it on; any
     * other mode returns and leaves showText unchanged.
     */
    public void updateTextVisibility(boolean show) {
        switch (thumbMode) {
            case 0:
                // keeps the given state
                break;
            case 1:
                show = false;
                break;
            case 2:
            case 3:
                show = true;
                break;
            default:
                return;
        }
        this.showText = show;
    }

    public void setProgress(float fraction) {
        // Clamps to the range 0 to 1, e.g. -0.2 becomes 0 and 1.5 becomes 1.
        this.progressFraction = fraction < 0 ? 0 : (fraction > 1 ? 1 : fraction);
    }

    /**
     * The save/restore pair keeps the thumb's translation from carrying over into later drawing on
     * the same canvas.
     */
    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        int progWidth = (int) (progressFraction *seekBar.getProgressWidth());
        canvas.save();

        // After both shifts, x = 0 is the thumb's left edge at its current progress, so all later
        // x values are thumb-relative.
        canvas.translate(progWidth, 0);
        canvas.translate(thumbLeft, 0);

        if(showText) {
            final Paint paint = this.paint;
            String indicatorValue = indicatorText;
            final SeekThumbState[] arrThumbs = seekBar.getRangeSeekBarState();
            // A non-empty indicatorText takes precedence; otherwise the text comes from the state
            // entry for this thumb.
            if (TextUtils.isEmpty(indicatorValue)) {
                if (isLeftThumb) {
                    indicatorValue = decimalFormat == null ? arrThumbs[0].text : decimalFormat.format(arrThumbs[0].value);
                } else {
                    indicatorValue = decimalFormat == null ? arrThumbs[1].text : decimalFormat.format(arrThumbs[1].value);
                }
            }
            if (indicatorFormat != null) {
                // e.g. the format "%s s" turns "12" into "12 s".
                indicatorValue = String.format(indicatorFormat, indicatorValue);
            }


            // Without an indicatorFormat, a null state text means no label is drawn.
            if (indicatorValue != null) {
                paint.setTextSize(textSize);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(indicatorColor);
                paint.getTextBounds(indicatorValue, 0, indicatorValue.length(), textBounds);

                // The box is the text size plus padding, raised to minWidth and minHeight: text 30
                // wide with padding 4 + 4 gives 38, and minWidth 50 makes it 50.
                int width = textBounds.width() + paddingLeft + paddingRight;
                if (minWidth > width) {
                    width = minWidth;
                }
                int height = textBounds.height() + paddingTop + paddingBottom;
                if (minHeight > height) {
                    height = minHeight;
                }

                // Centers the box on the thumb: viewWidth 52 and width 50 give left 1 and right
                // 51.
                indicatorRect.left = (int) (viewWidth / 2f - width / 2f);
                // The box bottom lands at thumbBottom - viewHeight - indicatorOffset, which is
                // indicatorOffset above the thumb's top when thumbHeight is even.
                indicatorRect.top = thumbBottom - height - viewHeight  - indicatorOffset;
                indicatorRect.right = indicatorRect.left + width;
                indicatorRect.bottom = indicatorRect.top + height;
                if(indicatorBackground == null) {
                    int center = viewWidth / 2;

                    indicatorPath.reset();
                    // The triangle's tip sits on the box's current bottom edge and its base is
                    // arrowSize higher and 2 * arrowSize wide; the box is then raised by arrowSize
                    // so that its bottom meets the base.
                    indicatorPath.moveTo(center, indicatorRect.bottom);
                    indicatorPath.lineTo(center - arrowSize, indicatorRect.bottom - arrowSize);
                    indicatorPath.lineTo(center + arrowSize, indicatorRect.bottom - arrowSize);
                    indicatorPath.close();

                    canvas.drawPath(indicatorPath, paint);

                    indicatorRect.bottom -= arrowSize;
                    indicatorRect.top -= arrowSize;
                }

                // Draw the indicator content rect
                int margin = AdUtils.dp2px(getContext(), 1);
                // spaceLeft is positive when half the box plus a 1 dp margin exceeds the distance
                // to the track's left end, e.g. width 100, progress 0, progressLeft 20 and margin
                // 2 give 50 - 0 - 20 + 2 = 32, so the box moves 32 px right. The right side is
                // checked only when there is no left shift, and the arrow already drawn stays
                // centered on the thumb.
                int spaceLeft = indicatorRect.width() / 2 - (int) (progressFraction * seekBar.getProgressWidth()) - seekBar.getProgressLeft() + margin;
                int spaceRight = indicatorRect.width() / 2 - (int) (seekBar.getProgressWidth() * (1f - progressFraction)) - seekBar.getProgressPaddingRight() + margin;
                if (spaceLeft > 0) {
                    indicatorRect.left += spaceLeft;
                    indicatorRect.right += spaceLeft;
                } else if (spaceRight > 0) {
                    indicatorRect.left -= spaceRight;
                    indicatorRect.right -= spaceRight;
                }
                // The bitmap, rounded and plain boxes all use the same paint, currently set to
                // indicatorColor.
                if(indicatorBackground != null) {
                   AdUtils.drawBitmap(canvas, paint, indicatorBackground, indicatorRect);
                } else if(cornerRadius > 0) {
                    RectF rectF = new RectF(indicatorRect);
                    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
                } else {
                    canvas.drawRect(indicatorRect, paint);
                }

                // Draw the text on the label
                int x,y;
                // paddingLeft takes precedence over paddingRight; with neither, the text is
                // centered, e.g. width 50 and text 30 give left + 10.
                if(paddingLeft > 0 ) {
                    x = indicatorRect.left + paddingLeft;
                } else if(paddingRight > 0 ) {
                    x = indicatorRect.right - paddingRight - textBounds.width();
                }else {
                    x = indicatorRect.left + (width - textBounds.width()) / 2;
                }
                // Baseline: paddingTop takes precedence over paddingBottom; otherwise it is
                // centered, e.g. height 40 and text 20 give bottom - 10 + 1.
                if(paddingTop > 0 ) {
                    y = indicatorRect.top + textBounds.height() + paddingTop;
                } else if(paddingBottom > 0 ) {
                    y = indicatorRect.bottom - paddingBottom;
                }else {
                    y = 1 + indicatorRect.bottom - (height - textBounds.height()) / 2;
                }
                // The shared paint switches to the text color only after the box has been painted
                // in indicatorColor.
                paint.setColor(textColor);
                canvas.drawText(indicatorValue, x,y, paint);
            }
        }
        Bitmap button = null;
        // If neither bitmap exists, no thumb image is drawn.
        if (inactiveThumbBitmap != null && !pressed) {
            button = inactiveThumbBitmap ;
        } else if (thumbBitmap != null) {
            button =  thumbBitmap ;
        }
        if (button != null) {
            // Centers the image vertically on the track: top 40, height 10 and viewHeight 52 give
            // 40 + (10 - 52) / 2 = 19.
            final float y = seekBar.getProgressTop() + (seekBar.getProgressHeight() - viewHeight) / 2f;

            canvas.drawBitmap(button, 0,  y, null);
        }

        // Restore the initial canvas config
        canvas.restore();
    }

    public Context getContext() {
        return seekBar.getContext();
    }

    /**
     * Counts arrowSize even when a background bitmap replaces the arrow, unlike
     * getIndicatorHeight.
     */
    public float getTotalHeight() {
        return minHeight + arrowSize + indicatorOffset + getScaledThumbHeight();
    }

    /**
     * Uses minHeight when it is positive, otherwise the sample text height plus padding; it always
     * adds indicatorOffset, and adds arrowSize only when no background bitmap is set.
     */
    public int getIndicatorHeight() {
        int result;
        if(minHeight > 0 ) {
            result = minHeight;
            if(indicatorBackground == null) {
                result += arrowSize;
            }
            result += indicatorOffset;
        } else if(indicatorBackground == null) {
            result = AdUtils.getTextRect("8", textSize).height() + paddingTop + paddingBottom + indicatorOffset + arrowSize;
        } else {
            result = AdUtils.getTextRect("8", textSize).height() + paddingTop + paddingBottom + indicatorOffset;
        }
        return result;
    }

    /**
     * Linear map, e.g. min 0, max 100 and fraction 0.25 give 25.
     */
    public float getCurrentValue() {
        float extent = seekBar.getMaxProgress() - seekBar.getMinProgress();
        return seekBar.getMinProgress() + extent * progressFraction ;
    }

    /**
     * Bounds are strict, so a point exactly on an edge misses; only x is shifted by progress,
     * because the thumb moves horizontally.
     */
    public boolean containsPoint(float x, float y) {
        int progWidth = (int) (progressFraction *seekBar.getProgressWidth());
        return x > thumbLeft + progWidth && x < thumbRight + progWidth && y > thumbTop && y < thumbBottom;
    }

    /**
     * Re-runs initSizes and loadBitmaps, so the bitmaps are decoded again on every layout, then
     * centers the bounds on (centerX, centerY).
     */
    public void layout(int centerX, int centerY) {
        initSizes();
        loadBitmaps();
        // e.g. centerX 100, thumbWidth 52 and scale 1.2 give a half width of 31.2, so left is 68
        // and right is 131 after truncation.
        this.thumbLeft = (int)  (centerX  - getScaledThumbWidth() / 2);
        this.thumbRight = (int)  (getScaledThumbWidth() / 2 + centerX );
        // Integer halves: thumbHeight 51 and centerY 50 give top 25 and bottom 75.
        this.thumbTop = centerY - thumbHeight/2;
        this.thumbBottom = thumbHeight/2 +  centerY;
    }
    
    /**
     * Each bitmap is replaced only when its id is non-zero; otherwise any bitmap from an earlier
     * call stays.
     */
    public final void  loadBitmaps() {

        // indicatorBackground is left unset when indicatorDrawableResId is 0, which makes draw() use
        // the drawn arrow and box instead.
        if (this.indicatorDrawableResId != 0) {
            this.indicatorDrawableResId = indicatorDrawableResId;
            indicatorBackground = BitmapFactory.decodeResource(getResources(), indicatorDrawableResId);
        }

        this.loadThumb(thumbDrawableResId, this.thumbWidth, this.thumbHeight);

        if (inactiveThumbDrawableResId != 0 && getResources() != null) {
            this.inactiveThumbDrawableResId = inactiveThumbDrawableResId;
            Drawable inactiveDrawable = getResources().getDrawable(inactiveThumbDrawableResId, null);
            // Rendered at the unscaled thumb size, matching the active thumb.
            inactiveThumbBitmap = AdUtils.drawableToBitmap(thumbWidth,thumbHeight, inactiveDrawable);
        }

    }
    /**
     * Returns early and keeps any old thumbBitmap when the id is 0, resources are missing or a
     * size is not positive; otherwise it records the id and renders the drawable at the given
     * size.
     */
    public void loadThumb(int thumbDrawableResId, int thumbWidth, int thumbHeight) {
        if (thumbDrawableResId == 0 || getResources() == null || thumbWidth <=0 || thumbHeight <=0) {
            return ;
        }
        this.thumbDrawableResId = thumbDrawableResId;
        Drawable drawableThumb = getResources().getDrawable(thumbDrawableResId, null);
        thumbBitmap = AdUtils.drawableToBitmap(thumbWidth, thumbHeight, drawableThumb);
        return ;
    }


    /**
     * Null only when the seek bar returns no context.
     */
    public Resources getResources() {
        if (getContext() != null) {
            return getContext().getResources();
        }
        return null;
    }

    /**
     * e.g. 52 px at scale 1.2 gives 62.4.
     */
    public float  getScaledThumbWidth() {
        final float ratio =   (float) this.thumbWidth ;
        return thumbScale  *  ratio;
    }

    public float getScaledThumbHeight() {
        final float ratio =   (float) this.thumbHeight ;
        return thumbScale *  ratio;
    }

}
