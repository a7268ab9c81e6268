/*
 * Saves a meme by drawing the caption into a black image as tall as the video plus a top band, and
 * writing it as TEMP_MEME.jpg. It then hands that image's path and the video path to createMeme.
 * The caption must have at least one non-whitespace character. The band height is stored in
 * activity.textAreaHeight for later use.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import app.binding.VideoEditBinding;
import app.security.MediaFiles;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.MemeActivity;

import java.io.File;
import java.io.FileOutputStream;

public final class MemeSaveClickListener implements View.OnClickListener {
    public final MemeActivity activity;

    public MemeSaveClickListener(MemeActivity memeActivity) {
        this.activity = memeActivity;
    }

    @Override
    public final void onClick(View view) {
        MemeActivity memeActivity = this.activity;
        EditText editText = memeActivity.memeText;
        // Empty or whitespace-only text sets an inline error and saves nothing.
        if (editText.getText().toString().trim().length() <= 0) {
            EditText editText2 = memeActivity.memeText;
            editText2.setError("Meme text required!");
            return;
        }
        // Ends in-progress text editing before the text and sizes are read.
        if (memeActivity.isEditing()) {
            memeActivity.stopEditing();
        }
        VideoView videoView = memeActivity.videoView;
        videoView.pause();
        memeActivity.showPlayButton();
        memeActivity.showPlayButton();
        RelativeLayout relativeLayout = memeActivity.videoContainer;
        // Bitmap width comes from MyApplication.pickedVideoWidth, and height from the tools layout height
        // plus MyApplication.pickedVideoHeight.
        // The tools layout counts as at least a quarter of the video's height, so the 20% text
        // band fits above the video.
        int i = MyApplication.pickedVideoWidth;
        int i2 = MyApplication.pickedVideoHeight;
        VideoEditBinding videoEditBinding = memeActivity.binding;
        // Example: a 720x1280 video with a 200 px tools layout gives max(200, 320) + 1280 = 1600.
        int height = Math.max(videoEditBinding.toolsLayout.getHeight(), i2 / 4) + i2;
        int i3 = height / 2;
        // Halving and doubling rounds the height down to an even number: 1601 becomes 800 + 800 =
        // 1600. The width is not rounded.
        int evenHeight = i3 + i3;
        EditText editText3 = memeActivity.memeText;
        String obj = editText3.getText().toString();
        // trim whitespace and control characters from both ends
        int length = obj.length() - 1;
        int i4 = 0;
        boolean z = false;
        // Moves i4 forward past leading characters up to ' ', then moves length back past trailing
        // ones. The earlier check ensures at least one character stays, so the caption is never
        // empty.
        while (i4 <= length) {
            boolean z2 = obj.charAt(!z ? i4 : length) <= ' ';
            if (!z) {
                if (!z2) {
                    z = true;
                } else {
                    i4++;
                }
            } else if (!z2) {
                break;
            } else {
                length--;
            }
        }
        String caption = obj.subSequence(i4, length + 1).toString();
        Bitmap createBitmap = Bitmap.createBitmap(i, evenHeight, Bitmap.Config.ARGB_8888);
        Bitmap.Config config = createBitmap.getConfig();
        // Drawing and saving use this mutable copy. The copy is made in ARGB_8888 when the
        // original reports no config.
        Bitmap copy = createBitmap.copy(config == null ? Bitmap.Config.ARGB_8888 : config, true);
        Canvas canvas = new Canvas(copy);
        int width = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        // Scale factor from the canvas area: for 720x1600, sqrt(1,152,000) / 250 is about 4.29.
        float sqrt = (float) (Math.sqrt(canvasHeight * width) / 250);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        // Text band is 20% of the image height, 320 px for a 1600 px image, and is kept on the
        // activity.
        memeActivity.textAreaHeight = (int) (((float) canvas.getHeight()) * 0.2f);
        Rect rect = new Rect(0, 0, canvas.getWidth(), memeActivity.textAreaHeight);
        canvas.drawRect(rect, paint);
        // With the scale of about 4.29, padding is (int) 68.6 = 68 px. It is taken off the width
        // once, so 720 px leaves 652 px for text.
        int textPadding = (int) (((float) 16) * sqrt);
        int textWidth = canvas.getWidth() - textPadding;
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        EditText editText4 = memeActivity.memeText;
        // Uses the EditText's pixel text size unchanged; the scale factor does not enlarge it.
        textPaint.setTextSize(editText4.getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        StaticLayout staticLayout = new StaticLayout(caption, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int centerX = rect.centerX();
        // Centres the text block vertically in the band: a 320 px band and 100 px of text give 160
        // - 50 = 110. Text taller than the band gives a negative offset and starts above the
        // image.
        int textTop = (rect.height() / 2) - (staticLayout.getHeight() / 2);
        canvas.save();
        // With CENTER paint alignment each line is drawn centred on the layout's x origin, and
        // this translate puts that origin at the band's middle.
        canvas.translate((float) centerX, (float) textTop);
        staticLayout.draw(canvas);
        canvas.restore();
        // Below Android 11 (API 30) the image goes in legacyOutputDir. From API 30 up, outputDir
        // is created but the file goes in MediaFiles.tempDir.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (!MediaFiles.legacyOutputDir.exists()) {
                MediaFiles.legacyOutputDir.mkdirs();
            }
            MemeActivity memeActivity2 = this.activity;
            memeActivity2.memeFile = new File(MediaFiles.legacyOutputDir, "TEMP_MEME.jpg");
        } else {
            if (!MediaFiles.outputDir.exists()) {
                MediaFiles.outputDir.mkdirs();
            }
            MemeActivity memeActivity3 = this.activity;
            memeActivity3.memeFile = new File(MediaFiles.tempDir, "TEMP_MEME.jpg");
        }
        MemeActivity memeActivity4 = this.activity;
        File file = memeActivity4.memeFile;
        String absolutePath = file.getAbsolutePath();
        File file2 = memeActivity4.memeFile;
        // The name is fixed, so each save deletes and replaces the previous image.
        if (file2.exists()) {
            File file3 = memeActivity4.memeFile;
            file3.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(memeActivity4.memeFile);
            try {
                // JPEG at quality 100; the finally block closes the stream even if compress or
                // flush throws.
                copy.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            // createMeme runs only when MyApplication.currentPath is set, although it receives the
            // activity's videoPath.
            if (MyApplication.currentPath != null) {
                String str6 = memeActivity4.videoPath;
                memeActivity4.createMeme(str6, absolutePath);
            } else {
                Toast.makeText(memeActivity4, "ERROR, Files not found!", Toast.LENGTH_SHORT).show();
            }
            copy.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(memeActivity4, memeActivity4.getString(R.string.meme_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
