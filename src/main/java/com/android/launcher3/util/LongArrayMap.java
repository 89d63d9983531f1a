package com.android.launcher3.util;

import android.util.LongSparseArray;

import java.util.Iterator;

/** A LongSparseArray whose values can be walked with for-each, in key order. */
public class LongArrayMap<E> extends LongSparseArray<E> implements Iterable<E> {

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            int index;

            @Override
            public boolean hasNext() {
                return index < size();
            }

            @Override
            public E next() {
                return valueAt(index++);
            }
        };
    }
}
