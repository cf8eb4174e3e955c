/*
 * Holds two values of independent types, read back through getFirst and getSecond.
 */
package com.caldalia.recycler;

public class Pair<K, V> {

    public Pair(K first, V second) {
        this.first = first;
        this.second = second;
    }

    private K first;

    private V second;

    public K getFirst() {
        return first;
    }

    public V getSecond() {
        return second;
    }
}
