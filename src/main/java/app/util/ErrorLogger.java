package app.util;

import android.content.Context;
import android.util.Log;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * The app's error logger. log, logError, logException and report are one method under the names
 * its callers use: the throwable is written to the log under tag. context may be null.
 * parse reads a JSON text into a gson JsonElement.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(Context context, String tag, Throwable t) {
        // context is not read. The message is the throwable's toString, and the stack trace goes
        // with it.
        Log.e(tag, String.valueOf(t), t);
    }

    public static void logError(Context context, String tag, Throwable t) {
        log(context, tag, t);
    }

    public static void logException(Context context, String tag, Throwable t) {
        log(context, tag, t);
    }

    public static void report(Context context, String tag, Throwable t) {
        log(context, tag, t);
    }

    public static JsonElement parse(String json) {
        // Malformed JSON throws JsonSyntaxException rather than returning null.
        return JsonParser.parseString(json);
    }
}
