/*
 * Lists the device ids stored in the user data and marks the row whose id equals this device's id.
 * Tapping a row's sign-out label plays a short scale animation, then passes that row's id to
 * onSignOutClicked. The list reference is read once, when the adapter is built.
 */
package com.belmevex.easyspanish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.util.app.PreferenceHelper
import com.belmevex.easyspanish.util.ui.AnimationHelper

class DevicesManagerAdapter(
    private val preferenceHelper: PreferenceHelper,
    private val onSignOutClicked: ((deviceId: String) -> Unit)? = null
) : RecyclerView.Adapter<DevicesManagerAdapter.ViewHolder>() {
    /**
     * When this is null, getItemCount reports zero rows, so onBindViewHolder is never reached with
     * a null list.
     */
    private val listData: List<String>? = preferenceHelper.userData.deviceId


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_device_manager, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.itemView) {
            val id = listData?.get(position) ?: ""
            // The current-device label shows only on the row whose id equals
            // preferenceHelper.deviceId. It is set to GONE otherwise so a recycled row does not
            // keep it.
            findViewById<TextView>(R.id.tvCurrentDevice).visibility =
                if (id == preferenceHelper.deviceId) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tvDeviceId).text = listData?.get(position) ?: ""
            findViewById<TextView>(R.id.tvSignOut).setOnClickListener {
                // The callback runs when the animation finishes, not on the tap itself. It uses
                // the position captured when this row was bound.
                AnimationHelper.ScaleAnimation(
                    it,
                    onFinish = {
                        onSignOutClicked?.invoke(listData?.get(position) ?: "")
                    }, scale = 0.95F
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return listData?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
