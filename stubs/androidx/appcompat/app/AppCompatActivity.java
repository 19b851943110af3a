// Stand-in for AndroidX's AppCompatActivity (AndroidX is not served here): a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
