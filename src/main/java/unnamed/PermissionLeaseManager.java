/*
 * Leases one read-only file descriptor for a content URI at a time, using static state together
 * with synchronized instance methods that lock on the instance they are called on. openLease
 * checks the URI and the label, tries to keep a read grant through takePermission, opens the
 * descriptor, and records it under a random UUID token. releaseLease clears and closes the
 * descriptor only for a matching token. takePermission first looks for an existing persisted read
 * grant; otherwise, when the flags allow it, it calls releaseStalePermission to make room and then
 * takes a new persistable grant.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PermissionLeaseManager {
    public static final PermissionLeaseManager INSTANCE = new PermissionLeaseManager();
    public static final AtomicBoolean leaseActive = new AtomicBoolean(false);
    /**
     * Non-null only while a lease is open. openLease refuses a second lease until releaseLease,
     * called with the matching token, sets this back to null.
     */
    public static ParcelFileDescriptor leasedDescriptor;
    /**
     * Set and cleared together with leasedDescriptor, so once a lease is released its old token
     * matches nothing.
     */
    public static String leaseToken;

    public final synchronized Map openLease(Context context, Uri uri, String label, int flags) throws FileNotFoundException {
        if (leasedDescriptor == null) {
            // Accepts only content URIs whose string form is at most 8192 characters. Any other
            // scheme, including a null one, falls through to the IllegalArgumentException below.
            if (Objects.equals(uri.getScheme(), "content") && uri.toString().length() <= 8192) {
                // label is rejected when empty, "." or "..", or when Strings.contains matches '/', '\\' or NUL.
                if (label.length() <= 0 || label.equals(".") || label.equals("..") || Strings.contains(label, '/') || Strings.contains(label, '\\') || Strings.contains(label, '\0')) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                // Runs before the descriptor is opened, so a grant may be persisted even if
                // openFileDescriptor then throws FileNotFoundException or returns null.
                boolean persisted = takePermission(context, uri, flags);
                // Opened in mode "r". A null result leaves the lease state untouched and throws
                // below.
                ParcelFileDescriptor openFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                if (openFileDescriptor != null) {
                    String uuid = UUID.randomUUID().toString();
                    leasedDescriptor = openFileDescriptor;
                    leaseToken = uuid;
                    // Returns the raw integer from getFd, the token the caller must later pass to
                    // releaseLease, and whether a persisted read grant exists for the URI.
                    return PairMaps.mapOf(new Pair[]{new Pair("fd", Integer.valueOf(openFileDescriptor.getFd())), new Pair("token", uuid), new Pair("persisted", Boolean.valueOf(persisted))});
                }
                throw new IllegalArgumentException("Required value was null.");
            }
            throw new IllegalArgumentException("Failed requirement.");
        }
        throw new IllegalStateException("selection descriptor is already leased");
    }

    public final synchronized void releaseLease(String token) throws IOException {
        // A blank token throws. A token that does not match the current lease is
        // ignored without error.
        if (!Strings.isBlank(token)) {
            // Only the holder of the current token may release the descriptor.
            if (Objects.equals(leaseToken, token)) {
                // The state is cleared before closing, so if checkError or close throws, the lease
                // is already gone and a new openLease can go ahead.
                ParcelFileDescriptor parcelFileDescriptor = leasedDescriptor;
                leasedDescriptor = null;
                leaseToken = null;
                if (parcelFileDescriptor != null) {
                    try {
                        parcelFileDescriptor.checkError();
                    } catch (Throwable th) {
                        // On a reported error the descriptor goes to closeWithFailure together with the
                        // exception, and the exception is rethrown.
                        ResourceUtils.closeWithFailure(parcelFileDescriptor, th);
                        throw th;
                    }
                    parcelFileDescriptor.close();
                }
            }
        } else {
            throw new IllegalArgumentException("selection lease is required");
        }
    }

    public final synchronized boolean takePermission(Context context, Uri uri, int flags) {
        ContentResolver contentResolver = context.getContentResolver();
        // Existing persisted grants are scanned first. A read grant on an equal URI counts as
        // granted without taking a new one.
        List persistedUriPermissions = contentResolver.getPersistedUriPermissions();
        boolean granted = false;
        if (!persistedUriPermissions.isEmpty()) {
            Iterator it = persistedUriPermissions.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                UriPermission uriPermission = (UriPermission) it.next();
                if (Objects.equals(uriPermission.getUri(), uri) && uriPermission.isReadPermission()) {
                    granted = true;
                    break;
                }
            }
        }
        // Persist only when the grant flags carry both persistable (0x40) and read (0x1) access.
        if (!granted && (flags & 64) != 0 && (flags & 1) != 0 && releaseStalePermission(context)) {
            try {
                // Mode 1 requests read access only. Any throwable, for example a
                // SecurityException, is caught and reported as false.
                contentResolver.takePersistableUriPermission(uri, 1);
                granted = true;
            } catch (Throwable th) {
                granted = false;
            }
        }
        return granted;
    }

    /**
     * Makes room for a new persisted grant: below 128 grants nothing is done,
     * otherwise the oldest read-only grant older than an hour is released.
     */
    public static boolean releaseStalePermission(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        List persistedUriPermissions = contentResolver.getPersistedUriPermissions();
        // Example: with 127 persisted grants this returns true at once; with 128 or more, one
        // eligible grant must be released before it returns true.
        if (persistedUriPermissions.size() < 128) {
            return true;
        }
        // 3600000 ms is one hour, and only grants persisted before this cutoff are candidates.
        long cutoff = System.currentTimeMillis() - 3600000;
        ArrayList eligible = new ArrayList();
        for (Object next : persistedUriPermissions) {
            UriPermission uriPermission = (UriPermission) next;
            // Grants that include write access are never chosen here, whatever their age.
            if (uriPermission.isReadPermission() && !uriPermission.isWritePermission() && uriPermission.getPersistedTime() < cutoff) {
                eligible.add(next);
            }
        }
        UriPermission oldest = null;
        Iterator it = eligible.iterator();
        if (it.hasNext()) {
            oldest = (UriPermission) it.next();
            long oldestTime = oldest.getPersistedTime();
            while (it.hasNext()) {
                UriPermission candidate = (UriPermission) it.next();
                long candidateTime = candidate.getPersistedTime();
                // The strict comparison keeps the first of several grants that share the same
                // oldest time.
                if (oldestTime > candidateTime) {
                    oldest = candidate;
                    oldestTime = candidateTime;
                }
            }
        }
        if (oldest == null) {
            // No eligible grant means there is no room, so takePermission does not take a new
            // grant.
            return false;
        }
        try {
            contentResolver.releasePersistableUriPermission(oldest.getUri(), 1);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }
}
