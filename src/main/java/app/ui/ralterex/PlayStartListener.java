package app.ui.ralterex;

import com.pribelio.ui.ralterex.AddRalteRexActivity;

import g.o.b.h_2;

public final class PlayStartListener implements d.h.d.q.a {
  public final AddRalteRexActivity activity;

  /**
   * Only calls the activity's onPlaybackStarted. The player itself is not touched here.
   */
  @Override
  public final void a(d.h.d.q targetEvent) {

    int REQUEST_VIDEO_SAVE = AddRalteRexActivity.REQUEST_VIDEO_SAVE;
    AddRalteRexActivity activity = this.activity;
    h_2.e(activity, "this$0");

    activity.onPlaybackStarted();
  }

  public PlayStartListener(AddRalteRexActivity activity) {
    super();
    this.activity = activity;
  }
}
