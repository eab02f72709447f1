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

/**
 * Touch test over 60 tiles. Each white tile touched turns blue, and lifting the finger with all 60
 * marked records "Success".
 */
class DigitazerActivity : AppCompatActivity() {
    /**
     * Counts tiles turned blue. Only white tiles are recolored, so each tile counts once and the
     * value never exceeds 60.
     */
    var counter = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_digitazer)

        findViewById<ImageButton>(R.id.close).setOnClickListener {
            finish()

            // Leaving through the close button records "Failed".
            Application.setDigitazerStatus("Failed")
        }
    }

    override fun onTouchEvent(event: MotionEvent) : Boolean {

        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                // A new stroke checks its first point too, so a single tap can mark a tile.
                findViewById<TextView>(R.id.label).text = "The screen is not full yet, continue"
                check(event.x, event.y)
                findViewById<ConstraintLayout>(R.id.instructions).visibility = View.INVISIBLE
            }
            MotionEvent.ACTION_MOVE -> {
                findViewById<ConstraintLayout>(R.id.instructions).visibility = View.INVISIBLE
                check(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> {
                // Success is checked only on ACTION_UP, so completing the grid in the middle of a
                // move still waits for the finger to lift.
                if(counter == 60) {
                    Application.setDigitazerStatus("Success")
                    finish()
                }else{
                    // The instructions reappear 1.5 s after lifting. Any later DOWN or MOVE hides
                    // them again.
                    Handler().postDelayed({
                        findViewById<ConstraintLayout>(R.id.instructions).visibility = View.VISIBLE
                    }, 1500)

                }

            }
            else -> {}
        }
        // Returning true consumes the event, which keeps MOVE and UP events arriving after DOWN.
        return true
    }

    fun check(eventx:Float, eventy:Float){
        // Slots 0 to 59 take it1 to it60 in order. Each id must exist in the layout as an
        // ImageView, or the cast throws.
        val ivs: Array<ImageView?> = arrayOfNulls<ImageView>(60)
        ivs[0] = findViewById<View>(R.id.it1) as ImageView
        ivs[1] = findViewById<View>(R.id.it2) as ImageView
        ivs[2] = findViewById<View>(R.id.it3) as ImageView
        ivs[3] = findViewById<View>(R.id.it4) as ImageView
        ivs[4] = findViewById<View>(R.id.it5) as ImageView
        ivs[5] = findViewById<View>(R.id.it6) as ImageView
        ivs[6] = findViewById<View>(R.id.it7) as ImageView
        ivs[7] = findViewById<View>(R.id.it8) as ImageView
        ivs[8] = findViewById<View>(R.id.it9) as ImageView
        ivs[9] = findViewById<View>(R.id.it10) as ImageView
        ivs[10] = findViewById<View>(R.id.it11) as ImageView
        ivs[11] = findViewById<View>(R.id.it12) as ImageView
        ivs[12] = findViewById<View>(R.id.it13) as ImageView
        ivs[13] = findViewById<View>(R.id.it14) as ImageView
        ivs[14] = findViewById<View>(R.id.it15) as ImageView
        ivs[15] = findViewById<View>(R.id.it16) as ImageView
        ivs[16] = findViewById<View>(R.id.it17) as ImageView
        ivs[17] = findViewById<View>(R.id.it18) as ImageView
        ivs[18] = findViewById<View>(R.id.it19) as ImageView
        ivs[19] = findViewById<View>(R.id.it20) as ImageView
        ivs[20] = findViewById<View>(R.id.it21) as ImageView
        ivs[21] = findViewById<View>(R.id.it22) as ImageView
        ivs[22] = findViewById<View>(R.id.it23) as ImageView
        ivs[23] = findViewById<View>(R.id.it24) as ImageView
        ivs[24] = findViewById<View>(R.id.it25) as ImageView
        ivs[25] = findViewById<View>(R.id.it26) as ImageView
        ivs[26] = findViewById<View>(R.id.it27) as ImageView
        ivs[27] = findViewById<View>(R.id.it28) as ImageView
        ivs[28] = findViewById<View>(R.id.it29) as ImageView
        ivs[29] = findViewById<View>(R.id.it30) as ImageView
        ivs[30] = findViewById<View>(R.id.it31) as ImageView
        ivs[31] = findViewById<View>(R.id.it32) as ImageView
        ivs[32] = findViewById<View>(R.id.it33) as ImageView
        ivs[33] = findViewById<View>(R.id.it34) as ImageView
        ivs[34] = findViewById<View>(R.id.it35) as ImageView
        ivs[35] = findViewById<View>(R.id.it36) as ImageView
        ivs[36] = findViewById<View>(R.id.it37) as ImageView
        ivs[37] = findViewById<View>(R.id.it38) as ImageView
        ivs[38] = findViewById<View>(R.id.it39) as ImageView
        ivs[39] = findViewById<View>(R.id.it40) as ImageView
        ivs[40] = findViewById<View>(R.id.it41) as ImageView
        ivs[41] = findViewById<View>(R.id.it42) as ImageView
        ivs[42] = findViewById<View>(R.id.it43) as ImageView
        ivs[43] = findViewById<View>(R.id.it44) as ImageView
        ivs[44] = findViewById<View>(R.id.it45) as ImageView
        ivs[45] = findViewById<View>(R.id.it46) as ImageView
        ivs[46] = findViewById<View>(R.id.it47) as ImageView
        ivs[47] = findViewById<View>(R.id.it48) as ImageView
        ivs[48] = findViewById<View>(R.id.it49) as ImageView
        ivs[49] = findViewById<View>(R.id.it50) as ImageView
        ivs[50] = findViewById<View>(R.id.it51) as ImageView
        ivs[51] = findViewById<View>(R.id.it52) as ImageView
        ivs[52] = findViewById<View>(R.id.it53) as ImageView
        ivs[53] = findViewById<View>(R.id.it54) as ImageView
        ivs[54] = findViewById<View>(R.id.it55) as ImageView
        ivs[55] = findViewById<View>(R.id.it56) as ImageView
        ivs[56] = findViewById<View>(R.id.it57) as ImageView
        ivs[57] = findViewById<View>(R.id.it58) as ImageView
        ivs[58] = findViewById<View>(R.id.it59) as ImageView
        ivs[59] = findViewById<View>(R.id.it60) as ImageView

        for (iv in ivs) {
            // The comparisons are strict, so a point exactly on a tile edge marks no tile.
            if(eventx > iv!!.left && eventx < iv.right && eventy > iv.top && eventy < iv.bottom){
                // The background must be a ColorDrawable, or the cast throws. White means
                // unmarked.
                if((iv.background as ColorDrawable).color == Color.WHITE){
                    iv.setBackgroundColor(Color.parseColor("#5698F6"))
                    counter++
                }
            }
        }
    }

}
