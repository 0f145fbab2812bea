package com.belmevex.easyspanish.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.fragment.BaseFragment
import com.belmevex.easyspanish.viewmodel.SearchViewModel

/**
 * Base of the dictionary pages: the activity's search view model, the result list and the
 * placeholder (place_holder, place_holder_iv, place_holder_tv) shown for the hint, loading and
 * no-result states.
 */
open class BaseHomeFragment : BaseFragment() {

    var recycler_view: RecyclerView? = null
    var searchViewModel: SearchViewModel? = null

    private var titleHint = ""
    private var descHint = ""
    private var type = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity so every page shares the instance the dictionary screen drives.
        searchViewModel = ViewModelProvider(requireActivity())[SearchViewModel::class.java]
    }

    fun setTitleHint(title: String) {
        titleHint = title
    }

    fun setDescHint(desc: String) {
        descHint = desc
    }

    fun setType(type: String) {
        this.type = type
    }

    fun showHintPlaceHolder() {
        setPlaceHolder(R.drawable.van, if (descHint.isEmpty()) titleHint else "$titleHint\n$descHint")
    }

    fun showLoadingPlaceHolder() {
        view ?: return
        setPlaceHolder(R.drawable.antenna, getString(R.string.loading))
    }

    fun showNoResultPlaceHolder() {
        setPlaceHolder(R.drawable.missing_article, getString(R.string.loading_search_emmty))
    }

    /** Shows the placeholder in place of the list, or the list in place of the placeholder. */
    fun showHidePlaceHolder(isShow: Boolean) {
        val root = view ?: return
        root.findViewById<View>(R.id.place_holder)?.visibility = if (isShow) View.VISIBLE else View.GONE
        recycler_view?.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    private fun setPlaceHolder(image: Int, text: String) {
        val root = view ?: return
        root.findViewById<ImageView>(R.id.place_holder_iv)?.setImageResource(image)
        root.findViewById<TextView>(R.id.place_holder_tv)?.text = text
        showHidePlaceHolder(true)
    }
}
