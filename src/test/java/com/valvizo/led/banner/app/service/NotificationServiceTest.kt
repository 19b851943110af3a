/*
 * Runs NotificationService under Robolectric with a front camera "0" and a back camera "1",
 * recording every torch change as "id:enabled". Each post hands one notification to the service
 * and then joins any FlashThread, so assertions see a finished burst. LAST_TIME in the shared
 * preferences marks an accepted notification: it holds the current time after a flash and keeps
 * its old value when the service refuses.
 */
package com.valvizo.led.banner.app.service

import android.app.KeyguardManager
import android.app.Notification
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowTelephony
import unnamed.FlashThread

@RunWith(RobolectricTestRunner::class)
class NotificationServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("FlashAlert.Preference", Context.MODE_PRIVATE)
    private val cameras = app.getSystemService(CameraManager::class.java)!!
    private val torch = mutableListOf<String>()
    private lateinit var service: NotificationService

    @Before
    fun setUp() {
        // The front camera is listed first, so the back camera has to be picked by LENS_FACING and
        // not by position. That is why every expected torch entry names "1".
        for ((id, facing) in listOf("0" to CameraCharacteristics.LENS_FACING_FRONT, "1" to CameraCharacteristics.LENS_FACING_BACK)) {
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
            shadowOf(cameras).addCamera(id, characteristics)
        }
        cameras.registerTorchCallback(object : CameraManager.TorchCallback() {
            override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
                torch += "$cameraId:$enabled"
            }
        }, Handler(Looper.getMainLooper()))
        // NOTIFY_MODE is on for every test. The SMS test turns it off again.
        prefs.edit().putBoolean("NOTIFY_MODE", true).commit()
        service = Robolectric.setupService(NotificationService::class.java)
    }

    private fun post(packageName: String) {
        val notification = StatusBarNotification(packageName, packageName, 1, null, 0, 0, Notification(), Process.myUserHandle(), null, 0)
        service.onNotificationPosted(notification)
        Thread.getAllStackTraces().keys.filterIsInstance<FlashThread>().forEach { it.join() }
    }

    private fun lastTime() = prefs.getLong("LAST_TIME", 0)

    @Test
    fun flashesTheBackCameraForAMessage() {
        val before = System.currentTimeMillis()
        post("com.whatsapp")

        assertTrue(lastTime() in before..System.currentTimeMillis())
        // The burst's six toggles come first, then turnOffTorch adds one more off. That gives
        // seven entries, the last two both false.
        assertEquals(listOf("1:true", "1:false", "1:true", "1:false", "1:true", "1:false", "1:false"), torch)
        assertFalse(service.flashing)
    }

    @Test
    fun refusesTooSoonSystemUiAndASwitchedOffRingerMode() {
        // A LAST_TIME ahead of the clock keeps this case sooner than minInterval however slow the run.
        val tooSoon = System.currentTimeMillis() + 60_000
        prefs.edit().putLong("LAST_TIME", tooSoon).commit()
        post("com.whatsapp")
        // An unchanged LAST_TIME shows the post was refused.
        assertEquals(tooSoon, lastTime())

        // Resetting to 0 leaves only the package and ringer checks able to refuse the next two
        // posts.
        prefs.edit().putLong("LAST_TIME", 0).commit()
        // A systemui notification is refused even with no recent flash.
        post("com.android.systemui")
        // Vibrate ringer mode with VIBRATE_MODE off refuses the post.
        app.getSystemService(AudioManager::class.java)!!.ringerMode = AudioManager.RINGER_MODE_VIBRATE
        prefs.edit().putBoolean("VIBRATE_MODE", false).commit()
        post("com.whatsapp")

        // Neither post flashed or wrote LAST_TIME.
        assertEquals(0L, lastTime())
        assertEquals(emptyList<String>(), torch)
    }

    @Test
    fun smsModeAlonePassesOnlyTheDefaultSmsApp() {
        // With only SMS_MODE on, packages other than the default SMS app are refused. The package
        // Telephony reports as the default passes.
        prefs.edit().putBoolean("NOTIFY_MODE", false).putBoolean("SMS_MODE", true).commit()
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms")
        post("com.whatsapp")
        assertEquals(0L, lastTime())
        post("com.example.sms")
        assertTrue(lastTime() > 0)
    }

    @Test
    fun lightModeTurnsTheTorchOffOnlyWhileUnlocked() {
        // These lines simulate a torch left lit: the manager and id are set on the service,
        // flashing is true and camera "1" is on.
        prefs.edit().putBoolean("LIGHT_MODE", true).commit()
        service.cameraManager = cameras
        service.cameraId = "1"
        service.flashing = true
        cameras.setTorchMode("1", true)
        post("com.whatsapp")
        // While the keyguard is not restricting input, the post only turns the torch off and
        // clears flashing. No burst starts and LAST_TIME is not written.
        assertEquals(listOf("1:true", "1:false"), torch)
        assertFalse(service.flashing)
        assertEquals(0L, lastTime())

        // In restricted input mode the same post flashes: the two earlier entries plus the burst's
        // seven make nine.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setInRestrictedInputMode(true)
        post("com.whatsapp")
        assertEquals(9, torch.size)
        assertTrue(lastTime() > 0)
    }

    @Test
    fun registersItsPhoneReceiverWhileCreated() {
        // Searches the application's registered receivers for the service's phoneReceiver with the
        // "Notification" action. onDestroy must remove it.
        fun registered() = shadowOf(app).registeredReceivers.any {
            it.broadcastReceiver === service.phoneReceiver && it.intentFilter.hasAction("Notification")
        }
        assertTrue(registered())
        service.onDestroy()
        assertFalse(registered())
    }
}
