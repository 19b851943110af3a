/*
 * Exercises CompatUtils helpers under Robolectric. These include a per-activity global-layout
 * listener kept in GlobalLayoutTracker.TRACKERS, ARGB alpha scaling and compositing, and a
 * dark-colour check. It also covers theme colour lookup with and without a fallback, Bundles
 * turned into RemoteInputs, and listing processes that share the app's uid.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.valvizo.led.banner.app.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidHelpersTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun layoutListenerCountsUntilDetached() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val observer = activity.window.decorView.viewTreeObserver
        CompatUtils.attachLayoutListener(activity)
        CompatUtils.attachLayoutListener(activity) // must not add a second listener
        // Trackers are keyed by the activity's hashCode.
        val tracker = GlobalLayoutTracker.TRACKERS[activity.hashCode()] as GlobalLayoutTracker
        // setup() may already have laid out the window, so counts are compared against this
        // baseline rather than zero.
        val before = tracker.layouts
        observer.dispatchOnGlobalLayout()
        assertEquals(before + 1, tracker.layouts)

        // After detaching, the key is gone and later layouts no longer reach the old tracker.
        CompatUtils.detachLayoutListener(activity)
        assertFalse(GlobalLayoutTracker.TRACKERS.containsKey(activity.hashCode()))
        observer.dispatchOnGlobalLayout()
        assertEquals(before + 1, tracker.layouts)
    }

    @Test
    fun alphaHelpersComposite() {
        // 0x80 * 0x80 / 255 = 64
        assertEquals(0x40FF0000, CompatUtils.withAlpha(0x80FF0000.toInt(), 0x80))
        // red at 128/255 over blue at 128/255: a = 255 - 127*127/255 = 192, r = 255*128/192 = 170, b = 128*127/192 = 84
        assertEquals(0xC0AA0054.toInt(), CompatUtils.blendAlpha(0.5f, 0x800000FF.toInt(), 0xFFFF0000.toInt()))
    }

    @Test
    fun darkColorsAreDark() {
        assertTrue(CompatUtils.isColorDark(Color.BLACK))
        assertFalse(CompatUtils.isColorDark(Color.WHITE))
    }

    @Test
    fun themeColorsResolveOrFallBack() {
        val attr = android.R.attr.textColorPrimary // a colour state list: its default colour counts
        val expected = app.obtainStyledAttributes(intArrayOf(attr)).getColor(0, 0)
        // resolveThemeColor and resolveColorAttr resolve the attribute through the app and through
        // a view's context, and both give the same colour.
        assertEquals(expected, CompatUtils.resolveThemeColor(attr, app, 7))
        assertEquals(expected, CompatUtils.resolveColorAttr(attr, TextView(app)))
        // For an attribute that resolves to no colour, resolveThemeColor returns the fallback 7.
        // resolveColorAttr throws, with a message that starts with the view's class name.
        assertEquals(7, CompatUtils.resolveThemeColor(R.attr.fontProviderQuery, app, 7))
        val error = assertThrows(IllegalArgumentException::class.java) {
            CompatUtils.resolveColorAttr(R.attr.fontProviderQuery, TextView(app))
        }
        assertTrue(error.message!!.startsWith("android.widget.TextView "))
    }

    @Test
    fun bundlesBecomeRemoteInputs() {
        val full = Bundle().apply {
            putString("resultKey", "reply")
            putCharSequence("label", "Reply")
            putCharSequenceArray("choices", arrayOf("Yes"))
            putBoolean("allowFreeFormInput", true)
            putBundle("extras", Bundle.EMPTY)
            putStringArrayList("allowedDataTypes", arrayListOf("image/png"))
        }
        // A full Bundle fills every property. An empty one gives a null key, label and choices,
        // false for free-form input and an empty type set. A null array gives null.
        val (input, empty) = CompatUtils.toRemoteInputs(arrayOf(full, Bundle())).map {
            listOf(it.resultKey, it.label, it.choices?.toList(), it.allowFreeFormInput, it.extras, it.allowedDataTypes)
        }
        assertEquals(listOf("reply", "Reply", listOf("Yes"), true, Bundle.EMPTY, setOf("image/png")), input)
        assertEquals(listOf(null, null, null, false, null, emptySet<String>()), empty)
        assertNull(CompatUtils.toRemoteInputs(null))
    }

    @Test
    fun sameUidProcessesMarkDefault() {
        val (name, uid) = app.applicationInfo.run { processName to uid }
        fun process(name: String, pid: Int, uid: Int) =
            ActivityManager.RunningAppProcessInfo(name, pid, null).also { it.uid = uid; it.importance = pid + 1 }
        // There are three processes: the app's own, one with another uid, and a ":x" sub-process
        // with the same uid. Importance is pid + 1, so each entry can be traced back.
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setProcesses(listOf(process(name, 10, uid), process("other", 11, uid + 1), process("$name:x", 12, uid)))
        val entries = CompatUtils.getSameUidProcesses(app).map {
            (it as ProcessEntry).run { listOf(processName, pid, importance, isDefaultProcess) }
        }
        // Only the same-uid entries remain, in input order. Only the one named exactly like the
        // app's process is the default.
        assertEquals(listOf(listOf(name, 10, 11, true), listOf("$name:x", 12, 13, false)), entries)
    }
}
