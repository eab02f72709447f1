/*
 * Tests ProximitySensor with a Robolectric proximity sensor whose maximum range is 5. The sensor
 * is registered before the activity is built. read sends one distance to every registered
 * listener. A reading of 0 counts as near: it sets the label, shows passed and the background, and
 * hides close. A later reading of 5 hides only the background. Close records Failed, and
 * destroying the screen must leave no listener registered.
 */
package com.jalvavel.app

import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class ProximityTest {
    /**
     * Properties initialise top to bottom, so the sensor is created and added to the manager
     * before the activity is built on the next lines.
     */
    private val sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY).also { shadowOf(it).setMaximumRange(5F) }
    private val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))
        .also { it.addSensor(sensor) }
    private val controller = Robolectric.buildActivity(ProximitySensor::class.java).setup()
    private val screen = controller.get()

    private fun read(distance: Float) = sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(distance)).build())

    private fun visibility(id: Int) = screen.findViewById<View>(id).visibility

    @Test
    fun aNearReadingShowsPassedWhichRecordsSuccess() {
        read(0F)
        assertEquals("The proximity sensor is working.", screen.findViewById<TextView>(R.id.label).text)
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.VISIBLE), listOf(R.id.passed, R.id.close, R.id.bg).map(::visibility))
        screen.findViewById<ImageButton>(R.id.passed).performClick()
        assertEquals("Success", Application.proximityStatus)
    }

    @Test
    fun aFarReadingHidesOnlyTheBackground() {
        read(0F)
        read(5F)
        // 5 equals the maximum range and reads as far; passed stays visible once a near reading
        // showed it.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(R.id.passed, R.id.bg).map(::visibility))
    }

    @Test
    fun closeRecordsFailedAndTheClosedScreenStopsListening() {
        screen.findViewById<ImageButton>(R.id.close).performClick()
        assertEquals("Failed", Application.proximityStatus)
        controller.destroy()
        // An empty listener list after destroy means the screen unregistered itself.
        assertTrue(sensors.listeners.isEmpty())
    }
}
