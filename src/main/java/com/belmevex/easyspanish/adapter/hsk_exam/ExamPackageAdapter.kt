/*
 * Lists exam packages, one row each, showing the label with a premium or free tag and a lock icon
 * when the user cannot open the package. Each row also shows either a download state or exam
 * progress taken from answerMap. A tap passes three checks in order: a non-premium user is
 * refused, an undownloaded package in download mode goes to onDownloadClick, and anything else
 * opens IntroHSKActivity with the package id, label and levelHSK. isDownloadMode and
 * hskDatabaseExistMap are read again at bind time and at click time, so the rows follow whatever
 * values they hold at that moment.
 */
package com.belmevex.easyspanish.adapter.hsk_exam

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.activity.hsk.IntroHSKActivity
import com.belmevex.easyspanish.base.BaseAdapter
import com.belmevex.easyspanish.listener.VoidCallback
import com.belmevex.easyspanish.model.hsk.HSKAnswer
import com.belmevex.easyspanish.model.hsk.HSKPackage
import com.belmevex.easyspanish.util.language.HskStringHelper
import com.belmevex.easyspanish.util.ui.AnimationHelper

import kotlinx.coroutines.CoroutineScope

class ExamPackageAdapter(
    context: Context,
    scope: CoroutineScope,
    private val levelHSK: Int = -1,
    private val answerMap: HashMap<Int, HSKAnswer>,
    private val onDownloadClick: ((position: Int, data: HSKPackage) -> Unit)? = null
) : BaseAdapter<ExamPackageAdapter.ViewHolder, HSKPackage>(context, scope) {

    /**
     * Decides two things: whether rows show download state or progress, and whether a tap
     * downloads or opens the exam. Change it through changeMode so the rows are redrawn.
     */
    var isDownloadMode = false
    /**
     * Packages already stored locally, keyed by package id; an id missing here counts as not
     * downloaded. Assigning a new map does not rebind rows by itself.
     */
    var hskDatabaseExistMap = emptyMap<Int, HSKPackage>()

    /**
     * Rebinds every row, because both the visible state and the click routing of each row depend
     * on the mode.
     */
    fun changeMode() {
        isDownloadMode = !isDownloadMode
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_hsk_package, parent, false)
        return ViewHolder(view)
    }

    override fun bindView(holder: ViewHolder, position: Int, viewType: Int, itemData: HSKPackage) {
        // A null label falls back to the position, so an unlabelled item at position 2 reads "Test
        // 2". Only purchase == 1 is tagged premium; any other value, null included, shows the free
        // tag.
        holder.tvHSKName.text = HtmlCompat.fromHtml(
            "<big><b><font color = \"${HskStringHelper.getColorHexa(context, R.color.colorTextDark)}\">${
                itemData.label ?: "Test $position"
            }</font></b></big><br><small>${
                if (itemData.purchase == 1) context.getString(R.string.premium)
                else context.getString(R.string.free)
            }</small>", HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // INVISIBLE keeps the icon's space in the layout. This visibility is also read further
        // down to decide whether progress may be shown.
        holder.imgLock.visibility =
            if (preferenceHelper.getUserData().isUserPremium() || itemData.purchase != 1) View.INVISIBLE
            else View.VISIBLE

        holder.cardContent.setOnClickListener {
            // The tap is handled only in the callback passed to the scale animation, not at the
            // moment of the touch.
            AnimationHelper.ScaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // A non-premium user is refused a premium package. In download mode they are
                    // also refused any package that is not yet stored, so they can never trigger a
                    // download.
                    if (!preferenceHelper.getUserData().isUserPremium() && itemData.purchase == 1
                        || !preferenceHelper.getUserData().isUserPremium() && isDownloadMode && hskDatabaseExistMap[itemData.id] == null
                    ) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.update_premium_to_use_this_feature),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // Because of the check above, only a premium user reaches this branch with an
                    // undownloaded package. The callback receives the position captured when the
                    // row was bound.
                    if (isDownloadMode && hskDatabaseExistMap[itemData.id] == null) {
                        onDownloadClick?.invoke(position, itemData)
                        return
                    }
                    // Reached by stored packages in download mode and by every permitted package
                    // outside it.
                    val intent = Intent(context, IntroHSKActivity::class.java)
                    intent.putExtra("id", itemData.id)
                    intent.putExtra("hskName", "TOEIC")
                    intent.putExtra("examName", itemData.label ?: "")
                    intent.putExtra("hskLevel", levelHSK)
                    context.startActivity(intent)
                }
            }, 0.95f)
        }

        if (isDownloadMode) {
            holder.tvDownloadState.visibility = View.VISIBLE
            // The downloaded and not-downloaded labels also get different colours, both decided by
            // the same map lookup.
            holder.tvDownloadState.text = if (hskDatabaseExistMap[itemData.id] != null) {
                context.getString(R.string.state_downloaded)
            } else context.getString(R.string.download)
            holder.tvDownloadState.setTextColor(
                getColor(
                    if (hskDatabaseExistMap[itemData.id] != null) R.color.colorTypeWord
                    else R.color.color_10
                )
            )
            holder.tvProgress.visibility = View.INVISIBLE
            holder.pgExam.visibility = View.INVISIBLE
        } else {
            // All progress views are reset first because holders are recycled and may still carry
            // the visibility of a previous item.
            holder.tvDownloadState.visibility = View.GONE
            holder.pgExam.visibility = View.INVISIBLE
            holder.tvProgress.visibility = View.INVISIBLE
            // Only rows with the lock hidden, that is open to this user, can show progress.
            if (holder.imgLock.visibility == View.INVISIBLE) {
                val answer = answerMap[itemData.id]
                if (answer != null) {
                    // Finished exams show their score as a percentage of 990
                    holder.pgExam.progress = if (answer.isDoing == true) {
                        // An exam still in progress shows its stored progress, with null treated
                        // as 0.
                        answer.progress ?: 0
                    } else {
                        (answer.score / 990 * 100f).toInt()
                    }

                    holder.pgExam.visibility = View.VISIBLE
                    // The "doing" text appears only for an exam still in progress. For a finished
                    // one the text is emptied and the view hidden, so only the bar remains.
                    holder.tvProgress.text = if (answer.isDoing == true) {
                        holder.tvProgress.setTextColor(getColor(R.color.color_10))
                        context.getString(R.string.doing)
                    } else ""

                    holder.tvProgress.visibility =
                        if (answer.isDoing != true) View.INVISIBLE else View.VISIBLE
                }
            }
        }

        holder.makeColor(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHSKName: TextView = itemView.findViewById(R.id.tvHSKName)
        val imgLock: ImageView = itemView.findViewById(R.id.imgLock)
        val cardContent: CardView = itemView.findViewById(R.id.card_main_content)
        val lnLevelColor: LinearLayout = itemView.findViewById(R.id.lnLevelColor)
        val pgExam: ProgressBar = itemView.findViewById(R.id.pgExam)
        val tvProgress: TextView = itemView.findViewById(R.id.tvProgress)
        val tvDownloadState: TextView = itemView.findViewById(R.id.tvDownloadState)

        fun makeColor(position: Int) {
            val color: Int = getColor(R.color.colorPrimaryDark)
            lnLevelColor.setBackgroundColor(color)
        }
    }
}
