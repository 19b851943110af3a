package com.valvizo.led.banner.app

import android.app.Application
import unnamed.FlashPreferences

/**
 * Hands the application context to FlashPreferences, which both services read their settings from.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        FlashPreferences.context = this
    }
}
