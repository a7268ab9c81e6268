/*
 * On a tap, closes the soft keyboard for the editor's text field and switches the panel to the
 * font list. The font list becomes visible and the colour layout is hidden. The font tab gets the
 * plain rectangle background and the image-edit tab gets the faded one.
 */
package app.ralterex.stickereditor

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.pribelio.duet.maker.trim.free.R
import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity

class KeyboardHideClickListener(val editorActivity: TextEditorActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        editorActivity.run {
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            // The keyboard is released through the edit text's window token; each `!!` here throws
            // if the editor's views are not set yet.
            inputMethodManager.hideSoftInputFromWindow(editText!!.windowToken, 0)
            fontRecyclerView!!.visibility = View.VISIBLE
            colorLayout!!.visibility = View.GONE
            fontLayout!!.setBackgroundResource(R.drawable.bg_cropper_rect)
            imageEditLayout!!.setBackgroundResource(R.drawable.bg_cropper_rect_fade)
        }

    }
}
