package unnamed;

/** Outcome of reading a clipboard file: an error code, decoded text or a shareable URI. */
public abstract class FileReadResult {
}
