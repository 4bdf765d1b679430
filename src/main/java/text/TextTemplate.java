package text;

/**
 * The formula text of a calculator (key 'k'): ';'-separated "X=expr" entries.
 */
public final class TextTemplate {
    public String text;

    public TextTemplate(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // This returns the raw text unchanged, and it may be null.
        return this.text;
    }
}
