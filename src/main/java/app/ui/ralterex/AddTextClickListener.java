/*
 * Click handler that has the activity add a new text item, passing empty text, black for both
 * colour arguments and the literal string "null" as the last argument.
 */
package app.ui.ralterex;

import android.graphics.Color;
import android.view.View;

import com.pribelio.ui.ralterex.AddRalteRexActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AddTextClickListener implements View.OnClickListener {
  public final AddRalteRexActivity activity;

  @Override
  public final void onClick(View clickTargetView) {
    AddRalteRexActivity activity = this.activity;
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.addText("", Color.BLACK, Color.BLACK, "null");
  }

  public AddTextClickListener(AddRalteRexActivity activity) {
    super();
    this.activity = activity;
  }
}
