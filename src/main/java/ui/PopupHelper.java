package ui;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.main.ui.adapter.ItemAdapter;

/**
 * Toggles a drop-down popup centred horizontally under an anchor view.
 */
public class PopupHelper {
    public RecyclerView recyclerView;
    public ItemAdapter itemSelector;
    public PopupWindow popup;
    public View contentView;

    public void togglePopup(View anchor) {
        if (popup.isShowing()) popup.dismiss();
        else {
            // measure(0,0) means UNSPECIFIED in both directions, which gives the content's natural
            // size used for centring.
            contentView.measure(0,0);
            // Example: an anchor 400 wide and content 300 wide give an x offset of 50.
            popup.showAsDropDown(
                    anchor,
                    (anchor.getMeasuredWidth() - contentView.getMeasuredWidth()) / 2,
                    0
            );
            popup.update(anchor, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }
    }
}
