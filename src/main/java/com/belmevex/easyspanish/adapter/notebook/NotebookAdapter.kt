/*
 * Shows a notebook list whose first row is always the favorites entry (category id 0), followed by
 * category rows taken either from the full list or from the filtered subset. Each row's word count
 * is read lazily from WordReviewDB on an IO coroutine, cached in mapEntry, and applied on the main
 * thread only if the holder still shows the same row. When a word to add is supplied, a status
 * marker flags the categories that already contain it, and addedWordToCategory and
 * removedWordToCategory keep the cache in step. In editing mode, category rows show edit and
 * delete buttons, whose dialogs write through WordReviewDB and then refresh the list.
 */
package com.belmevex.easyspanish.adapter.notebook

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.database.WordReviewDB
import com.belmevex.easyspanish.listener.IntegerCallback
import com.belmevex.easyspanish.model.news.WordReview
import com.belmevex.easyspanish.model.word.CategoryItem
import com.belmevex.easyspanish.model.word.WordReviewItem
import com.belmevex.easyspanish.util.app.PreferenceHelper
import com.belmevex.easyspanish.util.ui.AnimationHelper
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * When itemAdd is null, status markers never show and the add and remove methods return early.
 * integerCallback receives the tapped row's index into currentItems.
 */
class NotebookAdapter(private val context: Context, private var itemAdd: WordReviewItem?, private var items: MutableList<CategoryItem>?, private val integerCallback: IntegerCallback) : RecyclerView.Adapter<NotebookAdapter.ViewHolder>() {

    /**
     * When true, category rows swap the letter icon for the edit and delete buttons, and cached
     * rows hide their word count.
     */
    private var editing = false
    /**
     * Holds the subset built by filter; currentItems reads from it whenever key is non-empty.
     */
    private val temp = mutableListOf<CategoryItem>()
    private val preferenceHelper: PreferenceHelper = PreferenceHelper(context, "eup.mobi.spanishnews")
    private val scopeIO = CoroutineScope(Dispatchers.IO)
    private val scopeMain = CoroutineScope(Dispatchers.Main)
    /**
     * Maps a category id to its words, with 0 meaning favorites. It is filled on first bind and
     * changed locally by the add and remove methods; nothing in this class clears it, so counts
     * come from the first load plus those local changes.
     */
    private val mapEntry = HashMap<Int, ArrayList<WordReview>>()
    /**
     * The last filter string; an empty or null value makes currentItems the full list.
     */
    var key: String? = ""

    init {
        // Applies the stored sort order; a kind outside 0 to 3 leaves the order unchanged.
        sorting(preferenceHelper.sortingNote)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val generator = ColorGenerator.MATERIAL
        // this generate a random color each item
        val color = generator.randomColor

        // Position 0 is the favorites row, and position n maps to currentItems[n - 1];
        // getItemCount adds exactly one, so no other positions occur.
        when (position) {
            0 -> {
                val cat = context.getString(R.string.favorite)
                holder.imageView!!.setImageResource(R.drawable.ic_favorite_gray_filled)
                holder.imageView!!.visibility = View.VISIBLE
                holder.btnEdit!!.visibility = View.GONE
                holder.btnDelete!!.visibility = View.GONE
                holder.titleTextView!!.text = cat
                holder.descTextView!!.text = context.getString(R.string.default_favorite)
                if (mapEntry[0] != null) {
                    holder.newTextView?.text = "${mapEntry[0]!!.size} w"
                    holder.statusView?.visibility = if (checkExistWord(mapEntry[0]!!)) View.VISIBLE else View.GONE
                } else {
                    // A null tag marks this holder as showing the favorites row, so the async
                    // result is applied only if the holder has not since been rebound to a
                    // category row, which sets the tag to its CategoryItem.
                    holder.itemView.tag = null
                    // The database read runs on IO, while the cache write and view updates hop to
                    // Main, so mapEntry is only changed on the main thread.
                    scopeIO.launch {
                        val result = WordReviewDB.getEntryWords(0)
                        scopeMain.launch {
                            mapEntry[0] = result
                            if (holder.itemView.tag == null) {
                                holder.newTextView?.text = "${result.size} w"
                                holder.statusView?.visibility = if (checkExistWord(result)) View.VISIBLE else View.GONE
                            }
                        }
                    }
                }
            }
            in 1..this.currentItems.size -> {
                val ci = currentItems[position - 1]
                holder.itemView.tag = ci
                // Requires a non-empty name, since indexing an empty string throws; the edit
                // dialog refuses empty names.
                val name = ci.name[0].toString()

                val drawable = TextDrawable.builder().buildRound(name, color)

                holder.imageView!!.setImageDrawable(drawable)
                holder.imageView!!.visibility = if (editing) View.GONE else View.VISIBLE
                holder.btnEdit!!.visibility = if (editing) View.VISIBLE else View.GONE
                holder.btnDelete!!.visibility = if (editing) View.VISIBLE else View.GONE
                holder.titleTextView!!.text = ci.name
                val date: String =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(ci.date.toLong()))
                holder.descTextView!!.text = date
                if (mapEntry[ci.id] != null) {
                    holder.newTextView?.text = "${mapEntry[ci.id]!!.size} w"
                    holder.statusView?.visibility = if (checkExistWord(mapEntry[ci.id]!!)) View.VISIBLE else View.GONE
                    holder.newTextView?.visibility = if (!editing) View.VISIBLE else View.GONE
                } else {
                    scopeIO.launch {
                        val result = WordReviewDB.getEntryWords(ci.id)
                        scopeMain.launch {
                            mapEntry[ci.id] = result
                            // The identity check skips the update when a recycled holder now shows
                            // a different category, which keeps a late result from overwriting
                            // another row's count.
                            if (holder.itemView.tag === ci) {
                                holder.newTextView?.text = "${result.size} w"
                                holder.statusView?.visibility = if (checkExistWord(result)) View.VISIBLE else View.GONE
                            }
                        }
                    }
                }

                holder.btnDelete!!.setOnClickListener {
                    showAlertDelete(ci)
                }

                holder.btnEdit!!.setOnClickListener {
                    showAddAlert(ci, holder.titleTextView)
                }
            }
        }

        // Passes position - 1, so the favorites row reports -1 and the first category reports 0.
        holder.itemView.setOnClickListener {
            AnimationHelper.ScaleAnimation(
                it,
                integerCallback,
                position - 1
            )
        }
    }

    /**
     * Uses an exact, case-sensitive match on word. It returns false for an empty list or when
     * itemAdd is null.
     */
    private fun checkExistWord(rs: ArrayList<WordReview>): Boolean {
        itemAdd?.let {
            var check = false
            for (wr in rs) {
                if (wr.word == it.word) {
                    check = true
                    break
                }
            }
            return check
        }
        return false
    }

    /**
     * Adds itemAdd to a category's cached list unless an exact match is already there. If the
     * category is not cached yet, a one-element list is stored, and onBindViewHolder then shows a
     * count of 1 for it without querying WordReviewDB.
     */
    fun addedWordToCategory(categoryId: Int) {
        if (itemAdd == null) return
        itemAdd?.let {
            if (mapEntry[categoryId] != null) {
                var have = false
                for (wr in mapEntry[categoryId]!!) {
                    if (wr.word == it.word) {
                        have = true
                        break
                    }
                }
                if (!have) {
                    mapEntry[categoryId]?.add(WordReview(it))
                } else return
            } else {
                mapEntry[categoryId] = arrayListOf(WordReview(it))
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.currentItems.size + 1
    }

    private val currentItems: MutableList<CategoryItem>
        get() = if (!key.isNullOrEmpty()) temp else items!!

    fun insertItem(categoryItem: CategoryItem) {
        if (items == null) items = ArrayList()
        // New categories go to the top of the list; both branches give the same order.
        if (this.items!!.size > 0) this.items!!.add(0, categoryItem) else this.items!!.add(categoryItem)
        // The new category is placed in temp even if its name does not match the current key.
        if (temp.size > 0) temp.add(0, categoryItem) else temp.add(categoryItem)
        notifyDataSetChanged()
    }

    fun toggleEditing() {
        editing = if (editing) false
        else true
        notifyDataSetChanged()
    }

    /**
     * Rebuilds the cached list without any entry whose word matches itemAdd's, ignoring case under
     * Locale.ROOT, so "Casa" and "casa" are both removed. A category that is not cached is left
     * untouched.
     */
    fun removedWordToCategory(categoryId: Int) {
        if (itemAdd == null) return
        itemAdd?.let {
            if (mapEntry[categoryId] != null) {
                val lisArray = ArrayList<WordReview>()
                for (wr in mapEntry[categoryId]!!) {
                    if (wr.word.lowercase(Locale.ROOT) != it.word.lowercase(Locale.ROOT)) {
                        lisArray.add(wr)
                    }
                }
                mapEntry[categoryId] = lisArray
            }
        }
        notifyDataSetChanged()
    }

    /**
     * True only once the favorites list is cached and contains itemAdd's word; it is false before
     * row 0 has loaded.
     */
    val favorite: Boolean
        get() = if (mapEntry[0] != null) {
            checkExistWord(mapEntry[0]!!)
        } else false

    /**
     * Renames a category. The name is set on the item before the database write and restored on
     * failure, so the item keeps its old name. On success the title view is updated and editing
     * mode is toggled off. An empty input only shows a toast and leaves the dialog open.
     */
    private fun showAddAlert(item: CategoryItem, titleTextView: TextView?) {
        // The themed builder is used on API 21 and above.
        val builder: AlertDialog.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder(context, R.style.AppTheme_AlertTheme)
        } else {
            AlertDialog.Builder(context)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_input_code, null)
        val iconView = view.findViewById<ImageView>(R.id.iv_icon)
        val titleView = view.findViewById<TextView>(R.id.tv_title)
        val descView = view.findViewById<TextView>(R.id.tv_desc)
        val editText = view.findViewById<TextView>(R.id.edt_code)
        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)
        val btnOk = view.findViewById<Button>(R.id.btn_ok)
        iconView.setImageResource(R.drawable.ic_notes)
        titleView.text = context.getString(R.string.notebook_edit)
        descView.visibility = View.GONE
        editText.hint = context.getString(R.string.notebook_add_hint)
        editText.text = item.name
        builder.setView(view)
        val dialog = builder.show()
        btnCancel.setOnClickListener { dialog?.dismiss() }
        btnOk.setOnClickListener { v: View? ->
            val name = editText.text.toString()
            if (name.isNotEmpty()) {
                val oldName = item.name
                item.name = name
                if (WordReviewDB.updateCategory(item)) {
                    titleTextView!!.text = name
                    Toast.makeText(context, context.getString(R.string.edit_category_success), Toast.LENGTH_SHORT).show()
                    toggleEditing()
                } else {
                    item.name = oldName
                    Toast.makeText(context, context.getString(R.string.edit_category_failed), Toast.LENGTH_SHORT).show()
                }
                dialog?.dismiss()
            } else Toast.makeText(context, context.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks for confirmation and then deletes the category through WordReviewDB, showing a success
     * or failure toast.
     */
    private fun showAlertDelete(item: CategoryItem) {
        val builder: AlertDialog.Builder
        builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder(context, R.style.AppTheme_AlertTheme)
        } else {
            AlertDialog.Builder(context)
        }
        builder.setTitle(context.getString(R.string.delete_category))
            .setMessage(context.getString(R.string.delete_category_desc))
            .setPositiveButton(android.R.string.yes) { dialog: DialogInterface?, which: Int ->
                if (WordReviewDB.deleteCategory(item)) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.delete_category_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    toggleEditing()
                } else Toast.makeText(
                    context,
                    context.getString(R.string.delete_category_failed),
                    Toast.LENGTH_SHORT
                ).show()
                // Removal relies on CategoryItem equality and drops the first match from each
                // list.
                items!!.remove(item)
                temp.remove(item)
                notifyDataSetChanged()
            }
            .setNegativeButton(android.R.string.no, null)
            .setIcon(R.drawable.ic_notes)
        builder.show()
    }

    /**
     * Sorts currentItems in place: 0 orders by date descending, 1 by date ascending, 2 by name A
     * to Z, and 3 by name Z to A, with names compared ignoring case. While a filter is active,
     * only temp is reordered and items keeps its order.
     */
    fun sorting(kind: Int) {
        when (kind) {
            0 -> {
                Collections.sort(currentItems) { item: CategoryItem, item1: CategoryItem ->
                    item1.date.compareTo(
                        item.date
                    )
                }
                notifyDataSetChanged()
            }
            1 -> {
                Collections.sort(currentItems) { item: CategoryItem, item1: CategoryItem ->
                    item.date.compareTo(
                        item1.date
                    )
                }
                notifyDataSetChanged()
            }
            2 -> {
                Collections.sort(currentItems) { item: CategoryItem, item1: CategoryItem ->
                    item.name.compareTo(
                        item1.name,
                        ignoreCase = true
                    )
                }
                notifyDataSetChanged()
            }
            3 -> {
                Collections.sort(currentItems) { item: CategoryItem, item1: CategoryItem ->
                    item1.name.compareTo(
                        item.name,
                        ignoreCase = true
                    )
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Keeps the categories whose name contains the input as a case-insensitive substring under the
     * default locale; for example, "fo" matches "Food" and "Info". An empty input clears key, so
     * currentItems falls back to the full list.
     */
    fun filter(input: String) {
        key = input
        temp.clear()
        for (item in items!!) {
            if (item.name.lowercase(Locale.getDefault())
                    .contains(input.lowercase(Locale.getDefault()))
            ) temp.add(item)
        }
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The colors are resolved once per holder, when it is created, and then used by
         * setupTheme.
         */
        var colorDefault = itemView.context.resources.getColor(R.color.colorTextDefault)
        var colorTextGray = itemView.context.resources.getColor(R.color.colorTextGray)

        var rootView: RelativeLayout?
        var imageView: ImageView?
        var titleTextView: TextView?
        var descTextView: TextView?
        var newTextView: TextView?
        var btnDelete: ImageButton?
        var btnEdit: ImageButton?
        var statusView: View?

        init {
            // The view fields are nullable because findViewById returns null for an id missing
            // from the layout; the bind code reads most of them with !!.
            rootView = itemView.findViewById(R.id.rootView)
            imageView = itemView.findViewById(R.id.image_view)
            titleTextView = itemView.findViewById(R.id.title_tv)
            descTextView = itemView.findViewById(R.id.desc_tv)
            newTextView = itemView.findViewById(R.id.desc_tv_1)
            btnDelete = itemView.findViewById(R.id.btn_delete)
            btnEdit = itemView.findViewById(R.id.btn_edit)
            statusView = itemView.findViewById(R.id.status_view)
            setupTheme()
        }

        private fun setupTheme() {
            rootView?.setBackgroundResource(R.drawable.bg_round_rect)
            titleTextView?.setTextColor(colorDefault)
            descTextView?.setTextColor(colorTextGray)
        }
    }

    /**
     * Indexes the list shown at that moment, so while a filter is active pos refers to temp. It
     * returns null when pos is past the end; for example, with three items, pos 3 gives null.
     */
    fun getItemWithPos(pos: Int): CategoryItem? {
        val items = currentItems
        return if (items != null && items.size > pos) {
            items[pos]
        } else null
    }

}
