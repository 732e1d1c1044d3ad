/*
 * Builds an array once, during class initialization, indexed by enum ordinal, whose entries give
 * the switch case number for each of four feature levels.
 */
package validation.maps;

import org.hibernate.validator.messageinterpolation.ExpressionLanguageFeatureLevel;

/* Ordinal lookup table used by switches over ExpressionLanguageFeatureLevel. */
public abstract class ExpressionLevelSwitchMap {
    /**
     * Sized to the enum's length at runtime; NONE maps to 1, VARIABLES to 2, BEAN_PROPERTIES to 3
     * and BEAN_METHODS to 4, and any other slot stays 0.
     */
    public static final int[] $SwitchMap$org$hibernate$validator$messageinterpolation$ExpressionLanguageFeatureLevel = new int[ExpressionLanguageFeatureLevel.values().length];

    static {
        // Each assignment has its own catch, so a constant missing at runtime leaves only its own
        // slot at 0.
        try {
            $SwitchMap$org$hibernate$validator$messageinterpolation$ExpressionLanguageFeatureLevel[ExpressionLanguageFeatureLevel.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$hibernate$validator$messageinterpolation$ExpressionLanguageFeatureLevel[ExpressionLanguageFeatureLevel.VARIABLES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$hibernate$validator$messageinterpolation$ExpressionLanguageFeatureLevel[ExpressionLanguageFeatureLevel.BEAN_PROPERTIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$org$hibernate$validator$messageinterpolation$ExpressionLanguageFeatureLevel[ExpressionLanguageFeatureLevel.BEAN_METHODS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
