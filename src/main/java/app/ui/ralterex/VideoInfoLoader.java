/*
 * Reads the source video's width, height, rotation and duration into fields on the activity, as a
 * coroutine body run once through `invoke`. Above API level Q it reads from the URI parsed from
 * `MyApplication.cacheName`; on older levels it reads from `activity.sourcePath`. Any exception,
 * such as a missing or non-numeric value, ends the run and returns `Unit`, and the retriever is
 * released whenever it was created.
 */
package app.ui.ralterex;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.pribelio.app.MyApplication;
import com.pribelio.ui.ralterex.AddRalteRexActivity;

import app.common.CoroutineHelper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.Objects;

@DebugMetadata(c = "com.pribelio.ui.ralterex.AddRalteRexActivity$getVideoinfo$2", f = "AddRalteRexActivity.kt", l = {}, m = "invokeSuspend")
public final class VideoInfoLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // This activity receives `videoWidth`, `videoHeight`, `rotationAngle` and `duration`.
    public final AddRalteRexActivity activity;

    public VideoInfoLoader(AddRalteRexActivity addRalteRexActivity, Continuation<? super VideoInfoLoader> cVar) {
        super(2, (Continuation) cVar);
        activity = addRalteRexActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> cVar) {
        return (Continuation<Unit>) (Continuation) new VideoInfoLoader(activity, (Continuation) cVar);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> cVar) {
        // Runs the body at once on a fresh instance and always returns `Unit`.
        VideoInfoLoader loader = new VideoInfoLoader(activity, (Continuation) cVar);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineHelper.throwOnFailure(obj);
        // The retriever is declared outside the try block so that `finally` can release it, and
        // the null check there skips release if construction never happened.
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                // This logs `currentPath`, while the data source below is `cacheName`.
                Log.e("video File Name", " " + MyApplication.currentPath);
                mediaMetadataRetriever.setDataSource(activity, Uri.parse(MyApplication.cacheName));
                // Width and height are both in pixels. A missing key
                // yields null, parseInt throws, and the catch below ends the run. Fields already
                // assigned keep their new values.
                activity.videoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                activity.videoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                AddRalteRexActivity addRalteRexActivity = activity;
                // The rotation is in degrees, kept as the raw string, for example "90".
                String extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                Objects.requireNonNull(addRalteRexActivity);
                addRalteRexActivity.rotationAngle = extractMetadata;
                // The duration is in milliseconds, stored here in whole seconds. For
                // example, 12345 ms becomes 12.
                activity.duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                activity.getClass();
                Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                Log.e(activity.TAG, "onCreate: " + activity.rotationAngle);
            } else {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                // The legacy branch reads the same keys from a file path and assigns width,
                // height, rotation and duration in the same order.
                mediaMetadataRetriever.setDataSource(activity.sourcePath);
                activity.videoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                activity.videoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                AddRalteRexActivity addRalteRexActivity2 = activity;
                String extractMetadata2 = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                Objects.requireNonNull(addRalteRexActivity2);
                addRalteRexActivity2.rotationAngle = extractMetadata2;
                activity.getClass();
                Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                activity.duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                Log.e(activity.TAG, "onCreate: " + activity.rotationAngle);
            }
            return Unit.INSTANCE;
        } catch (Exception unused) {
            return Unit.INSTANCE;
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    // `release` can itself throw; that exception is ignored so that the value
                    // already returned stands.
                    mediaMetadataRetriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
