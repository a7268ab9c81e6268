/*
 * Supplies a two-page ViewPager2 with fragments created fresh on demand; FragmentStateAdapter may
 * destroy and recreate them as pages scroll.
 */
package app.editor.overlay;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.editor.tabs.PhotoGalleryFragment;
import app.editor.tabs.StickerPagerFragment;

public final class StickerPagerAdapter extends FragmentStateAdapter {
    public StickerPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    // Page 0 is the device gallery, page 1 the asset stickers.
    @Override
    public Fragment createFragment(int position) {
        return position == 0 ? new PhotoGalleryFragment() : new StickerPagerFragment();
    }

    @Override
    public int getItemCount() {
        // Fixed at two pages; any position other than 0 gets the sticker page.
        return 2;
    }
}
