/*
 * Streams one URL through a single MediaPlayer that exists only between playAudio and release. A
 * click on the button chooses pause, resume or a fresh playAudio, depending on whether a player
 * exists and is playing. Once loading ends, the prepared listener starts sound only if alive is
 * still true, and start asks the page's other players to pause first. While sound plays, ticker
 * moves the bar and the time every 500 ms. release, which also runs on detach, drops the player,
 * so the next click loads the URL again.
 */
package com.belmevex.easyspanish.custom_view.hsk_view

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.util.language.HskStringHelper
import java.io.IOException

/**
 * A small player (play/pause, position bar, time) that streams one audio URL. Whenever it starts it calls the
 * onRequestAudio listener, so that the other players of the page pause. While it is not alive, audio that
 * finishes loading waits instead of starting. stop releases the player: the next play starts from the top.
 */
class Mp3View(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var mediaPlayer: MediaPlayer? = null
    private var prepared = false
    private var alive = true
    var url: String? = null
    private var onComplete: (() -> Unit)? = null
    private var onRequestAudio: (() -> Unit)? = null
    private val imgPlay: ImageView
    private val seekBar: SeekBar
    private val tvTime: TextView
    /**
     * Reposts itself only while the player is playing, so after a pause or a completion it runs
     * once more to show the last position and then stops.
     */
    private val ticker = object : Runnable {
        override fun run() {
            showPosition()
            if (mediaPlayer?.isPlaying == true) postDelayed(this, 500)
        }
    }

    init {
        inflate(context, R.layout.layout_mp3_view, this)
        imgPlay = findViewById(R.id.imgPlay)
        seekBar = findViewById(R.id.seekBar)
        tvTime = findViewById(R.id.tvTime)
        imgPlay.setOnClickListener {
            when {
                mediaPlayer?.isPlaying == true -> pause()
                // A player that exists but is not playing is either paused or still loading;
                // resume covers both cases.
                isCreated() -> resume()
                else -> url?.let { playAudio(it) }
            }
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek, and only after preparation, because the bar's max
                // is the duration in milliseconds set in the prepared listener, so progress and
                // position share one unit.
                if (fromUser && prepared) mediaPlayer?.seekTo(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }

    fun isCreated(): Boolean = mediaPlayer != null

    fun playAudio(url: String) {
        // Frees any earlier player first, so one view never holds two players.
        release()
        this.url = url
        alive = true
        val player = MediaPlayer()
        mediaPlayer = player
        player.setOnPreparedListener {
            prepared = true
            seekBar.max = it.duration
            showPosition()
            // After setAlive(false) during loading, the audio stays loaded but silent until resume
            // sets alive again and sees prepared.
            if (alive) start()
        }
        player.setOnCompletionListener {
            imgPlay.setImageResource(R.drawable.ic_play_filled)
            showPosition()
            onComplete?.invoke()
        }
        try {
            player.setDataSource(url)
            player.prepareAsync()
        } catch (e: IOException) {
            // Drops the half-set player, so isCreated is false and the next click tries playAudio
            // again from the stored url.
            release()
        }
    }

    /** Plays on from where it paused, or as soon as the audio has loaded. */
    fun resume() {
        alive = true
        if (prepared) start()
    }

    fun pause() {
        if (mediaPlayer?.isPlaying == true) mediaPlayer?.pause()
        imgPlay.setImageResource(R.drawable.ic_play_filled)
    }

    fun stop() {
        release()
        imgPlay.setImageResource(R.drawable.ic_play_filled)
        seekBar.progress = 0
    }

    fun setAlive(alive: Boolean) {
        this.alive = alive
    }

    fun setOnComplete(onComplete: () -> Unit) {
        this.onComplete = onComplete
    }

    fun setOnRequestAudio(onRequest: () -> Unit) {
        onRequestAudio = onRequest
    }

    private fun start() {
        // The listener runs before this player starts, so the other players are paused before this
        // one sounds.
        onRequestAudio?.invoke()
        mediaPlayer?.start()
        imgPlay.setImageResource(R.drawable.ic_pause_filled)
        // Removing before posting keeps a single ticker chain, even when start is called again
        // while already ticking.
        removeCallbacks(ticker)
        post(ticker)
    }

    private fun showPosition() {
        val player = mediaPlayer ?: return
        // Before preparation the bar's max is not yet the duration, so the position is left alone.
        if (!prepared) return
        seekBar.progress = player.currentPosition
        // For example, 83,500 ms into the track puts the bar at 83500 out of a max equal to the
        // track's length in milliseconds.
        tvTime.text = HskStringHelper.milliesToMinuteAndSeconds(player.currentPosition.toLong())
    }

    private fun release() {
        // The ticker is stopped before the player goes, so it never reads a released player.
        removeCallbacks(ticker)
        mediaPlayer?.release()
        mediaPlayer = null
        prepared = false
    }

    override fun onDetachedFromWindow() {
        // Leaving the window frees the player; if the view comes back, a click goes through
        // playAudio again.
        release()
        super.onDetachedFromWindow()
    }
}
