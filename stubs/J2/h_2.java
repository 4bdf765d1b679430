// Stand-in for FirebaseApp: c() = getInstance(), b(cls) = get(cls); it only knows the Remote Config component.
package J2;

public final class h_2 {
    private static final h_2 INSTANCE = new h_2();

    public static h_2 c() {
        return INSTANCE;
    }

    public Object b(Class cls) {
        return cls == J3.i_2.class ? J3.i_2.INSTANCE : null;
    }
}
