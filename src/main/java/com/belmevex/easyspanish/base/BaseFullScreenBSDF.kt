/*
 * Makes a bottom sheet dialog open at full height and fully expanded, skipping the collapsed
 * stage. It does this by adjusting the sheet view each time the dialog is shown.
 */
package com.belmevex.easyspanish.base

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that opens expanded over the whole screen.
 */
open class BaseFullScreenBSDF : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet view is looked up when the dialog is shown; if no sheet view is found, the
        // sheet keeps its default size and behaviour.
        dialog.setOnShowListener {
            val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            sheet.requestLayout()
            BottomSheetBehavior.from(sheet).apply {
                // Without this, dragging down would stop at the collapsed height instead of hiding
                // the sheet.
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }
}
