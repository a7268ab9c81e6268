/*
 * Returns the editing screen to its options list by showing rlOptions and hiding the item screen
 * and every tool panel: music mixer, background music, flip, merge and transition. A new tool
 * panel stays open after this click unless it is also hidden here.
 */
package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

public class EditingResetViewsClickListener implements View.OnClickListener {
    public final EditingMainActivity activity;

    public EditingResetViewsClickListener(EditingMainActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        activity.binding.rlOptions.setVisibility(View.VISIBLE);
        activity.binding.rlScreenItem.setVisibility(View.GONE);
        activity.binding.screenfunMusicMixer.layoutMusicMixer.setVisibility(View.GONE);
        activity.binding.screenfunBackgroundMusic.layoutBgMusic.setVisibility(View.GONE);
        activity.binding.screenfunFlip.layoutFlip.setVisibility(View.GONE);
        activity.binding.screenfunMerge.layoutMerge.setVisibility(View.GONE);
        activity.binding.screenfunTransition.layoutTransition.setVisibility(View.GONE);
    }
}
