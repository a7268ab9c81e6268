/*
 * Builds a focusable drop-down holding the folder list, and shows or hides it under an anchor
 * view. The constructor inflates the list, binds one ItemAdapter and wraps the view in a
 * PopupWindow. togglePopup measures the content, centres it under the anchor and then sizes the
 * window to it.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.duet.maker.trim.free.R;

import app.main.ui.adapter.ItemAdapter;

public class PopupHelper {
    public RecyclerView recyclerView;
    public ItemAdapter itemSelector;
    /** The same folder list adapter as itemSelector. */
    public ItemAdapter adapter;
    public PopupWindow popup;
    public View contentView;

    /**
     * Builds the drop-down: the folder list (layout vw_layout_folder_list) in a focusable popup.
     */
    public PopupHelper(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.vw_layout_folder_list, null);
        recyclerView = contentView.findViewById(R.id.rv_folder);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        itemSelector = new ItemAdapter();
        recyclerView.setAdapter(itemSelector);
        adapter = itemSelector;
        popup = new PopupWindow(contentView);
        // A background drawable is set so that outside touches, which are enabled below, can close
        // the popup.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
    }

    public void togglePopup(View anchor) {
        if (popup.isShowing()) popup.dismiss();
        else {
            // Zero specs are UNSPECIFIED, so the content measures at its natural size.
            contentView.measure(0,0);
            // The x offset centres the content under the anchor. For example, an anchor 1080 wide
            // and content 600 wide give an offset of 240, and content wider than the anchor gives
            // a negative offset.
            popup.showAsDropDown(
                    anchor,
                    (anchor.getMeasuredWidth() - contentView.getMeasuredWidth()) / 2,
                    0
            );
            // The PopupWindow was created without a size, so the measured content size is applied
            // here after showing.
            popup.update(anchor, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }
    }
}
