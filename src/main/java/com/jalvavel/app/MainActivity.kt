/*
 * Builds the check list from one table of rows, screens and status setters, so a row's position
 * picks the same Triple for both the adapter and the tap handler. A tap records "Started" through
 * that row's setter and then opens its check screen, which writes its own verdict into
 * Application's shared fields. onResume rebinds the rows so that those verdicts show on return.
 * Two bottom-bar icons open the battery and speed-test screens without a transition animation.
 */
package com.jalvavel.app

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The launcher: one row per check. A tap marks the check "Started" and opens its screen; the rows
 * show each recorded status again when the list resumes.
 */
class MainActivity : AppCompatActivity() {
    /** Each row, the screen it opens and the Application setter that records its status. */
    private val checks = listOf(
        Triple(ServiceModel("Main Speaker", R.drawable.speaker_in), MainSpeaker::class.java, Application.Companion::setMainSpeaker),
        Triple(ServiceModel("Top Speaker", R.drawable.ear_in), EarpieceDynamic::class.java, Application.Companion::setEarpeace),
        Triple(ServiceModel("Bottom Microphone", R.drawable.botmic_in), MicroMain::class.java, Application.Companion::setMicroMain),
        Triple(ServiceModel("Top Microphone", R.drawable.speakmic_in), TopMicrophone::class.java, Application.Companion::setTopMicro),
        Triple(ServiceModel("Digitizer", R.drawable.digitizer_in), DigitazerActivity::class.java, Application.Companion::setDigitazerStatus),
        Triple(ServiceModel("GPS", R.drawable.gps_in), GPS::class.java, Application.Companion::setGpsStatus),
        Triple(ServiceModel("LCD", R.drawable.lcd_in), LCdActivity::class.java, Application.Companion::setLcdStatus),
        Triple(ServiceModel("Flash", R.drawable.flash_in), FlashActivity::class.java, Application.Companion::setFlashStatus),
        Triple(ServiceModel("Proximity Sensor", R.drawable.proximity_in), ProximitySensor::class.java, Application.Companion::setProximityStatus)
    )
    /**
     * The adapter gets the ServiceModels in the table's order, so position n in the list is
     * checks[n]; reordering the table moves row, screen and setter together.
     */
    private val adapter = HorizontalAdapter(ArrayList(checks.map { it.first }))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Both microphone checks record audio.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 0)

        // For example, a tap on position 4 (Digitizer) sets digitazerStatus to "Started" and then
        // starts DigitazerActivity; the status is set before the screen opens, so the row is
        // already marked when the list comes back.
        adapter.onItemClick = { position ->
            val (_, screen, record) = checks[position]
            record("Started")
            startActivity(Intent(this, screen))
        }
        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        findViewById<ImageView>(R.id.toBattery).setOnClickListener {
            startActivity(Intent(this, BatteryResult::class.java))
            // Both bottom-bar launches turn off the open animation, so switching to these screens
            // looks instant.
            overridePendingTransition(0,0)
        }
        findViewById<ImageView>(R.id.toSpeedTest).setOnClickListener {
            startActivity(Intent(this, SpeedTestActivity::class.java))
            overridePendingTransition(0,0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row, so a status that a check screen recorded while this activity was
        // paused shows on return; nothing else here refreshes the list.
        adapter.notifyDataSetChanged()
    }
}
