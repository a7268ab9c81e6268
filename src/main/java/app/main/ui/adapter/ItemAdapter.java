/*
 * Backs the picker's folder drop-down. setFolders replaces the whole list and redraws it. Each
 * bound row reads its folder's name and current item count, and a tap hands that MediaFolder to
 * the listener when one is set.
 */
package app.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.duet.maker.trim.free.R;

import app.editor.picker.data.model.MediaFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder list of the picker's drop-down: one row per folder with its name and item count.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.FolderHolder> {

    public interface FolderClickListener {
        void onFolderClick(MediaFolder<?> folder);
    }

    /**
     * The list is public, but changing it directly skips the notifyDataSetChanged that setFolders
     * sends.
     */
    public final List<MediaFolder<?>> folders = new ArrayList<>();
    public FolderClickListener listener;

    /**
     * Clearing first means repeated calls with the same list never duplicate rows; the wildcard
     * accepts lists of any MediaFolder type.
     */
    public void setFolders(List<? extends MediaFolder<?>> list) {
        folders.clear();
        folders.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vw_layout_item_folder_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
        MediaFolder<?> folder = folders.get(position);
        holder.title.setText(folder.name);
        // The count is taken at bind time, so items added later show only after a rebind.
        holder.count.setText(String.valueOf(folder.items.size()));
        // The listener field is read on tap, not at bind, so one set after binding still gets
        // clicks; with none set, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFolderClick(folder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public static class FolderHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView count;

        public FolderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_folder_title);
            count = itemView.findViewById(R.id.tv_folder_count);
        }
    }
}
