/*
 * Holds a two-button dialog's views: both buttons, the card, the message text and a root layout.
 * The constructor takes eleven views by position and keeps five of them.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pribelio.views.CustomTextView;

public final class DialogExitBinding {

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
     * rootLayout is the saveDlg argument, not rootView. positiveButton holds tvCancel and
     * negativeButton holds tvGo, so a listener set on positiveButton fires on the tvCancel view.
     * messageText is txtText; the CustomTextView tvText is dropped.
     */
    public DialogExitBinding(@NonNull RelativeLayout rootView, @NonNull Button tvCancel,
            @NonNull Button tvGo, @NonNull ConstraintLayout dialogLayout,
            @NonNull CardView parentView, @NonNull RelativeLayout popupLayout,
            @NonNull RelativeLayout rlInner,
            @NonNull RelativeLayout saveDlg, @NonNull View seperator,
            @NonNull CustomTextView tvText, @NonNull CustomTextView txtText) {
        this.positiveButton = tvCancel;
        this.negativeButton = tvGo;
        this.cardView = parentView;
        this.rootLayout = saveDlg;
        this.messageText = txtText;
    }
}
