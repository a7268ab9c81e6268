/*
 * Exports the stickers placed over a video and builds one video overlay per sticker, running as a
 * coroutine body. The first loop goes through `stickers` in order and records one path per sticker
 * in the activity's `stickerPaths`. A GIF sticker keeps its input path. Any other sticker is drawn
 * to a bitmap, rotated by its current angle and written as a PNG. The second loop picks a
 * temporary MP4 file, matches `videoWidth`/`videoHeight` to the preview's orientation and adds one
 * `StickerOverlay` to `overlayStickers` for each sticker. Each overlay's size and position are the
 * sticker's on-screen bounds scaled to video pixels, so index i of `stickers`,
 * `preinputStickersPaths` and `stickerPaths` must all refer to the same sticker.
 */
package app.ui.ralterex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.pribelio.app.MyApplication;
import com.pribelio.ui.ralterex.AddRalteRexActivity;

import app.common.CoroutineHelper;
import app.editor.overlay.StickerOverlay;
import app.security.MediaFiles;
import app.ui.helper.ViewUtils;
import com.xiaopo.flying.sticker.Sticker;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@DebugMetadata(c = "com.pribelio.ui.ralterex.AddRalteRexActivity$rotateImages$2", f = "AddRalteRexActivity.kt", l = {}, m = "invokeSuspend")
public final class RotateStickersTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Read by index in both loops, and each index also selects the matching entries of
    // `preinputStickersPaths` and `stickerPaths`.
    public final List<Sticker> stickers;
    // Every output of this task is written onto this activity: `stickerPaths`, `fileRotatedAngle`,
    // `overlayStickers`, `tempVideoFile`, `videoWidth` and `videoHeight`.
    public final AddRalteRexActivity activity;

    public RotateStickersTask(List<? extends Sticker> list, AddRalteRexActivity addRalteRexActivity, Continuation<? super RotateStickersTask> cVar) {
        super(2, (Continuation) cVar);
        stickers = (List<Sticker>) list;
        activity = addRalteRexActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> cVar) {
        // Builds a new instance from the same stickers and activity, bound to the given
        // continuation; the scope argument is not used.
        return (Continuation<Unit>) (Continuation) new RotateStickersTask(stickers, activity, (Continuation) cVar);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> cVar) {
        // Runs the body at once on a fresh instance and always returns `Unit`, whatever
        // `invokeSuspend` returned.
        RotateStickersTask task = new RotateStickersTask(stickers, activity, (Continuation) cVar);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineHelper.throwOnFailure(obj);
        // This is the last valid index, so an empty list gives -1, the first loop is skipped and
        // `stickerPaths` stays empty.
        int size = stickers.size() - 1;
        // Cleared first so that the entry for sticker i lands at index i and not after paths from
        // an earlier run.
        activity.stickerPaths.clear();
        if (size >= 0) {
            int i2 = 0;
            while (true) {
                // `n` is the next index; the check at the bottom of the loop ends the loop once
                // `n` passes `size`.
                int n = i2 + 1;

                Drawable drawable = stickers.get(i2).getDrawable();
                Bitmap createBitmap;
                // A drawable that already has a bitmap is used directly; any other drawable is
                // drawn into a new ARGB bitmap.
                if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    createBitmap = bitmapDrawable.getBitmap();
                } else {
                    // `Bitmap.createBitmap` rejects a zero or negative size, so a drawable with no
                    // intrinsic size gets a 1x1 bitmap instead.
                    if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                        createBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    } else {
                        createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    }

                    Canvas canvas = new Canvas(createBitmap);
                    // A drawable paints only inside its bounds, so the bounds are set to the whole
                    // canvas before drawing.
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
                Bitmap bitmap = createBitmap;
                float rotation = stickers.get(i2).getCurrentAngle();
                saveSticker:
                {
                    // GIF stickers are passed on by their original path
                    if (((String) activity.preinputStickersPaths.get(i2)).length() != 0
                            && StringsKt.endsWith((String) activity.preinputStickersPaths.get(i2), ".gif", true)) {
                        // The GIF path is added unchanged and unrotated; the sticker's angle
                        // reaches the video only through the overlay arguments in the second loop.
                        AddRalteRexActivity activity = this.activity;
                        ArrayList<String> arrayList = activity.stickerPaths;
                        arrayList.add((String) activity.preinputStickersPaths.get(i2));
                        break saveSticker;
                    }
                    AddRalteRexActivity addRalteRexActivity = activity;
                    // The file name suffix comes from the sticker index, for example "img0" for
                    // the first sticker.
                    String stringPlus = "img" + i2;

                    Objects.requireNonNull(addRalteRexActivity);

                    Matrix matrix = new Matrix();
                    // `createBitmap` with a rotation matrix sizes its output to the rotated
                    // bounds. For example, a 100x50 bitmap at 90 degrees becomes 50x100.
                    matrix.postRotate(rotation);

                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                    // Transparency is kept so that the corners exposed by the rotation stay clear
                    // instead of filling with an opaque colour.
                    createScaledBitmap.setHasAlpha(true);
                    Bitmap bitmap2 = Bitmap.createBitmap(createScaledBitmap, 0, 0, createScaledBitmap.getWidth(), createScaledBitmap.getHeight(), matrix, true);
                    bitmap2.setHasAlpha(true);
                    // Above API level Q the PNG goes under the app's external files directory; on
                    // older levels it goes under the shared external storage root.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        String valueOf = String.valueOf(addRalteRexActivity.getExternalFilesDir(null));
                        StringBuilder sb = new StringBuilder();
                        sb.append(valueOf);
                        sb.append("/Stickers/");
                        File file = new File(sb.toString());
                        // The time prefix keeps names distinct between runs, giving names such as
                        // `<millis>img0.png`.
                        long currentTimeMillis = System.currentTimeMillis();
                        try {
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // Replaced for each sticker, so after the loop this field holds the
                            // last PNG written.
                            addRalteRexActivity.fileRotatedAngle = new File(file, currentTimeMillis + stringPlus + ".png");
                            File file2 = addRalteRexActivity.fileRotatedAngle;
                            file2.createNewFile();
                            FileOutputStream fileOutputStream = new FileOutputStream(addRalteRexActivity.fileRotatedAngle);
                            try {
                                // PNG is lossless, so the quality value of 100 has no effect on
                                // the output.
                                bitmap2.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                fileOutputStream.flush();
                            } finally {
                                // The stream is closed even when `compress` or `flush` throws; the
                                // exception then reaches the catch below.
                                fileOutputStream.close();
                            }
                            String str = addRalteRexActivity.TAG;
                            File file3 = addRalteRexActivity.fileRotatedAngle;
                            Log.e(str, "saveImageToExternalStorage: Part 2 " + file3.getAbsolutePath());
                            ArrayList<String> arrayList2 = addRalteRexActivity.stickerPaths;
                            File file4 = addRalteRexActivity.fileRotatedAngle;
                            arrayList2.add(file4.getAbsolutePath());
                            File file5 = addRalteRexActivity.fileRotatedAngle;
                            String absolutePath = file5.getAbsolutePath();
                            // The activity gets the saved path here, after it has been added to
                            // `stickerPaths`.
                            addRalteRexActivity.onStickerSaved(absolutePath);
                            break saveSticker;
                        } catch (Exception e) {
                            String message = e.getMessage();
                            Log.e("saveToExternalStorage()", message);
                            // Without this sticker's file stickerPaths would fall out of step
                            // with allStickers, so the export stops here with no overlay entries.
                            activity.overlayStickers.clear();
                            if (!bitmap2.isRecycled()) {
                                return Unit.INSTANCE;
                            }
                        }
                    } else {
                        File file6 = new File(Environment.getExternalStorageDirectory().toString() + "/Stickers/");
                        try {
                            if (!file6.exists()) {
                                file6.mkdirs();
                            }
                            // No time prefix is used here, so each run writes over the files from
                            // earlier runs that have the same index.
                            addRalteRexActivity.fileRotatedAngle = new File(file6, stringPlus + ".png");
                            File file7 = addRalteRexActivity.fileRotatedAngle;
                            file7.createNewFile();
                            FileOutputStream fileOutputStream2 = new FileOutputStream(addRalteRexActivity.fileRotatedAngle);
                            try {
                                bitmap2.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream2);
                                fileOutputStream2.flush();
                            } finally {
                                fileOutputStream2.close();
                            }
                            String str2 = addRalteRexActivity.TAG;
                            File file8 = addRalteRexActivity.fileRotatedAngle;
                            Log.e(str2, "saveImageToExternalStorage: Part 2 " + file8.getAbsolutePath());
                            ArrayList<String> arrayList3 = addRalteRexActivity.stickerPaths;
                            File file9 = addRalteRexActivity.fileRotatedAngle;
                            arrayList3.add(file9.getAbsolutePath());
                            File file10 = addRalteRexActivity.fileRotatedAngle;
                            String absolutePath2 = file10.getAbsolutePath();
                            addRalteRexActivity.onStickerSaved(absolutePath2);
                            if (bitmap2.isRecycled()) {
                                bitmap2.recycle();
                            }
                            break saveSticker;
                        } catch (Exception e2) {
                            String message2 = e2.getMessage();
                            Log.e("saveToExternalStorage()", message2);
                            activity.overlayStickers.clear();
                            if (!bitmap2.isRecycled()) {
                                return Unit.INSTANCE;
                            }
                        }
                    }
                    bitmap2.recycle();
                }

                // Stops after the sticker at index `size`, which is the last one.
                if (n > size) {
                    break;
                }
                i2 = n;
            }
        }
        // Emptied before rebuilding so that overlay k corresponds to `allStickers` entry k.
        if (!this.activity.overlayStickers.isEmpty()) {
            this.activity.overlayStickers.clear();
        }
        // Both branches set `tempVideoFile` to a new MP4 name built from the prefix, the current
        // time and the suffix. The legacy branch uses `mkdir`, which creates only the last
        // directory level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File tempVideoDir = MediaFiles.tempDir;
            if (!tempVideoDir.exists()) {
                tempVideoDir.mkdirs();
            }
            this.activity.tempVideoFile = new File(tempVideoDir, ViewUtils.concatLongString("Temp_Video ", System.currentTimeMillis(), ".mp4"));
        } else {
            File tempVideoDir = MediaFiles.legacyTempDir;
            if (!tempVideoDir.exists()) {
                tempVideoDir.mkdir();
            }
            this.activity.tempVideoFile = new File(tempVideoDir, ViewUtils.concatLongString("Temp_Video ", System.currentTimeMillis(), ".mp4"));
        }
        // The loop count comes from `allStickers`, but `stickers` and `stickerPaths` are read at
        // the same index, so both must have at least as many entries.
        int stickerIndex = 0;
        while (true) {
            List allStickers = activity.allStickers;
            if (stickerIndex >= allStickers.size()) {
                return Unit.INSTANCE;
            }
            // Match the video dimensions to the orientation of the preview
            if (activity.binding.linearLayout.getWidth() > activity.binding.linearLayout.getHeight()) {
                // For example, a wider-than-tall preview with a 1080x1920 video becomes 1920x1080.
                // A square preview leaves both values as they are.
                int i = this.activity.videoWidth;
                int i3 = this.activity.videoHeight;
                if (i <= i3) {
                    this.activity.videoWidth = i3;
                    this.activity.videoHeight = i;
                }
            } else if (activity.binding.linearLayout.getWidth() < activity.binding.linearLayout.getHeight()) {
                int i = this.activity.videoWidth;
                int i3 = this.activity.videoHeight;
                if (i >= i3) {
                    this.activity.videoWidth = i3;
                    this.activity.videoHeight = i;
                }
            }

            String str6 = activity.TAG;
            ViewUtils.logErrorInt(activity.videoWidth, "onClick:video_width ", str6);
            String str7 = activity.TAG;
            ViewUtils.logErrorInt(activity.videoHeight, "onClick:video_height ", str7);
            Log.e(activity.TAG, "onClick: simpleExoPlayerView.getWidth()" + activity.binding.linearLayout.getWidth());

            Log.e(activity.TAG, "onClick: simpleExoPlayerView.getHeight()" + activity.binding.linearLayout.getHeight());

            // Rotation in degrees taken from the sticker's matrix
            float[] matrixValues = new float[9];
            stickers.get(stickerIndex).getMatrix().getValues(matrixValues);
            // For a rotation θ, matrix value 0 is cos θ and value 1 is −sin θ, so `atan2` gives −θ
            // in radians. The constant converts that to degrees and the −1 restores θ. For
            // example, 30 degrees gives `atan2`(−0.5, 0.866) = −30, and the result is 30.
            long round = ((long) (Math.round(Math.atan2((double) matrixValues[1], (double) matrixValues[0]) * 57.29577951308232d) * -1));
            Log.e(activity.TAG, "onClick: rotationAngle" + activity.rotationAngle);
            final float stickerAngle = stickers.get(stickerIndex).getCurrentAngle();
            // These are scale factors from preview pixels to video pixels. For example, a
            // 1920-pixel video shown in a 960-pixel layout gives 2.
            final float width = ((float) activity.videoWidth) / ((float) activity.binding.linearLayout.getWidth());
            final float height = ((float) activity.videoHeight) / ((float) activity.binding.linearLayout.getHeight());
            // The sticker's on-screen width is scaled to video pixels. For example, 150 on screen
            // at scale 2 gives 300.
            final float overlayWidth = (stickers.get(stickerIndex).getMappedBound().right - stickers.get(stickerIndex).getMappedBound().left) * width;
            final float overlayHeight = (stickers.get(stickerIndex).getMappedBound().bottom - stickers.get(stickerIndex).getMappedBound().top) * height;
            final Sticker sticker = stickers.get(stickerIndex);

            PointF pointF = new PointF();
            sticker.getCenterPoint(pointF);
            sticker.getMappedCenterPoint(pointF, new float[2], new float[2]);
            // The y position is the sticker's mapped centre scaled to video pixels, minus half the
            // scaled height. For example, y 300 at scale 2 with height 200 gives 500.
            final int point2 = (int) ((height * pointF.y) - (overlayHeight / 2.0f));

            final Sticker sticker2 = stickers.get(stickerIndex);

            PointF pointF2 = new PointF();
            sticker2.getCenterPoint(pointF2);
            sticker2.getMappedCenterPoint(pointF2, new float[2], new float[2]);
            // The x position uses the same rule as y. For example, x 400 at scale 2 with width 300
            // gives 650. The int cast truncates toward zero.
            final int point = (int) ((width * pointF2.x) - (overlayWidth / 2.0f));
            // Above API level Q the overlay takes the activity's `videoUri` as its source;
            // otherwise it takes `MyApplication.cacheName`. Both branches pass `tempVideoFile` as
            // a string along with the same size, position and angles.
            StickerOverlay stickerOverlay = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? new StickerOverlay(activity.stickerPaths.get(stickerIndex), point, point2, activity.videoUri, String.valueOf(activity.tempVideoFile), overlayWidth, overlayHeight, stickerAngle, round) : new StickerOverlay(activity.stickerPaths.get(stickerIndex), point, point2, MyApplication.cacheName, String.valueOf(activity.tempVideoFile), overlayWidth, overlayHeight, stickerAngle, round);


            // Overlays are added in `allStickers` order, one per loop pass.
            activity.overlayStickers.add(stickerOverlay);

            Log.e(activity.TAG, "onClick: stickerWidth " + overlayWidth);
            Log.e(activity.TAG, "onClick: stickerHeight " + overlayHeight);
            Log.e(activity.TAG, "onClick: StickerAngle " + stickerAngle);
            String str8 = activity.TAG;
            ViewUtils.logErrorInt(point2, "onClick: stickerPointY ", str8);
            String str9 = activity.TAG;
            ViewUtils.logErrorInt(point, "onClick: stickerPointX ", str9);
            Log.e(activity.TAG, "onClick: xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
            stickerIndex++;
        }
    }
}
