/*
 * Hosts the full-screen capture flow. It starts with CameraFragment and swaps in DetectFragment
 * once a compressed image path arrives or a crop finishes. isDetectFragment records whether the
 * detect screen is showing. Back then returns to a new CameraFragment with a slide animation
 * instead of leaving the activity.
 */
package com.belmevex.easyspanish.camera

import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.listener.PictureTakenCallback

class CaptureActivity : AppCompatActivity(), PictureTakenCallback,
    CropImageFragment.CropImageCallback {

    private var fragmentManager: FragmentManager = supportFragmentManager

    override fun onPreCompressor() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_capture)
        fragmentManager = supportFragmentManager
        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores the existing fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CameraFragment())
                .commit()
        }
    }


    /**
     * Held only in memory and not saved in a Bundle, so it is false again after recreation.
     */
    private var isDetectFragment = false
    private fun replaceFragmentNext(fragment: Fragment) {
        if (isFinishing || isDestroyed) return
        isDetectFragment = true
        // commitAllowingStateLoss does not throw if state has already been saved; the finishing
        // and destroyed check above skips the swap entirely.
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment).commitAllowingStateLoss()
    }

    private fun replaceFragmentPrev(fragment: Fragment) {
        if (isFinishing || isDestroyed) return
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right
            )
            .replace(R.id.container, fragment).commitAllowingStateLoss()
    }

    override fun onPostCompressor(path: String) {
        replaceFragmentNext(DetectFragment.newInstance(path))
    }


    override fun onCroped() {
        replaceFragmentNext(DetectFragment.newInstance(""))
    }

    override fun onBack() {
        onBackPressed()
    }

    override fun onBackCrop() {
        onBackPressed()
    }

    /**
     * The camera's and the crop screen's back buttons both lead here, so this one flag decides
     * between going back to the camera and normal back handling.
     */
    override fun onBackPressed() {
        if (isDetectFragment) {
            replaceFragmentPrev(CameraFragment())
            isDetectFragment = false
        } else {
            super.onBackPressed()
        }

    }
}
