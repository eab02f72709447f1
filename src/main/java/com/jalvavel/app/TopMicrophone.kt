/*
 * Screen that tests the top microphone by starting a SoundMeterTop when it opens and polling its
 * scaled peak every 100 ms for up to 30 s. The first reading above 1.3 stops the meter, shows the
 * pass button and hides close. Either button records Success or Failed through
 * Application.setTopMicro and then closes the screen.
 */
package com.jalvavel.app

import android.media.MediaRecorder
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class TopMicrophone : AppCompatActivity() {

    private var mediaRecorder: MediaRecorder? = null
    lateinit var timer : CountDownTimer
    lateinit var soundMeter : SoundMeterTop

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_microphone)

        soundMeter = SoundMeterTop()
        soundMeter.context = this
        soundMeter.start()

        findViewById<ImageButton>(R.id.passed).setOnClickListener {
            passTest()
            finish()
        }
        findViewById<ImageButton>(R.id.close).setOnClickListener {
            Application.setTopMicro("Failed")
            finish()
        }

        // Poll the microphone level until it exceeds the threshold or 30 s pass
        timer = object : CountDownTimer(30000, 100) {
            override fun onTick(millisUntilFinished: Long) {
                val amplitude = soundMeter.getAmplitude()
                println(amplitude)
                // 1.3 on the scaled value means a raw peak above 3510.
                if (amplitude > 1.3) {
                    findViewById<TextView>(R.id.label).text = "Top Microphone is working!"
                    soundMeter.stop()
                    findViewById<ImageButton>(R.id.passed).visibility = View.VISIBLE
                    findViewById<ImageButton>(R.id.close).visibility = View.INVISIBLE
                    // Cancelling prevents further ticks, so the stop and view changes run only
                    // once.
                    timer.cancel()
                }
            }

            // Timing out changes nothing; a failure is recorded only through the close button.
            override fun onFinish() {
            }
        }.start()

    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        // Safe to repeat after a pass, since stop does nothing once the recorder is null.
        soundMeter.stop()
    }

    private fun passTest() {
        Application.setTopMicro("Success")
    }
}
