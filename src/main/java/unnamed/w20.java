package unnamed;

/** A context element key; kind tells keys apart. */
public final class w20 {
    public final int kind;

    public w20(int kind) {
        this.kind = kind;
    }
}
