/*
 * Shows a full-screen bottom sheet listing past exam attempts, with a placeholder for the loading
 * and empty states. The view starts in the loading state. Each exam value from HSKViewModel then
 * installs a new list adapter and registers a history observer. Each history value switches
 * between the "no data" placeholder and the filled list. The coroutine scope is handed to the
 * adapter and lives until onDestroy cancels it.
 */
package com.belmevex.easyspanish.fragment.hsk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.adapter.hsk_exam.HistoryHSKAdapter
import com.belmevex.easyspanish.base.BaseFullScreenBSDF
import com.belmevex.easyspanish.custom_view.MyRecyclerView
import com.belmevex.easyspanish.util.ui.AnimationHelper
import com.belmevex.easyspanish.viewmodel.HSKHistoryViewModel
import com.belmevex.easyspanish.viewmodel.HSKViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class HSKHistoryBSDF : BaseFullScreenBSDF() {

    /**
     * Runs on the IO dispatcher and is tied to the fragment, not its view. Work the adapter starts
     * here keeps going after the view is gone, until onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var hskHistoryViewModel: HSKHistoryViewModel? = null
    private var hskViewModel: HSKViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bsdf_history_hsk, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Both view models are fetched with this fragment as owner before any observer uses them.
        hskHistoryViewModel = HSKHistoryViewModel.getInstance(this)
        hskViewModel = HSKViewModel.getInstance(this)
        
        // The loading placeholder is shown before observation starts, so it stays visible until
        // history data arrives.
        setupView()
        setupViewModel()
    }

    private fun setupView() {
        requireView().findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            AnimationHelper.ScaleAnimation(it, {
                dismiss()
            }, 0.95f)
        }
        showLoading()
    }

    private fun setupViewModel() {
        hskViewModel?.hskExamData?.observe(viewLifecycleOwner) { exam ->
            if (exam != null) {
                requireView().findViewById<MyRecyclerView>(R.id.rvHistory).also {
                    it.adapter = HistoryHSKAdapter(
                        it.context, scope, exam, exam.indexHSK ?: 1
                    ) {
                        activity?.finish()
                    }
                    it.layoutManager = LinearLayoutManager(it.context)
                }
            }
            // This observer is registered on every exam value, including null values that skip the
            // adapter setup.
            hskHistoryViewModel?.hskAnswerLiveData?.observe(viewLifecycleOwner) { history ->
                if (history.isNullOrEmpty()) {
                    showPlaceHolder()
                }
                else {
                    requireView().findViewById<MyRecyclerView>(R.id.rvHistory).also {
                        it.replaceData(history)
                    }
                    // The data is replaced before the list is made visible, so the old rows are
                    // not shown first.
                    hidePlaceHolder()
                }
            }
        }
    }

    /**
     * The loading state shows the antenna drawable, using the same image as its placeholder. The
     * image is skipped if the fragment has no context.
     */
    private fun showLoading() {
        requireView().findViewById<LinearLayout>(R.id.lnPlaceHolder).visibility = View.VISIBLE
        requireView().findViewById<MyRecyclerView>(R.id.rvHistory).visibility = View.GONE

        context?.let {
            Glide.with(it)
                .load(R.drawable.antenna)
                .placeholder(R.drawable.antenna)
                .into(requireView().findViewById<ImageView>(R.id.imgPlaceHolder))
        }

        requireView().findViewById<TextView>(R.id.tvPlaceHolder).also {
            it.text = getString(R.string.loading)
        }
    }

    /**
     * Switches back to the list. Only the visibility changes, and the placeholder's image and text
     * are left as they were.
     */
    private fun hidePlaceHolder() {
        requireView().findViewById<LinearLayout>(R.id.lnPlaceHolder).visibility = View.GONE
        requireView().findViewById<MyRecyclerView>(R.id.rvHistory).visibility = View.VISIBLE
    }

    /**
     * Switches the placeholder's image and text to the empty state and hides the list.
     */
    private fun showPlaceHolder() {
        requireView().findViewById<LinearLayout>(R.id.lnPlaceHolder).visibility = View.VISIBLE
        requireView().findViewById<MyRecyclerView>(R.id.rvHistory).visibility = View.GONE

        context?.let {
            Glide.with(it)
                .load(R.drawable.empty)
                .into(requireView().findViewById<ImageView>(R.id.imgPlaceHolder))
        }

        requireView().findViewById<TextView>(R.id.tvPlaceHolder).also {
            it.text = getString(R.string.no_data)
        }
    }

    override fun onDestroy() {
        // The scope is cancelled before super.onDestroy, so the adapter's coroutines stop together
        // with the fragment.
        scope.cancel()
        super.onDestroy()
    }
}
