package unnamed;

import java.util.regex.Matcher;

/** A found match of a pattern in input; groups is made on first use. */
public final class RegexMatch {
    public final Matcher matcher;
    public final String input;
    public Object groups;

    public RegexMatch(Matcher matcher, String input) {
        this.matcher = matcher;
        this.input = input;
    }
}
