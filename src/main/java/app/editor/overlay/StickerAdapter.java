/*
 * Shows image stickers loaded by Glide from each ImageItem's uri string and reports taps and long
 * presses to a listener by item position. The position is stored on the holder at bind time and
 * passed unchanged to the listener, which decides what each gesture does.
 */
package app.editor.overlay;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.duet.maker.trim.free.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.gallery.model.ImageItem;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {

    public interface OnStickerClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public Context context;
    public ArrayList<ImageItem> stickers;

    /**
     * Must be non-null: both click handlers call it without a check.
     */
    public StickerAdapter.OnStickerClickListener listener;


    public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView imageView;
        /**
         * Set in onBindViewHolder; it reflects the position at the last bind, not later list
         * changes.
         */
        public int position;

        public StickerViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.picture);
            this.imageView.setOnClickListener(this);
            this.imageView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(this.position);
        }

        @Override
        public boolean onLongClick(View view) {
            listener.onItemLongClick(this.position);
            // Returning false leaves the long press unconsumed, so lifting the finger can also
            // deliver onClick.
            return false;
        }
    }

    public StickerAdapter(Context context, ArrayList<ImageItem> stickers, StickerAdapter.OnStickerClickListener OnStickerClickListener) {
        this.context = context;
        this.stickers = stickers;
        this.listener = OnStickerClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null root, layout_ attributes on the item's root view are not applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker_image, null, false);
        return new StickerAdapter.StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StickerViewHolder holder = (StickerViewHolder) viewHolder;
        holder.position = position;
        ImageItem stickerPath = stickers.get(position);
        // centerCrop fills the ImageView and crops the overflow, keeping the aspect ratio.
        Glide.with(context).load(Uri.parse(stickerPath.uri)).apply(new RequestOptions().centerCrop()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
