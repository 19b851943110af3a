/*
 * Runs a torch burst on its own thread, so the sleeps between steps block neither the service nor
 * the receiver that started it. Each path sets its owner's flashing flag and drives setTorchMode
 * directly. It then calls the owner's own turn-off method. A camera exception ends the loop early
 * but still reaches that turn-off call.
 */
package unnamed

import android.content.Context
import android.hardware.camera2.CameraManager
import com.valvizo.led.banner.app.service.NotificationService
import com.valvizo.led.banner.app.service.PhoneBroadCast

/**
 * A short burst of three flashes that ends with the torch off. Mode 0 flashes the back camera of a
 * NotificationService, `interval` ms per step; mode 1 flashes the camera of a PhoneBroadCast with
 * its TURN_ON_CALL / TURN_OFF_CALL delays. Without a camera nothing flashes.
 */
class FlashThread(private val owner: Any, private val mode: Int) : Thread() {
    /**
     * The mode picks the owner's type. 0 casts owner to NotificationService and any other value
     * casts it to PhoneBroadCast.
     */
    override fun run() {
        if (mode == 0) {
            flashNotification(owner as NotificationService)
        } else {
            flashCall(owner as PhoneBroadCast)
        }
    }

    private fun flashNotification(service: NotificationService) {
        // The manager is stored on the service rather than kept locally, so the service's other
        // members read the same instance.
        service.cameraManager = service.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val id = service.findBackCameraId()
        if (id.isNullOrEmpty()) {
            return
        }
        service.flashing = true
        service.torchEnabled = false
        service.torchCounter = 0
        try {
            // Six toggles starting from off give on, off, on, off, on, off, which is three
            // flashes. Each phase lasts interval ms. torchCounter counts toggles, not flashes.
            while (service.torchCounter < 6) {
                service.torchEnabled = !service.torchEnabled
                service.cameraManager!!.setTorchMode(id, service.torchEnabled)
                service.torchCounter++
                sleep(service.interval.toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs after a normal end and after a caught exception, so the torch goes off even if
        // a toggle failed partway.
        service.turnOffTorch()
    }

    private fun flashCall(receiver: PhoneBroadCast) {
        FlashPreferences.initialize()
        // Both delays are read again from the preferences on every burst and fall back to 800 ms
        // when unset.
        receiver.turnOnDelay = FlashPreferences.preferences().getInt("TURN_ON_CALL", 800)
        receiver.turnOffDelay = FlashPreferences.preferences().getInt("TURN_OFF_CALL", 800)
        val manager = receiver.cameraManager
        val id = receiver.cameraId
        if (manager == null || id == null) {
            return
        }
        receiver.flashing = true
        try {
            // Each round sets on and off explicitly, so the three rounds end with the torch off
            // before turnOffFlash sends one more off.
            repeat(3) {
                manager.setTorchMode(id, true)
                sleep(receiver.turnOnDelay.toLong())
                manager.setTorchMode(id, false)
                sleep(receiver.turnOffDelay.toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        receiver.turnOffFlash()
        receiver.flashing = false
    }
}
