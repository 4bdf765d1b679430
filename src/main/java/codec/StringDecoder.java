package codec;

/**
 * Decoder for the strings the app keeps encoded. Nothing is decoded: the value is returned as it
 * is.
 */
public final class StringDecoder {

    public static String decode(String value) {
        // The input itself is returned, null included.
        return value;
    }
}
