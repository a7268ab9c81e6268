/*
 * Player event listener that ignores the event's contents and calls the activity's
 * onPlaybackStarted, so any event it receives counts as a start of playback.
 */
package app.ui.ralterex;

import com.kaltura.playkit.PKEvent;
import com.pribelio.ui.ralterex.AddRalteRexActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlayStartListener implements PKEvent.Listener {
  public final AddRalteRexActivity activity;

  @Override
  public final void onEvent(PKEvent targetEvent) {

    AddRalteRexActivity activity = this.activity;
    Intrinsics.checkNotNullParameter(activity, "this$0");

    activity.onPlaybackStarted();
  }

  public PlayStartListener(AddRalteRexActivity activity) {
    super();
    this.activity = activity;
  }
}
