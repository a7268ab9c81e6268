/*
 * Lists fonts from assets in a RecyclerView, showing each item's display text in its own typeface.
 * Tapping an item hands its position to a FontClickListener, which applies that font in the
 * hosting text editor.
 */
package app.editor.overlay;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.duet.maker.trim.free.R;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter
{
    public Context context;
    public ArrayList<FontItem> fonts;
    /**
     * Holds only the typeface of the most recently bound item; it is overwritten on each bind.
     */
    public Typeface typeface;
    public class FontViewHolder extends RecyclerView.ViewHolder
    {
        public TextView label;
        public FontViewHolder(View view)
        {
            super(view);
            label = (TextView) view.findViewById(R.id.textView);
        }
    }

    public FontAdapter(Context context, ArrayList<FontItem> fontList)
    {
        this.context = context;
        fonts = fontList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new FontViewHolder(LayoutInflater.from(context).inflate(R.layout.item_editor_font, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        FontViewHolder holder = (FontViewHolder) viewHolder;
        // Font files are read from assets on each bind, including rebinds when items scroll back
        // into view.
        typeface = Typeface.createFromAsset(context.getAssets(), fonts.get(position).fontName);
        holder.label.setText(fonts.get(position).displayText);
        holder.label.setTypeface(typeface);
        // The listener keeps the bound position and uses it to index the editor activity's
        // fontList, so that list must match this adapter's order.
        holder.label.setOnClickListener(new FontClickListener(this, position));

    }

    @Override
    public int getItemCount()
    {
        return fonts.size();
    }
}
