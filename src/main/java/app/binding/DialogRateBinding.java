/*
 * Holds a two-button dialog's views: both buttons, the card, the message text and a root layout.
 * The constructor takes thirteen views by position and keeps five of them.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pribelio.views.CustomTextView;

public final class DialogRateBinding {

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final CustomTextView messageText;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * rootLayout is saveDlg, not rootView. positiveButton holds btnCancel and negativeButton holds
     * btnYes. messageText takes the CustomTextView tvCancel, while txtText, also a CustomTextView,
     * is dropped. Both text parameters have the same type, so swapping them at a call would
     * compile silently.
     */
    public DialogRateBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnYes, @NonNull ConstraintLayout dialogLayout,
            @NonNull CardView parentView, @NonNull RelativeLayout popupLayout,
            @NonNull RelativeLayout rlInner, @NonNull RelativeLayout rlTop,
            @NonNull RelativeLayout saveDlg, @NonNull View seperator,
            @NonNull View space, @NonNull CustomTextView tvCancel, @NonNull CustomTextView txtText) {
        this.positiveButton = btnCancel;
        this.negativeButton = btnYes;
        this.cardView = parentView;
        this.rootLayout = saveDlg;
        this.messageText = tvCancel;
    }
}
