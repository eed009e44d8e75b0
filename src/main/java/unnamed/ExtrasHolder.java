package unnamed;

/** Marker type for one of the values ClipboardPlugin keeps in its untyped fields. */
public interface ExtrasHolder {
}
