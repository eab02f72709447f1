/*
 * Turns on the torch of the first camera that CameraManager lists when the screen opens, then lets
 * the user report whether the light worked. Either button finishes the activity, records "Failed"
 * or "Success" through Application.setFlashStatus, and switches the torch off. onDestroy switches
 * it off again, so leaving the screen another way also turns the light off. Every torch call is
 * guarded by an API 23 (M) check, where setTorchMode first exists; on older versions nothing is
 * lit and only the status is recorded.
 */
package com.jalvavel.app

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity

class FlashActivity : AppCompatActivity() {
    private lateinit var cameraManager: CameraManager
    private lateinit var cameraId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flash)
        val hasCameraFlash = applicationContext.packageManager
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
        cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Index 0 picks the first listed camera, and that same id is used for every later on
            // and off call, so all of them target one device.
            cameraId = cameraManager.cameraIdList[0]
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager.setTorchMode(cameraId, true)
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
        findViewById<ImageButton>(R.id.close).setOnClickListener {
            finish()
            // finish() only schedules the close, so the status and torch-off steps after it still
            // run within this click.
            Application.setFlashStatus("Failed")
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cameraManager.setTorchMode(cameraId, false)
                }
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        }
        findViewById<ImageButton>(R.id.passed).setOnClickListener {
            finish()
            Application.setFlashStatus("Success")
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cameraManager.setTorchMode(cameraId, false)
                }
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * This runs even after a button already turned the torch off; the second off call is harmless
     * and covers exits that bypass both buttons.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraManager.setTorchMode(cameraId, false)
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }
}
