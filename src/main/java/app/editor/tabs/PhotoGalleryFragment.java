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

import g.o.b.h_2;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Lists device images in a three-column grid and returns the tapped one to the host activity as a
 * sticker result.
 */
public final class PhotoGalleryFragment extends Fragment {

    public ArrayList<ImageItem> lvImages;
    public Activity activity;
    public KProgressHUD progressHud;
    public RecyclerView recyclerView;
    public final e.a.a.c.a disposables = new e.a.a.c.a();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        h_2.e(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_photo_gallery, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        h_2.e(context, "context");
        super.onAttach(context);
        // The host context is cast to Activity, so attaching to any other context throws
        // ClassCastException.
        activity = (Activity) context;

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }


    @Override
    public void onDestroy() {
        // Releases the subscription registered in onViewCreated when the fragment is destroyed.
        if (disposables.d_4) disposables.e();
        super.onDestroy();
    }


    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        h_2.e(view, "view");
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.RecyclerViewFolder);
        h_2.c(recyclerView);
        recyclerView.hasFixedSize();
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views cached.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // Starts empty so lvImages is non-null before the query result replaces it.
        lvImages = new ArrayList<>();

        // Shown before the query runs and dismissed by ImageLoadSubscriber. Because it is
        // cancellable, the user may close it first.
        progressHud = KProgressHUD.create(requireContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel("Loading image Gallery")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        e.a.a.e.e.a.b_2 source;
        // Above Android 10 (API 29) primaryUri is queried, otherwise externalUri. Both branches
        // lazily create the shared ImageQuery with this activity. The query itself runs on this
        // thread; only delivery goes through the schedulers.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (ImageQuery.instance == null) {
                ImageQuery.instance = new ImageQuery(activity);
            }
            lvImages = ImageQuery.instance.queryImages(ImageQuery.primaryUri);
            source = new e.a.a.e.e.a.b_2<>(lvImages);
        } else {
            if (ImageQuery.instance == null) {
                ImageQuery.instance = new ImageQuery(activity);
            }
            lvImages = ImageQuery.instance.queryImages(ImageQuery.externalUri);
            source = new e.a.a.e.e.a.b_2<>(lvImages);
        }
        h_2.c(source);

        // Subscribe on one scheduler and deliver the result to ImageLoadSubscriber on another
        e.a.a.b.e_2 subscribeScheduler = e.a.a.g.a.a_4;
        Objects.requireNonNull(subscribeScheduler, "scheduler is null");
        e.a.a.b.b_2 subscribedSource = new e.a.a.e.e.a.e_2<>(source, subscribeScheduler);
        e.a.a.b.e_2 observeScheduler = e.a.a.a.a.b_2.a_4;
        Objects.requireNonNull(observeScheduler, "scheduler == null");
        // bufferSize must be positive; the check throws before anything is subscribed.
        int bufferSize = e.a.a.b.a.a;
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
        }
        ImageLoadSubscriber subscriber = new ImageLoadSubscriber(this);
        try {
            // For this scheduler type the subscriber is attached directly, with no worker in
            // between.
            if (observeScheduler instanceof e.a.a.e.g.j_2) {
                subscribedSource.a(subscriber);
            } else {
                e.a.a.b.e_2.b_2 worker = observeScheduler.a();
                subscribedSource.a(new e.a.a.e.e.a.c_2<>(subscriber, worker, false, bufferSize));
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
        // Registered after subscribing so that onDestroy can dispose it.
        disposables.c(subscriber);
    }

    /**
     * Returns RESULT_OK with the path and fixed sticker extras: zero colors and the literal text
     * "null" as style. It then finishes the host, so it must only be called while attached.
     */
    public final void returnResult(String path, boolean isGIF) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("bitmapFilePath",path);
        returnIntent.putExtra("type", "sticker");
        returnIntent.putExtra("bgcolor", 0);
        returnIntent.putExtra("txtcolor", 0);
        returnIntent.putExtra("txtstyle", "null");
        returnIntent.putExtra("isgif", isGIF);
        h_2.c(activity);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        h_2.c(activity);
        activity.finish();
    }
}
