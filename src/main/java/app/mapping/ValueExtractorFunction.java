/*
 * Packs thirty unrelated one-argument conversions into a single java.util.function.Function,
 * chosen by a selector fixed at construction. apply switches on the selector, casts its argument
 * to the type that case expects and returns the result of one accessor or static call. Results
 * include a value extractor from a Hibernate Validator descriptor, the full name of a Jackson
 * AnnotatedMethod, values from several app types, and many MaterialDynamicColors entries computed
 * from a DynamicScheme.
 */
package app.mapping;

import com.soltefen.mobile.event.process.handlers.C;
import com.soltefen.mobile.event.process.handlers.w_2;
import com.soltefen.mobile.event.process.t;
import com.soltefen.mobile.utils.h_2;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

import org.hibernate.validator.internal.engine.valueextraction.ValueExtractorDescriptor;

public final class ValueExtractorFunction implements Function {
    /**
     * Values 0 to 28 pick the listed cases; any other value, 29 included, selects the default
     * branch.
     */
    public final int selector;

    public ValueExtractorFunction(int i) {
        this.selector = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The Function is raw, so nothing checks the argument type before the cast; an object that
        // does not match the selector's case throws ClassCastException.
        switch (this.selector) {
            case 0:
                return ((ValueExtractorDescriptor) obj).getValueExtractor();
            case 1:
                return ((t) obj).h();
            case 2:
                return ((C) obj).c();
            case 3:
                return ((C) obj).e();
            case 4:
                // Cases 4 and 8 take a String argument and pass it to a static method, unlike the
                // neighbouring cases that call an accessor on the argument.
                return w_2.a((String) obj);
            case 5:
                return ((com.soltefen.mobile.model.g_2) obj).b();
            case 6:
                return com.soltefen.mobile.monitoring.g_2.a.a((com.soltefen.mobile.model.f) obj);
            case 7:
                return ((com.soltefen.mobile.event.process.c) obj).j();
            case 8:
                return h_2.c((String) obj);
            case 9:
                return ((AnnotatedMethod) obj).getFullName();
            case 10:
                // Cases 10 to 28 and the default all take a DynamicScheme and differ only in which
                // static MaterialDynamicColors method they call, so the selector alone decides
                // which color entry is produced.
                return MaterialDynamicColors.m1((DynamicScheme) obj);
            case 11:
                return MaterialDynamicColors.b2((DynamicScheme) obj);
            case 12:
                return MaterialDynamicColors.M((DynamicScheme) obj);
            case 13:
                return MaterialDynamicColors.k((DynamicScheme) obj);
            case 14:
                return MaterialDynamicColors.m((DynamicScheme) obj);
            case 15:
                return MaterialDynamicColors.o0((DynamicScheme) obj);
            case 16:
                return MaterialDynamicColors.r((DynamicScheme) obj);
            case 17:
                return MaterialDynamicColors.e((DynamicScheme) obj);
            case 18:
                return MaterialDynamicColors.F((DynamicScheme) obj);
            case 19:
                return MaterialDynamicColors.c0((DynamicScheme) obj);
            case 20:
                return MaterialDynamicColors.f0((DynamicScheme) obj);
            case 21:
                return MaterialDynamicColors.G0((DynamicScheme) obj);
            case 22:
                return MaterialDynamicColors.i((DynamicScheme) obj);
            case 23:
                return MaterialDynamicColors.F0((DynamicScheme) obj);
            case 24:
                return MaterialDynamicColors.e2((DynamicScheme) obj);
            case 25:
                return MaterialDynamicColors.D0((DynamicScheme) obj);
            case 26:
                return MaterialDynamicColors.V((DynamicScheme) obj);
            case 27:
                return MaterialDynamicColors.a2((DynamicScheme) obj);
            case 28:
                return MaterialDynamicColors.s0((DynamicScheme) obj);
            default:
                return MaterialDynamicColors.o((DynamicScheme) obj);
        }
    }
}
