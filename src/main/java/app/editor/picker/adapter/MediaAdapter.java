/*
 * Fills a RecyclerView grid from items, which callers populate. When needCamera is set, a camera
 * cell takes position 0, so every video position is shifted by one. Binding loads each thumbnail
 * with Glide, shows the formatted length and copies the item's selected flag onto the check mark
 * and shadow. A tap goes through toggle, which keeps selectedCount in step with those flags,
 * refuses new checks once hasRoom reports the limit, and reports each change to selectListener.
 * The camera cell starts the system capture app, recording into a new DCIM file whose path is kept
 * in cameraFilePath.
 */
package app.editor.picker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribelio.duet.maker.trim.free.R;

import app.media.model.ExtendedMediaItem;
import app.security.MediaFiles;
import picker.SelectionCounter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The picker's grid: an optional camera cell first, then one cell per video with its thumbnail,
 * length and a check mark. A tap toggles the check while fewer than max are checked.
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int REQUEST_TAKE_VIDEO = 513;
    /**
     * View types returned by getItemViewType; onCreateViewHolder picks the layout and holder class
     * from them.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_VIDEO = 1;

    public final Context context;
    public final boolean needCamera;
    public final int max;
    public final List<ExtendedMediaItem> items = new ArrayList<>();
    /** Told each time a video is checked or unchecked. */
    public SelectionCounter selectListener;
    /** The file the camera app records into; set when the camera cell is tapped. */
    public String cameraFilePath;
    /**
     * Number of checked items; only toggle changes it, by one per tap.
     */
    public int selectedCount;

    public MediaAdapter(Context context, boolean needCamera, int max) {
        this.context = context;
        this.needCamera = needCamera;
        this.max = max;
    }

    /**
     * True when the selection is full, so no other video can be checked.
     */
    public boolean hasRoom() {
        // With max 3, the fourth check is refused once selectedCount reaches 3.
        return selectedCount >= max;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the camera cell, and only when needCamera is set.
        return needCamera && position == 0 ? TYPE_CAMERA : TYPE_VIDEO;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the camera cell, so 5 videos give 6 cells with the camera and 5
        // without.
        return needCamera ? items.size() + 1 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                viewType == TYPE_CAMERA ? R.layout.vw_layout_item_take_video : R.layout.vw_layout_item_video_pick,
                parent, false);
        return viewType == TYPE_CAMERA ? new CameraHolder(view) : new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraHolder) {
            holder.itemView.setOnClickListener(v -> takeVideo());
            return;
        }
        VideoHolder videoHolder = (VideoHolder) holder;
        // Undoes the camera offset: with the camera cell, position 3 shows items[2].
        ExtendedMediaItem item = items.get(needCamera ? position - 1 : position);
        // Above Android Q, a non-null displayName is parsed as a Uri and loaded in place of path.
        Glide.with(context)
                .load(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && item.displayName != null ? Uri.parse(item.displayName) : item.path)
                .centerCrop()
                .into(videoHolder.thumbnail);
        videoHolder.duration.setText(MediaFiles.formatTime(item.duration));
        videoHolder.check.setSelected(item.selected);
        videoHolder.shadow.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        // The lambda captures this holder and item, so a later rebind replaces the listener with
        // the new pair.
        videoHolder.itemView.setOnClickListener(v -> toggle(videoHolder, item));
    }

    public void toggle(VideoHolder holder, ExtendedMediaItem item) {
        // Unchecking is always allowed, even when the selection is full; only a new check is
        // refused.
        if (!item.selected && hasRoom()) {
            Toast.makeText(context, R.string.vw_up_to_max, Toast.LENGTH_SHORT).show();
            return;
        }
        item.selected = !item.selected;
        // For example, checking with 2 selected makes 3, and unchecking makes it 2 again.
        selectedCount += item.selected ? 1 : -1;
        holder.check.setSelected(item.selected);
        holder.shadow.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        if (selectListener != null) {
            selectListener.onItemToggled(item.selected, item);
        }
    }

    /**
     * Asks the camera app for a clip recorded into DCIM/VID_<time>.mp4; the picker reloads the grid
     * when it comes back with request 513.
     */
    public void takeVideo() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        // The stamp only has second resolution, so two captures started within the same second get
        // the same file name.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, "VID_" + stamp + ".mp4");
        // Stored before the launch, so the result handler can find the recording; it is set even
        // if no camera app is found.
        cameraFilePath = file.getAbsolutePath();
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null result means no installed app handles video capture, so the toast is shown
        // instead of launching.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ((Activity) context).startActivityForResult(intent, REQUEST_TAKE_VIDEO);
        } else {
            Toast.makeText(context, R.string.vw_no_camera_app, Toast.LENGTH_SHORT).show();
        }
    }

    public static class CameraHolder extends RecyclerView.ViewHolder {
        public CameraHolder(View itemView) {
            super(itemView);
        }
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ImageView check;
        public final View shadow;
        public final TextView duration;

        public VideoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            check = itemView.findViewById(R.id.cbx);
            shadow = itemView.findViewById(R.id.shadow);
            duration = itemView.findViewById(R.id.txt_duration);
        }
    }
}
