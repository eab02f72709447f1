/*
 * Runs a touch-coverage test over a grid of sixty cells. Each touch down or move passes its
 * coordinates to check, which paints every white cell under the finger blue and adds one to
 * counter. When the finger lifts, a counter of exactly sixty passes Success to Application and
 * closes the screen; otherwise the instructions panel reappears after a delay. The close button
 * passes Failed instead.
 */
package com.jalvavel.app

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

class DigitazerActivity : AppCompatActivity() {
    /**
     * Number of cells painted so far; it only grows, and 60 means every cell was hit once.
     */
    var counter = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_digitazer)

        // Leaving through close stores Failed; the success path exists only in onTouchEvent.
        findViewById<ImageButton>(R.id.close).setOnClickListener {
            finish()

            Application.setDigitazerStatus("Failed")
        }
    }

    /**
     * Receives touches that no child view consumed; the event's x and y go straight into check.
     */
    override fun onTouchEvent(event: MotionEvent) : Boolean {

        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                findViewById<TextView>(R.id.label).text = "The screen is not full yet, continue"
                check(event.x, event.y)
                findViewById<ConstraintLayout>(R.id.instructions).visibility = View.INVISIBLE
            }
            MotionEvent.ACTION_MOVE -> {
                findViewById<ConstraintLayout>(R.id.instructions).visibility = View.INVISIBLE
                check(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> {
                // Only an exact count of 60 passes; with 59 painted cells the screen stays open
                // and the panel returns.
                if(counter == 60) {
                    Application.setDigitazerStatus("Success")
                    finish()
                }else{
                    // The panel reappears 1500 ms after the lift, so a pause between strokes
                    // brings the instructions back.
                    Handler().postDelayed({
                        findViewById<ConstraintLayout>(R.id.instructions).visibility = View.VISIBLE
                    }, 1500)

                }

            }
            else -> {}
        }
        // Returning true claims the gesture, so the later move and up events of the same touch
        // keep arriving here.
        return true
    }

    /**
     * Rebuilds the array on every call, so each down or move event does sixty view lookups before
     * the hit test.
     */
    fun check(eventx:Float, eventy:Float){
        // Slots 0 to 59 take it1 to it60 in order. Each id must exist in the layout as an
        // ImageView, or the lookup throws.
        val ivs: Array<ImageView?> = arrayOfNulls<ImageView>(60)
        ivs[0] = findViewById<ImageView>(R.id.it1)
        ivs[1] = findViewById<ImageView>(R.id.it2)
        ivs[2] = findViewById<ImageView>(R.id.it3)
        ivs[3] = findViewById<ImageView>(R.id.it4)
        ivs[4] = findViewById<ImageView>(R.id.it5)
        ivs[5] = findViewById<ImageView>(R.id.it6)
        ivs[6] = findViewById<ImageView>(R.id.it7)
        ivs[7] = findViewById<ImageView>(R.id.it8)
        ivs[8] = findViewById<ImageView>(R.id.it9)
        ivs[9] = findViewById<ImageView>(R.id.it10)
        ivs[10] = findViewById<ImageView>(R.id.it11)
        ivs[11] = findViewById<ImageView>(R.id.it12)
        ivs[12] = findViewById<ImageView>(R.id.it13)
        ivs[13] = findViewById<ImageView>(R.id.it14)
        ivs[14] = findViewById<ImageView>(R.id.it15)
        ivs[15] = findViewById<ImageView>(R.id.it16)
        ivs[16] = findViewById<ImageView>(R.id.it17)
        ivs[17] = findViewById<ImageView>(R.id.it18)
        ivs[18] = findViewById<ImageView>(R.id.it19)
        ivs[19] = findViewById<ImageView>(R.id.it20)
        ivs[20] = findViewById<ImageView>(R.id.it21)
        ivs[21] = findViewById<ImageView>(R.id.it22)
        ivs[22] = findViewById<ImageView>(R.id.it23)
        ivs[23] = findViewById<ImageView>(R.id.it24)
        ivs[24] = findViewById<ImageView>(R.id.it25)
        ivs[25] = findViewById<ImageView>(R.id.it26)
        ivs[26] = findViewById<ImageView>(R.id.it27)
        ivs[27] = findViewById<ImageView>(R.id.it28)
        ivs[28] = findViewById<ImageView>(R.id.it29)
        ivs[29] = findViewById<ImageView>(R.id.it30)
        ivs[30] = findViewById<ImageView>(R.id.it31)
        ivs[31] = findViewById<ImageView>(R.id.it32)
        ivs[32] = findViewById<ImageView>(R.id.it33)
        ivs[33] = findViewById<ImageView>(R.id.it34)
        ivs[34] = findViewById<ImageView>(R.id.it35)
        ivs[35] = findViewById<ImageView>(R.id.it36)
        ivs[36] = findViewById<ImageView>(R.id.it37)
        ivs[37] = findViewById<ImageView>(R.id.it38)
        ivs[38] = findViewById<ImageView>(R.id.it39)
        ivs[39] = findViewById<ImageView>(R.id.it40)
        ivs[40] = findViewById<ImageView>(R.id.it41)
        ivs[41] = findViewById<ImageView>(R.id.it42)
        ivs[42] = findViewById<ImageView>(R.id.it43)
        ivs[43] = findViewById<ImageView>(R.id.it44)
        ivs[44] = findViewById<ImageView>(R.id.it45)
        ivs[45] = findViewById<ImageView>(R.id.it46)
        ivs[46] = findViewById<ImageView>(R.id.it47)
        ivs[47] = findViewById<ImageView>(R.id.it48)
        ivs[48] = findViewById<ImageView>(R.id.it49)
        ivs[49] = findViewById<ImageView>(R.id.it50)
        ivs[50] = findViewById<ImageView>(R.id.it51)
        ivs[51] = findViewById<ImageView>(R.id.it52)
        ivs[52] = findViewById<ImageView>(R.id.it53)
        ivs[53] = findViewById<ImageView>(R.id.it54)
        ivs[54] = findViewById<ImageView>(R.id.it55)
        ivs[55] = findViewById<ImageView>(R.id.it56)
        ivs[56] = findViewById<ImageView>(R.id.it57)
        ivs[57] = findViewById<ImageView>(R.id.it58)
        ivs[58] = findViewById<ImageView>(R.id.it59)
        ivs[59] = findViewById<ImageView>(R.id.it60)

        for (iv in ivs) {
            // The test is strict on all four sides, so a point exactly on an edge matches nothing.
            // The edges are relative to each cell's parent.
            if(eventx > iv!!.left && eventx < iv.right && eventy > iv.top && eventy < iv.bottom){
                // Each background must be a ColorDrawable, or the cast throws; a cell that does
                // not start white is never counted.
                if((iv.background as ColorDrawable).color == Color.WHITE){
                    // The new color is not white, so touching this cell again skips it and counter
                    // never rises twice for one cell.
                    iv.setBackgroundColor(Color.parseColor("#5698F6"))
                    counter++
                }
            }
        }
    }

}
