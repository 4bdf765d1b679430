// Stand-in for androidx.emoji2's EmojiCompat (emoji2 is not served): only its shared lock object i.
package androidx.emoji2.text;

public final class l_2 {
    public static final Object i = new Object();
}
