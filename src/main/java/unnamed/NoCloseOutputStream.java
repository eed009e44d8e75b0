package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Passes writes on to out but leaves it open on close(), so the owner can still flush and sync it.
 * Writing more than 32 MiB (the largest accepted image file) throws OutputTooLargeException.
 */
public final class NoCloseOutputStream extends FilterOutputStream {
    public static final long LIMIT = 33554432L;
    private long written;

    public NoCloseOutputStream(OutputStream out) {
        super(out);
    }

    private void count(int length) throws OutputTooLargeException {
        written += length;
        if (written > LIMIT) {
            throw new OutputTooLargeException("output exceeds " + LIMIT + " bytes");
        }
    }

    @Override
    public void write(int b) throws IOException {
        count(1);
        out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        count(len);
        out.write(b, off, len);
    }

    @Override
    public void close() throws IOException {
        out.flush();
    }
}
