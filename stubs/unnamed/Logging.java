// Stand-in for a logging library's entry point: the Logger that the app tags its lines with.
package unnamed;

public final class Logging {
    public static final Logger logger = new Logger();
}
