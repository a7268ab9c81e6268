/*
 * Shows stickers from the app's asset folders in a grid, sorted into category tabs. onAttach
 * stores the host activity, which onViewCreated then needs for asset access, the layout manager
 * and the adapter. On view creation, five category lists are filled by walking asset folders. The
 * emoji list is then shown in a five-column grid, and the first five tabs get custom text views.
 * Tab selection is handed to TabSelectionHandler with this fragment.
 */
package app.editor.tabs

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.editor.overlay.AssetStickerAdapter
import com.google.android.material.tabs.TabLayout
import com.pribelio.duet.maker.trim.free.R
import java.io.IOException

class StickerPagerFragment() : Fragment() {
    lateinit var socialStickers: ArrayList<String>
    lateinit var birthdayStickers: ArrayList<String>
    lateinit var emojiStickers: ArrayList<String>
    lateinit var coupleStickers: ArrayList<String>
    lateinit var messageStickers: ArrayList<String>
    lateinit var recyclerView: RecyclerView
    lateinit var tabLayout: TabLayout
    lateinit var hostActivity: Activity

    /** The host activity under the name TabSelectionHandler reads; set with hostActivity. */
    @JvmField
    var activity: Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mutiple_sticker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewStickers)!!
        tabLayout = view.findViewById<TabLayout>(R.id.tabLayout1)!!
        recyclerView.layoutManager = GridLayoutManager(hostActivity, 2)
        recyclerView.setHasFixedSize(false)
        recyclerView.visibility = View.VISIBLE
        tabLayout.addOnTabSelectedListener(TabSelectionHandler(this))
        recyclerView.visibility = View.VISIBLE
        // The lists are created fresh on every view creation, so recreating the view does not
        // duplicate entries.
        emojiStickers = ArrayList<String>()
        birthdayStickers = ArrayList<String>()
        coupleStickers = ArrayList<String>()
        messageStickers = ArrayList<String>()
        socialStickers = arrayListOf<String>()
        listAssetFiles("birthday", birthdayStickers)
        listAssetFiles("emoji", emojiStickers)
        listAssetFiles("couple", coupleStickers)
        listAssetFiles("message", messageStickers)
        listAssetFiles("social", socialStickers)
        val adapter = AssetStickerAdapter(hostActivity, emojiStickers!!)
        recyclerView.layoutManager = GridLayoutManager(hostActivity, 5)
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        // getTabAt(n)!! throws unless the layout defines at least five tabs.
        tabLayout.getTabAt(0)!!.customView = LayoutInflater.from(hostActivity)
            .inflate(R.layout.custom_layout_tab_item, null) as TextView
        tabLayout.getTabAt(1)!!.customView = LayoutInflater.from(hostActivity)
            .inflate(R.layout.custom_layout_tab_item, null) as TextView
        tabLayout.getTabAt(2)!!.customView = LayoutInflater.from(hostActivity)
            .inflate(R.layout.custom_layout_tab_item, null) as TextView
        tabLayout.getTabAt(3)!!.customView = LayoutInflater.from(hostActivity)
            .inflate(R.layout.custom_layout_tab_item, null) as TextView
        tabLayout.getTabAt(4)!!.customView = LayoutInflater.from(hostActivity)
            .inflate(R.layout.custom_layout_tab_item, null) as TextView
    }

    /**
     * Collects asset paths into listName by walking the folder recursively. An entry that lists no
     * children is treated as a file and added as "path/file". A sub-folder is added after its own
     * children, so "emoji/sub/c.png" comes before "emoji/sub". It returns false on the first
     * IOException, which leaves any paths already added in listName.
     */
    fun listAssetFiles(path: String, listName: ArrayList<String>): Boolean {
        try {
            val list: Array<String> = hostActivity.getAssets().list(path)!!
            if (list.size > 0) {
                // This is a folder
                for (file in list) {
                    if (!listAssetFiles("$path/$file", listName)) return false else {
                        listName.add("$path/$file")
                    }
                }
            }
        } catch (e: IOException) {
            return false
        }
        return true
    }
    /**
     * Fragment lifecycle calls this before onViewCreated, which is what makes hostActivity
     * initialised when the view code uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as Activity
        activity = hostActivity
    }
}
