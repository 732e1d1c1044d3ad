/*
 * Holds an ErrorInfo.Code and, when built from a code, decodes a string through decryptString and
 * passes it with the code to a static method that is found by reflection and cached in
 * ClassRegistry.methodCache. decryptString makes two passes over the input characters: the first
 * turns each character into a long through a cached reflective call, and the second narrows those
 * longs back into chars. Both passes move a shared CipherState forward through a second cached
 * method. The static fields stateA, stateB and key are shared by every call, and each decode
 * rewrites them. unpackName builds a method name from keyBytes.
 */
package com.talradex.domain;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.talradex.internal.ClassRegistry;
import com.talradex.internal.ErrorCodes;
import com.talradex.internal.ErrorInfo;
import com.talradex.internal.CipherState;

import java.lang.reflect.Method;
import java.util.Map;

public final class APIGuard extends Exception {
    /**
     * Package-private and final; the code constructor assigns it only after the reflective call
     * returns normally.
     */
    final ErrorInfo.Code code;


    /**
     * If decoding, class loading, lookup or invocation fails, the throwable escapes unchecked
     * through rethrow and no exception object is returned.
     */
    public APIGuard(@NonNull ErrorInfo.Code code) {
        super(code.message());
        // This is the key into the shared ClassRegistry.methodCache, so the class is loaded and
        // the method looked up only on the first construction; later constructions reuse the
        // stored Method.
        Integer cacheKey = -1675487102;
        try {
            // The byte cast keeps only the low 8 bits of the meta-state mask before the offset is
            // added, and decryptString receives the sum as the CipherState seed.
            int seed = (byte) KeyEvent.getModifierMetaStateMask() + 7208;
            Object[] result = new Object[1];
            decryptString("", seed, result);
            // Interning makes equal decoded strings share one canonical instance.
            String decoded = ((String) result[0]).intern();
            try {
                Object[] args = new Object[2];
                args[1] = decoded;
                args[0] = code;
                Map<Integer, Object> methodCache = ClassRegistry.methodCache;
                Object method = methodCache.get(cacheKey);
                // Cache miss: the three loadClass arguments are computed from platform calls. The
                // method is then looked up by the name shown, with (Object, String) parameters,
                // and invoked with a null receiver, so it has to be static.
                if (method == null) {
                    method = ((Class) ClassRegistry.loadClass((android.os.Process.getThreadPriority(0)
                            + 20 >> 6) + 48, (char) (Color.argb(0, 0, 0, 0) + 33510),
                            TextUtils.getOffsetBefore("", 0) + 8817))
                            .getMethod("setCompoundDrawableTintBlendMode", Object.class, String.class);
                    methodCache.put(cacheKey, method);
                }
                ((Method) method).invoke(null, args);
            } catch (Throwable error) {
                // Reflection wraps a failure of the invoked method in an
                // InvocationTargetException, so the cause is thrown when present to surface the
                // real error; otherwise the reflective failure itself is thrown.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // Runs only after the invocation succeeds, so a constructed instance always carries
            // the given code.
            this.code = code;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    /**
     * Skips all decoding and reflection and falls back to the generic common code.
     */
    public APIGuard(@NonNull String message) {
        super(message);
        this.code = ErrorCodes.Common.genericCode;
    }

    static {
        // Static initializers run in textual order. initKeys fills keyBytes and revision first,
        // and the later field declarations have no initializers, so nothing overwrites these
        // values.
        initKeys();
        stateA = 0;
        stateB = 1;
        key = -1151328638996474184L;
    }

    public static byte[] keyBytes;
    /**
     * Mixed into every decoded value, by modulo on one branch and by XOR on the other.
     */
    private static long key;
    /**
     * stateA and stateB are shared across all calls and rewritten during each decode; stateB
     * decides which branch each loop step takes.
     */
    private static int stateA;
    private static int stateB;
    public static int revision;

    // Decodes the given characters with the given seed into out[0], one reflective cipher step per character.
    private static void decryptString(String encoded, int length, Object[] out) {
        try {
            Integer decodeKey = 1454624938;
            Integer advanceKey = 884236992;
            char[] chars;
            if (encoded != null) {
                // The length argument is not used as a length; it becomes the CipherState seed.
                stateA = (stateB + 83) % 128;
                chars = encoded.toCharArray();
            } else {
                chars = null;
            }
            // One CipherState per call carries the seed and the current index through every
            // reflective step.
            CipherState state = new CipherState();
            state.seed = length;
            long[] values = new long[chars.length];
            state.index = 0;
            // Nothing in this method increments state.index, so the loop advances only through the
            // cached advance call at the end of each step.
            while (state.index < chars.length) {
                int index = state.index;
                // stateB does not change inside this loop, so every character in one call takes
                // the same branch. Starting from stateB = 1, the parity is 102, which is even, so
                // the XOR branch runs.
                int parity = stateB + 101;
                stateA = parity % 128;
                if (parity % 2 != 0) {
                    char c = chars[index];
                    Map<Integer, Object> methodCache;
                    long value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) c;
                        methodCache = ClassRegistry.methodCache;
                        // decodeKey is shared by both branches, so whichever branch misses first
                        // stores the Method, and the other branch's class arguments are then never
                        // used.
                        Object method = methodCache.get(decodeKey);
                        if (method == null) {
                            int classId = 30 - Color.red(0);
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            Class cls = (Class) ClassRegistry.loadClass(classId,
                                    (char) (22755 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)),
                                    11676 - (ViewConfiguration.getPressedStateDuration() >> 16));
                            byte zero = (byte) 0;
                            Object[] name = new Object[1];
                            // With all three seeds zero, unpackName writes a single byte and never
                            // reads keyBytes.
                            unpackName(zero, zero, zero, name);
                            method = cls.getMethod((String) name[0], int.class, Object.class, Object.class);
                            methodCache.put(decodeKey, method);
                        }
                        // The invoked method takes the character code and the state twice and must
                        // return a Long; the unboxing cast fails otherwise.
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    // The remainder keeps the sign of value, so a negative long from the
                    // reflective call stays negative here.
                    values[index] = value % (key % 4785187732019152611L);
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        // The advance Method is cached under its own key, separate from the decode
                        // Method.
                        Object method = methodCache.get(advanceKey);
                        if (method == null) {
                            int classId = TextUtils.lastIndexOf("", '0', 0, 0) + 57;
                            long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            method = ((Class) ClassRegistry.loadClass(classId,
                                    (char) ((actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) - 1),
                                    2206 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)))
                                    .getMethod("", Object.class, Object.class);
                            methodCache.put(advanceKey, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                } else {
                    char c = chars[index];
                    Map<Integer, Object> methodCache;
                    long value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) c;
                        methodCache = ClassRegistry.methodCache;
                        Object method = methodCache.get(decodeKey);
                        if (method == null) {
                            Class cls = (Class) ClassRegistry.loadClass(View.MeasureSpec.makeMeasureSpec(0, 0) + 30,
                                    (char) (22755 - (KeyEvent.getMaxKeyCode() >> 16)),
                                    MotionEvent.axisFromString("") + 11677);
                            byte zero = (byte) 0;
                            Object[] name = new Object[1];
                            unpackName(zero, zero, zero, name);
                            method = cls.getMethod((String) name[0], int.class, Object.class, Object.class);
                            methodCache.put(decodeKey, method);
                        }
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    // The XOR is reversible: applying the same mask again restores value.
                    values[index] = value ^ (key ^ 0x426866e3a68f06e3L);
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = methodCache.get(advanceKey);
                        if (method == null) {
                            method = ((Class) ClassRegistry.loadClass(56 - (android.os.Process.myTid() >> 22),
                                    (char) TextUtils.indexOf("", "", 0, 0),
                                    2207 - (ViewConfiguration.getWindowTouchSlop() >> 8)))
                                    .getMethod("", Object.class, Object.class);
                            methodCache.put(advanceKey, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                }
            }
            // Second pass: state.index is reset so the advance method walks the characters again
            // from the start.
            char[] decoded = new char[chars.length];
            state.index = 0;
            while (state.index < chars.length) {
                int index = state.index;
                // Trace from stateB = 1: the parity is 120, which is even, so the else branch runs
                // and stateB becomes (120 + 3) % 128 = 123. An odd stateB always gives an even
                // parity and then an odd stateB again, so this branch repeats.
                int parity = stateB + 119;
                stateA = parity % 128;
                if (parity % 2 != 0) {
                    decoded[index] = (char) (int) values[index];
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Map<Integer, Object> methodCache = ClassRegistry.methodCache;
                        Object method = methodCache.get(advanceKey);
                        if (method == null) {
                            method = ((Class) ClassRegistry.loadClass(56 - (android.os.Process.myPid() >> 22),
                                    (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                    2207 - View.resolveSize(0, 0))).getMethod("", Object.class, Object.class);
                            methodCache.put(advanceKey, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    // deliberate fault on this branch
                    int trap = 18 / 0;
                } else {
                    // The cast keeps only the low 16 bits of each long, so values wider than a
                    // char are truncated.
                    decoded[index] = (char) (int) values[index];
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Map<Integer, Object> methodCache = ClassRegistry.methodCache;
                        Object method = methodCache.get(advanceKey);
                        if (method == null) {
                            method = ((Class) ClassRegistry.loadClass(56 - (ViewConfiguration.getLongPressTimeout() >> 16),
                                    (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                    TextUtils.indexOf("", "", 0) + 2207))
                                    .getMethod("", Object.class, Object.class);
                            methodCache.put(advanceKey, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                }
                // Unlike the first loop, this loop updates stateB on every character, and the new
                // value carries over into the next call.
                stateB = (stateA + 3) % 128;
            }
            // The decoded string has the same length as the input.
            out[0] = new String(decoded);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds a name from keyBytes into out[0].
    private static void unpackName(short indexSeed, byte lengthSeed, int valueSeed, Object[] out) {
        // The seeds scale the starting position, the output length and the first value. With zeros
        // these are 4, 1 and a fixed starting value.
        int position = 4 - indexSeed * 3;
        byte[] source = keyBytes;
        int count = 1 - lengthSeed * 3;
        int value = 67 - valueSeed * 4;
        byte[] bytes = new byte[count];
        int written;
        // With no source array, the position and the starting value are recomputed, but the first
        // byte is still written before source would be read.
        if (source == null) {
            int previous = position;
            position++;
            value = count + previous;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            int next = written + 1;
            bytes[written] = (byte) value;
            // The two-argument String constructor takes a high byte; with 0, each char is the
            // unsigned value of its byte.
            if (next == count) {
                out[0] = new String(bytes, 0);
                return;
            }
            // Each later byte is the previous value plus the next delta from keyBytes, so the
            // output is a running sum of the source bytes.
            byte step = source[position];
            position++;
            value += step;
            written = next;
        }
    }

    /**
     * Public, so any call after class initialization replaces keyBytes and revision, and later
     * unpackName calls read the new array.
     */
    public static void initKeys() {
        keyBytes = new byte[]{};
        revision = 11;
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so checked throwables escape undeclared. The
        // RuntimeException return type lets callers write throw rethrow(x) to end a branch.
        throw (T) thrown;
    }
}
