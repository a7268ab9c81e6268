/*
 * Saves the text sticker when its button is clicked and returns it to the activity that started
 * the editor. Empty text is refused with a toast. Otherwise the listener captures the drawable
 * layout's drawing cache as a bitmap and writes it as a PNG into a Stickers folder on external
 * storage. It then puts the file path, text, background color, text color and text style into a
 * result intent and finishes the editor. The text color it returns is the currentColor field that
 * the text color listeners write.
 */
package app.ralterex.stickereditor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;

public final class StickerSaveClickListener implements View.OnClickListener {

    public final TextEditorActivity editor;

    public StickerSaveClickListener(TextEditorActivity editor) {
        this.editor = editor;
    }

    // Renders the sticker layout to a PNG and returns its path and style to the caller.
    @Override
    public final void onClick(View view) {
        TextEditorActivity editor = this.editor;

        Intrinsics.checkNotNullParameter(editor, "this$0");
        EditText editText = this.editor.editText;
        Intrinsics.checkNotNull(editText);
        // An empty string stops the save with a toast and leaves the editor open. Text made only
        // of spaces counts as non-empty.
        boolean isEmpty = editText.getText().toString().length() == 0;
        if (isEmpty) {
            Toast.makeText(this.editor, this.editor.getResources().getString(R.string.empty_text_of_stickers_error), Toast.LENGTH_SHORT).show();
        } else {
            EditText editText2 = this.editor.editText;
            Intrinsics.checkNotNull(editText2);
            // Hiding the cursor before the capture keeps the caret out of the saved image.
            editText2.setCursorVisible(false);
            ViewGroup viewGroup = this.editor.drawableLayout;
            Intrinsics.checkNotNull(viewGroup);
            // The cache comes from the layout's current drawing. getDrawingCache can give null,
            // for example when the layout has zero width or height, and the branch below handles
            // that case.
            viewGroup.buildDrawingCache();
            Resources resources = this.editor.getResources();
            ViewGroup linearLayout = this.editor.drawableLayout;
            Intrinsics.checkNotNull(linearLayout);
            Bitmap drawingCache = linearLayout.getDrawingCache();
            BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, drawingCache);
            Intent intent2 = new Intent();
            Intrinsics.checkNotNullParameter(bitmapDrawable, "drawable2");
            Bitmap bitmap;
            // A cached bitmap is used directly. Without one, a new ARGB_8888 bitmap is made at the
            // drawable's intrinsic size when both sides are positive, and 1x1 otherwise; for
            // example, an intrinsic width of 0 gives a 1x1 image. The drawable is then drawn onto
            // that bitmap.
            if (bitmapDrawable.getBitmap() != null) {
                bitmap = bitmapDrawable.getBitmap();
                Intrinsics.checkNotNullExpressionValue(bitmap, "bitmapDrawable.bitmap");
            } else {
                String bitmapExpression;
                if (bitmapDrawable.getIntrinsicWidth() > 0 && bitmapDrawable.getIntrinsicHeight() > 0) {
                    bitmap = Bitmap.createBitmap(bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    bitmapExpression = "{\n            Bitmap.cre\u20268\n            )\n        }";
                } else {
                    bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    bitmapExpression = "{\n            Bitmap.cre\u2026nfig.ARGB_8888)\n        }";
                }
                Intrinsics.checkNotNullExpressionValue(bitmap, bitmapExpression);
                Canvas canvas = new Canvas(bitmap);
                bitmapDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                bitmapDrawable.draw(canvas);
            }
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            Intrinsics.checkNotNullParameter("demo", "str");
            String imagePath = "";
            // Above API 29 (Android 10) the PNG goes to the app's own external files directory
            // under Stickers. On 29 and below it goes to a Stickers folder at the root of shared
            // external storage.
            if (Build.VERSION_CODES.Q < Build.VERSION.SDK_INT) {
                String externalDirs = this.editor.getExternalFilesDir(null) + "/Stickers/";
                File parentFileTxt = new File(externalDirs);
                try {
                    if (!parentFileTxt.exists()) {
                        parentFileTxt.mkdirs();
                    }
                    // The name is fixed, so every save writes demo.png. FileOutputStream truncates
                    // an existing file, so the previous sticker is replaced.
                    String fileName = "demo";
                    File imageFile = new File(parentFileTxt, Intrinsics.stringPlus(fileName, ".png"));
                    imageFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(imageFile);
                    try {
                        // PNG is lossless, so the quality value 100 has no effect. The finally
                        // block closes the stream even when compress or flush throws.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    Log.e(this.editor.TAG, Intrinsics.stringPlus("saveImageToExternalStorage: Part 1 ", imageFile.getAbsolutePath()));
                    imagePath = imageFile.getAbsolutePath();
                } catch (Exception e) {
                    String localizedMessage = e.getMessage();
                    Intrinsics.checkNotNull(localizedMessage);
                    Log.e("saveToExternalStorage()", localizedMessage);
                }
            } else {
                String stickersPath = Intrinsics.stringPlus(Environment.getExternalStorageDirectory().toString(), "/Stickers/");
                File f = new File(stickersPath);
                try {
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    String fileName = "demo";
                    // These are the same steps as the branch above; only the parent folder
                    // differs.
                    File imageFile = new File(f, Intrinsics.stringPlus(fileName, ".png"));
                    imageFile.createNewFile();
                    FileOutputStream fos1 = new FileOutputStream(imageFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos1);
                        fos1.flush();
                    } finally {
                        fos1.close();
                    }
                    Log.e(this.editor.TAG, Intrinsics.stringPlus("saveImageToExternalStorage: Part 1 ", imageFile.getAbsolutePath()));
                    imagePath = imageFile.getAbsolutePath();
                } catch (Exception e) {
                    String localizedMessage = e.getMessage();
                    Intrinsics.checkNotNull(localizedMessage);
                    Log.e("saveToExternalStorage", localizedMessage);
                }
            }
            // These extra keys are what the caller reads back: bitmapFilePath, type (the sticker
            // text), bgcolor, txtcolor and txtstyle.
            intent2.putExtra("bitmapFilePath", imagePath);
            EditText editText3 = this.editor.editText;
            Intrinsics.checkNotNull(editText3);
            intent2.putExtra("type", editText3.getText().toString());
            intent2.putExtra("bgcolor", this.editor.bgColor);
            intent2.putExtra("txtcolor", this.editor.currentColor);
            intent2.putExtra("txtstyle", this.editor.textStyle);
            // RESULT_OK plus finish hands the intent back to the activity that launched the editor
            // for a result.
            this.editor.setResult(Activity.RESULT_OK, intent2);
            this.editor.finish();
        }

    }
}
