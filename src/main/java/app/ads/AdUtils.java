package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.TypedValue;

import com.pribelio.app.MyApplication;

import app.video.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Shared static helpers: the ad switches, copying a content Uri to a file, the audio track of a
 * media file, and drawing helpers of the range seek bar.
 */
public final class AdUtils {

    private AdUtils() {
    }

    /**
     * Ads are on: the app has no paid tier.
     */
    public static boolean isAdEnabled(Context context) {
        return true;
    }

    /**
     * Ads can show when they are on and the device is online.
     */
    public static boolean canShowAds(Context context) {
        if (!isAdEnabled(context)) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * After a screen closes with back, the next interstitial starts loading.
     */
    public static void onBack() {
        Context context = MyApplication.appContext;
        if (context != null && canShowAds(context)) {
            InterstitialAdManager.getInstance().loadAd();
        }
    }

    /**
     * Copies the content at uri into a temp file of the same name (File.createTempFile: the app's
     * cache folder); the copy is removed when the process ends.
     */
    public static File createTempVideoFile(Context context, Uri uri) throws IOException {
        String displayName = FileUtils.getFileName(context, uri);
        String[] displaySplit = FileUtils.splitFileName(displayName);
        File copy = FileUtils.rename(File.createTempFile(displaySplit[0], displaySplit[1]), displayName);
        copy.deleteOnExit();
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            FileUtils.copy(in, out);
        }
        return copy;
    }

    /**
     * The trim screen's name for createTempVideoFile.
     */
    public static File createTempUri(Context context, Uri uri) throws IOException {
        return createTempVideoFile(context, uri);
    }

    /**
     * Index of the first audio track, or -1.
     */
    public static int findAudioTrack(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                return i;
            }
        }
        return -1;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Bounds of text drawn at textSize px.
     */
    public static Rect getTextRect(String text, int textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * Draws bitmap into rect, when there is one.
     */
    public static void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap, Rect rect) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, paint);
        }
    }

    public static Bitmap drawableToBitmap(int width, int height, Drawable drawable) {
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * kotlinx.coroutines launch with its default arguments: bit 1 of mask stands for the default
     * context, bit 2 for the default start.
     */
    public static Job launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                                     Function2 block, int mask, Object unused) {
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0 || start == null) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(scope, context, start, block);
    }
}
