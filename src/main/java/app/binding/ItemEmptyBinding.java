/*
 * Has no fields; its constructor accepts four views by position and drops them all, so an instance
 * holds nothing.
 */
package app.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.pribelio.views.CustomTextView;

public final class ItemEmptyBinding {

    public ItemEmptyBinding(@NonNull RelativeLayout rootView, @NonNull CardView txtCutVideo,
            @NonNull RelativeLayout ll, @NonNull CustomTextView tvFailed) {}
}
