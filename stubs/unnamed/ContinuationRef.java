// Stand-in for a coroutine continuation.
package unnamed;

public interface ContinuationRef {
}
