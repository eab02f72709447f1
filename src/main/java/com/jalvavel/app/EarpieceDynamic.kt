/*
 * Plays the applause sound on the voice-call stream and asks the user for a verdict with two
 * buttons: passed stores Success and close stores Failed, and each closes the screen. The player
 * is created and started in onCreate and released in onDestroy.
 */
package com.jalvavel.app

import android.content.res.AssetFileDescriptor
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import java.io.IOException

class EarpieceDynamic : AppCompatActivity() {

    var mp: MediaPlayer? = null
    var mHasEarpiece: Boolean? = null
    lateinit var audioManager: AudioManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_earpiece_dynamic)

        audioManager = this.getSystemService(AUDIO_SERVICE) as AudioManager

        val afd: AssetFileDescriptor = resources.openRawResourceFd(R.raw.applause)
        mp = MediaPlayer()
        // The stream type is set before setDataSource and prepare, routing playback to the stream
        // used for calls.
        mp!!.setAudioStreamType(AudioManager.STREAM_VOICE_CALL)
        mp!!.setLooping(false)

        try
        {
            mp!!.setDataSource(afd.getFileDescriptor(),
                               afd.getStartOffset(),
                               afd.getLength())
            mp!!.prepare()
        }
        catch (e: IOException) {
            e.printStackTrace()
        }
        // The player keeps its own copy of the descriptor.
        afd.close()

        // This replaces the false set above, so playback repeats until the screen is destroyed.
        mp!!.setLooping(true)
        mp!!.start()

        findViewById<ImageButton>(R.id.close).setOnClickListener {
            Application.setEarpeace("Failed")
            finish()
        }

        findViewById<ImageButton>(R.id.passed).setOnClickListener {
            Application.setEarpeace("Success")
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mp!!.release()
    }
}
