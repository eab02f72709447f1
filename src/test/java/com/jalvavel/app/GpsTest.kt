/*
 * Checks the GPS screen against Robolectric's LocationManager, with the GPS provider switched on
 * or off before the screen opens. check advances the main looper by three seconds; after that the
 * passed button must be showing whether GPS is on or off. The verdict is recorded without any
 * button press, and the label says whether the connection is available.
 */
package com.jalvavel.app

import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GpsTest {
    private fun check(gpsOn: Boolean): GPS {
        val location = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn)
        val screen = Robolectric.buildActivity(GPS::class.java).setup().get()
        // The result appears only after delayed work, and three seconds of looper time is enough
        // for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.passed).visibility)
        return screen
    }

    @Test
    fun gpsOnIsAvailableAfterThreeSeconds() {
        val screen = check(true)
        assertEquals("GPS connection is available", screen.findViewById<TextView>(R.id.label).text)
        assertEquals("Success", Application.gpsStatus)
    }

    @Test
    fun gpsOffRecordsFailed() {
        val screen = check(false)
        assertEquals("GPS connection is unavailable", screen.findViewById<TextView>(R.id.label).text)
        assertEquals("Failed", Application.gpsStatus)
    }
}
