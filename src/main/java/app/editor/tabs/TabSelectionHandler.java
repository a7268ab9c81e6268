/*
 * Swaps the sticker grid of StickerPagerFragment when a tab is selected. Positions 0 to 4 choose
 * the emoji, birthday, couple, message and social lists in that order; each builds a new
 * AssetStickerAdapter, gives the recycler view a fresh four-column grid, installs the adapter and
 * then shows the list. Unselect and reselect only check that the tab is non-null, so reselecting a
 * tab leaves its grid as it is.
 */
package app.editor.tabs;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.editor.overlay.AssetStickerAdapter;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

public final class TabSelectionHandler implements TabLayout.OnTabSelectedListener {

    public final StickerPagerFragment fragment;

    public TabSelectionHandler(StickerPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        // Tabs are matched by position, so reordering the tabs changes which list each one shows.
        switch (tab.getPosition()) {
            case 0: {
                AssetStickerAdapter adapter = new AssetStickerAdapter(fragment.activity, fragment.emojiStickers);
                Intrinsics.checkNotNull(fragment.recyclerView);
                // A new layout manager and adapter on every selection rebuild the grid from
                // scratch instead of reusing the previous tab's views.
                fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.activity, 4));
                Intrinsics.checkNotNull(fragment.recyclerView);
                fragment.recyclerView.setAdapter(adapter);
                // setAdapter already binds the new list; this call asks for one more full refresh.
                adapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                AssetStickerAdapter adapter = new AssetStickerAdapter(fragment.activity, fragment.birthdayStickers);
                Intrinsics.checkNotNull(fragment.recyclerView);
                fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.activity, 4));
                Intrinsics.checkNotNull(fragment.recyclerView);
                fragment.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            }
            case 2: {
                AssetStickerAdapter adapter = new AssetStickerAdapter(fragment.activity, fragment.coupleStickers);
                Intrinsics.checkNotNull(fragment.recyclerView);
                fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.activity, 4));
                Intrinsics.checkNotNull(fragment.recyclerView);
                fragment.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                // The message tab alone uses the three-argument constructor, passing true.
                AssetStickerAdapter adapter = new AssetStickerAdapter(fragment.activity, fragment.messageStickers, true);
                Intrinsics.checkNotNull(fragment.recyclerView);
                fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.activity, 4));
                Intrinsics.checkNotNull(fragment.recyclerView);
                fragment.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                AssetStickerAdapter adapter = new AssetStickerAdapter(fragment.activity,
                        fragment.socialStickers);
                Intrinsics.checkNotNull(fragment.recyclerView);
                fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.activity, 4));
                Intrinsics.checkNotNull(fragment.recyclerView);
                fragment.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            }
            default:
                // Unknown tabs leave the list untouched
                return;
        }

        // Reached only from cases 0 to 4, so the grid is made visible only after a list is
        // installed.
        Intrinsics.checkNotNull(fragment.recyclerView);
        fragment.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Throws if tab is null; nothing else happens on unselect.
        Intrinsics.checkNotNullParameter(tab, "tab");
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }
}
