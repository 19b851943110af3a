/*
 * Tests of the reflection helpers in CompatUtils, using small reference classes built from raw
 * Java members. makeAccessible must open every member behind property and function references.
 * loadSignatureDescriptor reads a property's JVM signature from its metadata, with and without a
 * default mask. resolveOriginWithKey and withNullableContext wrap type origins with a key. Holder
 * supplies private members that start inaccessible, and FunRef and MutablePropRef turn them into
 * the reference types the helpers take.
 */
package unnamed

import java.lang.reflect.Field
import java.lang.reflect.Member
import org.junit.Assert.*
import org.junit.Test

/**
 * Every member is private so reflection starts with them inaccessible; unused is suppressed
 * because only reflection reaches them.
 */
@Suppress("unused")
private class Holder private constructor(private var value: Int) {
    private fun get() = value
    private fun set(v: Int) { value = v }
    private fun reset() { value = 0 }
}

/**
 * The optional default member becomes the default-arguments caller, so the test can check that
 * makeAccessible opens it as well.
 */
private class FunRef(member: Member, default: Member? = null) : CallableImpl(Caller(member), default?.let(::Caller)), FunctionRef

/**
 * The field backs the property's own caller, while getter and setter are separate function
 * references, so makeAccessible has to reach all three.
 */
private class MutablePropRef(field: Field, private val getter: FunctionRef, private val setter: FunctionRef) :
    CallableImpl(Caller(field), null), MutablePropertyRef {
    override fun getGetter() = getter
    override fun getSetter() = setter
}

/**
 * isAccessible on reflection members is deprecated since Java 9, hence the suppression.
 */
@Suppress("DEPRECATION")
class ReflectionTest {
    private val type = Holder::class.java

    @Test
    fun makeAccessibleOpensPropertyMembersAndMethods() {
        val property = MutablePropRef(type.getDeclaredField("value"), FunRef(type.getDeclaredMethod("get")),
            FunRef(type.getDeclaredMethod("set", Int::class.java)))
        assertFalse(CompatUtils.allMembersAccessible(property))
        CompatUtils.makeAccessible(property)
        assertTrue(CompatUtils.allMembersAccessible(property))

        val method = type.getDeclaredMethod("reset")
        val constructor = type.getDeclaredConstructor(Int::class.java)
        CompatUtils.makeAccessible(FunRef(method, constructor))
        assertTrue(method.isAccessible && constructor.isAccessible)

        // A reference with no callable implementation behind it cannot be opened and must throw.
        assertThrows(UnsupportedOperationException::class.java) { CompatUtils.makeAccessible(object : CallableRef {}) }
    }

    @Test
    fun loadSignatureDescriptorReadsFieldOrSyntheticMethodEntry() {
        // Indexes 0 to 3 hold the field name, its type descriptor, a method name and that method's
        // descriptor.
        val names = NameTable("value", "I", "value\$annotations", "()V")
        val types = TypeList()
        fun proto(signature: PropertySignature) =
            ProtoProperty(0, 0).apply { extensions[JvmSignatures.PROPERTY_SIGNATURE] = signature }
        // Flags 1 sets the field bit read by JvmProtoUtil, so indexes 0 and 1 give "value#I"; the
        // second proto has only the entry at 2 and 3, expected as "value$annotations()V".
        val field = proto(PropertySignature(1, FieldSignature(0, 1), null))
        val synthetic = proto(PropertySignature(2, null, FieldSignature(2, 3)))
        assertEquals("value#I", CompatUtils.loadSignatureDescriptor(field, names, types, true, false, true).signature)
        assertEquals("value\$annotations()V",
            CompatUtils.loadSignatureDescriptor(synthetic, names, types, false, true, true).signature)
        // A proto with no signature extension gives null even with both flags on.
        assertNull(CompatUtils.loadSignatureDescriptor(ProtoProperty(0, 0), names, types, true, true, false))
        // Mask bits 8 and 16 default the field and synthetic-entry flags to false
        assertEquals("value#I", CompatUtils.loadSignatureDescriptorDefault(field, names, types, 16).signature)
        // Bit 8 alone turns off only the field flag, so the entry at 2 and 3 is still read.
        assertEquals("value\$annotations()V", CompatUtils.loadSignatureDescriptorDefault(synthetic, names, types, 8).signature)
        // 24 is 8 plus 16, so both flags fall back to false and nothing is read.
        assertNull(CompatUtils.loadSignatureDescriptorDefault(synthetic, names, types, 24))
        // A field entry is required: no fallback to the name and return type
        assertNull(CompatUtils.loadSignatureDescriptorDefault(synthetic, names, types, 16))
    }

    /**
     * Both checks compare by identity; the cast fails the test with ClassCastException when the
     * result is not wrapped.
     */
    private fun assertKeyed(origin: OriginType, key: OriginKey, result: OriginType) {
        assertSame(origin, (result as WrappedOrigin).origin)
        assertSame(key, result.key)
    }

    @Test
    fun resolveOriginWithKeyWrapsSimpleAndFlexibleOrigins() {
        val key = OriginKey()
        val simple = SimpleOrigin()
        val flexible = FlexibleOrigin()
        assertKeyed(simple, key, CompatUtils.resolveOriginWithKey(simple, key))
        assertKeyed(flexible, key, CompatUtils.resolveOriginWithKey(flexible, key))
        // An origin that already carries a key is unwrapped first, so the new key replaces the old
        // one instead of nesting.
        assertKeyed(simple, key, CompatUtils.resolveOriginWithKey(KeyedSimpleOrigin(simple, OriginKey()), key))
        // A null key, or the origin passed as its own key, leaves the origin unwrapped.
        assertSame(simple, CompatUtils.resolveOriginWithKey(simple, null))
        assertSame(simple, CompatUtils.resolveOriginWithKey(simple, simple))
        // A plain OriginType, neither simple nor flexible, is rejected with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { CompatUtils.resolveOriginWithKey(OriginType(), key) }
        // withNullableContext takes the key out of a wrapped key and ignores a plain one
        assertKeyed(flexible, key, CompatUtils.withNullableContext(flexible, KeyedSimpleOrigin(simple, key)))
        assertSame(flexible, CompatUtils.withNullableContext(flexible, key))
    }
}
