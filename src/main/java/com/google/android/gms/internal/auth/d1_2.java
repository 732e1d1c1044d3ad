/*
 * Array-backed growable list in which M is the backing array and N the count of live elements;
 * slots from N on are spare capacity. Every mutating method calls zza() first and then bumps
 * modCount. O is a shared empty instance created with the flag false, and zzd copies the list into
 * a larger array.
 */
package com.google.android.gms.internal.auth;

import java.util.Arrays;
import java.util.RandomAccess;

public final class d1_2 extends b0_2 implements RandomAccess {
    public static final d1_2 O = new d1_2(new Object[0], 0, false);
    public Object[] M;
    public int N;

    public d1_2(Object[] objArr, int i, boolean z) {
        super(z);
        this.M = objArr;
        this.N = i;
    }

    /**
     * Bounds check used by get, set and remove: valid indexes are 0 to N - 1, so an empty list
     * rejects every index.
     */
    public final void a(int i) {
        if (i >= 0 && i < this.N) {
            return;
        }
        throw new IndexOutOfBoundsException(androidx.camera.video.a.n("Index:", i, ", Size:", this.N));
    }

    @Override // java.util.List
    public final void add(int i, Object obj) {
        int count;
        zza();
        // Index N is allowed and appends. When the array is full, the prefix and the shifted tail
        // are copied into a larger array, leaving slot i free.
        if (i >= 0 && i <= (count = this.N)) {
            Object[] elements = this.M;
            if (count < elements.length) {
                System.arraycopy(elements, i, elements, i + 1, count - i);
            } else {
                Object[] grown = new Object[androidx.camera.video.a.C(count, 3, 2, 1)];
                System.arraycopy(elements, 0, grown, 0, i);
                System.arraycopy(this.M, i, grown, i + 1, this.N - i);
                this.M = grown;
            }
            this.M[i] = obj;
            this.N++;
            this.modCount++;
            return;
        }
        throw new IndexOutOfBoundsException(androidx.camera.video.a.n("Index:", i, ", Size:", this.N));
    }

    @Override // java.util.List
    public final Object get(int i) {
        a(i);
        return this.M[i];
    }

    @Override // java.util.List
    public final Object remove(int i) {
        zza();
        a(i);
        Object[] elements = this.M;
        Object obj = elements[i];
        int count = this.N;
        // Removing the last element needs no shift; otherwise the tail moves left one slot.
        if (i < count - 1) {
            System.arraycopy(elements, i + 1, elements, i, (count - i) - 1);
        }
        this.N--;
        this.modCount++;
        return obj;
    }

    @Override // java.util.List
    public final Object set(int i, Object obj) {
        zza();
        a(i);
        Object[] elements = this.M;
        Object previous = elements[i];
        elements[i] = obj;
        this.modCount++;
        return previous;
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public final int size() {
        return this.N;
    }

    @Override
    public final zzez zzd(int i) {
        // The new capacity i must be at least N so no element is lost. For N = 3, zzd(8) copies
        // three elements into an array of length 8.
        if (i >= this.N) {
            return new d1_2(Arrays.copyOf(this.M, i), this.N, true);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final boolean add(Object obj) {
        zza();
        int i = this.N;
        Object[] elements = this.M;
        if (i == elements.length) {
            // Growth when full: length 0 becomes 1, and 4 becomes (4 * 3) / 2 + 1 = 7.
            this.M = Arrays.copyOf(elements, ((i * 3) / 2) + 1);
        }
        Object[] target = this.M;
        int index = this.N;
        this.N = index + 1;
        target[index] = obj;
        this.modCount++;
        return true;
    }
}
