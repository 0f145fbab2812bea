package com.belmevex.easyspanish.model

import androidx.annotation.DrawableRes

/** A text-to-speech voice the user can pick: its id, its name and its picture. */
data class VoiceItem(val talkId: Int, val name: String, @DrawableRes val srcImg: Int)
