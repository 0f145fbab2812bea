/*
 * Shows a full-screen bottom sheet that previews an exam's questions and lets the user submit the
 * exam. showPreview stores the view models, the current part and the item callback, then shows the
 * sheet. initUI reads those fields, so they must be set before the view is created. Each non-null
 * exam value builds the preview table and rebinds the submit button. Picking a question passes it
 * to the callback and closes the sheet.
 */
package com.belmevex.easyspanish.fragment.hsk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseFullScreenBSDF
import com.belmevex.easyspanish.custom_view.hsk_view.HSKPreviewView
import com.belmevex.easyspanish.model.hsk.HSKExam
import com.belmevex.easyspanish.util.ui.AnimationHelper
import com.belmevex.easyspanish.viewmodel.HSKHistoryViewModel
import com.belmevex.easyspanish.viewmodel.HSKViewModel

class HSKExamPreviewBSDF : BaseFullScreenBSDF() {

    /**
     * Set only in showPreview. If it is null, the observe call below is skipped and the table
     * stays empty.
     */
    private var hskViewModel: HSKViewModel? = null
    private var hskHistoryViewModel: HSKHistoryViewModel? = null
    private var currentPart: HSKExam.Parts? = null

    private var onItemPreviewClicked: ((questions: HSKExam.Questions) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(requireContext()).inflate(R.layout.bsdf_hsk_exam_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        // Uses the view's lifecycle, so updates stop when the view is destroyed. Each new exam
        // value rebuilds the table and rebinds the listener.
        hskViewModel?.hskExamData?.observe(viewLifecycleOwner) { exam ->
            if (exam == null) return@observe
            requireView().findViewById<HSKPreviewView>(R.id.hskPreview).also {
                it.setupTable(exam, currentPart) { questions ->
                    onItemPreviewClicked?.invoke(questions)
                    // The callback runs before dismiss, so the caller gets the question while the
                    // sheet is still attached.
                    dismiss()
                }
            }
            requireView().findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
                // Block repeated submits while the animation runs
                it?.isEnabled = false
                it?.isClickable = false
                AnimationHelper.ScaleAnimation(requireView().findViewById<TextView>(R.id.tvSubmit), {
                    // Saves the exam value captured by this emission, not any value that arrives
                    // later.
                    hskHistoryViewModel?.submitExamLocal(exam)
                }, 0.95f)
            }
        }

        requireView().findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            AnimationHelper.ScaleAnimation(it, {
                dismiss()
            }, 0.95f)
        }
    }

    fun showPreview(
        hskViewModel: HSKViewModel,
        hskHistoryViewModel: HSKHistoryViewModel,
        currentPart: HSKExam.Parts?,
        manager: FragmentManager,
        onItemPreviewClicked: (questions: HSKExam.Questions) -> Unit
    ) {
        this.hskViewModel = hskViewModel
        this.currentPart = currentPart
        this.onItemPreviewClicked = onItemPreviewClicked
        this.hskHistoryViewModel = hskHistoryViewModel

        // Uses the fragment's own tag, which is null unless one was set earlier.
        this.show(manager, tag)
    }
}
