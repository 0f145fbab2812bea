// The views of layout activity_result_hsk_exam by id, as the kotlin-android-extensions plugin made them.
package kotlinx.android.synthetic.main.activity_result_hsk_exam

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.custom_view.hsk_view.CircularProgressView
import com.belmevex.easyspanish.custom_view.hsk_view.HSKPreviewView

/**
 * Each getter runs findViewById on every read; a missing id makes it throw because the declared
 * types are non-null.
 */
val Activity.imgBack: ImageView get() = findViewById(R.id.imgBack)
val Activity.tvExplainAll: TextView get() = findViewById(R.id.tvExplainAll)
val Activity.tvExplainWrong: TextView get() = findViewById(R.id.tvExplainWrong)
val Activity.tvExamDescription: TextView get() = findViewById(R.id.tvExamDescription)
val Activity.lnAnalytics: LinearLayout get() = findViewById(R.id.lnAnalytics)
/**
 * hskPreview and pgExam must be the app's HSKPreviewView and CircularProgressView, or the cast
 * fails.
 */
val Activity.hskPreview: HSKPreviewView get() = findViewById(R.id.hskPreview)
val Activity.pgExam: CircularProgressView get() = findViewById(R.id.pgExam)
val Activity.tvMarkResult: TextView get() = findViewById(R.id.tvMarkResult)
val Activity.imgLevel: ImageView get() = findViewById(R.id.imgLevel)
val Activity.lnDetailAnalytics: LinearLayout get() = findViewById(R.id.lnDetailAnalytics)
val Activity.tvRedo: TextView get() = findViewById(R.id.tvRedo)
