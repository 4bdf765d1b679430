// Stand-in for Guava's MoreObjects.ToStringHelper (R8 placed it here): ClassName{name=value, ...}.
package com.google.android.gms.internal.measurement;

public final class s1_2 {
    private final StringBuilder builder;
    private String separator = "";

    public s1_2(String className) {
        this.builder = new StringBuilder(className).append('{');
    }

    /** Adds a text value under name. */
    public s1_2 d(String value, String name) {
        return a(value, name);
    }

    /** Adds a value under name. */
    public s1_2 a(Object value, String name) {
        this.builder.append(this.separator).append(name).append('=').append(value);
        this.separator = ", ";
        return this;
    }

    @Override
    public String toString() {
        return new StringBuilder(this.builder).append('}').toString();
    }
}
