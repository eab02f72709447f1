/*
 * Tests the proximity sensor while an animated hand shows the user to wave over the top of the
 * phone. It registers a listener on the default proximity sensor at the fastest rate. A reading
 * below the sensor's maximumRange counts as near: the label changes, passed is shown, close is
 * hidden and the bg overlay appears. A reading at or above that range hides only the overlay.
 * Either button records the verdict through Application.setProximityStatus and finishes the
 * activity. onDestroy unregisters the listener.
 */
package com.jalvavel.app

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class ProximitySensor : AppCompatActivity() {
    private lateinit var sensorManager: SensorManager
    private lateinit var sensorEventListener: SensorEventListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_proximity_sensor)

        // Animation.ABSOLUTE takes pixels, so the hand slides 250 pixels right and stays level on the
        // Y axis.
        var ta = TranslateAnimation(Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 250F, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F)
        // Each slide lasts 1500 ms after a 500 ms start delay, and INFINITE with REVERSE makes the
        // hand slide out and back endlessly. fillAfter keeps it at its end position between runs.
        ta.setDuration(1500)
        ta.setFillAfter(true)
        ta.setStartOffset(500)
        ta.setRepeatCount(Animation.INFINITE)
        ta.setRepeatMode(Animation.REVERSE)
        findViewById<ImageView>(R.id.simplehand).startAnimation(ta)

        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // getDefaultSensor returns null on a device with no proximity sensor, which is why
        // onSensorChanged checks for null before using it.
        val proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)

        findViewById<ImageButton>(R.id.close).setOnClickListener {
            Application.setProximityStatus("Failed")
            finish()

        }
        findViewById<ImageButton>(R.id.passed).setOnClickListener {
            Application.setProximityStatus("Success")
            finish()
        }

        sensorEventListener = object : SensorEventListener {
            override fun onSensorChanged(sensorEvent: SensorEvent) {
                if (proximitySensor != null) {
                    // Many proximity sensors report only two values: 0 for near and maximumRange
                    // for far. With a range of 5.0, a reading of 0.0 passes and a reading of 5.0
                    // does not.
                    if (sensorEvent.values[0] < proximitySensor.maximumRange) {
                        findViewById<TextView>(R.id.label).text = "The proximity sensor is working."
                        findViewById<ImageButton>(R.id.passed).visibility = View.VISIBLE
                        findViewById<ImageButton>(R.id.close).visibility = View.INVISIBLE
                        findViewById<ImageView>(R.id.bg).visibility = View.VISIBLE
                    } else {
                        // A far reading hides only the overlay; the label, passed and close keep
                        // the state from the first near reading, so a pass is not undone.
                        findViewById<ImageView>(R.id.bg).visibility = View.INVISIBLE
                    }

                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

            }
        }
        sensorManager.registerListener(
            sensorEventListener,
            proximitySensor,
            SensorManager.SENSOR_DELAY_FASTEST
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops sensor events from reaching views of a destroyed activity.
        sensorManager.unregisterListener(sensorEventListener)
    }
}
