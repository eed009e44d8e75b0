package unnamed;

import android.content.Context;
import android.os.Process;

/** Permission checks against the given context; 0 means granted, -1 denied. */
public abstract class PermissionChecks {
    public static int check(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** Same check; prompting is left to the caller's activity. */
    public static int checkOrPrompt(Context context, String permission, boolean shouldPrompt) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
