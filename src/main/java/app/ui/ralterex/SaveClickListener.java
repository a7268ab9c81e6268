/*
 * Click handler that calls the activity's saveVideo; the clicked view is not read.
 */
package app.ui.ralterex;

import android.view.View;

import com.pribelio.ui.ralterex.AddRalteRexActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SaveClickListener implements View.OnClickListener {

    public final AddRalteRexActivity activity;

    @Override
    public final void onClick(View view) {
        AddRalteRexActivity activity;

        activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.saveVideo();
    }

    public SaveClickListener(AddRalteRexActivity addRalteRexActivity) {
        super();
        this.activity = addRalteRexActivity;
    }
}
