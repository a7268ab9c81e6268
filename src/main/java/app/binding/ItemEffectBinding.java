/*
 * Keeps three views of an item layout: the root, one checked icon and one linear layout. The
 * constructor accepts sixteen views by position, including a nested TitleBarBinding that it does
 * not store.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemEffectBinding {

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout labelLayout;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * iconView is ivChecked, one of five ImageView parameters; passing them in a different order
     * still compiles. labelLayout is mLinearDraw5, the second LinearLayout. mIvPreviewLayout, the
     * first, is dropped.
     */
    public ItemEffectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgRightArrow,
            @NonNull ImageView imgWordTime, @NonNull ImageView imgWordTime1,
            @NonNull ImageView ivChecked, @NonNull ImageView mHouseIv,
            @NonNull LinearLayout mIvPreviewLayout, @NonNull LinearLayout mLinearDraw5,
            @NonNull RelativeLayout mLinearDraw72, @NonNull RelativeLayout mType1,
            @NonNull RelativeLayout mType12, @NonNull SeekBar mVolumeseekBar,
            @NonNull TitleBarBinding myToolBar, @NonNull TextView textBlack,
            @NonNull TextView textView32, @NonNull View viewThemeLine) {
        this.rootLayout = rootView;
        this.iconView = ivChecked;
        this.labelLayout = mLinearDraw5;
    }
}
