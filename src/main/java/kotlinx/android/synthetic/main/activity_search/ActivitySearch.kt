// The views of layout activity_search by id, as the kotlin-android-extensions plugin made them.
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belmevex.easyspanish.R

/**
 * The appcompat SearchView whose inner text field SearchViewModel.observeSearchView finds by id;
 * like every getter here, it looks the view up again on each read.
 */
val Activity.search_view: SearchView get() = findViewById(R.id.search_view)
val Activity.btn_easy: Button get() = findViewById(R.id.btn_easy)
val Activity.btn_difficult: Button get() = findViewById(R.id.btn_difficult)
val Activity.imgBack: ImageView get() = findViewById(R.id.imgBack)
val Activity.imgHistory: ImageView get() = findViewById(R.id.imgHistory)
val Activity.swipe_refresh: SwipeRefreshLayout get() = findViewById(R.id.swipe_refresh)
val Activity.rv: RecyclerView get() = findViewById(R.id.rv)
/**
 * place_holder is typed only as View, so anything beyond View needs a cast.
 */
val Activity.place_holder: View get() = findViewById(R.id.place_holder)
val Activity.place_holder_iv: ImageView get() = findViewById(R.id.place_holder_iv)
val Activity.place_holder_tv: TextView get() = findViewById(R.id.place_holder_tv)
/**
 * adView is a FrameLayout here, while activity_do_exam uses adsView, a LinearLayout.
 */
val Activity.adView: FrameLayout get() = findViewById(R.id.adView)
