/*
 * Packs one of five captured calls into a java.util.function.Function so that constraint
 * collection, JSON value parsing or message interpolation can be passed where a Function is
 * expected. The constructor stores three captured values, and apply() casts them back according to
 * kind and combines them with the applied object.
 */
package validation.bridge;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.Locale;
import java.util.function.Function;

import org.hibernate.validator.internal.engine.messageinterpolation.LocalizedMessage;
import org.hibernate.validator.internal.metadata.location.ConstraintLocation;
import org.hibernate.validator.internal.metadata.provider.AnnotationMetaDataProvider;
import org.hibernate.validator.internal.properties.Constrainable;
import org.hibernate.validator.internal.properties.javabean.JavaBeanConstructor;
import org.hibernate.validator.internal.properties.javabean.JavaBeanMethod;
import org.hibernate.validator.messageinterpolation.AbstractMessageInterpolator;

import constraints.DelegatingValidatingJsonAdapter;
import constraints.ExecutableConstraintSource;

// kind selects which captured call apply() performs
public final class DelegatingFunction implements Function {
    public final Object argument;
    /**
     * Holds the location kind, a HashSet, a String or a Locale depending on kind, so it is typed
     * only as Serializable.
     */
    public final Serializable extra;
    public final int kind;
    public final Object receiver;

    public DelegatingFunction(int i, Serializable serializable, Object obj, Object obj2) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
        this.extra = serializable;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return AnnotationMetaDataProvider.a((AnnotationMetaDataProvider) this.receiver, (Constrainable) this.argument, (ConstraintLocation.ConstraintLocationKind) this.extra, (Annotation) obj);
            case 1:
                // For kinds 1 and 2 the applied object is the source, and the receiver is the
                // constructor or the method, passed along with both sets.
                return ((ExecutableConstraintSource) obj).collectConstraints((JavaBeanConstructor) this.receiver, (HashSet) this.argument, (HashSet) this.extra);
            case 2:
                return ((ExecutableConstraintSource) obj).collectConstraints((JavaBeanMethod) this.receiver, (HashSet) this.argument, (HashSet) this.extra);
            case 3:
                // getComponentType() returns null unless the captured Class is an array type; for
                // example, String[] yields String.
                return ((DelegatingValidatingJsonAdapter) this.receiver).parseValue((String) obj, ((Class) this.argument).getComponentType(), (String) this.extra);
            // Any kind outside 0 to 3 is treated as message interpolation.
            default:
                return AbstractMessageInterpolator.a((AbstractMessageInterpolator) this.receiver, (String) this.argument, (Locale) this.extra, (LocalizedMessage) obj);
        }
    }
}
