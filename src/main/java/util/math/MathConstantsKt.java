/*
 * Empty static methods that carry only the SinceKotlin annotation with version 1.2; calling them
 * does nothing.
 */
package util.math;

import kotlin.SinceKotlin;

public abstract class MathConstantsKt {
    @SinceKotlin(
            version = "1.2"
    )
    public static void getPI$annotations() {
    }

    @SinceKotlin(
            version = "1.2"
    )
    public static void getE$annotations() {
    }
}
