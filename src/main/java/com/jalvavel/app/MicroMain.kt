/*
 * Checks a microphone by polling a SoundMeter's amplitude every 100 ms for up to 30000 ms. The
 * first reading above the threshold updates the label, stops the meter, shows passed and hides
 * close. Either button records the verdict through Application.setMicroMain and finishes the
 * activity. onDestroy cancels the timer and stops the meter.
 */
package com.jalvavel.app

import android.media.MediaRecorder
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class MicroMain : AppCompatActivity() {
    private var mediaRecorder: MediaRecorder? = null
    lateinit var timer: CountDownTimer
    lateinit var soundMeter: SoundMeter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_micro_main)

        soundMeter = SoundMeter()
        soundMeter.context = this
        soundMeter.start()

        findViewById<ImageButton>(R.id.passed).setOnClickListener {
            Application.setMicroMain("Success")
            finish()
        }
        findViewById<ImageButton>(R.id.close).setOnClickListener {
            Application.setMicroMain("Failed")
            finish()
        }

        // 30000 ms at a 100 ms interval gives about 300 readings before the timer runs out.
        timer = object : CountDownTimer(30000, 100) {
            override fun onTick(millisUntilFinished: Long) {
                val amplitude = soundMeter.getAmplitude()
                println(amplitude)
                // An amplitude above 1.3, as on the top microphone, counts as sound: the meter
                // divides the raw level by 2700, so its top is about 12. Stopping the meter and
                // cancelling the timer here means this block runs only once.
                if (amplitude > 1.3) {
                    findViewById<TextView>(R.id.label).setText("Bottom Microphone is working!")
                    soundMeter.stop()
                    findViewById<ImageButton>(R.id.passed).visibility = View.VISIBLE
                    findViewById<ImageButton>(R.id.close).visibility = View.INVISIBLE
                    timer.cancel()
                }
            }

            // If no reading passes the threshold within 30000 ms, the screen stays as it is, and
            // the user decides with the buttons.
            override fun onFinish() {
            }
        }
        timer.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks, which would otherwise keep reading the meter and
        // touching views after the screen is gone.
        timer.cancel()
        soundMeter.stop()
    }
}
