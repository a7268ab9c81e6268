package app.ui.listeners;

import android.view.View;

import com.pribelio.ui.EditingMainActivity;

/**
 * Makes the content view visible when the event fires.
 */
public final class ShowOnEventListener implements d.h.d.q.a {

    public final EditingMainActivity activity;

    public ShowOnEventListener(EditingMainActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void a(d.h.d.q event) {
        activity.viewBinding.contentView.setVisibility(View.VISIBLE);
    }
}
