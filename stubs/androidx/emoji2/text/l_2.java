// Stand-in for androidx.emoji2's EmojiCompat lock object i (INSTANCE_LOCK, private in the served emoji2, so the code can't use it).
package androidx.emoji2.text;

public final class l_2 {
    public static final Object i = new Object();
}
