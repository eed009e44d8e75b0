package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/** The lines of text (split at \r\n, \n or \r; a trailing break gives a last empty line), as [start, end) ranges. */
public final class LineRanges implements ItemSequence {
    public final int kind;
    public final String text;

    public LineRanges(int kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public Iterator iterator() {
        ArrayList ranges = new ArrayList();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r') {
                ranges.add(new int[] {start, i});
                if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') i++;
                start = i + 1;
            }
        }
        ranges.add(new int[] {start, text.length()});
        return ranges.iterator();
    }
}
