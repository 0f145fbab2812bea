/*
 * Sets its hints and type in onCreate. onViewCreated then shows a two-column grid and follows
 * imageResult from searchViewModel, switching between the hint, no-result and filled states.
 */
package com.belmevex.easyspanish.fragment.dictionary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.adapter.dictionnary.ImageAdapter
import com.belmevex.easyspanish.base.BaseHomeFragment

/** The image page: pictures of the query. */
class HinhAnhFragment : BaseHomeFragment() {
    /**
     * Created with the fragment, so it outlives view recreation. Each non-empty result goes to
     * replaceData.
     */
    private val imageAdapter = ImageAdapter(mutableListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleHint(getString(R.string.image))
        setDescHint(getString(R.string.hint_dictionary))
        setType("i")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_ngu_phap, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Found in fragment_ngu_phap, so that layout must contain recycler_view.
        recycler_view = view.findViewById(R.id.recycler_view)
        recycler_view?.layoutManager = GridLayoutManager(context, 2)
        recycler_view?.adapter = imageAdapter
        // The hint shows before any result arrives. It also stays if searchViewModel is null,
        // since then nothing is observed.
        showHintPlaceHolder()
        // Observing with viewLifecycleOwner removes the observer along with the view, so a
        // recreated view adds no second observer.
        searchViewModel?.imageResult?.observe(viewLifecycleOwner) { images ->
            when {
                images == null -> showHintPlaceHolder()
                images.isEmpty() -> showNoResultPlaceHolder()
                else -> {
                    imageAdapter.replaceData(images)
                    showHidePlaceHolder(false)
                }
            }
        }
    }
}
