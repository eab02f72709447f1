package com.jalvavel.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraManager
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start on its host, Robolectric (the README's start command; not one of the tests):
 * opens the launcher as a phone does, then each screen that a row or the bottom bar opens, and
 * writes what a person sees to target/screens/<screen>.png. The phone's hardware is Robolectric's
 * shadows, given a camera, a playable clip and a charging battery.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val dir = File("target/screens").apply { mkdirs() }

    private fun save(activity: Activity, name: String = activity.javaClass.simpleName) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(File(dir, "$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Starts the screen that [from] just asked for. */
    private fun opened(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        val screen = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(screen, intent).setup().visible().get()
    }

    @Test
    fun start() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val phone = RuntimeEnvironment.getApplication()
        shadowOf(phone.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        phone.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
            .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        save(main, "MainActivity")
        val list = main.findViewById<RecyclerView>(R.id.list)
        for (row in 0 until list.adapter!!.itemCount) {
            list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            save(opened(main))
        }
        for (tab in listOf(R.id.toBattery, R.id.toSpeedTest)) {
            main.findViewById<View>(tab).performClick()
            save(opened(main))
        }
        println("Screens written to ${dir.absolutePath}")
    }
}
