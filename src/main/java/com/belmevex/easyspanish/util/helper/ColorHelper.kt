/*
 * Resolves a fixed set of colors from resources once at construction and applies them to views as
 * a background tint, a background fill or a text color. Each setter loops over the views it is
 * given and changes nothing when called with none.
 */
package com.belmevex.easyspanish.util.helper

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.belmevex.easyspanish.R

class ColorHelper(context: Context) {

    /**
     * Values are resolved once, so a theme change needs a new ColorHelper.
     */
    val colorText: Int = ContextCompat.getColor(context, R.color.colorTextDark)
    val colorLink: Int = ContextCompat.getColor(context, R.color.color_10)
    val colorBackground: Int = ContextCompat.getColor(context, R.color.colorBackgroundLight)
    /**
     * Reads the same resource as colorBackground, so setBackGroundPrimary and setBackGround give
     * the same color.
     */
    val colorBackgroundPrimary: Int =
        ContextCompat.getColor(context, R.color.colorBackgroundLight)
    val colorTintPrimary: Int =
        ContextCompat.getColor(context, R.color.colorPrimaryIcon)
    val colorTextGray: Int = ContextCompat.getColor(context, R.color.colorTextDefault)
    val colorSelectorGray =
        ContextCompat.getColor(context, R.color.colorMiniAnswerSelectorDay)


    /**
     * The color defaults to colorTintPrimary.
     */
    fun setBackGroundTintPrimary(views: Array<View>, color: Int = colorTintPrimary) {
        for (view in views) {
            // A view that has a drawable gets it tinted, keeping its shape; only a view with no
            // background gets a flat color.
            if (view.background != null) {
                val background = view.background
                DrawableCompat.setTint(background, color)
                view.background = background

            } else {
                view.setBackgroundColor(color)
            }
        }
    }

    fun setBackGroundPrimary(vararg views: View) {
        for (view in views) {
            view.setBackgroundColor(colorBackgroundPrimary)
        }
    }

    fun setBackGround(vararg views: View) {
        for (view in views) {
            view.setBackgroundColor(colorBackground)
        }
    }

    fun setColorText(vararg textViews: TextView) {
        for (view in textViews) {
            view.setTextColor(colorText)
        }
    }

    fun setColorTextGray(vararg textViews: TextView) {
        for (view in textViews) {
            view.setTextColor(colorTextGray)
        }
    }

    fun setColorTextLink(vararg textViews: TextView) {
        for (view in textViews) {
            view.setTextColor(colorLink)
        }
    }
}
