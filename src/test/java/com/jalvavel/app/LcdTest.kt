/*
 * Follows LCdActivity through its colour cycle. Start shows a full-screen view, and that view
 * steps through five colours, one every two seconds. The view then hides, and the dead-pixel
 * question appears with its close and passed controls. Passed records Success.
 */
package com.jalvavel.app

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LcdTest {
    @Test
    fun startCyclesTheColoursThenPassedRecordsSuccess() {
        val screen = Robolectric.buildActivity(LCdActivity::class.java).setup().get()
        val fullView = screen.findViewById<View>(R.id.fullView)
        screen.findViewById<ImageButton>(R.id.start).performClick()
        assertEquals(View.VISIBLE, fullView.visibility)
        // Each colour is checked before 2000 ms of looper time is advanced, so the list order is
        // the order the screen must follow; after the fifth step the view is invisible.
        for (colour in listOf("#EA3323", "#75FB4C", "#0000F5", "#FFFFFF", "#000000")) {
            assertEquals(Color.parseColor(colour), (fullView.background as ColorDrawable).color)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        }
        assertEquals(View.INVISIBLE, fullView.visibility)
        for (id in listOf(R.id.deadPixels, R.id.ifAny, R.id.ifNone, R.id.smallIcon1, R.id.smallIcon2,
                R.id.resultClose, R.id.resultCloseLabel, R.id.resultPassed, R.id.resultPassedLabel)) {
            assertEquals(View.VISIBLE, screen.findViewById<View>(id).visibility)
        }
        screen.findViewById<ImageButton>(R.id.resultPassed).performClick()
        assertEquals("Success", Application.lcdStatus)
    }
}
