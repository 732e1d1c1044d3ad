/*
 * Rotates 8-bit and 16-bit values, masking the count to the width so that negative or oversized
 * counts wrap.
 */
package app.util3;


import kotlin.SinceKotlin;

public abstract class BitRotationKt {
    @SinceKotlin(version = "1.6")
    public static final byte rotateLeft(byte value, int bitCount) {
        int shift = bitCount & 7;
        // Masking with 0xff keeps sign bits from shifting in; e.g. 0x81 rotated left by 1 gives
        // 0x03, and a shift of 0 returns the value unchanged.
        return (byte) (((value & 0xff) >>> (8 - shift)) | (value << shift));
    }

    @SinceKotlin(version = "1.6")
    public static final byte rotateRight(byte value, int bitCount) {
        int shift = bitCount & 7;
        return (byte) (((value & 0xff) >>> shift) | (value << (8 - shift)));
    }

    @SinceKotlin(version = "1.6")
    public static final short rotateLeft(short value, int bitCount) {
        int shift = bitCount & 15;
        return (short) (((value & 0xffff) >>> (16 - shift)) | (value << shift));
    }

    @SinceKotlin(version = "1.6")
    public static final short rotateRight(short value, int bitCount) {
        int shift = bitCount & 15;
        return (short) (((value & 0xffff) >>> shift) | (value << (16 - shift)));
    }
}
