/*
 * Supplies a value chosen by kind: kind 0 returns ItemObject.getBoxedIndex of value, and every
 * other kind turns value, a Kotlin Sequence, into a Java Stream.
 */
package com.veldaro.consumermobile.common.data;

import java.util.function.Supplier;

import kotlin.sequences.Sequence;
import kotlin.streams.jdk8.StreamsKt;

public final class ValueSupplier implements Supplier {
    public final int kind;
    public final Object value;

    public ValueSupplier(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        // The casts happen here, so a mismatched kind and value fail only when get is called.
        switch (this.kind) {
            case 0:
                return ItemObject.getBoxedIndex((ItemObject) this.value);
            default:
                return StreamsKt.asStream((Sequence) this.value);
        }
    }
}
