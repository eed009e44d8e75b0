package unnamed;

public final class MatchGroups {
    public final RegexMatch match;

    public MatchGroups(RegexMatch match) {
        this.match = match;
    }

    /** The text of group i, or null when it took no part in the match. */
    public Object get(int i) {
        return match.matcher.group(i);
    }
}
