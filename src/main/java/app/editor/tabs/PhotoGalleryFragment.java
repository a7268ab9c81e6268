/*
 * Lists the device's images in a three-column grid and hands the tapped one back to the hosting
 * activity as a sticker result. onAttach keeps the activity; onViewCreated sets up the grid, shows
 * a spinner dialog, loads the images through the shared ImageQuery instance and delivers the list
 * to ImageLoadSubscriber on the main thread, which installs the adapter and hides the dialog. The
 * subscription lives in disposables until onDestroy, and returnResult, called from
 * ImageClickListener, sets the result and finishes the activity.
 */
package app.editor.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.RuntimeHelpers;
import app.gallery.model.ImageItem;
import app.gallery.query.ImageQuery;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.pribelio.duet.maker.trim.free.R;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

public final class PhotoGalleryFragment extends Fragment {

    /**
     * Replaced by the query result in onViewCreated; the adapter and click listener index into
     * this list by position.
     */
    public ArrayList<ImageItem> lvImages;
    /**
     * Set in onAttach; the cast throws unless the host context is an Activity.
     */
    public Activity activity;
    public KProgressHUD progressHud;
    public RecyclerView recyclerView;
    /**
     * Holds the load subscription so onDestroy can stop delivery to a fragment that is going away.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_photo_gallery, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        activity = (Activity) context;

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }


    @Override
    public void onDestroy() {
        if (!disposables.isDisposed()) disposables.dispose();
        super.onDestroy();
    }


    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.RecyclerViewFolder);
        Intrinsics.checkNotNull(recyclerView);
        recyclerView.hasFixedSize();
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen items bound so scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        lvImages = new ArrayList<>();

        // Cancellable by the user; the subscriber checks isShowing before dismissing, so an
        // already dismissed dialog is left alone.
        progressHud = KProgressHUD.create(requireContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Loading image Gallery")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        Observable<ArrayList<ImageItem>> source;
        // Above Android 10 the query uses primaryUri, otherwise externalUri; both branches create
        // the shared ImageQuery on first use.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (ImageQuery.instance == null) {
                ImageQuery.instance = new ImageQuery(activity);
            }
            // The query runs here on the calling thread; the Observable only carries the finished
            // list.
            lvImages = ImageQuery.instance.queryImages(ImageQuery.primaryUri);
            source = Observable.just(lvImages);
        } else {
            if (ImageQuery.instance == null) {
                ImageQuery.instance = new ImageQuery(activity);
            }
            lvImages = ImageQuery.instance.queryImages(ImageQuery.externalUri);
            source = Observable.just(lvImages);
        }
        Intrinsics.checkNotNull(source);

        // Subscribe on one scheduler and deliver the result to ImageLoadSubscriber on another
        Scheduler subscribeScheduler = Schedulers.io();
        Objects.requireNonNull(subscribeScheduler, "scheduler is null");
        Observable<ArrayList<ImageItem>> subscribedSource = source.subscribeOn(subscribeScheduler);
        Scheduler observeScheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(observeScheduler, "scheduler == null");
        // observeOn needs a positive buffer size; delayError false lets an error reach the
        // subscriber ahead of any queued item.
        int bufferSize = Flowable.bufferSize();
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
        }
        ImageLoadSubscriber subscriber = new ImageLoadSubscriber(this);
        try {
            // A trampoline scheduler runs work on the current thread, so observeOn is skipped and
            // the subscriber attaches directly.
            if (observeScheduler instanceof TrampolineScheduler) {
                subscribedSource.subscribe(subscriber);
            } else {
                subscribedSource.observeOn(observeScheduler, false, bufferSize).subscribe(subscriber);
            }
        } catch (NullPointerException error) {
            throw error;
        } catch (Throwable error) {
            RuntimeHelpers.throwIfFatal(error);
            RuntimeHelpers.onError(error);
            NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            wrapped.initCause(error);
            throw wrapped;
        }
        disposables.add(subscriber);
    }

    /**
     * The path, the type "sticker", zero colours, the text "null" for style and the GIF flag go to
     * the caller with RESULT_OK; finishing the activity delivers them.
     */
    public final void returnResult(String path, boolean isGIF) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("bitmapFilePath",path);
        returnIntent.putExtra("type", "sticker");
        returnIntent.putExtra("bgcolor", 0);
        returnIntent.putExtra("txtcolor", 0);
        returnIntent.putExtra("txtstyle", "null");
        returnIntent.putExtra("isgif", isGIF);
        Intrinsics.checkNotNull(activity);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        Intrinsics.checkNotNull(activity);
        activity.finish();
    }
}
