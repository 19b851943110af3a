/*
 * Robolectric tests of the permission helpers in CompatUtils. A permission already granted runs
 * the method annotated with code 6868 and makes no request. A missing one is requested with code
 * 6868. A rationale dialog holds the request back until its positive button is clicked. Callbacks
 * fire just when every result is granted and the code matches. PermissionActivity counts runs of
 * its annotated method so each test can see whether it ran.
 */
package unnamed

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_PHONE_STATE
import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Left open so the callback test can subclass it anonymously; granted starts at 0 for each
 * instance.
 */
open class PermissionActivity : AppCompatActivity() {
    var granted = 0

    @AfterPermissionResult(6868)
    fun onGranted() {
        granted++
    }
}

@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity through create, start and resume before any request is made.
     */
    private fun activity() = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()

    @Test
    fun grantedPermissionRunsAnnotatedMethod() {
        val activity = activity()
        // Granted beforehand, so the callback runs at once and the null last request shows no
        // permission request went out.
        shadowOf(app).grantPermissions(CAMERA)
        CompatUtils.requestPermissionsWithRationale(activity, "why", CAMERA)
        assertEquals(1, activity.granted)
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun missingPermissionIsRequested() {
        // a plain Activity takes the non-AppCompat helper
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        CompatUtils.requestPermissionsWithRationale(activity, "why", CAMERA)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(6868, request.requestCode)
        assertArrayEquals(arrayOf(CAMERA), request.requestedPermissions)
    }

    @Test
    fun rationaleDialogRequestsOnPositiveButton() {
        val activity = activity()
        // Only READ_PHONE_STATE needs a rationale, which is enough for the dialog to show; nothing
        // is requested while it is open.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true)
        CompatUtils.requestPermissionsWithRationale(activity, "To flash", CAMERA, READ_PHONE_STATE)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("To flash", shadowOf(dialog).message)
        assertNull(shadowOf(activity).lastRequestedPermission)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The click reaches its listener through the main looper, so idling it lets the request go
        // out; both permissions are then asked for, not just the one with a rationale.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(CAMERA, READ_PHONE_STATE), request.requestedPermissions)
    }

    @Test
    fun hasPermissionsNeedsContextAndEveryPermission() {
        shadowOf(app).grantPermissions(CAMERA)
        // CAMERA alone is not enough, as every listed permission must be granted.
        assertFalse(CompatUtils.hasPermissions(app, CAMERA, READ_PHONE_STATE))
        assertThrows(IllegalArgumentException::class.java) { CompatUtils.hasPermissions(null, CAMERA) }
    }

    @Test
    fun callbacksNeedAllGrantedAndMatchingCode() {
        // anonymous subclass: the annotated method is found in the superclass
        val receiver = object : PermissionActivity() {}
        val perms = arrayOf(CAMERA, READ_PHONE_STATE)
        // Results are PackageManager values, 0 granted and -1 denied: one denial blocks the
        // callback, and code 1 misses 6868 even with both granted.
        CompatUtils.invokePermissionCallbacks(6868, perms, intArrayOf(0, -1), receiver)
        CompatUtils.invokePermissionCallbacks(1, perms, intArrayOf(0, 0), receiver)
        assertEquals(0, receiver.granted)
        CompatUtils.invokePermissionCallbacks(6868, perms, intArrayOf(0, 0), receiver)
        assertEquals(1, receiver.granted)
    }
}
