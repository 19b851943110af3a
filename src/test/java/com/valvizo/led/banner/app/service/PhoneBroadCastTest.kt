/*
 * Tests PhoneBroadCast with Robolectric's paused main looper, so each FlashRunnable step fires
 * only when the test advances time. Setup declares the flash feature, adds a single camera "0",
 * records torch changes as booleans and turns CALL_MODE on. The tests cover the on and off delays,
 * stopping on OFFHOOK, settings that start nothing, and the burst from the "Notification" action.
 */
package com.valvizo.led.banner.app.service

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import unnamed.FlashThread
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhoneBroadCastTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("FlashAlert.Preference", Context.MODE_PRIVATE)
    private val cameras = app.getSystemService(CameraManager::class.java)!!
    private val mainLooper = shadowOf(Looper.getMainLooper())
    private val torch = mutableListOf<Boolean>()

    @Before
    fun deviceWithAFlash() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        cameras.registerTorchCallback(object : CameraManager.TorchCallback() {
            override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
                torch += enabled
            }
        }, Handler(Looper.getMainLooper()))
        prefs.edit().putBoolean("CALL_MODE", true).commit()
    }

    /**
     * "state" is the key TelephonyManager.EXTRA_STATE names, so the receiver reads the ringing,
     * off-hook or idle value from it.
     */
    private fun phoneState(state: String) = Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("state", state)

    /**
     * Moves the paused looper's clock forward and runs every message due in that span, including
     * FlashRunnable steps that re-post themselves.
     */
    private fun advance(millis: Long) = mainLooper.idleFor(Duration.ofMillis(millis))

    @Test
    fun ringingFlashesUntilTheCallIsAnswered() {
        app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING))
        // idle() runs only what is due now: the first step turns the torch on at time 0.
        mainLooper.idle()
        // single() requires exactly one registered PhoneBroadCast. That receiver is the one
        // flashing.
        val ringing = shadowOf(app).registeredReceivers.single { it.broadcastReceiver is PhoneBroadCast }.broadcastReceiver as PhoneBroadCast
        assertEquals(listOf(true), torch)
        // With the default 800 ms both ways, nothing changes at 799. The torch goes off at 800 and
        // on again at 1600.
        advance(799)
        assertEquals(listOf(true), torch)
        advance(1)
        assertEquals(listOf(true, false), torch)
        advance(800)
        assertEquals(listOf(true, false, true), torch)

        // The system hands each broadcast to a new receiver; "OpenFlash" tells the ringing one to stop.
        PhoneBroadCast().onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK))
        assertFalse(prefs.getBoolean("OpenFlash", true))
        // The torch is off as soon as the OFFHOOK receiver returns, before the looper moves on.
        assertEquals(listOf(true, false, true, false), torch)
        // The pending step comes due, finds OpenFlash false and clears flashing on the ringing
        // receiver.
        advance(2000)
        assertFalse(ringing.flashing)
        assertFalse(torch.last())
    }

    @Test
    fun ringingKeepsTheTorchOnAndOffForTheSetDelays() {
        // With 300 ms on and 500 ms off, the torch goes off at 300, shows no change at 799, and
        // comes on at 800.
        prefs.edit().putInt("TURN_ON_CALL", 300).putInt("TURN_OFF_CALL", 500).commit()
        PhoneBroadCast().onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_RINGING))
        mainLooper.idle()
        advance(300)
        assertEquals(listOf(true, false), torch)
        advance(499)
        assertEquals(listOf(true, false), torch)
        advance(1)
        assertEquals(listOf(true, false, true), torch)
    }

    @Test
    fun startsNothingWithCallModeOffOrWithLightModeOnTheLitScreen() {
        // With CALL_MODE off, nothing flashes and OpenFlash is never written.
        prefs.edit().putBoolean("CALL_MODE", false).commit()
        PhoneBroadCast().onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_RINGING))
        advance(2000)
        assertEquals(emptyList<Boolean>(), torch)
        assertFalse(prefs.contains("OpenFlash"))

        // With LIGHT_MODE on and the torch already lit, the ring only turns it off and writes
        // OpenFlash false. No flashing follows.
        prefs.edit().putBoolean("CALL_MODE", true).putBoolean("LIGHT_MODE", true).commit()
        cameras.setTorchMode("0", true)
        PhoneBroadCast().onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_RINGING))
        advance(2000)
        assertEquals(listOf(true, false), torch)
        assertFalse(prefs.getBoolean("OpenFlash", true))
    }

    @Test
    fun notificationActionFlashesABurst() {
        // 1 ms delays keep the real sleeps of FlashThread's call path short.
        prefs.edit().putInt("TURN_ON_CALL", 1).putInt("TURN_OFF_CALL", 1).commit()
        val service = Robolectric.setupService(NotificationService::class.java)
        // setPackage makes this broadcast explicit to the app. The service's phoneReceiver,
        // registered for "Notification", answers it with a burst.
        app.sendBroadcast(Intent("Notification").setPackage(app.packageName))
        mainLooper.idle()
        Thread.getAllStackTraces().keys.filterIsInstance<FlashThread>().forEach { it.join() }

        // Three on and off rounds, then turnOffFlash adds one more off, for seven entries.
        assertEquals(listOf(true, false, true, false, true, false, false), torch)
        assertFalse(service.phoneReceiver!!.flashing)
    }
}
