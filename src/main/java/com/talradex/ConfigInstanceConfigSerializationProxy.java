/*
 * Wraps three collaborators (a handler, a config source and a payload store) and drives them
 * through methods resolved by reflection and kept in the shared methodCache. Construction
 * registers the instance as a Callable with the config source, then reads the key prefix from the
 * returned Config. call() repeats that read so the prefix follows later config changes. process()
 * first asks the config source whether the input is accepted, then runs forward, collect and store
 * in that order on the same map and payload, or reports a rejection. Static counters advance
 * modulo 128 on most steps, and their parity picks between branches.
 */
package com.talradex;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;

import com.talradex.domain.Config;
import com.talradex.internal.CipherState;
import com.talradex.internal.Diagnostics;
import com.talradex.internal.ErrorCodes;
import com.talradex.internal.ErrorScope;
import com.talradex.internal.TraceEvents;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Each instance holds its own collaborators and prefix, while the counters, key fields and
 * encodedBytes are static and shared by every instance of the class.
 */
public final class ConfigInstanceConfigSerializationProxy implements Callable {
    /**
     * Byte table read by decodeName; initEncodedBytes assigns it from the static initializer, so
     * it holds an array once the class is loaded unless reassigned through this public field.
     */
    public static byte[] encodedBytes = null;
    /**
     * Assigned by initEncodedBytes together with encodedBytes.
     */
    public static int keyMask = 0;
    // Counters whose parity selects the branches taken below
    private static int decodeCounter;
    /**
     * decode sets decodeCounter from decodeSeed and decodeSeed from decodeCounter, each plus a
     * constant modulo 128, so this pair only moves while strings are decoded.
     */
    private static int decodeSeed;
    /**
     * flowCounter and flowSeed are updated by forward, process, collect, store and call. Each
     * update takes the other field plus a positive constant modulo 128, and both start at 0 or 1,
     * so they stay within 0 to 127.
     */
    private static int flowCounter;
    private static int flowSeed;
    // Key material mixed into every decoded character
    private static int xorKeyInt;
    /**
     * decode XORs each of the three key fields with the same 64-bit constant before folding them
     * in, so the stored values are not the ones that reach the character computation.
     */
    private static long xorKeyLong;
    private static char xorKeyChar;
    /**
     * May be null, in which case forward returns without invoking anything.
     */
    private Object handler;
    /**
     * Asked whether an input is accepted, receives this instance as a Callable, and supplies the
     * Config whose key prefix is kept.
     */
    private final Object configSource;
    /**
     * Receives the map and payload in store once the begin trace has been emitted.
     */
    private final Object payloadStore;
    /**
     * Set from Config.getKeyPrefix in the constructor and again on each call(). collect prepends
     * it to the key it writes; a null prefix would be appended by StringBuilder as the text null.
     */
    private String prefix;

    static {
        // Populates encodedBytes and keyMask first; the counters and key fields get their fixed
        // starting values afterwards.
        initEncodedBytes();
        decodeCounter = 0;
        decodeSeed = 1;
        flowCounter = 0;
        flowSeed = 1;
        xorKeyInt = -1001289214;
        xorKeyLong = -5786970929119524350L;
        xorKeyChar = '\ub31e';
    }

    // Reflective targets are resolved once and cached in methodCache under a fixed key
    private void forward(@NonNull Map<String, String> map, @NonNull String input, byte[] payload) {
        // Passes map, input and payload to a handler method resolved by the parameter types (Map,
        // String, byte[]). The two branches differ in how the loadClass arguments are computed and
        // in what follows the invoke. Traced from the initial flowSeed of 1: step becomes 10,
        // which is stored as flowCounter; adding 35 gives 45, stored as flowSeed, with parity 1,
        // so the second branch runs and returns after invoking.
        try {
            // Fixed key for the resolved handler method; each reflective target in this class uses
            // its own key, except the Config getter, which the constructor and call() share.
            Integer cacheKey = 1676543459;
            int step = (flowSeed + 9) % 128;
            flowCounter = step;
            Object target = handler;
            // With no handler, the map, input and payload are left untouched and the method falls
            // through without updating flowSeed.
            if (target != null) {
                step += 35;
                flowSeed = step % 128;
                int parity = step % 2;
                Class byteArrayClass = byte[].class;
                // Even parity takes the first branch, odd parity the second.
                if (parity == 0) {
                    try {
                        Object[] args = new Object[3];
                        args[2] = payload;
                        args[1] = input;
                        args[0] = map;
                        // Resolved once: the first call looks the method up by name and parameter
                        // types and stores it, and later calls reuse the cached Method object.
                        Map<Integer, Object> methodCache = com.talradex.internal.ConfigInstanceConfigSerializationProxy.methodCache;
                        Object method = methodCache.get(cacheKey);
                        if (method == null) {
                            int classLength = TextUtils.indexOf("", "", 0) + 49;
                            char classKey = (char) (48565 - (ViewConfiguration.getScrollBarSize() >> 8));
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            method = ((Class) com.talradex.internal.ConfigInstanceConfigSerializationProxy.loadClass(classLength,
                                    classKey, 4335 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)))
                                    .getMethod("APIGuard", Map.class, String.class, byteArrayClass);
                            methodCache.put(cacheKey, method);
                        }
                        ((Method) method).invoke(target, args);
                    } catch (Throwable e) {
                        // Method.invoke wraps an exception thrown by the target in
                        // InvocationTargetException, so its cause is rethrown to surface the
                        // original. Reflection failures without a cause, such as a missing method,
                        // are rethrown as they are.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    throw null;
                }
                try {
                    Object[] args = new Object[3];
                    args[2] = payload;
                    args[1] = input;
                    args[0] = map;
                    Map<Integer, Object> methodCache = com.talradex.internal.ConfigInstanceConfigSerializationProxy.methodCache;
                    Object method = methodCache.get(cacheKey);
                    if (method == null) {
                        method = ((Class) com.talradex.internal.ConfigInstanceConfigSerializationProxy.loadClass(48
                                - ImageFormat.getBitsPerPixel(0), (char) (48565 - View.resolveSize(0, 0)),
                                (ViewConfiguration.getEdgeSlop() >> 16) + 4334))
                                .getMethod("APIGuard", Map.class, String.class, byteArrayClass);
                        methodCache.put(cacheKey, method);
                    }
                    ((Method) method).invoke(target, args);
                    // The odd-parity path ends here after a successful invoke.
                    return;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
        } catch (Throwable t) {
            // Lets a checked Throwable leave a method that declares none; the throw keyword only
            // satisfies the compiler, since sneakyThrow itself never returns.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns whether the config source accepted the input. True runs forward, collect and store
     * in that order; false reports a CHECK REJECTED error and adds nothing to map. Exceptions from
     * the acceptance check, forward or collect propagate unchecked, while store handles its own
     * failures.
     */
    public final boolean process(@NonNull Map<String, String> map, @NonNull String input, byte[] payload) {
        try {
            Integer cacheKey = -789815594;
            Object target = configSource;
            boolean accepted;
            try {
                // The acceptance method receives only the input string; map and payload are not
                // passed to it.
                Object[] args = {input};
                Map<Integer, Object> methodCache = com.talradex.internal.ConfigInstanceConfigSerializationProxy.methodCache;
                Object method = methodCache.get(cacheKey);
                if (method == null) {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    method = ((Class) com.talradex.internal.ConfigInstanceConfigSerializationProxy.loadClass(55
                            - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            (char) (TextUtils.indexOf("", '0', 0, 0) + 1), KeyEvent.keyCodeFromString("") + 4094))
                            .getMethod("setCompoundDrawableTintBlendMode", String.class);
                    methodCache.put(cacheKey, method);
                }
                // The result is unboxed from Boolean, so a null return raises
                // NullPointerException. That exception has no cause, so the catch rethrows it
                // directly.
                accepted = (Boolean) ((Method) method).invoke(target, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (accepted) {
                // forward runs before collect, so the handler sees the map before the collected
                // entry is added, and store sees both changes.
                forward(map, input, payload);
                collect(map);
                store(map, payload);
                flowCounter = (flowSeed + 43) % 128;
                return accepted;
            }
            // The rejection is reported before returning false; the map and payload are not
            // forwarded or stored.
            Diagnostics.reportError(ErrorScope.Area.CHECK, ErrorCodes.Check.REJECTED);
            flowSeed = (flowCounter + 97) % 128;
            return accepted;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads a string through two reflective calls: a static method yields a holder object, then a
     * no-argument method on that holder yields the value. A non-empty value is recorded in map
     * under prefix plus a decoded suffix, and a null or empty value leaves map unchanged.
     */
    private void collect(Map<String, String> map) {
        try {
            Integer valueKey = 2141151040;
            Integer holderKey = -1054412352;
            Map<Integer, Object> methodCache;
            Object holder;
            try {
                methodCache = com.talradex.internal.ConfigInstanceConfigSerializationProxy.methodCache;
                Object method = methodCache.get(holderKey);
                if (method == null) {
                    method = ((Class) com.talradex.internal.ConfigInstanceConfigSerializationProxy.loadClass(47
                            - Color.red(0), (char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                            3011 - (KeyEvent.getMaxKeyCode() >> 16)))
                            .getMethod("ConfigInstanceConfigSerializationProxy", null);
                    methodCache.put(holderKey, method);
                }
                // Static invocation: the receiver is null and no arguments are passed.
                holder = ((Method) method).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            String value;
            try {
                // Reuses the methodCache reference taken during the first lookup.
                Object method = methodCache.get(valueKey);
                if (method == null) {
                    method = ((Class) com.talradex.internal.ConfigInstanceConfigSerializationProxy.loadClass(47
                            - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                            (char) (TextUtils.indexOf("", '0', 0, 0) + 1),
                            3010 - (byte) KeyEvent.getModifierMetaStateMask())).getMethod("setY", null);
                    methodCache.put(valueKey, method);
                }
                value = (String) ((Method) method).invoke(holder, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (value != null) {
                // The sum also becomes flowSeed, and its parity picks the path: even leaves
                // through the first branch, odd continues to the emptiness check.
                int step = flowCounter + 89;
                flowSeed = step % 128;
                if (step % 2 == 0) {
                    value.isEmpty();
                    throw null;
                }
                // Only a non-empty value is written, so an empty string never produces an entry.
                if (!value.isEmpty()) {
                    StringBuilder builder = new StringBuilder().append(prefix);
                    // Seed and key for decode come from platform calls combined with fixed
                    // offsets. The decoded text is interned and joined after prefix to form the
                    // map key.
                    int seed = -638767081 - android.os.Process.getGidForName("");
                    char key = (char) (ExpandableListView.getPackedPositionGroup(0L) + 955);
                    Object[] decoded = new Object[1];
                    decode(seed, key, "", "\0\0\0\0", "", decoded);
                    // Map.put replaces any existing entry with the same key, so repeated calls
                    // keep only the latest value.
                    map.put(builder.append(((String) decoded[0]).intern()).toString(), value);
                }
            }
            // Runs for null, empty and written values alike on the odd path.
            flowCounter = (flowSeed + 83) % 128;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Wraps the payload store call in begin and end trace events whose tag and message texts come
     * from decode. Any Throwable in this sequence, including one from decoding or tracing, is
     * caught and reported as STORE FAILED, so store never throws to process.
     */
    private void store(@NonNull Map<String, String> map, byte[] payload) {
        Integer cacheKey = 26961657;
        // Updated before the try, so this step happens even when the rest of store fails.
        flowCounter = (flowSeed + 81) % 128;
        try {
            TraceEvents.Phase beginPhase = TraceEvents.Phase.BEGIN;
            int beginSeed = 1234289018 - (byte) KeyEvent.getModifierMetaStateMask();
            char beginKey = (char) (4364 - (ViewConfiguration.getTouchSlop() >> 8));
            Object[] beginTag = new Object[1];
            decode(beginSeed, beginKey, "", "\0\0\0\0",
                    "",
                    beginTag);
            String tag = ((String) beginTag[0]).intern();
            ErrorScope.Area storeArea = ErrorScope.Area.STORE;
            // Shifting the thread id right by 22 gives zero for any id below 2 to the 22nd.
            int messageSeed = android.os.Process.myTid() >> 22;
            char messageKey = (char) (33362 - TextUtils.lastIndexOf("", '0', 0));
            Object[] beginMessage = new Object[1];
            decode(messageSeed, messageKey, "", "\0\0\0\0",
                    "",
                    beginMessage);
            // The begin event is emitted before the store call, so it appears even when that call
            // fails and no end event follows.
            Diagnostics.trace(beginPhase, tag, ((String) beginMessage[0]).intern());
            Object target = payloadStore;
            try {
                // The argument order, map then payload, matches the (Map, byte[]) signature used
                // in the lookup.
                Object[] args = new Object[2];
                args[1] = payload;
                args[0] = map;
                Map<Integer, Object> methodCache = com.talradex.internal.ConfigInstanceConfigSerializationProxy.methodCache;
                Object method = methodCache.get(cacheKey);
                if (method == null) {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    method = ((Class) com.talradex.internal.ConfigInstanceConfigSerializationProxy.loadClass(52
                            - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1),
                            6599 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)))
                            .getMethod("setY", Map.class, byte[].class);
                    methodCache.put(cacheKey, method);
                }
                ((Method) method).invoke(target, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Reached only after the store call returned normally.
            TraceEvents.Phase endPhase = TraceEvents.Phase.END;
            int endSeed = Color.green(0) + 1234289019;
            char endKey = (char) (View.MeasureSpec.getSize(0) + 4364);
            Object[] endTag = new Object[1];
            decode(endSeed, endKey, "", "\0\0\0\0",
                    "",
                    endTag);
            String endTagText = ((String) endTag[0]).intern();
            int endMessageSeed = (ViewConfiguration.getTouchSlop() >> 8) + 1981503624;
            char endMessageKey = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
            Object[] endMessage = new Object[1];
            decode(endMessageSeed, endMessageKey, "", "\0\0\0\0",
                    "",
                    endMessage);
            Diagnostics.trace(endPhase, endTagText, ((String) endMessage[0]).intern());
        } catch (Throwable e) {
            // Any failure ends store here with a report instead of an exception, so process still
            // returns true.
            Diagnostics.reportError(ErrorScope.Area.STORE,
                    ErrorCodes.Store.FAILED);
            return;
        }
        // Skipped on failure because the catch returns first.
        flowCounter = (flowSeed + 45) % 128;
    }

    /**
     * Assigns the three collaborators first, then registers this instance with configSource
     * through a method taking a Callable, then fetches the Config and copies its key prefix. The
     * fields are set before registration because that step hands out this, and call() reads
     * configSource.
     */
    public ConfigInstanceConfigSerializationProxy(Object handler, Object configSource, Object payloadStore) {
        try {
            Integer configKey = -355475736;
            Integer registerKey = -449586757;
            this.handler = handler;
            this.configSource = configSource;
            this.payloadStore = payloadStore;
            Map<Integer, Object> methodCache;
            try {
                // The instance itself is the only argument, passed as the Callable.
                Object[] args = {this};
                methodCache = com.talradex.internal.ConfigInstanceConfigSerializationProxy.methodCache;
                Object method = methodCache.get(registerKey);
                if (method == null) {
                    method = ((Class) com.talradex.internal.ConfigInstanceConfigSerializationProxy.loadClass((ViewConfiguration.getLongPressTimeout()
                            >> 16) + 54, (char) (-1 - android.os.Process.getGidForName("")),
                            4093 - android.os.Process.getGidForName(""))).getMethod("setX", Callable.class);
                    methodCache.put(registerKey, method);
                }
                ((Method) method).invoke(configSource, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Config config;
            try {
                // Cached under the same key that call() uses, so whichever runs first resolves the
                // getter for both.
                Object method = methodCache.get(configKey);
                if (method == null) {
                    int classLength = TextUtils.lastIndexOf("", '0', 0, 0) + 55;
                    char classKey = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    method = ((Class) com.talradex.internal.ConfigInstanceConfigSerializationProxy.loadClass(classLength,
                            classKey, (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 4094))
                            .getMethod("setX", null);
                    methodCache.put(configKey, method);
                }
                config = (Config) ((Method) method).invoke(configSource, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // A null Config raises NullPointerException here, which sneakyThrow passes on, so
            // construction fails.
            prefix = config.getKeyPrefix();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decodes an obfuscated string and stores it in out[0]
    private static void decode(int seed, char key, String keyText, String stateText, String cipherText, Object[] out) {
        // Produces one char for each cipherText char. In each round, two static reflective methods
        // give a state index and a key index from cipherState, and a third advances cipherState
        // with a mixed key value and a state char. A fourth mixes again into stateCopy, and the
        // resulting key char is XORed with the cipher char and the three key fields. keyText,
        // stateText and cipherText are dereferenced directly, so none may be null.
        try {
            Integer mixKey = 132059410;
            Integer stepKey = 125181932;
            Integer secondIndexKey = 1488176075;
            Integer firstIndexKey = -105323115;
            decodeCounter = (decodeSeed + 17) % 128;
            char[] cipher = cipherText != null ? cipherText.toCharArray() : null;
            char[] state = stateText != null ? stateText.toCharArray() : null;
            char[] keyChars = keyText != null ? keyText.toCharArray() : null;
            CipherState cipherState = new CipherState();
            int keyLength = keyChars.length;
            // Working copies of the key and state are mutated during decoding, leaving the arrays
            // from toCharArray unchanged.
            char[] keyCopy = new char[keyLength];
            int stateLength = state.length;
            char[] stateCopy = new char[stateLength];
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
            System.arraycopy(state, 0, stateCopy, 0, stateLength);
            // The key parameter perturbs the first key char and the seed perturbs the third state
            // char; seed is narrowed to char before the addition, so only its low 16 bits matter.
            keyCopy[0] ^= key;
            stateCopy[2] += (char) seed;
            int length = cipher.length;
            char[] plain = new char[length];
            // The position lives in cipherState so the reflective methods can read it, and the
            // loop advances it after each char.
            cipherState.index = 0;
            while (cipherState.index < length) {
                // decodeSeed is refreshed once per round from decodeCounter.
                decodeSeed = (decodeCounter + 39) % 128;
                Map<Integer, Object> methodCache;
                int firstIndex;
                try {
                    Object[] args = {cipherState};
                    methodCache = com.talradex.internal.ConfigInstanceConfigSerializationProxy.methodCache;
                    Object method = methodCache.get(firstIndexKey);
                    if (method == null) {
                        Class owner = (Class) com.talradex.internal.ConfigInstanceConfigSerializationProxy.loadClass(Color.alpha(0)
                                + 29, (char) TextUtils.getCapsMode("", 0, 0),
                                (ViewConfiguration.getTouchSlop() >> 8) + 10058);
                        // The method name for this lookup is built by decodeName from these byte
                        // arguments instead of being written out.
                        byte start = (byte) -1;
                        byte zero = (byte) (start + 1);
                        Object[] name = new Object[1];
                        decodeName(start, zero, (byte) (zero + 1), name);
                        method = owner.getMethod((String) name[0], Object.class);
                        methodCache.put(firstIndexKey, method);
                    }
                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int secondIndex;
                try {
                    Object[] args = {cipherState};
                    Object method = methodCache.get(secondIndexKey);
                    if (method == null) {
                        Class owner = (Class) com.talradex.internal.ConfigInstanceConfigSerializationProxy.loadClass((ViewConfiguration.getScrollDefaultDelay()
                                >> 16) + 34, (char) KeyEvent.normalizeMetaState(0),
                                9994 - (android.os.Process.myTid() >> 22));
                        byte start = (byte) -1;
                        byte zero = (byte) (start + 1);
                        Object[] name = new Object[1];
                        // Passes a different third argument than the first lookup, so decodeName
                        // builds a different name.
                        decodeName(start, zero, (byte) zero, name);
                        method = owner.getMethod((String) name[0], Object.class);
                        methodCache.put(secondIndexKey, method);
                    }
                    secondIndex = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The key char at position index modulo 4 is multiplied by 32718 in int
                // arithmetic. The indices returned by the reflective calls must fall within
                // keyCopy and stateCopy, or the array reads throw.
                int mixed = keyCopy[cipherState.index % 4] * 32718;
                char stateChar = stateCopy[firstIndex];
                Throwable e;
                // A failure while preparing or making the step call breaks out of this labeled
                // block to the shared unwrap-and-rethrow after it. The success path ends with
                // continue, so that code runs only after a break.
                invokeFailed: {
                    Object[] args;
                    Object method;
                    try {
                        args = new Object[3];
                        args[2] = (int) stateChar;
                        args[1] = mixed;
                        args[0] = cipherState;
                        method = methodCache.get(stepKey);
                    } catch (Throwable failure) {
                        e = failure;
                        break invokeFailed;
                    }
                    Class<Integer> intClass = int.class;
                    try {
                        if (method == null) {
                            method = ((Class) com.talradex.internal.ConfigInstanceConfigSerializationProxy.loadClass(53
                                    - View.MeasureSpec.getSize(0), (char) View.resolveSizeAndState(0, 0, 0),
                                    2568 - (ViewConfiguration.getPressedStateDuration() >> 16)))
                                    .getMethod("", Object.class, intClass, intClass);
                            methodCache.put(stepKey, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable failure) {
                        e = failure;
                        break invokeFailed;
                    }
                    int secondMixed = keyCopy[secondIndex] * 32718;
                    char secondStateChar = stateCopy[firstIndex];
                    char mixedChar;
                    try {
                        Object[] mixArgs = new Object[2];
                        mixArgs[1] = (int) secondStateChar;
                        mixArgs[0] = secondMixed;
                        Object mixMethod = methodCache.get(mixKey);
                        if (mixMethod == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            mixMethod = ((Class) com.talradex.internal.ConfigInstanceConfigSerializationProxy.loadClass((elapsedRealtime
                                    < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 87,
                                    (char) (ExpandableListView.getPackedPositionGroup(0L) + 26564),
                                    8041 - TextUtils.indexOf("", '0', 0))).getMethod("", intClass, intClass);
                            methodCache.put(mixKey, mixMethod);
                        }
                        // The mix method returns a boxed Character, which is unboxed into the new
                        // state char.
                        mixedChar = (Character) ((Method) mixMethod).invoke(null, mixArgs);
                    } catch (Throwable failure) {
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                    stateCopy[secondIndex] = mixedChar;
                    // The key char is taken from cipherState.value as read after the step call,
                    // and is written back into keyCopy so later rounds that land on the same key
                    // index see it.
                    char keyChar = keyCopy[secondIndex] = cipherState.value;
                    int index = cipherState.index;
                    // The long term widens the whole XOR to long; the cast to int and then to char
                    // keeps only the low 16 bits as the output character.
                    plain[index] = (char) (int) (keyChar ^ cipher[index] ^ (xorKeyLong ^ 0xafb08c99c4518a02L)
                            ^ (int) (xorKeyInt ^ 0xafb08c99c4518a02L)
                            ^ (char) (int) (xorKeyChar ^ 0xafb08c99c4518a02L));
                    // Advancing here, after the char is written, is what ends the loop once index
                    // reaches the cipher length.
                    cipherState.index = index + 1;
                    continue;
                }
                // Reached only through a break from the labeled block, with e holding the failure.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Assigned only after every char is decoded, so out[0] is left untouched when a round
            // throws.
            out[0] = new String(plain);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Builds a reflective method name from encodedBytes and stores it in out[0]
    private static void decodeName(short offset, int lengthSeed, short valueSeed, Object[] out) {
        // Fills a byte array of length 1 minus 3 times lengthSeed. The first byte is a value
        // derived from valueSeed, and each later byte subtracts the next table entry from the
        // running value, reading the table upward from index offset plus 5. The loop stops once
        // index reaches minus 3 times lengthSeed.
        int scaledLength = lengthSeed * 3;
        int value = 110 - valueSeed * 3;
        byte[] table = encodedBytes;
        int position = offset + 4;
        byte[] result = new byte[1 - scaledLength];
        int last = 0 - scaledLength;
        int index;
        if (table == null) {
            index = 0;
            value = position + -value;
        } else {
            index = 0;
        }
        while (true) {
            // The cast keeps the low eight bits of the running int value.
            result[index] = (byte) value;
            if (index == last) {
                // The hibyte String constructor with 0 maps each byte to the char with the same
                // low eight bits and a zero high byte.
                out[0] = new String(result, 0);
                return;
            }
            position++;
            byte next = table[position];
            index++;
            value += -next;
        }
    }

    /**
     * Called once from the static initializer; being public, it can also be called again to
     * reassign both fields.
     */
    public static void initEncodedBytes() {
        encodedBytes = new byte[]{};
        keyMask = 61;
    }

    // Refreshes the key prefix from the current config
    @Override
    public final Object call() throws Exception {
        // Traced from flowSeed 1: step is 114, which becomes flowCounter and is even, so the
        // second path reads the Config. next is then 181, flowSeed becomes 53, and because 181 is
        // odd the method returns null.
        try {
            Integer configKey = -355475736;
            int step = flowSeed + 113;
            flowCounter = step % 128;
            // Odd parity takes the first path, which also refreshes the prefix.
            if (step % 2 != 0) {
                Object source = configSource;
                Config config;
                try {
                    Map<Integer, Object> methodCache = com.talradex.internal.ConfigInstanceConfigSerializationProxy.methodCache;
                    Object method = methodCache.get(configKey);
                    if (method == null) {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        method = ((Class) com.talradex.internal.ConfigInstanceConfigSerializationProxy.loadClass((packedPositionForChild
                                < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 55,
                                (char) ExpandableListView.getPackedPositionGroup(0L),
                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 4094)).getMethod("setX", null);
                        methodCache.put(configKey, method);
                    }
                    config = (Config) ((Method) method).invoke(source, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                prefix = config.getKeyPrefix();
                throw null;
            }
            // Even parity reaches here and reads the Config exactly as the constructor does.
            Object source = configSource;
            Config config;
            try {
                Map<Integer, Object> methodCache = com.talradex.internal.ConfigInstanceConfigSerializationProxy.methodCache;
                Object method = methodCache.get(configKey);
                if (method == null) {
                    int classLength = ImageFormat.getBitsPerPixel(0) + 55;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    method = ((Class) com.talradex.internal.ConfigInstanceConfigSerializationProxy.loadClass(classLength,
                            (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            AndroidCharacter.getMirror('0') + 4046)).getMethod("setX", null);
                    methodCache.put(configKey, method);
                }
                config = (Config) ((Method) method).invoke(source, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // collect calls made after this point use the refreshed prefix.
            prefix = config.getKeyPrefix();
            int next = flowCounter + 67;
            flowSeed = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            // The Callable result carries no value; the effect of call() is only the prefix
            // update.
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original Throwable escapes unchanged even when
        // it is a checked type. The RuntimeException return type exists only so callers can write
        // throw sneakyThrow(t).
        throw (T) thrown;
    }
}
