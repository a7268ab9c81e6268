/*
 * Shows stickers from the app's assets and turns a tap into an activity result. Each asset path is
 * loaded by Picasso for display. On click the same path is opened through AssetManager, decoded to
 * a Bitmap and written as a PNG under a Stickers folder. The file path is then returned to the
 * hosting StickerFragmentActivity, which finishes, so the adapter's context must be that activity.
 */
package app.editor.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.ralterex.stickereditor.StickerFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AssetStickerAdapter extends RecyclerView.Adapter {

    /**
     * Paths relative to the assets root; the same string builds the display URI and is passed to
     * AssetManager.open on click.
     */
    public ArrayList<String> assetFiles;
    public Context context;
    /**
     * Selects item_sticker_message instead of item_sticker for every item; the two-argument
     * constructor leaves it false.
     */
    public boolean useMessageLayout;

    public AssetStickerAdapter(Context context, ArrayList<String> assetFiles) {
        this.context = context;
        this.assetFiles = assetFiles;
        this.useMessageLayout = false;
    }

    public AssetStickerAdapter(Context context, ArrayList<String> assetFiles, boolean useMessageLayout) {

        this.context = context;
        this.assetFiles = assetFiles;
        this.useMessageLayout = useMessageLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (useMessageLayout) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sticker_message, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);
        }
        return new AssetStickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AssetStickerAdapter.AssetStickerViewHolder holder = (AssetStickerAdapter.AssetStickerViewHolder) viewHolder;
        // Lazily create the shared Picasso instance
        // (Picasso.get() builds it from PicassoProvider's context; "context == null" without it).
        Picasso picasso = Picasso.get();
        Uri uri = Uri.parse("file:///android_asset/" + assetFiles.get(position));
        // fit() scales the image to the ImageView's measured size; no callback is attached.
        picasso.load(uri).fit().into(holder.imageView, null);

    }

    @Override
    public int getItemCount() {
        return assetFiles.size();
    }

    public class AssetStickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public AssetStickerViewHolder(final View view) {
            super(view);

            this.imageView = (ImageView) view.findViewById(R.id.ivStickersItem);
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputStream inputStream = null;
                    try {
                        // If opening fails, the stream stays null and only the stack trace is
                        // printed.
                        inputStream = context.getAssets().open(getAdapter().assetFiles.get(getAdapterPosition()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The cast requires context to be a StickerFragmentActivity, the activity that
                    // receives the result below.
                    Activity activity = (StickerFragmentActivity) context;
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    try {
                        // The stream is closed right after decoding, since the bitmap no longer
                        // needs it.
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Write the sticker to a PNG file whose path is handed back to the caller
                    File directory;
                    // Above Android 10 the app-specific external files directory is used; on 10
                    // and below the shared external storage root.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        directory = new File(String.valueOf(context.getExternalFilesDir(null)) + "/Stickers/");
                    } else {
                        directory = new File(Environment.getExternalStorageDirectory() + "/Stickers/");
                    }
                    String absolutePath;
                    try {
                        if (!directory.exists()) {
                            directory.mkdirs();
                        }
                        // Every tap writes the same demo.png, replacing the previous sticker, so
                        // the returned path always holds the latest pick.
                        File file = new File(directory, "demo.png");
                        file.createNewFile();
                        FileOutputStream outputStream = new FileOutputStream(file);
                        // The quality value is ignored for PNG, which is lossless.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        absolutePath = file.getAbsolutePath();
                    } catch (Exception e) {
                        // Any failure while creating or writing the file lands here and sets the
                        // path to an empty string; the result is still sent as RESULT_OK.
                        Log.e("saveToExternalStorage()", e.getMessage());
                        absolutePath = "";
                    }

                    Intent intent = new Intent();
                    intent.putExtra("bitmapFilePath", absolutePath);
                    // type marks the result as a sticker; the color and style extras are filled
                    // with fixed values (0 and the string "null").
                    intent.putExtra("type", "sticker");
                    intent.putExtra("bgcolor", 0);
                    intent.putExtra("txtcolor", 0);
                    intent.putExtra("txtstyle", "null");
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }

        /**
         * Gives the holder's click listener access to the enclosing adapter's list.
         */
        private AssetStickerAdapter getAdapter() {

            return AssetStickerAdapter.this;
        }
    }
}
