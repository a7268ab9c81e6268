package com.join.videoeditor.edit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pribelio.ui.videocroper.CropperTrimmerView.view.TimeLineViewCropper;

/**
 * The trim screens' name for the frame timeline, TimeLineViewCropper.
 */
public class TimeLineView extends TimeLineViewCropper {

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
