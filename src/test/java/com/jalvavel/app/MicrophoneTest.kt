/*
 * Tests the two microphone checks with a shadow recorder whose level and busy flag are set before
 * each screen opens. listen builds the screen and then lets it poll for one second of looper time.
 * The tests cover four cases: which audio source each check records from, a level that passes, a
 * level exactly at the threshold, and a busy microphone whose prepare throws. Passed records
 * Success and close records Failed.
 */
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
import java.io.IOException
import java.time.Duration

/**
 * The microphone's level, which Robolectric's recorder leaves at 0, and a busy microphone, whose
 * prepare fails; as on a phone, start refuses an unprepared recorder. Keeps the recorder prepared last.
 */
@Implements(MediaRecorder::class)
class LoudRecorder : ShadowMediaRecorder() {
    @Implementation
    fun getMaxAmplitude(): Int = level

    @Implementation
    override fun prepare() {
        // Stored before the busy check throws, so a test can still read the state of a recorder
        // whose prepare failed.
        recorder = this
        if (busy) throw IOException("the microphone is busy")
        super.prepare()
    }

    @Implementation
    override fun start() {
        // check throws IllegalStateException when start comes without a successful prepare.
        check(state == STATE_PREPARED)
        super.start()
    }

    /**
     * Companion fields are static, so listen sets level and busy for every screen; recorder keeps
     * the recorder most recently prepared.
     */
    companion object {
        var level = 0
        var busy = false
        var recorder: LoudRecorder? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LoudRecorder::class])
class MicrophoneTest {
    /** Opens the check at the given level and lets it poll for a second. */
    private fun listen(screen: Class<out AppCompatActivity>, level: Int, busy: Boolean = false): AppCompatActivity {
        // Set before the activity is built, so the screen's first readings already see them.
        LoudRecorder.level = level
        LoudRecorder.busy = busy
        val activity = Robolectric.buildActivity(screen).setup().get()
        // Gives the screen one second of looper time to poll the level and update its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    private fun AppCompatActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun AppCompatActivity.visibility(id: Int) = findViewById<View>(id).visibility

    @Test
    fun bottomMicrophoneHearsSpeechAndPassedRecordsSuccess() {
        val screen = listen(MicroMain::class.java, 5000)
        // MicroMain records from MIC; with a level of 5000, 5000 / 2700 is about 1.85, above the
        // 1.3 threshold.
        assertEquals(MediaRecorder.AudioSource.MIC, LoudRecorder.recorder!!.audioSource)
        assertEquals("Bottom Microphone is working!", screen.text(R.id.label))
        assertEquals(View.VISIBLE, screen.visibility(R.id.passed))
        screen.findViewById<ImageButton>(R.id.passed).performClick()
        assertEquals("Success", Application.microMain)
    }

    @Test
    fun topMicrophoneHearsALevelAboveItsThreshold() {
        val screen = listen(TopMicrophone::class.java, 4000)
        assertEquals(MediaRecorder.AudioSource.VOICE_COMMUNICATION, LoudRecorder.recorder!!.audioSource)
        assertEquals("Top Microphone is working!", screen.text(R.id.label))
        assertEquals(View.VISIBLE, screen.visibility(R.id.passed))
        screen.findViewById<ImageButton>(R.id.passed).performClick()
        assertEquals("Success", Application.topMicro)
    }

    @Test
    fun aLevelAtTheThresholdLeavesTheCheckWaiting() {
        // 3510 / 2700 is 1.3, not above it
        val screen = listen(MicroMain::class.java, 3510)
        assertEquals(View.INVISIBLE, screen.visibility(R.id.passed))
        // While waiting, close stays available and passed stays hidden.
        assertEquals(View.VISIBLE, screen.visibility(R.id.close))
    }

    @Test
    fun aBusyMicrophoneIsReleasedAndCloseRecordsFailed() {
        val screen = listen(TopMicrophone::class.java, 4000, busy = true)
        // After the failed prepare, the recorder ends up released and passed never appears.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, LoudRecorder.recorder!!.state)
        assertEquals(View.INVISIBLE, screen.visibility(R.id.passed))
        screen.findViewById<ImageButton>(R.id.close).performClick()
        assertEquals("Failed", Application.topMicro)
    }
}
