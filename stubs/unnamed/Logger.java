// Stand-in for a logging library's logger: tag() keeps the tag that the next log() line is written under.
package unnamed;

import android.util.Log;

public class Logger {
    private static String tag;

    public Logger tag(String tag) {
        Logger.tag = tag;
        return this;
    }

    public static void log() {
        Log.d(tag, "");
    }
}
