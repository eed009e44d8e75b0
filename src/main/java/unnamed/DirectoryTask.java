package unnamed;

// finishDirectory (kind 0) ends the paging of a walk; closeDirectory (kind 1) drops its token.

public final class DirectoryTask implements Task {
    public final int kind;
    public final MethodCall call;

    public DirectoryTask(int kind, MethodCall call) {
        this.kind = kind;
        this.call = call;
    }

    /**
     * Both kinds close the walk's cursors. Kind 0 keeps the token, marked finished, so that
     * openDirectoryFile can lease its entries; kind 1 removes the token. Replies null.
     */
    @Override
    public Object call() {
        Object tokenArgument = call.argument("token");
        if (tokenArgument == null) {
            Checks.fail("Required value was null.");
            return null;
        }
        String token = (String) tokenArgument;
        synchronized (DirectoryTokens.INSTANCE) {
            TreeWalkState state = kind == 0 ? DirectoryTokens.tokenMap.get(token) : DirectoryTokens.tokenMap.remove(token);
            if (state == null) {
                if (kind == 0) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                return null;
            }
            state.closeCursors();
            if (kind == 0) {
                state.finished = true;
            }
        }
        return null;
    }
}
