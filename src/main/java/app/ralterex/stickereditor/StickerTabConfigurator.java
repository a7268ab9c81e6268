/*
 * Names each tab created by a TabLayoutMediator with the string at the same position in the
 * activity's tabTitles array.
 */
package app.ralterex.stickereditor;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pribelio.ui.ralterex.stickereditor.StickerFragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StickerTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final StickerFragmentActivity activity;

    public StickerTabConfigurator(StickerFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int index) {
        StickerFragmentActivity activity = this.activity;

        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(tab, "tab");
        // The mediator calls this once per page position, so tabTitles needs an entry for every
        // page or the lookup throws ArrayIndexOutOfBoundsException.
        tab.setText(this.activity.tabTitles[index]);
    }
}
