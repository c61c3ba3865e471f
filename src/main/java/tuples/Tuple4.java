/*
 * Four values of independent types sit in public final fields, and the getters return the same
 * fields. Equality compares each position with Objects.equals, so nulls are allowed, and two
 * tuples match only when all four positions match.
 */
package tuples;

import java.util.Objects;

/** Four values held together, e.g. the data of four resources combined into one. */
public final class Tuple4<A, B, C, D> {
    public final A first;
    public final B second;
    public final C third;
    public final D fourth;

    public Tuple4(A first, B second, C third, D fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public C getThird() {
        return third;
    }

    public D getFourth() {
        return fourth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Tuple4)) {
            return false;
        }
        // The wildcard cast checks no type arguments. Only the values decide equality.
        Tuple4<?, ?, ?, ?> other = (Tuple4<?, ?, ?, ?>) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second)
                && Objects.equals(third, other.third) && Objects.equals(fourth, other.fourth);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, third, fourth);
    }

    @Override
    public String toString() {
        // Values print in position order. For example, 1, "a", null and 2.0 give "(1, a, null,
        // 2.0)".
        return "(" + first + ", " + second + ", " + third + ", " + fourth + ")";
    }
}
