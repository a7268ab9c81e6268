/*
 * Discard click handler: deletes the activity's output file when one is set and exists, clears
 * MyApplication.loadedFlag and closes the activity.
 */
package app.ui.ralterex;

import android.view.View;

import com.pribelio.app.MyApplication;
import com.pribelio.ui.ralterex.AddRalteRexActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class DiscardClickListener implements View.OnClickListener {

  public final AddRalteRexActivity activity;

  @Override
  public final void onClick(View view) {
    AddRalteRexActivity activity = this.activity;
    Intrinsics.checkNotNullParameter(activity, "this$0");
    File file;
    file = activity.outputFile;
    if (file != null) {
      Intrinsics.checkNotNull(file);
      if (file.exists()) {
        file = activity.outputFile;
        Intrinsics.checkNotNull(file);
        // The boolean result of delete is ignored, so the activity finishes even when the file
        // stays on disk.
        file.delete();
      }
    }
    MyApplication.loadedFlag = false;
    activity.finish();
  }

  public DiscardClickListener(AddRalteRexActivity activity) {
    super();
    this.activity = activity;
  }
}
