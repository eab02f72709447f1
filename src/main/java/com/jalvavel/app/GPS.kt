package com.jalvavel.app

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class GPS : AppCompatActivity() {
    var mGps = false
    private val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gps)
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS provider state is read once. Turning GPS on or off while the screen is open is seen
        // only when the screen is recreated.
        mGps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)

        findViewById<ImageButton>(R.id.passed).setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // The verdict appears only after 3000 ms, unless the screen pauses first; it is posted
        // again on the next resume. Passed is shown in both cases and just closes, since the
        // status is already recorded.
        if (mGps) {
            handler.postDelayed({
                findViewById<TextView>(R.id.label).text = "GPS connection is available"
                findViewById<ImageButton>(R.id.passed).visibility = View.VISIBLE
                Application.setGpsStatus("Success")
            }, 3000)
        } else {
            handler.postDelayed({
                findViewById<TextView>(R.id.label).text = "GPS connection is unavailable"
                findViewById<ImageButton>(R.id.passed).visibility = View.VISIBLE
                Application.setGpsStatus("Failed")
            }, 3000)
        }
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }
}
