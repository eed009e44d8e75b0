package unnamed;

/** A locale range; localeTag is a BCP 47 language tag. */
public final class LocaleAttribute extends StringAttribute {
    public final String localeTag;

    public LocaleAttribute(int start, int end, String localeTag) {
        super(Type.LOCALE, start, end);
        this.localeTag = localeTag;
    }
}
