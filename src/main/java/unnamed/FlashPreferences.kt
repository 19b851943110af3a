package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The "FlashAlert.Preference" settings that both services share. initialize() opens them once for
 * the current context; setting another context opens them anew.
 */
object FlashPreferences {
    var context: Context? = null
        set(value) {
            field = value
            preferences = null
        }
    private var preferences: SharedPreferences? = null

    fun initialize() {
        if (preferences == null) {
            preferences = context!!.getSharedPreferences("FlashAlert.Preference", Context.MODE_PRIVATE)
        }
    }

    fun preferences(): SharedPreferences = preferences!!

    fun editor(): SharedPreferences.Editor = preferences!!.edit()
}
