package unnamed;

/** A text attribute over start..end; the order of Type matters to ClipboardPlugin.toSpannable. */
public class StringAttribute {
    public enum Type { SPELL_OUT, LOCALE }

    public final Type type;
    public final int start;
    public final int end;

    public StringAttribute(Type type, int start, int end) {
        this.type = type;
        this.start = start;
        this.end = end;
    }
}
