/*
 * Keeps the circular progress bar and one RelativeLayout of a progress view; ActivityTrimBinding
 * receives it already built.
 */
package app.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pribelio.progressbar.CircleProgressBar;

public final class ProgressItemBinding {

    @NonNull
    public final CircleProgressBar progressBar;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * rootLayout is txtMsstMsg rather than rootView. The signature matches ProgressBinding
     * position for position, but the two types are not interchangeable.
     */
    public ProgressItemBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleProgressBar circleProgressBar, @NonNull TextView txt,
            @NonNull RelativeLayout txtMsstMsg, @NonNull RelativeLayout viewState) {
        this.progressBar = circleProgressBar;
        this.rootLayout = txtMsstMsg;
    }
}
