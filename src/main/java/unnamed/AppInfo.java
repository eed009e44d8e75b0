package unnamed;

/** Application info that SessionFactory hands to a session and its loader. */
public interface AppInfo {
}
