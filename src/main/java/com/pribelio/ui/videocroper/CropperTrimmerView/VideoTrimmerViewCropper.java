/*
 * A concrete VideoCropperView that inflates its own layout and returns each child widget the base
 * class asks for, found by id in that layout. It also keeps the time labels up to date: the seek,
 * progress and range callbacks turn millisecond values into mm:ss text, or h:mm:ss from one hour
 * on, and write it into the matching text views. Each getter calls findViewById on every call and
 * casts the result. The view behind each id must therefore be of the cast type, or a
 * ClassCastException is thrown.
 */
package com.pribelio.ui.videocroper.CropperTrimmerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import com.canhub.cropper.CropImageView;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.videocroper.CropperTrimmerView.view.RangeSeekBarViewCropper;
import com.pribelio.ui.videocroper.CropperTrimmerView.view.TimeLineViewCropper;
import com.pribelio.views.CustomTextView;

import app.videocrop.ui.trimmer.VideoCropperView;
import d.m.o.trim.listeners.MarkerListener;

import java.util.Formatter;

public final class VideoTrimmerViewCropper extends VideoCropperView {
    public VideoTrimmerViewCropper(Context context, AttributeSet attrs) {
        // Passes a default style attribute of 0 to the base constructor.
        super(context, attrs, 0);
    }



    /**
     * Splits whole seconds into hours, minutes and seconds, with minutes and seconds wrapping at
     * 60 and hours unbounded, and drops the leftover milliseconds. For example, 65,000 ms gives 65
     * s, which prints as 01:05. 3,725,000 ms gives 3725 s, which is 1 h, 2 min and 5 s, so it
     * prints as 1:02:05. A new Formatter is made on each call, so calls share no buffer.
     */
    public final String formatTime(int milliseconds) {
        int seconds = (milliseconds / 1000);
        int secs = (seconds % 60);
        int minutes = ((seconds / 60) % 60);
        int hours = (seconds / 3600);

        Formatter timeFormatter = new Formatter();
        return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes, secs).toString()
                : timeFormatter.format("%02d:%02d", minutes, secs).toString();
    }

    /**
     * A seek writes the same time into both the current-time label and the start-duration label.
     */
    @Override
    public void onSeekTo(int timeMs) {
        ((TextView)this.findViewById(R.id.tvcurrenttime)).setText(this.formatTime(timeMs));
        ((TextView)this.findViewById(R.id.trimvideostartduration)).setText(this.formatTime(timeMs));
    }

    @Override
    public void initViews() {
        LayoutInflater.from(this.getContext())
                .inflate(R.layout.video_trimmer_croppering,this,true);
    }

    /**
     * For start 5,000 ms and end 20,000 ms, the start labels show 00:05, the end label shows 00:20
     * and TotalTimeTextView shows the length, 00:15. tvtotaltime shows the end time, not the
     * length.
     */
    @Override
    public void onRangeUpdate(int markerStartMs, int markerEndMs) {
        ((TextView)this.findViewById(R.id.tvcurrenttime)).setText(this.formatTime(markerStartMs));
        ((TextView)this.findViewById(R.id.trimvideostartduration)).setText(this.formatTime(markerStartMs));
        ((TextView)this.findViewById(R.id.trimvideoendduration)).setText(this.formatTime(markerEndMs));
        ((TextView)this.findViewById(R.id.TotalTimeTextView)).setText(this.formatTime(markerEndMs - markerStartMs));
        ((TextView)this.findViewById(R.id.tvtotaltime)).setText(this.formatTime(markerEndMs));
    }

    @Override
    public void onProgressUpdate(int currentMs) {
        ((TextView)this.findViewById(R.id.tvcurrenttime)).setText(this.formatTime(currentMs));
        ((TextView)this.findViewById(R.id.trimvideostartduration)).setText(this.formatTime(currentMs));
    }

    @Override
    public RangeSeekBarViewCropper getRangeSeekBarView() {
        return (RangeSeekBarViewCropper)this.findViewById(R.id.rangeSeekBarViewCropper);
    }

    @Override
    public View getTimeInfoContainer() {
        TextView view = ((TextView)this.findViewById(R.id.TotalTimeTextView));
        return view;
    }

    @Override
    public SeekBar getSeekBarView() {
        SeekBar seekBar = (SeekBar)this.findViewById(R.id.seekbarVideo);
        return seekBar;
    }

    @Override
    public View getTimeInfoContainer2() {
        TextView trimvideostartduration = (TextView) this.findViewById(R.id.trimvideostartduration);
        return trimvideostartduration;
    }

    @Override
    public FrameLayout getFramelayoutCropperView() {
        return (FrameLayout)this.findViewById(R.id.rlparentPlayer);
    }



    /**
     * Returns null on every call, so callers get no MarkerListener from this view.
     */
    public final MarkerListener getLis() {
        return null;
    }

    @Override
    public View getPlayView() {
        return (ImageView)findViewById(R.id.playIndicatorView);
    }

    @Override
    public View getVideoViewContainer() {
        return (RelativeLayout)findViewById(R.id.videoViewContainer);

    }

    @Override
    public VideoView getVideoView() {
        return (VideoView)findViewById(R.id.videoView);
    }

    @Override
    public TimeLineViewCropper getTimeLineView() {
        return (TimeLineViewCropper)findViewById(R.id.timeLineViewCropper);
    }

    @Override
    public TextView getCancelCropper() {
        // The id must hold a CustomTextView, which is returned under the TextView type the base
        // class declares.
        CustomTextView cancelTextView = (CustomTextView)findViewById(R.id.tvCropperCancel);
        return cancelTextView;
    }

    @Override
    public CardView getCropperDone() {
        CardView cardView = (CardView)findViewById(R.id.CroperDone);
        return cardView;
    }

    @Override
    public CropImageView getVideoCropperContainer() {
        return (CropImageView) findViewById(R.id.cropperView);
    }

    /**
     * Each of these getters returns the LinearLayout for one crop-option button in the inflated
     * layout.
     */
    @Override
    public LinearLayout getimgbtn_portView() {
        return (LinearLayout)findViewById(R.id.imgbtn_portcrop);
    }

    @Override
    public LinearLayout getimgbtn_threeView() {
        return (LinearLayout)findViewById(R.id.imgbtn_threecrop);
    }

    @Override
    public LinearLayout getimgbtn_fiveView() {
        return (LinearLayout)findViewById(R.id.imgbtn_fivecrop);
    }

    @Override
    public LinearLayout getimgbtn_sevenView() {
        return (LinearLayout)findViewById(R.id.imgbtn_sevencrop);
    }

    @Override
    public LinearLayout getimgbtn_clandView() {
        return (LinearLayout)findViewById(R.id.imgbtn_clandcrop);
    }

    @Override
    public LinearLayout getimgbtn_squareView() {
        return (LinearLayout)findViewById(R.id.imgbtn_squarecrop);
    }

    @Override
    public LinearLayout getimgbtn_eightView() {
        return (LinearLayout)findViewById(R.id.imgbtn_eightcrop);
    }

    @Override
    public LinearLayout getimgbtn_45View() {
        return (LinearLayout)findViewById(R.id.imgbtn_45crop);
    }

    @Override
    public LinearLayout getbtn_customView() {
        return (LinearLayout)findViewById(R.id.imbtn_customcrop);
    }
}
