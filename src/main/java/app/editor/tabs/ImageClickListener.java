package app.editor.tabs;

import app.editor.overlay.StickerAdapter;

import app.gallery.model.ImageItem;

import g.o.b.h_2;

import java.util.ArrayList;

public final class ImageClickListener implements StickerAdapter.OnStickerClickListener {

    public final PhotoGalleryFragment fragment;

    public ImageClickListener(PhotoGalleryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * position indexes fragment.lvImages, so it must follow the adapter's item order.
     */
    @Override
    public void onItemClick(int position) {
        ArrayList<ImageItem> images = fragment.lvImages;
        h_2.c(images);
        String path = images.get(position).picturePath;
        h_2.d(path, "lvImages!![position].picturePath");
        // The ".gif" check on the path decides the isGIF flag sent back with the result.
        if (path.endsWith(".gif")) {
            h_2.c(fragment.lvImages);
            fragment.returnResult(fragment.lvImages.get(position).picturePath, true);
        } else {
            h_2.c(fragment.lvImages);
            fragment.returnResult(fragment.lvImages.get(position).picturePath, false);
        }
    }

    /**
     * Long clicks have no action.
     */
    @Override
    public void onItemLongClick(int position) {
    }
}
