/*
 * Wraps one VideoPickActivity reference in a final public field.
 */
package picker;

import com.pribelio.picker.activity.VideoPickActivity;

public final class ActivityHolder {
    public final VideoPickActivity activity;

    public ActivityHolder(VideoPickActivity activity) {
        this.activity = activity;
    }
}
