/*
 * Records microphone audio into a throwaway file under the app's external files folder so that the
 * recorder's peak level can be polled. Calling start makes and prepares one MediaRecorder, the
 * amplitude getters read it while it runs, and stop releases it. A null mRecorder marks the idle
 * state. getAmplitudeEMA smooths readings across calls in mEMA, and start resets that value.
 */
package com.jalvavel.app

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.File
import java.io.IOException

class SoundMeter {

    /**
     * Must be set before start, which dereferences it with !!.
     */
    var context: Context? = null
    var audiofile: File? = null

    private var mRecorder: MediaRecorder? = null
    private var mEMA = 0.0


    fun start() {
        if (mRecorder == null) {
            mRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(context!!)
            } else {
                MediaRecorder()
            }

            val path: String = context!!.getExternalFilesDir(null)?.absolutePath ?:""
            val fileFolder = File(path, "Testio")
            if (!fileFolder.exists()) {
                fileFolder.mkdirs()
            }
            val audioMicro = File(fileFolder, "tempfile")
            // Deletes the earlier recording so each session writes a fresh file.
            if (audioMicro.exists()) { audioMicro.delete() }


            // MediaRecorder needs these setters before prepare, in this order: source, then
            // format, then encoder and output file.
            mRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
            mRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            mRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            mRecorder!!.setOutputFile(fileFolder.absolutePath+"/tempfile")

            // On a failed prepare the recorder is released and nulled, so a later start can retry
            // from the beginning.
            try {
                mRecorder!!.prepare()
            } catch (ise: IllegalStateException) {
                ise.printStackTrace()
                mRecorder!!.release()
                mRecorder = null
                return
            } catch (ioe: IOException) {
                ioe.printStackTrace()
                mRecorder!!.release()
                mRecorder = null
                return
            }

            mRecorder!!.start()
            mEMA = 0.0
        }
    }

    fun stop() {
        if (mRecorder != null) {
            // Stop throws when nothing was recorded yet; the recorder is released all the same.
            try {
                mRecorder!!.stop()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            mRecorder!!.release()
            mRecorder = null
        }
    }

    /**
     * Returns the raw peak, or 1.0 rather than 0 when idle.
     */
    fun getTheAmplitude() : Double {
        return if (mRecorder != null) {
            (mRecorder!!.maxAmplitude.toDouble())
        } else
            1.0
    }

    /**
     * Scales the peak, so a raw 3510 gives 3510 / 2700 = 1.3.
     */
    fun getAmplitude(): Double {
        return if (mRecorder != null) {
            (mRecorder!!.maxAmplitude / 2700.0)
        } else
            0.0
    }

    fun getAmplitudeEMA(): Double {
        val amp = getAmplitude()
        // Weights the new reading 0.6 and the old average 0.4, so readings 1.0 then 0.0 give 0.6
        // then 0.24.
        mEMA = EMA_FILTER * amp + (1.0 - EMA_FILTER) * mEMA
        return mEMA
    }

    companion object {
        private const val EMA_FILTER = 0.6
    }
}
