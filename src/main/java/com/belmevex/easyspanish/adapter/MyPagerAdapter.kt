/*
 * Backs a ViewPager with lists of fragments, titles and optional normal and selected icons, all
 * kept in step by position. Pages are added in order. The page title is either the plain text or,
 * once any icon has been added, a one-character span that draws a tinted icon. Only the current
 * fragment is resumed, and every page reports the same pageWidth.
 */
package com.belmevex.easyspanish.adapter

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.StyleSpan

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.belmevex.easyspanish.R

class MyPagerAdapter(
    private val context: Context,
    fm: FragmentManager,
    var pageWidth: Float = 1f
) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * These lists are indexed by page position. Adding and removing must touch each of them
     * together so a fragment, its title and its icons stay at the same index.
     */
    lateinit var mFragmentList: MutableList<Fragment>
    lateinit var mFragmentTitleList: MutableList<String>
    lateinit var iconList: MutableList<Int>
    lateinit var iconOnSelectList: MutableList<Int>
    lateinit var spannableList: MutableList<SpannableString>

    /**
     * Holds the last position given to getItem. The pager may also request neighboring pages, so
     * this is not necessarily the page on screen.
     */
    private var currentPosition = 0

    init {
        mFragmentList = ArrayList()
        mFragmentTitleList = ArrayList()
        iconList = ArrayList()
        iconOnSelectList = ArrayList()
        spannableList = ArrayList()
        mFragmentList = ArrayList()
        mFragmentTitleList = ArrayList()
    }

    /**
     * The pager calls this when it needs a fragment for a page. It returns the stored instance
     * rather than creating a new one.
     */
    override fun getItem(position: Int): Fragment {
        currentPosition = position
        return mFragmentList[currentPosition]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    /**
     * Unlike removeFragmentAt, this does not call notifyDataSetChanged. A pager that is already
     * attached learns of the new page only when it is notified.
     */
    fun addFragment(fragment: Fragment, title: String = "") {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    /**
     * The icon lists are trimmed only when they are non-empty. This relies on them being either
     * empty or the same length as mFragmentList.
     */
    fun removeFragmentAt(position: Int) {
        mFragmentList.removeAt(position)
        mFragmentTitleList.removeAt(position)
        if (iconList.isNotEmpty()) {
            iconList.removeAt(position)
            iconOnSelectList.removeAt(position)
        }
        notifyDataSetChanged()
    }

    /**
     * The title comes from a string resource, resolved through context when the page is added.
     */
    fun addFragmentWithIconAndTitle(
        fragment: Fragment,
        icon: Int = R.mipmap.ic_launcher,
        iconOnSelect: Int = R.mipmap.ic_launcher,
        resString: Int
    ) {
        mFragmentList.add(fragment)
        iconList.add(icon)
        iconOnSelectList.add(iconOnSelect)
        val title = context.getString(resString)
        mFragmentTitleList.add(title)
    }

    /**
     * Once any icon exists, every position returns an icon span in its unselected style, and the
     * title text is not drawn.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return if (iconList.isEmpty()) getPageTitleString(position)
        else getSpannableStringFromIcon(false, position, mFragmentTitleList[position])
    }

    /**
     * get page title, bold when highlighted
     * */
    fun getPageTitleString(position: Int, isHighLight: Boolean = false): SpannableString {
        // The bold span runs from index 0 to the title's length, so it covers the whole title.
        val spannableString = SpannableString(mFragmentTitleList[position])
        if (isHighLight) {
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                mFragmentTitleList[position].length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    /**
     * get page title as an icon, sized and tinted by highlight state
     * */
    fun getSpannableStringFromIcon(
        isHighLight: Boolean,
        position: Int,
        text: String
    ): SpannableString {
        // Unselected pages use the icon from iconList, and the highlighted page uses its
        // iconOnSelect drawable.
        val icon = if (!isHighLight)
            ContextCompat.getDrawable(context, iconList[position])
        else
            ContextCompat.getDrawable(context, iconOnSelectList[position])

        if (!isHighLight) {
            // Unselected icons are drawn at 80% of their natural size. For example, a 48x48 icon
            // gives 48 * 0.8 = 38.4, which truncates to 38x38.
            icon!!.setBounds(
                0,
                0,
                (icon.intrinsicWidth * 0.8).toInt(),
                (icon.intrinsicHeight * 0.8).toInt()
            )
            // From API 29 the tint uses BlendModeColorFilter, and older versions use the
            // PorterDuff overload. SRC_ATOP keeps the icon's shape and alpha while replacing its
            // color with gray.
            if (Build.VERSION.SDK_INT >= 29) icon.colorFilter =
                BlendModeColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.colorTextGray
                    ), BlendMode.SRC_ATOP
                )
            else icon.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.colorTextGray
                ), PorterDuff.Mode.SRC_ATOP
            )
        } else {
            // The highlighted icon keeps its full intrinsic size and is tinted with the light
            // color instead of gray.
            icon!!.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            if (Build.VERSION.SDK_INT >= 29) icon.colorFilter =
                BlendModeColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.colorTextLight
                    ), BlendMode.SRC_ATOP
                )
            else icon.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.colorTextLight
                ), PorterDuff.Mode.SRC_ATOP
            )
        }

        // The single space is only a placeholder. The ImageSpan over index 0 to 1 draws the icon
        // in place of that character.
        val spannableString = SpannableString(" ")
        spannableString.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Returns the same fraction of the pager width for every page, where 1f means each page fills
     * the pager.
     */
    override fun getPageWidth(position: Int): Float {
        return pageWidth
    }
}
