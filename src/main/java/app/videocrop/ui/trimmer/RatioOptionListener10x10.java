/*
 * Click handler for the 10 by 10 option that passes that ratio to the crop view and updates the
 * ratio buttons' backgrounds.
 */
package app.videocrop.ui.trimmer;

import android.view.View;

import com.pribelio.duet.maker.trim.free.R;

import app.ui.helper.ViewUtils;

public final class RatioOptionListener10x10 implements View.OnClickListener {
    public final VideoCropperView trimmer;

    public RatioOptionListener10x10(VideoCropperView videoCropperView) {
        this.trimmer = videoCropperView;
    }

    public final void onClick(View view) {
        VideoCropperView videoCropperView = this.trimmer;
        // Nine drawables are passed along this helper chain with the flag true. Only one is
        // bg_cropper_rect, namely the first one given to configurePortLandSquare, and the rest are
        // bg_cropper_rect_fade.
        ViewUtils.configurePortLandSquare(ViewUtils.configureFiveThreeSquare(ViewUtils.configureCropView(videoCropperView, "this$0", true, 10, 10, R.drawable.bg_cropper_rect_fade, R.drawable.bg_cropper_rect_fade), R.drawable.bg_cropper_rect_fade, videoCropperView, R.drawable.bg_cropper_rect_fade, R.drawable.bg_cropper_rect_fade), R.drawable.bg_cropper_rect, videoCropperView, R.drawable.bg_cropper_rect_fade, R.drawable.bg_cropper_rect_fade).setBackgroundResource(R.drawable.bg_cropper_rect_fade);
    }
}
