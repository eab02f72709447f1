package com.jalvavel.app

import android.media.MediaRecorder
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.time.Duration

/** The microphone's level, which Robolectric's recorder leaves at 0; keeps the recorder polled last. */
@Implements(MediaRecorder::class)
class LoudRecorder : ShadowMediaRecorder() {
    @Implementation
    fun getMaxAmplitude(): Int {
        polled = this
        return level
    }

    companion object {
        var level = 0
        var polled: LoudRecorder? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LoudRecorder::class])
class MicrophoneTest {
    /** Opens the check at the given level and lets it poll for a second. */
    private fun listen(screen: Class<out AppCompatActivity>, level: Int): AppCompatActivity {
        LoudRecorder.level = level
        val activity = Robolectric.buildActivity(screen).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    private fun AppCompatActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun AppCompatActivity.visibility(id: Int) = findViewById<View>(id).visibility

    @Test
    fun bottomMicrophoneHearsALoudSoundAndPassedRecordsSuccess() {
        val screen = listen(MicroMain::class.java, 30000)
        assertEquals(MediaRecorder.AudioSource.MIC, LoudRecorder.polled!!.audioSource)
        assertEquals("Bottom Microphone is working!", screen.text(R.id.label))
        assertEquals(View.VISIBLE, screen.visibility(R.id.passed))
        screen.findViewById<ImageButton>(R.id.passed).performClick()
        assertEquals("Success", Application.microMain)
    }

    @Test
    fun topMicrophoneHearsALevelAboveItsThreshold() {
        val screen = listen(TopMicrophone::class.java, 4000)
        assertEquals(MediaRecorder.AudioSource.VOICE_COMMUNICATION, LoudRecorder.polled!!.audioSource)
        assertEquals("Top Microphone is working!", screen.text(R.id.label))
        assertEquals(View.VISIBLE, screen.visibility(R.id.passed))
        screen.findViewById<ImageButton>(R.id.passed).performClick()
        assertEquals("Success", Application.topMicro)
    }

    @Test
    fun aLevelAtTheThresholdLeavesTheCheckWaiting() {
        // 27000 / 2700 is 10, not above it
        val screen = listen(MicroMain::class.java, 27000)
        assertEquals(View.INVISIBLE, screen.visibility(R.id.passed))
        assertEquals(View.VISIBLE, screen.visibility(R.id.close))
    }
}
