/*
 * Lists the clips held in the application-wide pickedItems list and lets the user drop one. The
 * adapter keeps no copy: clips() reads MyApplication.appInstance.pickedItems on every call, so
 * counting, binding and removal all work on the same shared list. Any change made to that list
 * elsewhere must be followed by a notify call on this adapter. A remove tap deletes the clip from
 * the list, tells RecyclerView which row went, then passes the index and the removed item to the
 * ClipChangeListener.
 */
package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.app.MyApplication;
import com.pribelio.duet.maker.trim.free.R;

import app.media.model.ExtendedMediaItem;
import app.ui.clips.ClipManager;

import java.util.Collections;
import java.util.List;

/**
 * Shows the clips picked for the editor's merge (MyApplication's pickedItems). Removing a clip
 * takes it out of that list and tells the listener.
 */
public class MergeVideoAdapter extends RecyclerView.Adapter<MergeVideoAdapter.ClipHolder> {

    public final Context context;
    public final ClipManager.ClipChangeListener listener;

    public MergeVideoAdapter(Context context, ClipManager.ClipChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public class ClipHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView remove;

        public ClipHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvClipName);
            remove = view.findViewById(R.id.ivRemoveClip);
        }
    }

    /**
     * Read fresh on each call instead of being cached, so the adapter always shows what the
     * application object holds at that moment.
     */
    public List<ExtendedMediaItem> clips() {
        return MyApplication.appInstance.pickedItems;
    }

    @NonNull
    @Override
    public ClipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClipHolder(LayoutInflater.from(context).inflate(R.layout.editing_item_merge_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClipHolder holder, int position) {
        holder.name.setText(clips().get(position).title);
        holder.remove.setOnClickListener(v -> {
            // The position is read at tap time rather than bind time, so after earlier removals
            // have shifted the rows the tap removes the clip now shown. NO_POSITION means the row
            // is leaving or not yet laid out, and the tap is ignored.
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // The list is changed before notifyItemRemoved, so the count RecyclerView reads next
            // already matches. For example, removing index 1 of three clips leaves two, and the
            // listener gets index 1 with a one-element list.
            ExtendedMediaItem removed = clips().remove(index);
            notifyItemRemoved(index);
            listener.onClipsRemoved(index, Collections.singletonList(removed));
        });
    }

    @Override
    public int getItemCount() {
        return clips().size();
    }
}
