// Stand-in for Google Mobile Ads LoadAdError: the error every stand-in load answers with ("No fill.").
package m1;

public class j_2 {
    public final int code;
    public final String message;

    public j_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error every stand-in load reports. */
    public static j_2 noFill() {
        return new j_2(3, "No fill.");
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + " }";
    }
}
