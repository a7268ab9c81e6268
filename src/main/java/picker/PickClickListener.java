/*
 * Toggles the folder drop-down under the picker toolbar: a click opens it when it is hidden and
 * dismisses it when it is showing.
 */
package picker;

import android.view.View;

import com.pribelio.picker.activity.VideoPickActivity;

public final class PickClickListener implements View.OnClickListener {
    public final VideoPickActivity activity;

    public final void onClick(View v) {
        activity.popupHelper.togglePopup(activity.toolbar);
    }

    public PickClickListener(VideoPickActivity activity) {
        this.activity = activity;
    }
}
