/*
 * Tests CompatUtils helpers that build coroutine-style contexts from ContextElement values looked
 * up by name. The default dispatcher comes from DispatcherHolder. A separate helper walks
 * StackFrameRef chains to find an UndispatchedFrame.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Test

class CoroutineContextTest {
    private val plain = ContextElement("plain", false)
    private val other = ContextElement("other", false)

    @Test
    fun newCoroutineContextAddsDefaultDispatcherOnlyWhenMissing() {
        // The first argument yields the parent context. Because it has no interceptor,
        // DispatcherHolder.DEFAULT is added under InterceptorKeys.KEY, and both elements stay.
        val added = CompatUtils.newCoroutineContext({ plain }, other)
        assertSame(DispatcherHolder.DEFAULT, added.get(InterceptorKeys.KEY))
        assertSame(plain, added.get("plain"))
        assertSame(other, added.get("other"))

        // A context that already holds a DispatcherContext keeps that one.
        val own = DispatcherContext()
        assertSame(own, CompatUtils.newCoroutineContext({ plain.plus(own) }, other).get(InterceptorKeys.KEY))
    }

    @Test
    fun plusWithInterceptorCopiesElementsCopiedForChild() {
        // When no element is marked for copying, the sum holds the original instances.
        val plainSum = CompatUtils.plusWithInterceptor(plain, other, true)
        assertSame(plain, plainSum.get("plain"))
        assertSame(other, plainSum.get("other"))

        val copied = ContextElement("copied", true)
        // Whether the copied element sits in the original or the appended context, the result has
        // a new instance under "copied" and keeps "other".
        for ((original, appended) in listOf(plain.plus(copied) to other, other to copied)) {
            val sum = CompatUtils.plusWithInterceptor(original, appended, true)
            assertSame(other, sum.get("other"))
            assertNotNull(sum.get("copied"))
            assertNotSame(copied, sum.get("copied"))
        }
    }

    @Test
    fun attachContinuationContextFindsUndispatchedCaller() {
        // The UndispatchedMarker.KEY element lets the walk pass two StackFrameRef levels and reach
        // the frame, which stores the context and the old value.
        val context = plain.plus(ContextElement(UndispatchedMarker.KEY, false))
        val undispatched = UndispatchedFrame(null)
        val frame = StackFrameRef { StackFrameRef { undispatched } }
        assertSame(undispatched, CompatUtils.attachContinuationContext(frame, context, "old"))
        assertSame(context, undispatched.savedContext)
        assertEquals("old", undispatched.savedOldValue)

        val untouched = UndispatchedFrame(null)
        // There is no match when the chain starts at a DispatchedFrame, when the context lacks the
        // marker, or when the chain ends in null. The frame stays untouched.
        assertNull(CompatUtils.attachContinuationContext(DispatchedFrame(untouched), context, "old"))
        assertNull(CompatUtils.attachContinuationContext(StackFrameRef { untouched }, plain, "old"))
        assertNull(CompatUtils.attachContinuationContext(StackFrameRef { null }, context, "old"))
        assertNull(untouched.savedContext)
    }
}
