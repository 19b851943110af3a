package unnamed

import android.os.Handler
import android.os.Looper

/**
 * The handler that PhoneBroadCast posts its FlashRunnable to.
 */
class FlashHandler(looper: Looper, mode: Int) : Handler(looper)
