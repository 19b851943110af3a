package unnamed

import com.valvizo.led.banner.app.service.PhoneBroadCast

/**
 * The ringing flash: each run toggles the torch of owner.cameraId and posts itself again on
 * owner.handler, after onDelay with the torch on and offDelay with it off. It stops, with the torch
 * off and owner.flashing false, once "OpenFlash" is false (an idle or off-hook broadcast to any
 * receiver writes it) or the camera fails.
 */
class FlashRunnable(
    private val onDelay: Int,
    private val offDelay: Int,
    mode: Int,
    private val owner: PhoneBroadCast,
) : Runnable {
    private var torchOn = false

    override fun run() {
        FlashPreferences.initialize()
        if (!FlashPreferences.preferences().getBoolean("OpenFlash", false)) {
            stop()
            return
        }
        try {
            torchOn = !torchOn
            owner.cameraManager!!.setTorchMode(owner.cameraId!!, torchOn)
            owner.handler!!.postDelayed(this, (if (torchOn) onDelay else offDelay).toLong())
        } catch (e: Exception) {
            e.printStackTrace()
            stop()
        }
    }

    private fun stop() {
        owner.turnOffFlash()
        owner.flashing = false
    }
}
