/*
 * Reads MyApplication.appInstance.trimmedClips afresh on every count and bind instead of keeping a
 * copy, so changes to that list show only after its owner notifies the adapter. Each row gets a
 * frame decoded from the file, its 1-based place and the File itself as the view tag.
 */
package app.main.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;

import java.io.File;
import java.util.List;

/**
 * The clips cut so far (MyApplication.appInstance.trimmedClips), in merge order: a frame of
 * each clip and its place. A tap on a clip goes to the listener.
 */
public class VideoClipAdapter extends RecyclerView.Adapter<VideoClipAdapter.ClipHolder> {

    public interface Listener {
        void onClick(View view);
    }

    private final Context context;
    private final Listener listener;

    public VideoClipAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * getItemCount and onBindViewHolder must see the same list state, or get(position) can throw
     * when the list shrank without a notify.
     */
    private List<File> clips() {
        return MyApplication.appInstance.trimmedClips;
    }

    @NonNull
    @Override
    public ClipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_clip, parent, false);
        return new ClipHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClipHolder holder, int position) {
        File clip = clips().get(position);
        // The frame is decoded on the calling UI thread; a null bitmap, when no frame can be read,
        // leaves the image empty.
        holder.thumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(clip.getAbsolutePath(),
                MediaStore.Images.Thumbnails.MINI_KIND));
        // Position 0 shows "1", so labels count merge order from one.
        holder.name.setText(String.valueOf(position + 1));
        // The listener gets only the view, so it finds the tapped clip through this tag.
        holder.itemView.setTag(clip);
        holder.itemView.setOnClickListener(listener::onClick);
    }

    @Override
    public int getItemCount() {
        return clips().size();
    }

    public static class ClipHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        ClipHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgClip);
            name = itemView.findViewById(R.id.txtClipNumber);
        }
    }
}
