package unnamed;

// Work held back until a runtime permission result arrives (MainActivity.permissionCallback).
public interface PermissionCallback {
    void proceed();
}
