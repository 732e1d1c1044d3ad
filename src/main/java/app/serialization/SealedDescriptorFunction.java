/*
 * Adapts two static SealedClassSerializer calls on a ClassSerialDescriptorBuilder to Function1,
 * passing along the stored serializer; kind 0 selects a and any other kind selects b.
 */
package app.serialization;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

public final class SealedDescriptorFunction implements Function1 {
    public final int kind;
    public final SealedClassSerializer serializer;

    public SealedDescriptorFunction(SealedClassSerializer serializer, int kind) {
        this.kind = kind;
        this.serializer = serializer;
    }

    @Override
    public final Object invoke(Object object) {
        // Negative kinds also go to b.
        switch (kind) {
            case 0:
                return SealedClassSerializer.a(serializer, (ClassSerialDescriptorBuilder) object);
            default:
                return SealedClassSerializer.b(serializer, (ClassSerialDescriptorBuilder) object);
        }
    }
}
