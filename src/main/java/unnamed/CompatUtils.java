/*
 * Static helpers used across the app: loading Base64 string-array resources and font-family XML,
 * runtime permission requests and reflective calls to annotated permission-result methods,
 * per-activity global-layout listener registration, bit-level encoding steps (bit stuffing,
 * check-word generation, concentric rings on a grid), colour and theme-attribute math, reflective
 * accessibility of callable references, and coroutine-context merging. The class holds only
 * empty-array constants; shared state lives elsewhere, such as the tracker map keyed by activity
 * hash code and the thread-local colour buffer. Several methods chain: a permission request either
 * reports success through invokePermissionCallbacks at once or hands off to a helper,
 * parseFontFamily relies on skipElement and loadBase64StringArrays, newCoroutineContext builds on
 * plusWithInterceptor, and withNullableContext combines the two origin helpers.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.valvizo.led.banner.app.R;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class CompatUtils {
    /**
     * Shared zero-length array; callers can return it instead of allocating an empty array each
     * time.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    public static final byte[] EMPTY_BYTES_2 = new byte[0];

    public static final byte[] EMPTY_BYTES_3 = new byte[0];

    public static final byte[] EMPTY_BYTES_4 = new byte[0];

    public static final byte[] EMPTY_BYTES_5 = new byte[0];

    public static final byte[] EMPTY_BYTES_6 = new byte[0];

    public static final byte[] EMPTY_BYTES_7 = new byte[0];

    /**
     * Shared zero-length int array with the same purpose as the byte constants above.
     */
    public static final int[] EMPTY_INTS = new int[0];

    /**
     * Returns a list of lists of decoded byte arrays; a resource id of 0 or an empty typed array
     * yields the immutable empty list without touching any strings.
     */
    public static List loadBase64StringArrays(Resources resources, int arrayResId) {
        if (arrayResId == 0) {
            return Collections.EMPTY_LIST;
        }
        TypedArray typedArray = resources.obtainTypedArray(arrayResId);
        try {
            if (typedArray.length() == 0) {
                return Collections.EMPTY_LIST;
            }
            ArrayList result = new ArrayList();
            // The array holds references to string arrays
            if (typedArray.getType(0) == TypedValue.TYPE_REFERENCE) {
                for (int index = 0; index < typedArray.length(); index++) {
                    int resourceId = typedArray.getResourceId(index, 0);
                    // Entries without a resource id are skipped, so the result can be shorter than
                    // the typed array.
                    if (resourceId != 0) {
                        String[] stringArray = resources.getStringArray(resourceId);
                        ArrayList decoded = new ArrayList();
                        for (String encoded : stringArray) {
                            decoded.add(Base64.decode(encoded, Base64.DEFAULT));
                        }
                        result.add(decoded);
                    }
                }
            } else {
                // A plain string array becomes a single inner list, so callers always receive the
                // same nested shape.
                String[] stringArray = resources.getStringArray(arrayResId);
                ArrayList decoded = new ArrayList();
                for (String encoded : stringArray) {
                    decoded.add(Base64.decode(encoded, Base64.DEFAULT));
                }
                result.add(decoded);
            }
            return result;
        } finally {
            // The typed array is recycled in finally so it is released on every return path,
            // including the early empty return and any Base64 decode exception.
            typedArray.recycle();
        }
    }

    /**
     * If every permission is already held, the annotated result methods run right away; otherwise
     * a helper either shows a rationale dialog or requests the permissions from the system.
     */
    public static final void requestPermissionsWithRationale(Activity activity, String rationale, String... permissions) {
        activity.getString(R.string.rationale_ask);
        String positiveButton = activity.getString(android.R.string.ok);
        String negativeButton = activity.getString(android.R.string.cancel);
        PermissionRequest request = new PermissionRequest();
        request.permissions = permissions;
        request.rationale = rationale;
        request.positiveButton = positiveButton;
        request.negativeButton = negativeButton;
        // With an empty permissions array this check passes and empty result arrays are sent,
        // which invokes no callbacks because nothing is counted as granted.
        if (hasPermissions(activity, permissions)) {
            int length = permissions.length;
            int[] grantResults = new int[length];
            for (int index = 0; index < length; index++) {
                grantResults[index] = PackageManager.PERMISSION_GRANTED;
            }
            // The activity itself is the only receiver searched for annotated result methods.
            invokePermissionCallbacks(6868, permissions, grantResults, activity);
            return;
        }
        // AppCompat activities get their own helper; any other Activity falls back to the plain
        // helper, whose host is set explicitly.
        AppCompatActivity appCompatActivity = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        PermissionHelper helper;
        if (appCompatActivity != null) {
            helper = new AppCompatPermissionHelper(appCompatActivity);
        } else {
            ActivityPermissionHelper activityHelper = new ActivityPermissionHelper(activity);
            activityHelper.host = activity;
            helper = activityHelper;
        }
        // A single permission that needs a rationale is enough to show the dialog for the whole
        // request and skip the direct request.
        for (String permission : permissions) {
            if (helper.shouldShowRationale(permission)) {
                helper.showRationaleDialog(request);
                return;
            }
        }
        helper.requestPermissions(permissions);
    }

    /**
     * Marks the reflective members behind a callable reference as accessible; unrecognised
     * callable kinds throw UnsupportedOperationException.
     */
    public static final void makeAccessible(CallableRef callable) {
        // The mutable-property case is tested before the general property case because a mutable
        // property would also match that branch and would then miss its setter.
        if (callable instanceof MutablePropertyRef) {
            PropertyBase property = (PropertyBase) callable;
            AccessibleObject field = ReflectJvm.javaFieldOf(property);
            if (field != null) {
                // Each member is looked up separately and may be absent, so every setAccessible
                // call is guarded by a null check.
                field.setAccessible(true);
            }
            AccessibleObject getter = ReflectJvm.javaMethodOf(property.getGetter());
            if (getter != null) {
                getter.setAccessible(true);
            }
            AccessibleObject setter = ReflectJvm.javaMethodOf(((MutablePropertyRef) callable).getSetter());
            if (setter != null) {
                setter.setAccessible(true);
            }
        } else if (callable instanceof PropertyBase) {
            PropertyBase property = (PropertyBase) callable;
            AccessibleObject field = ReflectJvm.javaFieldOf(property);
            if (field != null) {
                field.setAccessible(true);
            }
            AccessibleObject getter = ReflectJvm.javaMethodOf(property.getGetter());
            if (getter != null) {
                getter.setAccessible(true);
            }
        } else if (callable instanceof PropertyGetterRef) {
            AccessibleObject field = ReflectJvm.javaFieldOf(((PropertyGetterRef) callable).getProperty());
            if (field != null) {
                field.setAccessible(true);
            }
            AccessibleObject method = ReflectJvm.javaMethodOf((FunctionRef) callable);
            if (method != null) {
                method.setAccessible(true);
            }
        } else if (callable instanceof PropertySetterRef) {
            AccessibleObject field = ReflectJvm.javaFieldOf(((PropertySetterRef) callable).getProperty());
            if (field != null) {
                field.setAccessible(true);
            }
            AccessibleObject method = ReflectJvm.javaMethodOf((FunctionRef) callable);
            if (method != null) {
                method.setAccessible(true);
            }
        } else {
            if (!(callable instanceof FunctionRef)) {
                throw new UnsupportedOperationException("Unknown callable: " + callable + " (" + callable.getClass() + ")");
            }
            FunctionRef function = (FunctionRef) callable;
            AccessibleObject method = ReflectJvm.javaMethodOf(function);
            if (method != null) {
                method.setAccessible(true);
            }
            // For plain functions, the caller's member and the default caller's member are opened
            // too, but the latter only when it is a constructor.
            CallableImpl impl = CallableImpls.asCallableImpl(callable);
            AccessibleObject constructor = null;
            Caller caller;
            Member member;
            if (impl != null && (caller = impl.getCaller()) != null) {
                member = caller.getMember();
            } else {
                member = null;
            }
            AccessibleObject callerMember;
            if (member instanceof AccessibleObject) {
                callerMember = (AccessibleObject) member;
            } else {
                callerMember = null;
            }
            if (callerMember != null) {
                callerMember.setAccessible(true);
            }
            CallableImpl functionImpl = CallableImpls.asCallableImpl(function);
            Caller defaultCaller;
            Member defaultMember;
            if (functionImpl != null && (defaultCaller = functionImpl.getDefaultCaller()) != null) {
                defaultMember = defaultCaller.getMember();
            } else {
                defaultMember = null;
            }
            if (defaultMember instanceof Constructor) {
                constructor = (Constructor) defaultMember;
            }
            if (constructor != null) {
                constructor.setAccessible(true);
            }
        }
    }

    /**
     * Skips the rest of the current element, nested children included; the parser must already be
     * on that element's START_TAG. For <a><b/></a> positioned at a: START b raises depth to 2, END
     * b lowers it to 1, END a lowers it to 0 and the loop stops on a's end tag.
     */
    public static void skipElement(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        int eventType;
        int depth = 1;
        while (depth > 0) {
            eventType = xmlPullParser.next();
            if (eventType != XmlPullParser.START_TAG) {
                if (eventType == XmlPullParser.END_TAG) {
                    depth--;
                }
            } else {
                depth++;
            }
        }
    }

    /**
     * Creates or reuses a GlobalLayoutTracker keyed by the activity's hash code and registers it
     * as a global layout listener on the activity's root view.
     */
    public static void attachLayoutListener(Activity activity) {
        int hashCode = activity.hashCode();
        // CrashShield.CRASHING holds classes and instances that have failed before; a listed
        // tracker class or tracker instance is skipped, and new failures are reported to
        // CrashShield.handle rather than thrown.
        boolean crashing = CrashShield.CRASHING.contains(GlobalLayoutTracker.class);
        HashMap map = null;
        if (!crashing) {
            try {
                map = GlobalLayoutTracker.TRACKERS;
            } catch (Throwable e) {
                CrashShield.handle(GlobalLayoutTracker.class, e);
            }
        }
        Integer key = hashCode;
        Object entry = map.get(key);
        // One tracker exists per hash code, so repeated calls for the same activity reuse it.
        if (entry == null) {
            entry = new GlobalLayoutTracker(activity);
            map.put(key, entry);
        }
        GlobalLayoutTracker tracker = (GlobalLayoutTracker) entry;
        Set crashingObjects = CrashShield.CRASHING;
        if (!crashingObjects.contains(GlobalLayoutTracker.class)) {
            try {
                if (!crashingObjects.contains(tracker)) {
                    try {
                        // getAndSet(true) makes registration happen at most once per tracker while
                        // the flag stays set, even across repeated calls.
                        if (!tracker.listening.getAndSet(true)) {
                            View rootView = ViewHelper.getRootView((Activity) tracker.activityRef.get());
                            if (rootView != null) {
                                ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
                                // Observers that are no longer alive cannot take listeners; the
                                // flag then stays true, so later calls for this tracker do not
                                // retry.
                                if (viewTreeObserver.isAlive()) {
                                    viewTreeObserver.addOnGlobalLayoutListener(tracker);
                                    // refresh runs right after registering so the tracker acts on
                                    // the current layout without waiting for the next layout pass.
                                    tracker.refresh();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CrashShield.handle(tracker, e);
                    }
                }
            } catch (Throwable e) {
                CrashShield.handle(GlobalLayoutTracker.class, e);
            }
        }
    }

    /**
     * Reverses attachLayoutListener: removes the tracker from the map, then unregisters it from
     * the root view if it was listening.
     */
    public static void detachLayoutListener(Activity activity) {
        int hashCode = activity.hashCode();
        boolean crashing = CrashShield.CRASHING.contains(GlobalLayoutTracker.class);
        HashMap map = null;
        if (!crashing) {
            try {
                map = GlobalLayoutTracker.TRACKERS;
            } catch (Throwable e) {
                CrashShield.handle(GlobalLayoutTracker.class, e);
            }
        }
        GlobalLayoutTracker tracker = (GlobalLayoutTracker) map.remove(Integer.valueOf(hashCode));
        if (tracker != null) {
            Set crashingObjects = CrashShield.CRASHING;
            if (!crashingObjects.contains(GlobalLayoutTracker.class)) {
                try {
                    if (!crashingObjects.contains(tracker)) {
                        try {
                            // getAndSet(false) removes the listener only when a matching
                            // registration happened, so detaching twice or without attaching does
                            // nothing.
                            if (tracker.listening.getAndSet(false)) {
                                View rootView = ViewHelper.getRootView((Activity) tracker.activityRef.get());
                                if (rootView != null) {
                                    ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
                                    if (viewTreeObserver.isAlive()) {
                                        viewTreeObserver.removeOnGlobalLayoutListener(tracker);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            CrashShield.handle(tracker, e);
                        }
                    }
                } catch (Throwable e) {
                    CrashShield.handle(GlobalLayoutTracker.class, e);
                }
            }
        }
    }

    /**
     * Bit stuffing: reads the input in wordSize-bit groups, most significant bit first, and
     * positions beyond the end read as 1, so a short final group is padded with ones.
     */
    public static BitBuffer padBitGroups(BitBuffer bits, int wordSize) {
        BitBuffer out = new BitBuffer();
        int size = bits.size;
        // The mask keeps every bit of a word except the lowest; with wordSize 4 it is 14 (binary
        // 1110).
        int mask = (1 << wordSize) - 2;
        for (int offset = 0; offset < size; offset += wordSize) {
            int word = 0;
            for (int bit = 0; bit < wordSize; bit++) {
                int position = offset + bit;
                if (position >= size || bits.get(position)) {
                    word |= 1 << ((wordSize - 1) - bit);
                }
            }
            int masked = word & mask;
            // Words of all ones or all zeros get a stuffed bit; the last bit is re-read in the next word
            if (masked == mask) {
                out.appendBits(masked, wordSize);
                offset--;
            } else if (masked == 0) {
                // Example with wordSize 4: input 0000 masks to 0, so 0001 is written, and the next
                // group again starts 3 bits later. Other words, such as 1010, are written
                // unchanged and advance by the full 4 bits.
                out.appendBits(word | 1, wordSize);
                offset--;
            } else {
                out.appendBits(word, wordSize);
            }
        }
        return out;
    }

    /**
     * Looks for an undispatched frame above the continuation and attaches the context and old
     * value to it; returns that frame, or null when none applies.
     */
    public static final UndispatchedFrame attachContinuationContext(ContinuationRef continuation, CoroutineCtx context, Object oldValue) {
        boolean isFrame = continuation instanceof StackFrameRef;
        UndispatchedFrame undispatched = null;
        // The search runs only for stack-frame continuations whose context holds an
        // UndispatchedMarker element.
        if (isFrame && context.get(UndispatchedMarker.KEY) != null) {
            StackFrameRef frame = (StackFrameRef) continuation;
            // The walk stops at the first dispatched frame, including the starting frame, at the
            // top of the chain, or at the first undispatched frame above the start.
            while (!(frame instanceof DispatchedFrame)) {
                frame = frame.getCallerFrame();
                if (frame == null) {
                    break;
                }
                if (frame instanceof UndispatchedFrame) {
                    undispatched = (UndispatchedFrame) frame;
                    break;
                }
            }
            if (undispatched != null) {
                undispatched.attachContext(context, oldValue);
            }
            return undispatched;
        }
        return undispatched;
    }

    /**
     * Unwraps nested WrappedOrigin values recursively, then attaches the key unless the key is
     * null or equal to the origin.
     */
    public static final OriginType resolveOriginWithKey(OriginType origin, OriginKey key) {
        if (origin instanceof WrappedOrigin) {
            return resolveOriginWithKey(((WrappedOrigin) origin).getOrigin(), key);
        }
        if (key != null && !key.equals(origin)) {
            if (origin instanceof SimpleOrigin) {
                return new KeyedSimpleOrigin((SimpleOrigin) origin, key);
            }
            if (origin instanceof FlexibleOrigin) {
                return new KeyedFlexibleOrigin((FlexibleOrigin) origin, key);
            }
            // Only simple and flexible origins can take a key; any other kind goes to
            // ErrorHelper.failUnexpected, and if that call returns, null is returned.
            ErrorHelper.failUnexpected();
            origin = null;
        }
        return origin;
    }

    public static final NamedValue createNamedValue(ValueSource source, String name) {
        return new NamedValue(name, new ValueHolder(source));
    }

    /**
     * Accepts radixes from Character.MIN_RADIX to Character.MAX_RADIX inclusive (2 to 36); other
     * values throw with the valid range in the message.
     */
    public static void checkRadix(int radix) {
        if (Character.MIN_RADIX <= radix && radix <= Character.MAX_RADIX) {
            return;
        }
        throw new IllegalArgumentException(MessageBuilder.start(radix, "radix ", " was not in valid range ").append(new IntRangeValue(Character.MIN_RADIX, Character.MAX_RADIX, 1)).toString());
    }

    /**
     * Scales the colour's existing alpha by alpha/255 rather than replacing it. Example: alpha 128
     * with an alpha argument of 128 gives 16384 / 255 = 64 after integer division.
     */
    public static int withAlpha(int color, int alpha) {
        return ColorMath.setAlpha(color, (Color.alpha(color) * alpha) / 255);
    }

    /**
     * Merges two collections, keeping first-seen order and dropping duplicates. Empty additions
     * return the first argument unchanged, even when it is null, and a null first argument returns
     * the additions object itself.
     */
    public static final Collection union(Collection collection, Collection additions) {
        if (additions.isEmpty()) {
            return collection;
        }
        if (collection == null) {
            return additions;
        }
        if (collection instanceof LinkedHashSet) {
            ((LinkedHashSet) collection).addAll(additions);
            return collection;
        }
        LinkedHashSet linkedHashSet = new LinkedHashSet(collection);
        linkedHashSet.addAll(additions);
        return linkedHashSet;
    }

    /**
     * Deletes a file or directory tree and reports whether everything was removed.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null when the directory cannot be listed; false is returned at
            // once and nothing is deleted.
            if (children == null) {
                return false;
            }
            boolean allDeleted = true;
            for (File child : children) {
                // The recursive call is evaluated before allDeleted, so deletion goes on for the
                // remaining children even after one has failed.
                allDeleted = deleteRecursively(child) && allDeleted;
            }
            // The directory is only deleted once all its children have been removed, because a
            // non-empty directory cannot be deleted.
            return allDeleted && file.delete();
        }
        return file.delete();
    }

    /**
     * Draws square rings around the centre cell at radii 0, 2, 4 and so on below size, then sets
     * marker cells just outside them. Example: size 5 gives rings of radius 0 (the centre cell), 2
     * and 4.
     */
    public static void placeFinderPattern(BitGrid grid, int center, int size) {
        int ring = 0;
        while (ring < size) {
            int start = center - ring;
            // Each pass sets all four sides of a square spanning center-ring to center+ring in
            // both coordinates.
            for (int pos = start; pos <= center + ring; pos++) {
                grid.set(pos, start);
                grid.set(pos, center + ring);
                grid.set(start, pos);
                grid.set(center + ring, pos);
            }
            ring += 2;
        }
        // Outside the rings at distance size: three cells at the low/low corner, two at the
        // high/low corner and one beside the high/high corner, so the corners differ from one
        // another.
        int low = center - size;
        int lowNext = low + 1;
        grid.set(low, low);
        grid.set(lowNext, low);
        grid.set(low, lowNext);
        int high = center + size;
        grid.set(high, low);
        grid.set(high, lowNext);
        grid.set(high, high - 1);
    }

    /**
     * Compares two chars, optionally ignoring case, by upper-casing both and then, if needed,
     * lower-casing those upper-case forms.
     */
    public static final boolean charEqualsIgnoreCase(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char firstUpper = Character.toUpperCase(first);
        char secondUpper = Character.toUpperCase(second);
        // The lower-case comparison catches characters whose upper-case forms differ but whose
        // lower-case forms agree.
        return firstUpper == secondUpper || Character.toLowerCase(firstUpper) == Character.toLowerCase(secondUpper);
    }

    /**
     * Combines two coroutine contexts; the plain plus is used only when neither context folds to
     * true under ContextFoldOp(2).
     */
    public static final CoroutineCtx plusWithInterceptor(CoroutineCtx original, CoroutineCtx appended, boolean isNew) {
        Boolean initial = Boolean.FALSE;
        boolean originalMatches = (Boolean) original.fold(initial, new ContextFoldOp(2));
        boolean appendedMatches = (Boolean) appended.fold(initial, new ContextFoldOp(2));
        if (!originalMatches && !appendedMatches) {
            return original.plus(appended);
        }
        ContextFoldOp copyOp = new ContextFoldOp(3);
        EmptyContext empty = EmptyContext.INSTANCE;
        // Otherwise the original is rebuilt by folding into the empty context with
        // ContextFoldOp(3), and the appended context is folded with ContextFoldOp(4) only when it
        // was the one that matched.
        return ((CoroutineCtx) original.fold(empty, copyOp)).plus((CoroutineCtx) (appendedMatches ? appended.fold(empty, new ContextFoldOp(4)) : appended));
    }

    /**
     * Rebuilds RemoteInputData objects from bundles using fixed keys; a null array gives null, and
     * the output keeps the input order and length.
     */
    public static RemoteInputData[] toRemoteInputs(Bundle[] bundles) {
        if (bundles == null) {
            return null;
        }
        RemoteInputData[] remoteInputs = new RemoteInputData[bundles.length];
        for (int index = 0; index < bundles.length; index++) {
            Bundle bundle = bundles[index];
            // A missing allowedDataTypes list gives an empty set instead of null.
            ArrayList<String> stringArrayList = bundle.getStringArrayList("allowedDataTypes");
            HashSet allowedDataTypes = new HashSet();
            if (stringArrayList != null) {
                for (String dataType : stringArrayList) {
                    allowedDataTypes.add(dataType);
                }
            }
            remoteInputs[index] = new RemoteInputData(bundle.getString("resultKey"), bundle.getCharSequence("label"), bundle.getCharSequenceArray("choices"), bundle.getBoolean("allowFreeFormInput"), 0, bundle.getBundle("extras"), allowedDataTypes);
        }
        return remoteInputs;
    }

    /**
     * Packs the bits into wordSize-bit words and passes them to a ReedSolomonCoder over the
     * matching Galois field, which is given the number of check words; the result is left-padded
     * so it is exactly totalBits long.
     */
    public static BitBuffer reedSolomonEncode(BitBuffer bits, int totalBits, int wordSize) {
        GaloisField field;
        // Integer division drops any trailing bits that do not fill a whole word.
        int messageWords = bits.size / wordSize;
        if (wordSize == 4) {
            field = GaloisField.FIELD_4;
        } else if (wordSize == 6) {
            field = GaloisField.FIELD_6;
        } else if (wordSize == 8) {
            field = GaloisField.FIELD_8;
        } else if (wordSize == 10) {
            field = GaloisField.FIELD_10;
        } else if (wordSize == 12) {
            field = GaloisField.FIELD_12;
        } else {
            // Only even word sizes from 4 to 12 have a field; for any other size, ErrorHelper.fail
            // is called and, if it returns, null is returned.
            ErrorHelper.fail("Unsupported word size " + wordSize);
            return null;
        }
        ReedSolomonCoder encoder = new ReedSolomonCoder(field);
        int totalWords = totalBits / wordSize;
        int[] words = new int[totalWords];
        for (int wordIndex = 0; wordIndex < messageWords; wordIndex++) {
            int word = 0;
            for (int bit = 0; bit < wordSize; bit++) {
                word |= bits.get((wordIndex * wordSize) + bit) ? 1 << ((wordSize - bit) - 1) : 0;
            }
            words[wordIndex] = word;
        }
        // The encoder gets the count of check words, totalWords - messageWords. Example: totalBits
        // 100 and wordSize 8 give 12 words; with 5 message words, 7 check words are requested.
        encoder.encode(totalWords - messageWords, words);
        // The leftover bits become leading zeros: 100 % 8 = 4 zero bits plus 12 words of 8 bits
        // give exactly 100 bits.
        int padding = totalBits % wordSize;
        BitBuffer out = new BitBuffer();
        out.appendBits(0, padding);
        for (int wordIndex = 0; wordIndex < totalWords; wordIndex++) {
            out.appendBits(words[wordIndex], wordSize);
        }
        return out;
    }

    /**
     * Lists running processes that share this app's uid, marking the one whose name equals the
     * app's main process name.
     */
    public static final ArrayList getSameUidProcesses(Context context) {
        int uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        // A missing ActivityManager or a null process list produces an empty result rather than an
        // exception.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager == null ? null : activityManager.getRunningAppProcesses();
        ArrayList processes = IterableHelper.toArrayList((Iterable) (runningAppProcesses == null ? EmptyItems.INSTANCE : runningAppProcesses));
        ArrayList sameUid = new ArrayList();
        for (Object process : processes) {
            if (((ActivityManager.RunningAppProcessInfo) process).uid == uid) {
                sameUid.add(process);
            }
        }
        ArrayList result = new ArrayList(CollectionSizes.sizeOrDefault(sameUid, 10));
        for (ActivityManager.RunningAppProcessInfo info : (ArrayList<ActivityManager.RunningAppProcessInfo>) sameUid) {
            // requireNonNull makes a process without a name throw NullPointerException instead of
            // creating an entry with a null name.
            result.add(new ProcessEntry(Objects.requireNonNull(info.processName), info.pid, info.importance, Equality.areEqual(info.processName, processName)));
        }
        return result;
    }

    /**
     * Resolves a theme attribute to a colour, falling back to defaultColor when the attribute
     * cannot be resolved.
     */
    public static int resolveThemeColor(int attr, Context context, int defaultColor) {
        Integer color;
        TypedValue typedValue = ThemeAttributes.resolve(attr, context);
        if (typedValue != null) {
            int resourceId = typedValue.resourceId;
            // When the attribute points to a resource (non-zero id), that colour resource is
            // loaded; otherwise the raw data is used as the colour.
            color = Integer.valueOf(resourceId != 0 ? ContextHelper.getColor(context, resourceId) : typedValue.data);
        } else {
            color = null;
        }
        return color != null ? color.intValue() : defaultColor;
    }

    /**
     * Like resolveThemeColor but with no default: resolveOrThrow receives the view's canonical
     * class name, and colour resolution follows the same resource-id-or-data rule.
     */
    public static int resolveColorAttr(int attr, View view) {
        Context context = view.getContext();
        TypedValue typedValue = ThemeAttributes.resolveOrThrow(context, attr, view.getClass().getCanonicalName());
        int resourceId = typedValue.resourceId;
        return resourceId != 0 ? ContextHelper.getColor(context, resourceId) : typedValue.data;
    }

    /**
     * Extracts the key from a wrapped origin; any other value, null included, gives null.
     */
    public static final OriginKey getOriginKey(OriginKey key) {
        if (key instanceof WrappedOrigin) {
            return ((WrappedOrigin) key).getKey();
        }
        return null;
    }

    /**
     * Builds a member signature from a property's JVM signature extension; without that extension
     * the result is null.
     */
    public static final MemberSignature loadSignatureDescriptor(ProtoProperty proto, NameTable nameResolver, TypeList typeTable, boolean useFieldDescriptor, boolean useSignatureEntry, boolean descriptorFlag) {
        ExtensionField signatureExtension = JvmSignatures.PROPERTY_SIGNATURE;
        PropertySignature signature = (PropertySignature) ProtoExtensions.getExtensionOrNull(proto, signatureExtension);
        if (signature != null) {
            // useFieldDescriptor takes priority: when it is set and no descriptor is found, null
            // is returned without trying the signature entry.
            if (useFieldDescriptor) {
                FieldDescriptor descriptor = JvmProtoUtil.getFieldDescriptor(proto, nameResolver, typeTable, descriptorFlag);
                if (descriptor != null) {
                    return MemberSignatures.fromFieldDescriptor(descriptor);
                }
            } else if (useSignatureEntry && (signature.flags & 2) == 2) {
                FieldSignature entry = signature.signatureEntry;
                String name = nameResolver.getString(entry.nameIndex);
                String desc = nameResolver.getString(entry.descIndex);
                return new MemberSignature(name.concat(desc));
            }
        }
        return null;
    }

    public static MemberSignature loadSignatureDescriptorDefault(ProtoProperty proto, NameTable nameResolver, TypeList typeTable, int flags) {
        // Bit value 8 of flags turns off the field-descriptor path and bit value 16 turns off the
        // signature-entry path. Example: flags 8 leaves only the signature entry, flags 24 always
        // gives null.
        return loadSignatureDescriptor(proto, nameResolver, typeTable, (flags & 8) == 0, (flags & 16) == 0, true);
    }

    /**
     * True only when every listed permission is granted; an empty list is true, and a null context
     * goes to ErrorHelper.fail and, if that returns, gives false.
     */
    public static final boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            ErrorHelper.fail("Can't check permissions for null context");
            return false;
        }
        for (String permission : permissions) {
            if (ContextHelper.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unwraps the key from a wrapped origin before resolving, so a key that is not a wrapper acts
     * as no key and leaves the origin unwrapped but unkeyed.
     */
    public static final OriginType withNullableContext(OriginType origin, OriginKey key) {
        return resolveOriginWithKey(origin, getOriginKey(key));
    }

    /**
     * Checks the same members that makeAccessible opens for properties; members that do not exist
     * (null) count as accessible.
     */
    public static final boolean allMembersAccessible(PropertyRef property) {
        if (property instanceof MutablePropertyRef) {
            AccessibleObject field = ReflectJvm.javaFieldOf(property);
            if (field != null && !field.isAccessible()) {
                return false;
            }
            AccessibleObject getter = ReflectJvm.javaMethodOf(property.getGetter());
            if (getter != null && !getter.isAccessible()) {
                return false;
            }
            AccessibleObject setter = ReflectJvm.javaMethodOf(((MutablePropertyRef) property).getSetter());
            if (setter != null && !setter.isAccessible()) {
                return false;
            }
        } else {
            AccessibleObject field = ReflectJvm.javaFieldOf(property);
            if (field != null && !field.isAccessible()) {
                return false;
            }
            AccessibleObject getter = ReflectJvm.javaMethodOf(property.getGetter());
            if (getter != null && !getter.isAccessible()) {
                return false;
            }
        }
        return true;
    }

    // Converts the color to CIE XYZ and compares the Y (luminance) component against 0.5
    public static boolean isColorDark(int color) {
        // Colour value 0 is never reported as dark; alpha is otherwise ignored.
        if (color != 0) {
            // A per-thread three-element buffer avoids allocating an array on every call; it is
            // created on first use.
            ThreadLocal cache = ColorMath.TEMP_XYZ;
            double[] xyz = (double[]) cache.get();
            if (xyz == null) {
                xyz = new double[3];
                cache.set(xyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (xyz.length != 3) {
                ErrorHelper.fail("outXyz must have a length of 3.");
                return false;
            }
            double redScaled = red / 255.0;
            double redLinear;
            // Standard sRGB linearisation: a linear segment below 0.04045 and a power curve above
            // it.
            if (redScaled < 0.04045) {
                redLinear = redScaled / 12.92;
            } else {
                redLinear = Math.pow((redScaled + 0.055) / 1.055, 2.4);
            }
            double greenScaled = green / 255.0;
            double greenLinear;
            if (greenScaled < 0.04045) {
                greenLinear = greenScaled / 12.92;
            } else {
                greenLinear = Math.pow((greenScaled + 0.055) / 1.055, 2.4);
            }
            double blueScaled = blue / 255.0;
            double blueLinear;
            if (blueScaled < 0.04045) {
                blueLinear = blueScaled / 12.92;
            } else {
                blueLinear = Math.pow((blueScaled + 0.055) / 1.055, 2.4);
            }
            xyz[0] = (0.1805 * blueLinear + (0.3576 * greenLinear + 0.4124 * redLinear)) * 100.0;
            // For greys the Y weights add up to 1, so Y equals the linear value times 100.
            // Example: grey 187 gives about 0.497 and counts as dark, while grey 188 gives about
            // 0.503 and does not.
            double luminance = xyz[1] = (0.0722 * blueLinear + (0.7152 * greenLinear + 0.2126 * redLinear)) * 100.0;
            xyz[2] = (blueLinear * 0.9505 + (greenLinear * 0.1192 + redLinear * 0.0193)) * 100.0;
            if (luminance / 100.0 < 0.5) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBlankChar(char ch) {
        // Accepts both Java whitespace and Unicode space characters, so no-break spaces, which are
        // space chars but not whitespace, also count as blank.
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    /**
     * Scales the foreground's alpha by fraction and rounds it, then composites the result over the
     * background. Example: fraction 0.5 with alpha 255 gives round(127.5) = 128.
     */
    public static int blendAlpha(float fraction, int background, int foreground) {
        return ColorMath.composite(ColorMath.setAlpha(foreground, Math.round(Color.alpha(foreground) * fraction)), background);
    }

    /**
     * Copies items in order into a new ItemList, leaving out nulls and the shared DEFAULT entry.
     */
    public static final ItemList filterNonDefault(ArrayList items) {
        ItemList filtered = new ItemList();
        for (Object item : items) {
            ItemEntry entry = (ItemEntry) item;
            if (entry != null && entry != ItemEntries.DEFAULT) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    public static final CoroutineCtx newCoroutineContext(CoroutineScopeRef scope, CoroutineCtx context) {
        CoroutineCtx combined = plusWithInterceptor(scope.getCoroutineContext(), context, true);
        DispatcherContext defaultDispatcher = DispatcherHolder.DEFAULT;
        // The default dispatcher is added only when the merged context is not already that
        // dispatcher and has no element under InterceptorKeys.KEY.
        return (combined == defaultDispatcher || combined.get(InterceptorKeys.KEY) != null) ? combined : combined.plus(defaultDispatcher);
    }

    /**
     * Pairs each result code with its permission, up to the shorter array's length, and groups the
     * permissions by code in first-seen order; result codes other than granted and denied are
     * collected but never used.
     */
    public static final void invokePermissionCallbacks(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        int count = Math.min(grantResults.length, permissions.length);
        ArrayList pairs = new ArrayList(count);
        for (int index = 0; index < count; index++) {
            pairs.add(new ValuePair(grantResults[index], permissions[index]));
        }
        LinkedHashMap grouped = new LinkedHashMap();
        for (ValuePair pair : (ArrayList<ValuePair>) pairs) {
            Integer key = ((Number) pair.first).intValue();
            Object group = grouped.get(key);
            if (group == null) {
                group = new ArrayList();
                grouped.put(key, group);
            }
            ((List) group).add(pair.second);
        }
        List granted = (List) grouped.get(PackageManager.PERMISSION_GRANTED);
        List denied = EmptyItems.INSTANCE;
        if (granted == null) {
            granted = denied;
        }
        List deniedGroup = (List) grouped.get(PackageManager.PERMISSION_DENIED);
        if (deniedGroup != null) {
            denied = deniedGroup;
        }
        for (Object receiver : receivers) {
            // Annotated methods run only when at least one permission is granted and none is
            // denied. Example: results [granted, denied] invoke nothing, and [granted, granted]
            // do.
            if (!granted.isEmpty() && denied.isEmpty()) {
                TypeRef annotationType = ReflectionSupport.factory.classFor(AfterPermissionResult.class);
                // The filter receives the granted list, the request code and the denied list and
                // decides for each annotation whether its method should run.
                PermissionMethodFilter filter = new PermissionMethodFilter(granted, requestCode, denied);
                Class type = receiver.getClass();
                boolean generatedSubclass;
                // AndroidAnnotations-generated subclasses end with "_"; the annotated methods live in the superclass
                if (TextHelper.endsWith(type.getSimpleName(), "_", false)) {
                    try {
                        // The check must also pass HasViews.isInstance; when that class is not on
                        // the classpath, the receiver is treated as a normal class.
                        generatedSubclass = Class.forName("org.androidannotations.api.view.HasViews").isInstance(receiver);
                    } catch (ClassNotFoundException e) {
                        generatedSubclass = false;
                    }
                } else {
                    generatedSubclass = false;
                }
                if (generatedSubclass) {
                    type = type.getSuperclass();
                }
                // The whole superclass chain up to Object is scanned through declared methods, so
                // private annotated methods are found too.
                for (; type != null; type = type.getSuperclass()) {
                    for (Method method : type.getDeclaredMethods()) {
                        Annotation annotation = method.getAnnotation(ClassMapping.toJavaClass(annotationType));
                        if (annotation != null && (Boolean) filter.invoke(annotation)) {
                            try {
                                if (!method.isAccessible()) {
                                    method.setAccessible(true);
                                }
                                // Methods are called with no arguments; access and invocation
                                // failures are logged and the scan goes on with the next method.
                                method.invoke(receiver);
                            } catch (IllegalAccessException e) {
                                Log.e("AnnotationsUtils", "runDefaultMethod:IllegalAccessException", e);
                            } catch (InvocationTargetException e) {
                                Log.e("AnnotationsUtils", "runDefaultMethod:InvocationTargetException", e);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses a font-family XML resource into either a provider-based family or a family of local
     * font files; null is returned when no local fonts are listed.
     */
    public static FontFamilyEntry parseFontFamily(XmlResourceParser xmlPullParser, Resources resources) throws IOException, XmlPullParserException {
        int next;
        while (true) {
            next = xmlPullParser.next();
            // Skips anything before the first start tag; reaching the end of the document first
            // throws.
            if (next == XmlPullParser.START_TAG || next == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        if (next != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        // require throws unless the first tag is font-family.
        xmlPullParser.require(XmlPullParser.START_TAG, null, "font-family");
        if (xmlPullParser.getName().equals("font-family")) {
            TypedArray familyAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlPullParser), FontStyleables.FONT_FAMILY);
            String authority = familyAttributes.getString(0);
            String packageName = familyAttributes.getString(5);
            String query = familyAttributes.getString(6);
            String fallbackQuery = familyAttributes.getString(2);
            int certificatesResId = familyAttributes.getResourceId(1, 0);
            // The fetch strategy defaults to 1 and the fetch timeout to 500 when the attributes
            // are absent.
            int fetchStrategy = familyAttributes.getInteger(3, 1);
            int fetchTimeout = familyAttributes.getInteger(4, 500);
            String systemFontFamilyName = familyAttributes.getString(7);
            familyAttributes.recycle();
            // Without all three of authority, package and query, the children are read as local
            // font entries.
            if (authority == null || packageName == null || query == null) {
                ArrayList fonts = new ArrayList();
                while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                    if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                        if (xmlPullParser.getName().equals("font")) {
                            TypedArray fontAttributes = resources.obtainAttributes(Xml.asAttributeSet(xmlPullParser), FontStyleables.FONT);
                            // Each font attribute has two possible indexes; the first is used when
                            // it has a value, otherwise the second. Weight defaults to 400, and
                            // italic is set only when the style value is 1.
                            int weightIndex = fontAttributes.hasValue(8) ? 8 : 1;
                            int weight = fontAttributes.getInt(weightIndex, 400);
                            int styleIndex = fontAttributes.hasValue(6) ? 6 : 2;
                            int style = fontAttributes.getInt(styleIndex, 0);
                            boolean italic = 1 == style;
                            int ttcIndexIndex = fontAttributes.hasValue(9) ? 9 : 3;
                            int variationIndex = fontAttributes.hasValue(7) ? 7 : 4;
                            String variationSettings = fontAttributes.getString(variationIndex);
                            int ttcIndex = fontAttributes.getInt(ttcIndexIndex, 0);
                            int fontIndex = fontAttributes.hasValue(5) ? 5 : 0;
                            int fontResId = fontAttributes.getResourceId(fontIndex, 0);
                            String fileName = fontAttributes.getString(fontIndex);
                            fontAttributes.recycle();
                            // Any children inside a font element are skipped so the parser ends on
                            // the font's end tag before the entry is added.
                            while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                                skipElement(xmlPullParser);
                            }
                            fonts.add(new FontFileEntry(fileName, weight, variationSettings, ttcIndex, fontResId, italic));
                        } else {
                            skipElement(xmlPullParser);
                        }
                    }
                }
                if (fonts.isEmpty()) {
                    return null;
                }
                return new FontFileFamily((FontFileEntry[]) fonts.toArray(new FontFileEntry[0]));
            }
            // Provider families ignore their children, but the children must still be consumed so
            // the parser ends on font-family's end tag.
            while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                skipElement(xmlPullParser);
            }
            // The certificates resource id defaults to 0, which gives an empty certificate list.
            List certificates = loadBase64StringArrays(resources, certificatesResId);
            // A fallback request is built only when a fallback query is set, and it shares the
            // authority, package and certificates of the main request.
            FontRequestInfo fallbackRequest = fallbackQuery != null ? new FontRequestInfo(authority, packageName, fallbackQuery, certificates) : null;
            return new ProviderFontFamily(new FontRequestInfo(authority, packageName, query, certificates), fallbackRequest, fetchStrategy, fetchTimeout, systemFontFamilyName);
        }
        skipElement(xmlPullParser);
        return null;
    }
}
