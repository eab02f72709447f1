package com.jalvavel.app

import android.content.Context

/**
 * Holds the application context and each check's status, "Null", "Started", "Failed" or
 * "Success", which the screens record and the list shows. The speed test shares its state here
 * too.
 */
class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        var appContext: Context? = null

        // @JvmField keeps Kotlin from generating setters that clash with the ones below.
        @JvmField var mainSpeaker = "Null"
        @JvmField var earpeace = "Null"
        @JvmField var microMain = "Null"
        @JvmField var topMicro = "Null"
        @JvmField var multiStatus = "Null"
        @JvmField var digitazerStatus = "Null"
        @JvmField var gpsStatus = "Null"
        @JvmField var lcdStatus = "Null"
        @JvmField var flashStatus = "Null"
        @JvmField var powerButton = "Null"
        @JvmField var vibrationStatus = "Null"
        @JvmField var proximityStatus = "Null"

        /** The server names the speed-test page sent, null until it sends them. */
        var serversArr: List<String>? = null
        var webTesting = false

        fun setMainSpeaker(status: String) { mainSpeaker = status }
        fun setEarpeace(status: String) { earpeace = status }
        fun setMicroMain(status: String) { microMain = status }
        fun setTopMicro(status: String) { topMicro = status }
        fun setDigitazerStatus(status: String) { digitazerStatus = status }
        fun setGpsStatus(status: String) { gpsStatus = status }
        fun setLcdStatus(status: String) { lcdStatus = status }
        fun setFlashStatus(status: String) { flashStatus = status }
        fun setProximityStatus(status: String) { proximityStatus = status }
    }
}
