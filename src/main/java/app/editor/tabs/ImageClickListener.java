/*
 * Turns a tap on a gallery image into the fragment's result: the tapped item's picture path is
 * read from lvImages and passed to returnResult, flagged as a GIF only when it ends in ".gif".
 * Long presses do nothing.
 */
package app.editor.tabs;

import app.editor.overlay.StickerAdapter;

import app.gallery.model.ImageItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ImageClickListener implements StickerAdapter.OnStickerClickListener {

    public final PhotoGalleryFragment fragment;

    public ImageClickListener(PhotoGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        ArrayList<ImageItem> images = fragment.lvImages;
        Intrinsics.checkNotNull(images);
        String path = images.get(position).picturePath;
        Intrinsics.checkNotNullExpressionValue(path, "lvImages!![position].picturePath");
        // endsWith is case-sensitive, so a path ending in ".GIF" is returned with the flag false.
        if (path.endsWith(".gif")) {
            Intrinsics.checkNotNull(fragment.lvImages);
            fragment.returnResult(fragment.lvImages.get(position).picturePath, true);
        } else {
            Intrinsics.checkNotNull(fragment.lvImages);
            fragment.returnResult(fragment.lvImages.get(position).picturePath, false);
        }
    }

    @Override
    public void onItemLongClick(int position) {
    }
}
