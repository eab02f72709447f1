/*
 * Tests the two speaker checks against Robolectric's MediaPlayer, which plays a clip only once a
 * media-info provider describes it. The provider is set before each test and the static state is
 * reset after each one. Both checks must be playing and looping as soon as they open. The main
 * speaker's passed records Success, and the top speaker plays on the voice-call stream, where
 * close records Failed.
 */
package com.jalvavel.app

import android.media.AudioManager
import android.widget.ImageButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class SpeakerTest {
    @Before
    fun playableClip() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }

    @After
    fun reset() = ShadowMediaPlayer.resetStaticState()

    @Test
    fun mainSpeakerLoopsTheClipAndPassedRecordsSuccess() {
        val screen = Robolectric.buildActivity(MainSpeaker::class.java).setup().get()
        assertTrue(screen.mMediaPlayer!!.isPlaying && screen.mMediaPlayer!!.isLooping)
        screen.findViewById<ImageButton>(R.id.passed).performClick()
        assertEquals("Success", Application.mainSpeaker)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun topSpeakerLoopsOnTheVoiceCallStreamAndCloseRecordsFailed() {
        val screen = Robolectric.buildActivity(EarpieceDynamic::class.java).setup().get()
        // The top speaker check must play on STREAM_VOICE_CALL, the stream used for the earpiece.
        assertEquals(AudioManager.STREAM_VOICE_CALL, shadowOf(screen.mp).theAudioStreamType)
        assertTrue(screen.mp!!.isPlaying && screen.mp!!.isLooping)
        screen.findViewById<ImageButton>(R.id.close).performClick()
        assertEquals("Failed", Application.earpeace)
        assertTrue(screen.isFinishing)
    }
}
