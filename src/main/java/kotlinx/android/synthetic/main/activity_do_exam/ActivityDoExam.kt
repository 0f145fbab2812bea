// The views of layout activity_do_exam by id, as the kotlin-android-extensions plugin made them.
package kotlinx.android.synthetic.main.activity_do_exam

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.custom_view.hsk_view.HSKViewPager

/**
 * Every read calls findViewById again and nothing is cached; a layout without the id makes the
 * getter throw because of its non-null type.
 */
val Activity.imgBack: ImageView get() = findViewById(R.id.imgBack)
val Activity.imgReview: ImageView get() = findViewById(R.id.imgReview)
val Activity.imgReport: ImageView get() = findViewById(R.id.imgReport)
/**
 * The view with this id must be an HSKViewPager, or the cast fails.
 */
val Activity.vpQuestion: HSKViewPager get() = findViewById(R.id.vpQuestion)
/**
 * adsView is a LinearLayout here, whereas the search layout uses adView, a FrameLayout.
 */
val Activity.adsView: LinearLayout get() = findViewById(R.id.adsView)
val Activity.tvTime: TextView get() = findViewById(R.id.tvTime)
val Activity.tvLabelQuestion: TextView get() = findViewById(R.id.tvLabelQuestion)
val Activity.tvPositionQuestion: TextView get() = findViewById(R.id.tvPositionQuestion)
val Activity.lnToolbar: LinearLayout get() = findViewById(R.id.lnToolbar)
