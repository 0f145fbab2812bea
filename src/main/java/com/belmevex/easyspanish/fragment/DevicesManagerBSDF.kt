/*
 * showDeviceManagerDialog stores the callback in a field, then shows the sheet. When the adapter
 * reports a sign-out click, the sheet closes first and then the callback gets the device id.
 */
package com.belmevex.easyspanish.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.adapter.DevicesManagerAdapter
import com.belmevex.easyspanish.util.app.PreferenceHelper

/**
 * The devices signed in to the account, each with a sign-out button; the chosen device id goes to the
 * callback and the sheet closes.
 */
class DevicesManagerBSDF : BaseBottomSheetDF() {
    /**
     * The callback lives only in this field, not in the arguments. A sheet rebuilt by the system
     * therefore has null here, and a click then only dismisses.
     */
    private var onSignOut: ((String) -> Unit)? = null

    fun showDeviceManagerDialog(fm: FragmentManager, onSignOut: (String) -> Unit) {
        this.onSignOut = onSignOut
        show(fm, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bsdf_devices_manager, container, false)
        val preferenceHelper = PreferenceHelper(requireContext(), "eup.mobi.spanishnews")
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = DevicesManagerAdapter(preferenceHelper) { deviceId ->
                dismiss()
                onSignOut?.invoke(deviceId)
            }
        }
        return view
    }
}
