/*
 * Tests SpeedTestActivity through JSBridge, the object that the page's script calls. fromPage
 * delivers one message on a thread other than the main thread, as a WebView does, rethrows
 * anything thrown there, and then idles the main looper so that the UI updates the screen posted
 * are applied. sweep draws a gauge onto a capturing Canvas to read its progress. The tests cover
 * the reset on start, readings filled from page messages, and picking a server through ServerList.
 */
package com.jalvavel.app

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class SpeedTestTest {
    private val screen = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
    private val webView = screen.findViewById<WebView>(R.id.webview)
    private val bridge = shadowOf(webView).getJavascriptInterface("JSBridge") as SpeedTestActivity.JSBridge

    /** Sends a message as the page does, on the WebView's own thread, then runs what the screen posted. */
    private fun fromPage(message: String) {
        var failure: Throwable? = null
        // join waits for the call to finish, and the caught Throwable is rethrown here because an
        // exception on the other thread would otherwise be lost.
        thread { try { bridge.showMessageInNative(message) } catch (e: Throwable) { failure = e } }.join()
        failure?.let { throw it }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    /** The sweep of the arc that the gauge draws last, its progress. */
    private fun sweep(id: Int): Float {
        var sweep = -1F
        // ArcProgress draws its full 270-degree track first and the progress arc last, so keeping
        // only the last angle gives the progress sweep.
        screen.findViewById<ArcProgress>(id).draw(object : Canvas() {
            override fun drawArc(l: Float, t: Float, r: Float, b: Float, start: Float, angle: Float, c: Boolean, p: Paint) {
                sweep = angle
            }
        })
        return sweep
    }

    @Test
    fun startResetsTheReadingsAndThePageMessagesFillThem() {
        // A download arrives before start, so the reset to "0.00" can be seen.
        fromPage("#download45.6Mbps")
        screen.findViewById<ImageButton>(R.id.startBtn).performClick()
        // Start asks the page to run checkPing.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("checkPing"))
        assertEquals(listOf("0.00", "0.00", "0.00", "0.00", "Testing..."),
            listOf(R.id.ping, R.id.upload, R.id.download, R.id.current, R.id.status).map(::text))
        assertEquals(0F, sweep(R.id.progressBar), 0F)
        assertTrue(Application.webTesting)

        fromPage("#ping20ms")
        fromPage("#download45.6Mbps")
        // An error message that embeds an upload message still sets the upload reading to 12.3.
        fromPage("#error\"#upload12.3Mbps\"")
        fromPage("#serversA|B")
        fromPage("#currentServerA")
        // The current reading is still the ping's "20", with the ping icon, even though a download
        // arrived after it.
        assertEquals(listOf("20", "20", "45.6", "12.3", "A"), listOf(R.id.ping, R.id.current, R.id.download, R.id.upload, R.id.server).map(::text))
        assertEquals(R.drawable.ping_icon, shadowOf(screen.findViewById<ImageView>(R.id.currentIcon).drawable).createdFromResId)
        // twice the value, as a share of the gauge's 270 degrees
        assertEquals(listOf(108F, 246.24F, 66.42F), listOf(R.id.progressBar2, R.id.progressBar, R.id.progressBar1).map { sweep(it) })
        // The "#servers" payload is split on "|" into the shared server list.
        assertEquals(listOf("A", "B"), Application.serversArr)

        // "#ended" restores the start label and clears webTesting.
        fromPage("#ended")
        assertEquals("Start Testing", text(R.id.status))
        assertFalse(Application.webTesting)
    }

    @Test
    fun theServerLabelOpensThePickerOnceTheListCame() {
        // serversArr is shared across tests, so it is cleared to make sure the first click finds
        // no list and opens nothing.
        Application.serversArr = null
        screen.findViewById<TextView>(R.id.server).performClick()
        assertNull(shadowOf(screen).nextStartedActivityForResult)

        fromPage("#serversA|B")
        screen.findViewById<TextView>(R.id.server).performClick()
        // The same request intent builds the picker and carries its result back to the speed-test
        // screen.
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(ServerList::class.java, request).setup().get()
        // Idling lays out the list rows before item 1, "B", is clicked; ServerList returns result
        // 111 with that name.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(picker.findViewById<ListView>(R.id.list)).performItemClick(1)
        assertTrue(picker.isFinishing)
        shadowOf(screen).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("B", text(R.id.server))
    }
}
