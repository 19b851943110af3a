/*
 * Listens for posted notifications and, when the ringer mode and saved preferences allow it,
 * starts a FlashThread with this service and mode 0. onNotificationPosted reads three
 * per-ringer-mode switches, branches on whether the screen is interactive and the keyguard is
 * locked, and asks shouldNotify to decide by source package and by the time since the stored
 * "LAST_TIME". Whenever shouldNotify agrees, the current time is written back to "LAST_TIME", and
 * the next call's interval check compares against that value. onCreate registers a PhoneBroadCast
 * receiver for the "Notification" action and onDestroy unregisters it, so the receiver lives
 * exactly as long as the service. Every settings read is preceded by
 * FlashPreferences.initialize().
 */
package com.valvizo.led.banner.app.service

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.provider.Telephony
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import unnamed.FlashHandler
import unnamed.FlashPreferences
import unnamed.FlashRunnable
import unnamed.FlashThread
import unnamed.Logger
import unnamed.Logging

class NotificationService : NotificationListenerService() {
    // The framework's own hidden getContext() would clash with this property's JVM getter.
    @get:JvmName("getServiceContext")
    var context: Context? = null
    /**
     * A FlashThread is started only while this is false; turnOffTorch is the only shown code that
     * sets it, always back to false.
     */
    var flashing = false
    var cameraManager: CameraManager? = null
    var cameraId: String? = null
    var flashTask: FlashRunnable? = null
    var handler: FlashHandler? = null
    var torchEnabled = false
    var torchCounter = 0
    var phoneReceiver: PhoneBroadCast? = null

    /**
     * Minimum gap in milliseconds between two accepted notifications. With LAST_TIME at 1000, a
     * notification at 1099 is refused and one at 1100 is accepted.
     */
    val minInterval = 100L
    var interval = 100

    companion object {
        const val initialMode = 0
    }

    /**
     * Does nothing unless flashing is true. It clears the flag first and removes any pending
     * flashTask from handler so no further queued run happens. It then switches the torch off; a
     * CameraAccessException is printed and swallowed, and the flag stays false.
     */
    fun turnOffTorch() {
        if (flashing) {
            flashing = false
            if (handler != null && flashTask != null) {
                handler!!.removeCallbacks(flashTask!!)
            }

            try {
                if (cameraId != null && cameraManager != null) {
                    cameraManager!!.setTorchMode(cameraId!!, false)
                }
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stores the first back-facing camera id in cameraId and returns it; if no lens faces back,
     * the previous cameraId is returned unchanged. If anything in the scan throws, it falls back
     * to the first listed id, or to an empty id if that lookup throws CameraAccessException.
     * cameraManager must already be set.
     */
    fun findBackCameraId(): String? {
        try {
            for (id in cameraManager!!.cameraIdList) {
                val characteristics = cameraManager!!.getCameraCharacteristics(id)
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)!!
                if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id
                    break
                }
            }
        } catch (e: Exception) {
            try {
                cameraId = cameraManager!!.cameraIdList[0]
            } catch (e1: CameraAccessException) {
                cameraId = ""
            }
        }
        return cameraId
    }

    override fun onBind(intent: Intent): IBinder? {
        return super.onBind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        // Kept so onNotificationPosted can look up the keyguard service.
        context = applicationContext
        phoneReceiver = PhoneBroadCast()
        val intentFilter = IntentFilter()
        intentFilter.addAction("Notification")
        // Above API 33 the receiver is registered as not exported; earlier releases use the
        // two-argument form.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(phoneReceiver, intentFilter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(phoneReceiver, intentFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (phoneReceiver != null) {
            unregisterReceiver(phoneReceiver)
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    /**
     * The keyguard lock is read before any preference, so this requires context to be set by
     * onCreate.
     */
    override fun onNotificationPosted(notification: StatusBarNotification) {
        val keyguardManager = context?.getSystemService(KEYGUARD_SERVICE) as KeyguardManager?
        val isKeyguardLocked = keyguardManager!!.inKeyguardRestrictedInputMode()
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        FlashPreferences.initialize()
        // The three mode switches default to true, so an unset preference allows flashing in that
        // ringer mode.
        val silentMode = FlashPreferences.preferences().getBoolean("SILENT_MODE", true)
        FlashPreferences.initialize()
        val vibrateMode = FlashPreferences.preferences().getBoolean("VIBRATE_MODE", true)
        FlashPreferences.initialize()
        val normalMode = FlashPreferences.preferences().getBoolean("NORMAL_MODE", true)
        // Maps silent to 1, vibrate to 2 and normal to 3; any other ringer value leaves 0, which
        // passes every clause below.
        var currentAudioMode = 0

        when (audioManager.ringerMode) {
            AudioManager.RINGER_MODE_SILENT -> currentAudioMode = 1
            AudioManager.RINGER_MODE_VIBRATE -> currentAudioMode = 2
            AudioManager.RINGER_MODE_NORMAL -> currentAudioMode = 3
        }

        // Each clause blocks only when its mode is the current one and its switch is off. Example:
        // ringer on vibrate (2) with VIBRATE_MODE false fails the second clause, and the
        // notification is ignored.
        if ((silentMode || currentAudioMode != 1) &&
            (vibrateMode || currentAudioMode != 2) &&
            (normalMode || currentAudioMode != 3)) {
            val pm = getSystemService(POWER_SERVICE) as PowerManager
            val nowTime = System.currentTimeMillis()
            val sourcePackage = notification.packageName

            if (pm.isInteractive) {
                Logging.logger.tag("NotificationService")
                Logger.log()

                // With the keyguard locked, the flash is triggered whenever shouldNotify agrees.
                if (isKeyguardLocked) {
                    FlashPreferences.initialize()
                    val lightMode = FlashPreferences.preferences().getBoolean("LIGHT_MODE", false)

                    if (shouldNotify(nowTime, sourcePackage)) {
                        Logging.logger.tag("NotificationService")
                        Logger.log()

                        FlashPreferences.initialize()
                        FlashPreferences.editor().putLong("LAST_TIME", nowTime).commit()

                        if (!flashing) {
                            FlashThread(this, 0).start()
                        }
                    }
                } else {
                    FlashPreferences.initialize()
                    val lightMode = FlashPreferences.preferences().getBoolean("LIGHT_MODE", false)

                    // Unlocked with LIGHT_MODE on: the torch is turned off instead of flashing,
                    // and LAST_TIME is left untouched.
                    if (lightMode) {
                        turnOffTorch()
                    } else if (shouldNotify(nowTime, sourcePackage)) {
                        Logging.logger.tag("NotificationService")
                        Logger.log()

                        FlashPreferences.initialize()
                        FlashPreferences.editor().putLong("LAST_TIME", nowTime).commit()

                        if (!flashing) {
                            FlashThread(this, 0).start()
                        }
                    }
                }
            } else {
                // With the screen not interactive, the thread is started before LAST_TIME is
                // written; in every branch the write happens only when shouldNotify returns true.
                Logging.logger.tag("NotificationService")
                Logger.log()

                if (shouldNotify(nowTime, sourcePackage)) {
                    Logging.logger.tag("NotificationService")
                    Logger.log()

                    if (!flashing) {
                        FlashThread(this, 0).start()
                    }

                    FlashPreferences.initialize()
                    FlashPreferences.editor().putLong("LAST_TIME", nowTime).commit()
                }
            }
        }
    }

    /**
     * Removal of a notification does nothing, so whatever its posting started is not stopped here.
     */
    override fun onNotificationRemoved(notification: StatusBarNotification) {
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification, rankingMap: RankingMap) {
        super.onNotificationRemoved(sbn, rankingMap)
    }

    /**
     * Reads SMS_MODE, NOTIFY_MODE and LAST_TIME from "FlashAlert.Preference". With SMS_MODE on and
     * NOTIFY_MODE off, only a package whose name contains the default SMS app's package passes.
     * With NOTIFY_MODE on, the fragment list below decides whatever SMS_MODE is. Either way the
     * time since LAST_TIME must be at least minInterval, and with both modes off the result is
     * false.
     */
    fun shouldNotify(nowTime: Long, sourcePackage: String): Boolean {
        FlashPreferences.initialize()
        val smsMode = FlashPreferences.context!!.getSharedPreferences("FlashAlert.Preference", MODE_PRIVATE).getBoolean("SMS_MODE", false)
        FlashPreferences.initialize()
        val notifyMode = FlashPreferences.context!!.getSharedPreferences("FlashAlert.Preference", MODE_PRIVATE).getBoolean("NOTIFY_MODE", false)
        FlashPreferences.initialize()
        val lastTime = FlashPreferences.context!!.getSharedPreferences("FlashAlert.Preference", MODE_PRIVATE).getLong("LAST_TIME", 0L)

        if (smsMode && !notifyMode) {
            Logging.logger.tag("NotificationService")
            Logger.log()
            // If the default SMS package cannot be read, the first activity that answers an
            // SMS/MMS view intent is used instead, or an empty name when none answers.
            val defaultSmsPackage = try {
                Telephony.Sms.getDefaultSmsPackage(this)!!
            } catch (e: Exception) {
                val sendIntent = Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_DEFAULT)
                    .setType("vnd.android-dir/mms-sms")
                val resolveInfoList = packageManager.queryIntentActivities(sendIntent, 0)
                if (resolveInfoList.isNotEmpty()) {
                    resolveInfoList[0].activityInfo.packageName
                } else {
                    ""
                }
            }

            // This is a case-sensitive substring test on the package name, not an equality check;
            // an empty name matches no package.
            return if (defaultSmsPackage.isNotEmpty() && sourcePackage.contains(defaultSmsPackage, ignoreCase = false)) {
                nowTime - lastTime >= minInterval
            } else {
                false
            }
        } else if (notifyMode) {
            Logging.logger.tag("NotificationService")
            Logger.log()

            // Branches are tried top to bottom and the first match decides. A name containing
            // "messaging" passes before the "systemui" test is reached. A name containing
            // "systemui" and no earlier fragment returns false without checking the interval. The
            // broad "message" entry only catches names that no earlier fragment matched.
            return when {
                sourcePackage.contains("messaging", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("systemui", ignoreCase = false) -> false
                sourcePackage.contains("android.mms", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("android.msg", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("android.sms", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("com.skype.raider", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("android.gm", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("message", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("com.jb.gosms", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("com.calea.echo", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("com.textra", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("jp.naver.line.android", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("com.tencent.mm", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("com.icq.mobile.client", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("com.viber.voip", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("com.whatsapp", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("com.facebook.mlite", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("com.apusapps.tools.unreadtips", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("com.verizon.messaging.vzmsgs", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("com.textra", ignoreCase = false) -> nowTime - lastTime >= minInterval
                sourcePackage.contains("com.facebook.orca", ignoreCase = false) -> nowTime - lastTime >= minInterval
                else -> false
            }
        }

        return false
    }
}
