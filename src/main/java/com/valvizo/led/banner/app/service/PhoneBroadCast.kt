/*
 * Reacts to broadcasts by driving the camera torch from the phone call state in the "state" extra,
 * but only while CALL_MODE is enabled. onReceive reloads preferences and, if the device reports a
 * flash, takes the first camera id. It then turns the torch off for the idle and off-hook states,
 * or when the screen is on with LIGHT_MODE set. For the ringing state it posts a FlashRunnable to
 * a FlashHandler on the main looper. Each switch also writes the "OpenFlash" preference, and a
 * "Notification" action starts a FlashThread in mode 1 unless flashing is already true.
 */
package com.valvizo.led.banner.app.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.os.Looper
import android.os.PowerManager
import android.telephony.TelephonyManager
import unnamed.FlashHandler
import unnamed.FlashPreferences
import unnamed.FlashRunnable
import unnamed.FlashThread

open class PhoneBroadCast : BroadcastReceiver() {
    var context: Context? = null
    var flashing = false
    var cameraManager: CameraManager? = null
    var cameraId: String? = null
    var flashTask: FlashRunnable? = null
    var handler: FlashHandler? = null
    var delayUnit = 0
    var turnOnDelay = 0
    var turnOffDelay = 0
    var unusedFlag = false
    var preferences: SharedPreferences? = null
    var callMode = false
    var audioManager: AudioManager? = null

    companion object {
        const val initialMode = 0
    }

    /**
     * OpenFlash is written false before the camera is touched, so the flag is cleared even when no
     * camera is known or setTorchMode throws. This does not reset flashing.
     */
    fun turnOffFlash() {
        FlashPreferences.initialize()
        FlashPreferences.context!!.getSharedPreferences("FlashAlert.Preference", Context.MODE_PRIVATE).edit().putBoolean("OpenFlash", false).commit()
        try {
            if (cameraId != null && cameraManager != null) {
                cameraManager!!.setTorchMode(cameraId!!, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * OpenFlash is written true even if nothing starts. A runnable is created only when a camera
     * is known and flashing is false. flashing is set before the post, so further ringing
     * broadcasts to this instance start no second runnable.
     */
    fun turnOnFlash(onDelay: Int, offDelay: Int) {
        FlashPreferences.initialize()
        FlashPreferences.context!!.getSharedPreferences("FlashAlert.Preference", Context.MODE_PRIVATE).edit().putBoolean("OpenFlash", true).commit()

        if (cameraId != null && cameraManager != null && !flashing) {
            flashing = true
            flashTask = FlashRunnable(onDelay, offDelay, 1, this)
            if (handler != null) {
                handler!!.post(flashTask!!)
            }
        }
    }

    final override fun onReceive(context: Context, intent: Intent) {
        this.context = context
        FlashPreferences.initialize()
        preferences = FlashPreferences.context?.getSharedPreferences("FlashAlert.Preference", Context.MODE_PRIVATE)
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isScreenOn = pm.isInteractive
        FlashPreferences.initialize()
        val lightMode = FlashPreferences.context!!.getSharedPreferences("FlashAlert.Preference", Context.MODE_PRIVATE).getBoolean("LIGHT_MODE", false)
        FlashPreferences.initialize()
        callMode = FlashPreferences.context!!.getSharedPreferences("FlashAlert.Preference", Context.MODE_PRIVATE).getBoolean("CALL_MODE", false)
        // False when the context has no package manager, which also skips the camera lookup.
        val hasFlash = this.context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) ?: false

        if (hasFlash) {
            try {
                // Only the first listed camera id is used; on failure, values from an earlier
                // broadcast stay in place.
                cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                cameraId = cameraManager!!.cameraIdList[0]
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Nothing below runs unless CALL_MODE is on, including the "Notification" action check at
        // the end.
        if (callMode) {
            if (isScreenOn && lightMode) {
                turnOffFlash()
                return
            }

            val ringerMode = audioManager?.ringerMode
            if (ringerMode != AudioManager.RINGER_MODE_SILENT && ringerMode != null) {
                // The ringer mode is read but not acted on.
            }

            val mainLooper = Looper.getMainLooper()
            // A new handler is built on every call-mode broadcast, and turnOnFlash posts to
            // whichever one is current.
            handler = FlashHandler(mainLooper, 2)
            val state = intent.getStringExtra("state")

            FlashPreferences.initialize()
            FlashPreferences.editor()

            if (state != null) {
                // CALL_MODE and the on/off delays are reread here; both delays default to 800 when
                // unset.
                if (TelephonyManager.EXTRA_STATE_RINGING == state) {
                    FlashPreferences.initialize()
                    callMode = FlashPreferences.preferences().getBoolean("CALL_MODE", false)
                    FlashPreferences.initialize()
                    turnOnDelay = FlashPreferences.preferences().getInt("TURN_ON_CALL", 800)
                    FlashPreferences.initialize()
                    val offDelay = FlashPreferences.preferences().getInt("TURN_OFF_CALL", 800)

                    if (callMode) {
                        turnOnFlash(turnOnDelay, offDelay)
                    }
                } else if (TelephonyManager.EXTRA_STATE_IDLE == state) {
                    turnOffFlash()
                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK == state) {
                    turnOffFlash()
                }
            }

            // flashing may have just been set by turnOnFlash during this same broadcast, in which
            // case no thread is started.
            if (intent.action == "Notification" && !flashing) {
                FlashThread(this, 1).start()
            }
        }
    }
}
