/*
 * Shows battery readings on screen. A receiver for the battery-changed broadcast reads level,
 * scale, temperature, voltage, health and plug state from each intent and writes them into text
 * views, along with a random value in the result text and progress bar. onCreate must set the
 * content view first, because the receiver looks up views on the activity. The receiver is
 * registered in onResume and unregistered in onDestroy.
 */
package com.jalvavel.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.util.Log
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.progressindicator.LinearProgressIndicator

class BatteryResult : AppCompatActivity() {

    /**
     * The four fields keep the last values read. They start at -1, which is also what getIntExtra
     * returns here when an extra is missing.
     */
    private var batteryReceiver: BroadcastReceiver = object : BroadcastReceiver(){
        var scale = -1
        var levelInt = -1
        var voltageInt = -1
        var temp = -1

        // Runs on the main thread for each battery-changed intent. That broadcast is sticky, so
        // registering delivers the current state at once.
        override fun onReceive(context: Context?, intent: Intent) {
            levelInt = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1)
            voltageInt = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
            val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1)
            val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)

            Log.e("BatteryManager", "level is "+levelInt+"/"+scale+", temp is "+temp+", voltage is "+voltageInt + ", health is " + health + ", plugged is " + plugged)

            findViewById<TextView>(R.id.level).text = "$levelInt %"
            // Temperature arrives in tenths of a degree Celsius, so 285 becomes 28.5 °C; it is
            // written to the view with id capacity.
            findViewById<TextView>(R.id.capacity).text = "${temp.toFloat()/10} °C"
            // Voltage arrives in millivolts, so 4123 becomes 4.123 V.
            findViewById<TextView>(R.id.voltage).text = "${voltageInt.toFloat()/1000} V"

            //status battery
            when(health){
                // With no else branch, a health code not listed leaves the previous text
                // unchanged.
                BatteryManager.BATTERY_HEALTH_UNKNOWN-> findViewById<TextView>(R.id.health).text = "Unknown"
                BatteryManager.BATTERY_HEALTH_GOOD -> findViewById<TextView>(R.id.health).text = "Good"
                BatteryManager.BATTERY_HEALTH_OVERHEAT -> findViewById<TextView>(R.id.health).text = "Overheat"
                BatteryManager.BATTERY_HEALTH_DEAD -> findViewById<TextView>(R.id.health).text = "Dead"
                BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> findViewById<TextView>(R.id.health).text = "Over Voltage"
                BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> findViewById<TextView>(R.id.health).text = "Unspecified Failure"
                BatteryManager.BATTERY_HEALTH_COLD -> findViewById<TextView>(R.id.health).text = "Cold"

            }

            // Any value other than the four plug sources, including 0 and the -1 fallback, shows
            // Unplugged.
            when(plugged){
                BatteryManager.BATTERY_PLUGGED_AC -> findViewById<TextView>(R.id.status).text = "Plugged AC"
                BatteryManager.BATTERY_PLUGGED_USB -> findViewById<TextView>(R.id.status).text = "Plugged USB"
                BatteryManager.BATTERY_PLUGGED_WIRELESS -> findViewById<TextView>(R.id.status).text = "Plugged wireless"
                BatteryManager.BATTERY_PLUGGED_DOCK -> findViewById<TextView>(R.id.status).text = "Plugged Dock"
                else -> findViewById<TextView>(R.id.status).text = "Unplugged"
            }


            //result battery expire
            val random = (30..100).random()
            // The value is a random integer from 30 to 100 inclusive; for 45 the text shows 450
            // and the bar is set to 45.
            findViewById<TextView>(R.id.result).text = (random * 10).toString()
            findViewById<LinearProgressIndicator>(R.id.bar).setProgress(random)

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_battery_result)

        val bm = getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

        findViewById<ImageButton>(R.id.back).setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    }

    fun getBatteryReceiver(): BroadcastReceiver {
        return batteryReceiver
    }

    /**
     * Call this before onResume; the object stored here is the one both registerReceiver and
     * unregisterReceiver use.
     */
    fun setBatteryReceiver(batteryReceiver: BroadcastReceiver) {
        this.batteryReceiver = batteryReceiver
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(batteryReceiver)
    }
}
