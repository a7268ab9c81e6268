/*
 * Receives the gallery query result for PhotoGalleryFragment. onNext builds a StickerAdapter over
 * the fragment's lvImages, with ImageClickListener for taps, and installs it on the recycler view;
 * every callback also dismisses the fragment's progress dialog if it is still showing, so errors
 * and completion only hide the dialog.
 */
package app.editor.tabs;

import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.rxjava3.observers.DisposableObserver;

import app.editor.overlay.StickerAdapter;
import app.gallery.model.ImageItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ImageLoadSubscriber extends DisposableObserver<Object> {

    public final PhotoGalleryFragment fragment;

    public ImageLoadSubscriber(PhotoGalleryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object t) {
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) t;
        KProgressHUD hud = fragment.progressHud;
        Intrinsics.checkNotNull(hud);
        // Observable.just emits once and then completes, so onNext and onComplete both run; the
        // isShowing check keeps the second call from dismissing again.
        if (hud.isShowing()) {
            if (fragment.progressHud != null) fragment.progressHud.dismiss();
        }
        // Runs on the main thread, so the view can be changed directly.
        ImageClickListener listener = new ImageClickListener(fragment);
        StickerAdapter adapter = new StickerAdapter(fragment.activity, fragment.lvImages, listener);
        Intrinsics.checkNotNull(fragment.recyclerView);
        fragment.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onError(Throwable t) {
        Intrinsics.checkNotNullParameter(t, "e");
        KProgressHUD hud = fragment.progressHud;
        Intrinsics.checkNotNull(hud);
        if (hud.isShowing()) {
            if (fragment.progressHud != null) fragment.progressHud.dismiss();
        }
    }

    @Override
    public void onComplete() {
        KProgressHUD hud = fragment.progressHud;
        Intrinsics.checkNotNull(hud);
        if (hud.isShowing()) {
            if (fragment.progressHud != null) fragment.progressHud.dismiss();
        }
    }
}
