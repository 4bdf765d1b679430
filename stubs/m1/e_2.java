// Stand-in for Google Mobile Ads AdRequest: built from the builder; field a is the request data the loaders take.
package m1;

public final class e_2 {
    public final client.AdRequestData a;

    public e_2(U2.c_2 builder) {
        this.a = new client.AdRequestData();
    }
}
