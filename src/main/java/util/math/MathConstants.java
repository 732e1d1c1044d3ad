/*
 * Holds double constants derived from machine epsilon. Static initializers run in textual order,
 * so each root must come after the value it is computed from.
 */
package util.math;

public abstract class MathConstants {

    public static final double LN_2 = Math.log(2.0);
    /**
     * Math.ulp(1.0) is 2^-52, so this is 2^-26. The quarter root is 2^-13, and the inverses below
     * are 2^26 = 67108864 and 2^13 = 8192.
     */
    public static final double SQRT_EPSILON = Math.sqrt(Math.ulp(1.0));
    public static final double QUARTER_ROOT_EPSILON = Math.sqrt(SQRT_EPSILON);
    public static final double INV_SQRT_EPSILON = (1.0 / 1.0) / SQRT_EPSILON;
    public static final double INV_QUARTER_ROOT_EPSILON = (1.0 / 1.0) / QUARTER_ROOT_EPSILON;

}
