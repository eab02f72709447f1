/*
 * Runs a timed full-screen colour sequence so the user can spot dead pixels, then asks for a
 * verdict. Tapping start shows fullView in red and queues four colour changes and one result step
 * on Handlers. The result step hides the colour layer and instructions and shows the prompt and
 * the two result buttons. Close before the run or resultClose records "Failed" through
 * Application.setLcdStatus; resultPassed records "Success". Each of these buttons finishes the
 * activity.
 */
package com.jalvavel.app

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

class LCdActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lcd)
        // Lets the user give up before or during the sequence; this also counts as a failure.
        findViewById<ImageButton>(R.id.close).setOnClickListener {
            finish()
            Application.setLcdStatus("Failed")
        }
        findViewById<ImageButton>(R.id.start).setOnClickListener {
            findViewById<ImageView>(R.id.fullView).visibility = View.VISIBLE

            // RED
            findViewById<ImageView>(R.id.fullView).setBackgroundColor(Color.parseColor("#EA3323"))
            // Every delay counts from the same click, not from the previous step, so each colour
            // holds for 2000 ms: red at 0, green at 2000, blue at 4000, white at 6000, black at
            // 8000.
            Handler().postDelayed({
                findViewById<ImageView>(R.id.fullView).setBackgroundColor(Color.parseColor("#75FB4C")) // GREEN
            }, 2000)
            Handler().postDelayed({
                findViewById<ImageView>(R.id.fullView).setBackgroundColor(Color.parseColor("#0000F5")) // BLUE
            }, 4000)
            Handler().postDelayed({
                findViewById<ImageView>(R.id.fullView).setBackgroundColor(Color.parseColor("#FFFFFF")) // WHITE
            }, 6000)
            Handler().postDelayed({
                findViewById<ImageView>(R.id.fullView).setBackgroundColor(Color.parseColor("#000000")) // BLACK
            }, 8000)
            // At 10000 ms, two seconds after black appears, the colour layer is hidden and the
            // verdict prompt is made visible. This block is what reveals the resultPassed and
            // resultClose buttons.
            Handler().postDelayed({
                findViewById<ImageView>(R.id.fullView).visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.instructions).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.deadPixels).visibility = View.VISIBLE
                findViewById<TextView>(R.id.ifAny).visibility = View.VISIBLE
                findViewById<TextView>(R.id.ifNone).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.smallIcon1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.smallIcon2).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.resultClose).visibility = View.VISIBLE
                findViewById<TextView>(R.id.resultCloseLabel).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.resultPassed).visibility = View.VISIBLE
                findViewById<TextView>(R.id.resultPassedLabel).visibility = View.VISIBLE
            }, 10000)
        }
        findViewById<ImageButton>(R.id.resultClose).setOnClickListener {
            finish()
            Application.setLcdStatus("Failed")
        }
        findViewById<ImageButton>(R.id.resultPassed).setOnClickListener {
            finish()
            Application.setLcdStatus("Success")
        }
    }
}
