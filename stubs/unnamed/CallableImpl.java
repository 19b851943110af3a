// Stand-in for Kotlin reflection's callable implementation: a callable with its caller and default-arguments caller.
package unnamed;

public abstract class CallableImpl implements CallableRef {
    private final Caller caller;
    private final Caller defaultCaller;

    protected CallableImpl(Caller caller, Caller defaultCaller) {
        this.caller = caller;
        this.defaultCaller = defaultCaller;
    }

    public Caller getCaller() {
        return caller;
    }

    public Caller getDefaultCaller() {
        return defaultCaller;
    }
}
