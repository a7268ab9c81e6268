package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.views.CustomTextView;

/**
 * Checks that a title bar layout has its three required children and raises a descriptive
 * exception if one is missing. The instance bind returns stores none of the views, so its only use
 * is to show that the check passed.
 */
public final class TitleBarBinding {

    /**
     * All four arguments are accepted and discarded; the constructor has no body.
     */
    public TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnBack,
            @NonNull RelativeLayout btnShare, @NonNull CustomTextView txtTitle) {}

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
        // id always holds the id of the view checked last, so after a break it names the one that
        // was not found.
        int id;
        // The labelled block lets any failed lookup jump to the shared error path below with a
        // single break.
        missingId: {
            id = R.id.btnBack;
            // Casting a null result is allowed, so the cast runs before the null check without
            // error. A view of another class, however, throws ClassCastException here.
            RelativeLayout mRemoveLogo = (RelativeLayout) rootView.findViewById(id);
            if (mRemoveLogo == null) {
                break missingId;
            }

            id = R.id.btnShare;
            RelativeLayout mSave = (RelativeLayout) rootView.findViewById(id);
            if (mSave == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            CustomTextView txtTitle = (CustomTextView) rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only when btnBack, btnShare and txtTitle are all present. The root must be a
            // RelativeLayout, or the cast throws.
            return new TitleBarBinding((RelativeLayout) rootView, mRemoveLogo, mSave, txtTitle);
        }
        // getResourceName gives the full id name, in the form package:id/entry. Example: if
        // btnShare is absent, id is R.id.btnShare and the message ends with id/btnShare.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
