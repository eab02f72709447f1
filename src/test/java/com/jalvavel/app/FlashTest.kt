/*
 * Checks that FlashActivity turns on the torch of camera "0" as soon as it opens, and that the
 * passed button records Success and turns the torch off. Robolectric's CameraManager has no
 * cameras until one is added, so camera "0" is registered before the activity is built.
 */
package com.jalvavel.app

import android.hardware.camera2.CameraManager
import android.widget.ImageButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class FlashTest {
    @Test
    fun torchIsOnWhileOpenAndPassedTurnsItOff() {
        val cameras = shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java))
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val screen = Robolectric.buildActivity(FlashActivity::class.java).setup().get()
        assertTrue(cameras.getTorchMode("0"))
        screen.findViewById<ImageButton>(R.id.passed).performClick()
        assertEquals("Success", Application.flashStatus)
        assertFalse(cameras.getTorchMode("0"))
    }
}
