package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The open sessions; primary, secondary and tertiary are the named ones (may be null). */
public final class SessionRegistry {
    public final List<SessionEntry> sessions = new ArrayList<>();
    public SessionEntry primary;
    public SessionEntry secondary;
    public SessionEntry tertiary;
}
