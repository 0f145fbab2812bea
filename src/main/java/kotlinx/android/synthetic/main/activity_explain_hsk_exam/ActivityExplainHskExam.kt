// The views of layout activity_explain_hsk_exam by id, as the kotlin-android-extensions plugin made them.
package kotlinx.android.synthetic.main.activity_explain_hsk_exam

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.belmevex.easyspanish.R

/**
 * These names repeat those of activity_do_exam, so the imported package decides which layout's
 * views a screen gets.
 */
val Activity.imgBack: ImageView get() = findViewById(R.id.imgBack)
val Activity.imgReview: ImageView get() = findViewById(R.id.imgReview)
/**
 * Here vpQuestion is a plain ViewPager, not an HSKViewPager.
 */
val Activity.vpQuestion: ViewPager get() = findViewById(R.id.vpQuestion)
val Activity.tvLabelQuestion: TextView get() = findViewById(R.id.tvLabelQuestion)
val Activity.tvPositionQuestion: TextView get() = findViewById(R.id.tvPositionQuestion)
