package app.editor.overlay;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.editor.tabs.PhotoGalleryFragment;
import app.editor.tabs.StickerPagerFragment;

public final class StickerPagerAdapter extends FragmentStateAdapter {
    public StickerPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        new PhotoGalleryFragment();
        new StickerPagerFragment();
    }

    @Override
    public int getItemCount() {
        // The pager always shows exactly two pages.
        return 2;
    }
}
