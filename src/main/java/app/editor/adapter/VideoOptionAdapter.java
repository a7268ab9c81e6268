package app.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.duet.maker.trim.free.R;

/**
 * The editor's tool row: import, trim, trim and merge, speed, crop, text. A click hands the row's
 * index to the listener.
 */
public class VideoOptionAdapter extends RecyclerView.Adapter<VideoOptionAdapter.OptionHolder> {

    public interface Listener {
        void onVideoOptionSelected(int option);
    }

    public final Context context;
    public final Listener listener;
    public final String[] options;

    public VideoOptionAdapter(Context context, Listener listener) {
        this(context, listener, R.array.editor_video_options);
    }

    /**
     * A row of the labels in the given array (FrameAdapter's panel row).
     */
    protected VideoOptionAdapter(Context context, Listener listener, int labels) {
        this.context = context;
        this.listener = listener;
        options = context.getResources().getStringArray(labels);
    }

    public class OptionHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public OptionHolder(View view) {
            super(view);
            label = view.findViewById(R.id.tvOption);
        }
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(context).inflate(R.layout.editing_item_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        holder.label.setText(options[position]);
        holder.itemView.setContentDescription(options[position]);
        // The holder's current position is read at click time, so a recycled row reports its
        // present item.
        holder.itemView.setOnClickListener(v -> {
            int option = holder.getBindingAdapterPosition();
            if (option != RecyclerView.NO_POSITION) {
                listener.onVideoOptionSelected(option);
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.length;
    }
}
