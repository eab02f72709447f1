/*
 * Plays the applause sound on a loop while the screen is open so the user can judge the main
 * speaker. Either button records the verdict through Application.setMainSpeaker and then finishes
 * the activity; onDestroy releases the player.
 */
package com.jalvavel.app

import android.media.MediaPlayer
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity

class MainSpeaker : AppCompatActivity() {
    var mMediaPlayer: MediaPlayer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speaker)
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.applause)
            mMediaPlayer!!.isLooping = true // Set looping
            mMediaPlayer!!.start()
        } else mMediaPlayer!!.start()
        findViewById<ImageButton>(R.id.close).setOnClickListener {
            Application.setMainSpeaker("Failed")
            finish()
        }
        findViewById<ImageButton>(R.id.passed).setOnClickListener {
            Application.setMainSpeaker("Success")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mMediaPlayer != null) {
            mMediaPlayer!!.release()
            // Clearing the field after release means a later check sees null and never calls
            // release twice.
            mMediaPlayer = null
        }
    }
}
