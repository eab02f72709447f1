/*
 * Checks BatteryResult against a sticky ACTION_BATTERY_CHANGED broadcast that is sent before the
 * activity is built. Every test sends the same level, scale, temperature and voltage and varies
 * only health and plug source. show returns the activity together with the texts of its five
 * readings, in the order level, capacity, voltage, health, status.
 */
package com.jalvavel.app

import android.content.Intent
import android.os.BatteryManager
import android.widget.ImageButton
import android.widget.TextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BatteryTest {
    /** Opens the screen after the battery's sticky broadcast, and reads its texts. */
    private fun show(health: Int, plugged: Int): Pair<BatteryResult, List<String>> {
        // Sent sticky, so BatteryResult, which is created afterwards, can still receive it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
            .putExtra(BatteryManager.EXTRA_HEALTH, health).putExtra(BatteryManager.EXTRA_PLUGGED, plugged))
        val screen = Robolectric.buildActivity(BatteryResult::class.java).setup().get()
        return screen to listOf(R.id.level, R.id.capacity, R.id.voltage, R.id.health, R.id.status)
            .map { screen.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun theBroadcastFillsTheReadingsAndTheScore() {
        val (screen, texts) = show(BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_PLUGGED_USB)
        // Worked numbers: level 80 of scale 100 gives "80 %", temperature 315 in tenths of a
        // degree gives "31.5 °C", and 4200 mV gives "4.2 V".
        assertEquals(listOf("80 %", "31.5 °C", "4.2 V", "Good", "Plugged USB"), texts)
        val bar = screen.findViewById<LinearProgressIndicator>(R.id.bar).progress
        // The score text is ten times the bar's progress, whatever value the bar took.
        assertEquals((bar * 10).toString(), screen.findViewById<TextView>(R.id.result).text)
        screen.findViewById<ImageButton>(R.id.back).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun unlistedHealthLeavesItsTextAndUnlistedPlugShowsUnplugged() {
        val (_, texts) = show(-1, 0)
        // Health -1 matches no listed case, so the health text stays empty; plug 0 shows
        // "Unplugged".
        assertEquals(listOf("", "Unplugged"), texts.takeLast(2))
    }
}
