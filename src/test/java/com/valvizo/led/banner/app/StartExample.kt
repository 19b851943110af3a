/*
 * Drives one notification burst and one ringing cycle end to end, printing each torch change
 * through a callback on the main looper.
 */
package com.valvizo.led.banner.app

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import android.telephony.TelephonyManager
import com.valvizo.led.banner.app.service.NotificationService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import unnamed.FlashThread
import java.time.Duration

/**
 * The app in its host: Robolectric boots App from the manifest; this example plays the device (a
 * back camera with a flash), the user's settings, and the system that posts a notification and
 * sends phone-state broadcasts, and prints what the torch does. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        println("Started ${app.javaClass.name}")
        val cameras = app.getSystemService(CameraManager::class.java)!!
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        // Camera "0" is the only camera and it faces back, so the notification path's back-camera
        // lookup finds it.
        shadowOf(cameras).addCamera("0", back)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        cameras.registerTorchCallback(object : CameraManager.TorchCallback() {
            override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
                println("  torch of camera $cameraId " + if (enabled) "on" else "off")
            }
        }, Handler(Looper.getMainLooper()))
        // Both modes are switched on before either path runs, so the message and the ring each
        // flash.
        app.getSharedPreferences("FlashAlert.Preference", Context.MODE_PRIVATE).edit()
            .putBoolean("NOTIFY_MODE", true).putBoolean("CALL_MODE", true).commit()

        println("A WhatsApp message is posted to NotificationService:")
        val service = Robolectric.setupService(NotificationService::class.java)
        service.onNotificationPosted(
            StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 0, 0, Notification(), Process.myUserHandle(), null, 0),
        )
        // The burst runs on a FlashThread. Joining every live FlashThread waits for it to end
        // before the phone part starts, so the two outputs never interleave.
        Thread.getAllStackTraces().keys.filterIsInstance<FlashThread>().forEach { it.join() }

        println("The phone rings (PHONE_STATE RINGING), for 2.5 s:")
        val looper = shadowOf(Looper.getMainLooper())
        // The broadcast reaches a PhoneBroadCast. With the 800 ms defaults, 2.5 s of looper time
        // shows the torch on at 0, off at 800, on at 1600 and off at 2400.
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("state", TelephonyManager.EXTRA_STATE_RINGING))
        looper.idleFor(Duration.ofMillis(2500))
        println("The call ends (PHONE_STATE IDLE):")
        // The next due run of the ringing FlashRunnable finds OpenFlash false and stops. The
        // second 2.5 s idle lets that run come due and turn the torch off.
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("state", TelephonyManager.EXTRA_STATE_IDLE))
        looper.idleFor(Duration.ofMillis(2500))
        println("Done: the torch stays off.")
    }
}
