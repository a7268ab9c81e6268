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
        // Returns to the main menu by hiding the edit menu and every tool panel; a panel added to
        // the binding must also be hidden here.
        activity.viewBinding.mainMenuLayout.setVisibility(View.VISIBLE);
        activity.viewBinding.editMenuLayout.setVisibility(View.GONE);
        activity.viewBinding.musicPanel.container.setVisibility(View.GONE);
        activity.viewBinding.trimPanel.container.setVisibility(View.GONE);
        activity.viewBinding.filterPanel.container.setVisibility(View.GONE);
        activity.viewBinding.mergePanel.container.setVisibility(View.GONE);
        activity.viewBinding.speedPanel.container.setVisibility(View.GONE);
    }
}
