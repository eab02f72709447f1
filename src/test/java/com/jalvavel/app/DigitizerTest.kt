/*
 * Drives DigitazerActivity with synthetic touches at the centres of its sixty tiles, which are
 * found through the id names it1 to it60. One test sweeps every tile and then lifts, and expects
 * Success and a finishing screen. The other lifts after one tile and expects three things: the
 * instructions come back after a delay, the status stays "Started", and close records Failed. Each
 * test first sets "Started", as the launcher's tap would.
 */
package com.jalvavel.app

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DigitizerTest {
    private val screen = Robolectric.buildActivity(DigitazerActivity::class.java).setup().get()
    private val tiles = (1..60).map { screen.findViewById<View>(screen.resources.getIdentifier("it$it", "id", screen.packageName)) }

    private fun touch(action: Int, tile: View) {
        // Idling first lets layout and any posted work finish, so the tile bounds used for the
        // centre point are real ones.
        shadowOf(Looper.getMainLooper()).idle()
        screen.onTouchEvent(MotionEvent.obtain(0, 0, action, (tile.left + tile.right) / 2F, (tile.top + tile.bottom) / 2F, 0))
    }

    @Test
    fun touchingAllSixtyTilesAndLiftingRecordsSuccess() {
        Application.digitazerStatus = "Started"
        touch(MotionEvent.ACTION_DOWN, tiles[0])
        tiles.forEach { touch(MotionEvent.ACTION_MOVE, it) }
        // A tile that has been touched turns #5698F6; the last tile shows this.
        assertEquals(Color.parseColor("#5698F6"), (tiles[59].background as ColorDrawable).color)
        touch(MotionEvent.ACTION_UP, tiles[59])
        assertEquals("Success", Application.digitazerStatus)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun liftingEarlyRecordsNothingAndBringsTheInstructionsBack() {
        Application.digitazerStatus = "Started"
        touch(MotionEvent.ACTION_DOWN, tiles[0])
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.instructions).visibility)
        touch(MotionEvent.ACTION_UP, tiles[0])
        // The instructions return only after delayed work runs, and 1.5 seconds of looper time is
        // enough for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.instructions).visibility)
        assertEquals("Started", Application.digitazerStatus)

        screen.findViewById<ImageButton>(R.id.close).performClick()
        assertEquals("Failed", Application.digitazerStatus)
    }
}
