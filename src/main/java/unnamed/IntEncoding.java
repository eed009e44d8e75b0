package unnamed;

// How integer fields are written.
public enum IntEncoding {
    DEFAULT
}
