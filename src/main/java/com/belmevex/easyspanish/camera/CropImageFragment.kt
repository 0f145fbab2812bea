package com.belmevex.easyspanish.camera

import androidx.fragment.app.Fragment

/** The crop step between the camera and the text detection; its host hears when it is done or left. */
class CropImageFragment : Fragment() {
    interface CropImageCallback {
        fun onCroped()
        fun onBackCrop()
    }
}
