/*
 * Tests MainActivity through the rows of its RecyclerView. The first test checks four things: the
 * row order, that a tap records "Started" and opens the check, that a Failed verdict written by
 * DigitazerActivity shows after a pause and resume, and that both bottom-bar icons open their
 * screens. The second test sets gpsStatus to each of the four states. For each one it compares the
 * row background, the status mark, the icon and the name colour.
 */
package com.jalvavel.app

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun rows(): List<View> {
        // Rows exist only after the looper idles, and only attached children are returned, so row
        // finds a name only while it is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.get().findViewById<RecyclerView>(R.id.list)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * first throws NoSuchElementException when no laid-out row has that name.
     */
    private fun row(name: String) = rows().first { it.findViewById<TextView>(R.id.name).text == name }

    /**
     * Drawables are compared by the resource id they were created from, not by instance.
     */
    private fun resId(view: View) = shadowOf(view.background).createdFromResId

    /**
     * nextStartedActivity removes the intent it returns, so each call reads the next launch in
     * order.
     */
    private fun opened() = shadowOf(main.get()).nextStartedActivity.component!!.className

    @Test
    fun aTapStartsTheCheckAndTheListShowsItsVerdict() {
        assertEquals(listOf("Main Speaker", "Top Speaker", "Bottom Microphone", "Top Microphone", "Digitizer",
            "GPS", "LCD", "Flash", "Proximity Sensor"),
            (main.get().findViewById<RecyclerView>(R.id.list).adapter as HorizontalAdapter).list.map { it.name })

        row("Digitizer").performClick()
        assertEquals("Started", Application.digitazerStatus)
        assertEquals(DigitazerActivity::class.java.name, opened())
        // Pausing here lets the later resume run onResume, which rebinds the rows.
        main.pause()

        val check = Robolectric.buildActivity(DigitazerActivity::class.java).setup().get()
        check.findViewById<ImageButton>(R.id.close).performClick()
        main.resume()
        // The check's close wrote "Failed" into Application; the row shows the failed mark only
        // because resume rebound it.
        assertEquals(R.drawable.failed, resId(row("Digitizer").findViewById(R.id.status)))

        main.get().findViewById<View>(R.id.toBattery).performClick()
        assertEquals(BatteryResult::class.java.name, opened())
        main.get().findViewById<View>(R.id.toSpeedTest).performClick()
        assertEquals(SpeedTestActivity::class.java.name, opened())
    }

    @Test
    fun aRowShowsEachOfItsFourStates() {
        val blue = Color.parseColor("#5D9EFD")
        val looks = mapOf(
            "Null" to listOf(R.drawable.bg, R.drawable.dots_inactive, R.drawable.gps_in, blue),
            "Started" to listOf(R.drawable.bg_active, R.drawable.dots_active, R.drawable.gps_act, Color.WHITE),
            "Failed" to listOf(R.drawable.bg_active, R.drawable.failed, R.drawable.gps_act, Color.WHITE),
            "Success" to listOf(R.drawable.bg_active, R.drawable.passed, R.drawable.gps_act, Color.WHITE))
        // Each pass pauses and resumes to force a rebind. "Null" gives the inactive background and
        // dots, the plain icon and blue text; any other state gives the active background, the
        // active icon, white text and its own mark.
        for ((status, look) in looks) {
            Application.gpsStatus = status
            main.pause().resume()
            val row = row("GPS")
            assertEquals(status, look, listOf(resId(row), resId(row.findViewById<ImageView>(R.id.status)),
                resId(row.findViewById<ImageView>(R.id.icon)), row.findViewById<TextView>(R.id.name).currentTextColor))
        }
    }
}
