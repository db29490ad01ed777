/*
 * Stand-in for the host workspace program (not available): a pair of values; pairs with equal
 * values are equal.
 */
package com.ez.internal.utils;

import java.util.Objects;

public class Pair<A, B> {

    private A first;
    private B second;

    public Pair() {
    }

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public void setFirst(A first) {
        this.first = first;
    }

    public B getSecond() {
        return second;
    }

    public void setSecond(B second) {
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Pair && Objects.equals(first, ((Pair<?, ?>) obj).first)
                && Objects.equals(second, ((Pair<?, ?>) obj).second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
