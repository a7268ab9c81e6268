/*
 * Keeps the circular progress bar and one RelativeLayout of a progress view. CameraBinding.bind
 * builds it from four child ids.
 */
package app.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pribelio.progressbar.CircleProgressBar;

public final class ProgressBinding {

    @NonNull
    public final CircleProgressBar progressBar;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * rootLayout is the txtMsstMsg argument, not rootView; the TextView txt and viewState are
     * dropped.
     */
    public ProgressBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleProgressBar circleProgressBar, @NonNull TextView txt,
            @NonNull RelativeLayout txtMsstMsg, @NonNull RelativeLayout viewState) {
        this.progressBar = circleProgressBar;
        this.rootLayout = txtMsstMsg;
    }
}
