/*
 * Switches the crop frame to free-form and restyles the ratio buttons to match. The custom button
 * gets bg_cropper_rect and each of the eight fixed-ratio buttons gets bg_cropper_rect_fade, so
 * among these nine buttons only the custom one keeps the plain rectangle.
 */
package app.videocrop.ui.trimmer;

import android.view.View;
import android.widget.LinearLayout;

import com.canhub.cropper.CropImageView;
import com.pribelio.duet.maker.trim.free.R;

import kotlin.jvm.internal.Intrinsics;

public final class FixedRatioResetClickListener implements View.OnClickListener {
    public final VideoCropperView trimmer;

    public FixedRatioResetClickListener(VideoCropperView videoCropperView) {
        this.trimmer = videoCropperView;
    }

    public final void onClick(View view) {
        VideoCropperView videoCropperView = this.trimmer;
        Intrinsics.checkNotNullParameter(videoCropperView, "this$0");
        CropImageView videoCroperView = videoCropperView.getVideoCroperView();
        Intrinsics.checkNotNull(videoCroperView);
        // Unlocking the aspect ratio lets the crop window take any shape before any background
        // changes.
        videoCroperView.setFixedAspectRatio(false);
        LinearLayout imbtn_custom = videoCropperView.getImbtn_custom();
        Intrinsics.checkNotNull(imbtn_custom);
        // Every button getter must return non-null. Otherwise checkNotNull throws partway through,
        // after the aspect ratio and the earlier backgrounds have already changed.
        imbtn_custom.setBackgroundResource(R.drawable.bg_cropper_rect);
        LinearLayout imgbtn_eight = videoCropperView.getImgbtn_eight();
        Intrinsics.checkNotNull(imgbtn_eight);
        imgbtn_eight.setBackgroundResource(R.drawable.bg_cropper_rect_fade);
        LinearLayout imgbtn_seven = videoCropperView.getImgbtn_seven();
        Intrinsics.checkNotNull(imgbtn_seven);
        imgbtn_seven.setBackgroundResource(R.drawable.bg_cropper_rect_fade);
        LinearLayout imgbtn_five = videoCropperView.getImgbtn_five();
        Intrinsics.checkNotNull(imgbtn_five);
        imgbtn_five.setBackgroundResource(R.drawable.bg_cropper_rect_fade);
        LinearLayout imgbtn_three = videoCropperView.getImgbtn_three();
        Intrinsics.checkNotNull(imgbtn_three);
        imgbtn_three.setBackgroundResource(R.drawable.bg_cropper_rect_fade);
        LinearLayout imgbtn_square = videoCropperView.getImgbtn_square();
        Intrinsics.checkNotNull(imgbtn_square);
        imgbtn_square.setBackgroundResource(R.drawable.bg_cropper_rect_fade);
        LinearLayout imgbtn_port = videoCropperView.getImgbtn_port();
        Intrinsics.checkNotNull(imgbtn_port);
        imgbtn_port.setBackgroundResource(R.drawable.bg_cropper_rect_fade);
        LinearLayout imgbtn_cland = videoCropperView.getImgbtn_cland();
        Intrinsics.checkNotNull(imgbtn_cland);
        imgbtn_cland.setBackgroundResource(R.drawable.bg_cropper_rect_fade);
        LinearLayout imgbtn_45 = videoCropperView.getImgbtn_45();
        Intrinsics.checkNotNull(imgbtn_45);
        imgbtn_45.setBackgroundResource(R.drawable.bg_cropper_rect_fade);
    }
}
