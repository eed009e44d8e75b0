/*
 * Runs one of three jobs, chosen by the constructor that built the task, and hands each result to
 * the activity's mainHandler. Kind 0 turns a picker result into a list of uri/name/flags maps. It
 * posts success on the handler, or on failure posts a new kind-2 task holding the throwable. Kind
 * 1 does the same for an incoming share intent, validating each URI, and posts an
 * ImportResultNotifier with either the list or a Failure. Kind 2 runs on the handler and turns a
 * throwable into an error code for the MethodResult. The callback and payload fields change
 * meaning by kind, and run casts them to match.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;

import com.velvefen.raydrop.MainActivity;

import java.io.Closeable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public final class MediaImportTask implements Runnable {
    /**
     * Selects the branch of run: 0 means picker result, 1 means share intent, and any other value
     * means error report. Only the constructors set it.
     */
    public final int kind;
    /**
     * Holds a MethodResult for kinds 0 and 2, and the intent action string for kind 1.
     */
    public final Object callback;
    /**
     * Holds the Intent for kinds 0 and 1, and the Throwable for kind 2.
     */
    public final Object payload;
    public final MainActivity activity;
    /**
     * Compared with the activity's REQUEST_PICK_DIRECTORY and REQUEST_PICK_MEDIA codes to choose
     * the import path, and in kind 2 to choose the error code.
     */
    public final int requestCode;

    /**
     * Share task (kind 1): the action decides whether EXTRA_STREAM is read as one parcelable or as
     * a list.
     */
    public MediaImportTask(MainActivity mainActivity, String action, Intent intent, int i) {
        this.kind = 1;
        this.activity = mainActivity;
        this.callback = action;
        this.payload = intent;
        this.requestCode = i;
    }

    /**
     * Picker task (kind 0): i is the request code of the activity result being imported.
     */
    public MediaImportTask(MainActivity mainActivity, int i, Intent intent, MethodResult importCallback) {
        this.kind = 0;
        this.activity = mainActivity;
        this.requestCode = i;
        this.payload = intent;
        this.callback = importCallback;
    }

    /**
     * Error task (kind 2): built by kind 0 and posted to mainHandler so the callback is answered
     * from the handler.
     */
    public MediaImportTask(MainActivity mainActivity, Throwable th, int i, MethodResult importCallback) {
        this.kind = 2;
        this.activity = mainActivity;
        this.payload = th;
        this.requestCode = i;
        this.callback = importCallback;
    }

    /**
     * Switches on kind. Each branch catches its own failures and ends by posting work to
     * mainHandler, except kind 2, which calls the callback directly.
     */
    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        int noFlags;
        switch (this.kind) {
            case 0: {
                Handler mainHandler = mainActivity.mainHandler;
                Intent intent = (Intent) this.payload;
                MethodResult importCallback = (MethodResult) this.callback;
                noFlags = MainActivity.NONE;
                Object uriList = null;
                // Any throwable in this block becomes a Failure. Nothing escapes the worker
                // thread; the failure is reported later through a kind-2 task.
                try {
                    // A directory pick hands the tree URI to MediaImporter. If the intent has no
                    // data, uriList stays null and null is posted as the success value.
                    if (requestCode == mainActivity.REQUEST_PICK_DIRECTORY) {
                        Uri data = intent.getData();
                        if (data != null) {
                            MediaImporter mediaImporter = MediaImporter.INSTANCE;
                            Context applicationContext = mainActivity.getApplicationContext();
                            uriList = mediaImporter.importDirectory(applicationContext, data, mainActivity.displayName(data), intent.getFlags());
                        }
                    } else {
                        // Gathers the single data URI first, then every ClipData item URI. The
                        // same URI can appear in both places, so duplicates are removed below.
                        ArrayList selected = new ArrayList(10);
                        Uri dataUri = intent.getData();
                        if (dataUri != null) {
                            selected.add(dataUri);
                        }
                        ClipData clipData = intent.getClipData();
                        if (clipData != null) {
                            int itemCount = clipData.getItemCount();
                            for (int index = 0; index < itemCount; index++) {
                                selected.add(clipData.getItemAt(index).getUri());
                            }
                        }
                        List selectedUris = Collections.unmodifiableList(selected);
                        ArrayList list;
                        // Media picks are deduplicated and then capped (media_limit). Other picks
                        // are capped and then deduplicated through a set.
                        if (requestCode == mainActivity.REQUEST_PICK_MEDIA) {
                            // The URIs are compared as strings in a LinkedHashSet, which keeps
                            // first-seen order. For example, picks [a, b, a] become [a, b], so
                            // 1001 media picks with one duplicate still pass the 1000 limit.
                            ArrayList uriStrings = new ArrayList(selectedUris.size());
                            ListIterator it = selectedUris.listIterator(0);
                            while (it.hasNext()) {
                                uriStrings.add(((Uri) it.next()).toString());
                            }
                            list = new ArrayList(new LinkedHashSet(uriStrings));
                            if (list.size() > 1000) {
                                throw new MediaLimitException("too many selected media");
                            }
                        } else {
                            // Here the raw count is checked before deduplication, so 1001 file
                            // picks fail even if some are duplicates.
                            if (selectedUris.size() > 1000) {
                                throw new SelectionLimitException("too many selected files");
                            }
                            List uriIterable = CollectionUtils.toList(new LinkedHashSet(selectedUris));
                            list = new ArrayList(uriIterable.size());
                            Iterator it = uriIterable.iterator();
                            while (it.hasNext()) {
                                list.add(((Uri) it.next()).toString());
                            }
                        }
                        // Both branches produce strings, so they are parsed back into Uri objects
                        // for the shared loop below.
                        ArrayList uris = new ArrayList(list.size());
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            uris.add(Uri.parse((String) it.next()));
                        }
                        ArrayList entries = new ArrayList(uris.size());
                        it = uris.iterator();
                        while (it.hasNext()) {
                            Uri uri = (Uri) it.next();
                            // For media picks a MIME type is required and must start with image/
                            // or video/. One bad item throws, which fails the whole import and
                            // later reports media_unsupported.
                            boolean isMedia = requestCode == mainActivity.REQUEST_PICK_MEDIA;
                            String mimeType = isMedia ? mainActivity.getContentResolver().getType(uri) : null;
                            if (isMedia && (mimeType == null
                                    || !mimeType.startsWith("image/") && !mimeType.startsWith("video/"))) {
                                throw new IllegalArgumentException("unsupported media MIME type");
                            }
                            // The display name is sanitized. Media picks also get an extension
                            // derived from their MIME type, while file picks keep the sanitized
                            // name as is.
                            String sanitizeFileName = MainActivity.sanitizeFileName(mainActivity.displayName(uri));
                            String uriString = uri.toString();
                            Pair uriEntry = new Pair("uri", uriString);
                            String withExtension = mimeType != null ? MainActivity.withExtension(sanitizeFileName, mimeType) : sanitizeFileName;
                            Pair[] pairs = new Pair[3];
                            pairs[0] = uriEntry;
                            pairs[1] = new Pair("name", withExtension);
                            // Every entry carries the same intent flags, so the receiver sees the
                            // grant flags that came with the result.
                            pairs[2] = new Pair("flags", Integer.valueOf(intent.getFlags()));
                            entries.add(PairMaps.mapOf(pairs));
                        }
                        uriList = entries;
                    }
                } catch (Throwable th) {
                    uriList = new Failure(th);
                }
                // The success path clears activityResultCallback on the handler before answering,
                // so a later result does not reach the same callback.
                if (!(uriList instanceof Failure)) {
                    Object value = uriList;
                    mainHandler.post(() -> {
                        mainActivity.activityResultCallback = null;
                        importCallback.success(value);
                    });
                }
                Throwable failure = ResultUtil.exceptionOrNull(uriList);
                if (failure != null) {
                    // The failure is re-posted as a kind-2 task with the same request code and
                    // callback, so error mapping happens on the handler thread.
                    mainHandler.post(new MediaImportTask(mainActivity, failure, requestCode, importCallback));
                }
                return;
            }
            case 1: {
                noFlags = MainActivity.NONE;
                Intent intent = (Intent) this.payload;
                String action = (String) this.callback;
                Serializable result;
                try {
                    // SEND carries at most one EXTRA_STREAM parcelable. Any other action reads
                    // EXTRA_STREAM as a parcelable list.
                    boolean isSend = Objects.equals(action, "android.intent.action.SEND");
                    List emptyList = EmptyList.INSTANCE;
                    List uriIterable;
                    if (isSend) {
                        Parcelable parcelableExtra = intent.getParcelableExtra("android.intent.extra.STREAM");
                        if (parcelableExtra != null) {
                            uriIterable = Collections.singletonList(parcelableExtra);
                        } else {
                            uriIterable = emptyList;
                        }
                    } else {
                        ArrayList list = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
                        List streams = list != null ? CollectionUtils.toList(list) : null;
                        uriIterable = streams != null ? streams : emptyList;
                    }
                    // Fallback order: stream extras, then the non-null ClipData item URIs, then
                    // the intent's data URI. The first source that yields anything is used.
                    if (uriIterable.isEmpty()) {
                        ClipData clipData = intent.getClipData();
                        List clipUris = null;
                        if (clipData != null) {
                            int itemCount = clipData.getItemCount();
                            ArrayList itemUris = new ArrayList(itemCount);
                            for (int index = 0; index < itemCount; index++) {
                                itemUris.add(clipData.getItemAt(index).getUri());
                            }
                            clipUris = itemUris;
                        }
                        if (clipUris == null) {
                            clipUris = emptyList;
                        }
                        ArrayList list = new ArrayList();
                        uriIterable = list;
                        Iterator clipIterator = clipUris.iterator();
                        while (clipIterator.hasNext()) {
                            Object item = clipIterator.next();
                            if (item != null) {
                                list.add(item);
                            }
                        }
                    }
                    if (uriIterable.isEmpty()) {
                        Uri uri = intent.getData();
                        uriIterable = uri != null ? Collections.singletonList(uri) : emptyList;
                    }
                    if (uriIterable.isEmpty()) {
                        // With no URI from any of the three sources, the thrown exception becomes
                        // the Failure result.
                        throw new EmptyShareException("share carries no stream");
                    }
                    ArrayList uriStrings = new ArrayList(uriIterable.size());
                    Iterator uriIterator = uriIterable.iterator();
                    while (uriIterator.hasNext()) {
                        uriStrings.add(((Uri) uriIterator.next()).toString());
                    }
                    // Duplicates are removed by string form while keeping first-seen order.
                    ArrayList distinctUris = new ArrayList(new LinkedHashSet(uriStrings));
                    ArrayList entries = new ArrayList(distinctUris.size());
                    // result points at the list being filled. Any throw in the loop replaces it
                    // with a Failure, so a partial list is never posted.
                    result = entries;
                    Iterator stringIterator = distinctUris.iterator();
                    while (stringIterator.hasNext()) {
                        String uriString = (String) stringIterator.next();
                        Uri uri = Uri.parse(uriString);
                        // Each URI must use the content scheme and be at most 8192 characters
                        // long.
                        if (!Objects.equals(uri.getScheme(), "content") || uriString.length() > 8192) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        // Mode 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION and 0 is
                        // PackageManager.PERMISSION_GRANTED, so this requires a read grant for
                        // this process.
                        if (mainActivity.checkUriPermission(uri, android.os.Process.myPid(),
                                android.os.Process.myUid(), 1) != 0) {
                            throw new SecurityException("shared URI is not readable");
                        }
                        // Opening a read-only descriptor and closing it straight away confirms the
                        // content can actually be opened. Nothing is read.
                        Closeable closeable = mainActivity.getContentResolver().openFileDescriptor(uri, "r");
                        if (closeable == null) {
                            throw new SecurityException("shared URI is not readable");
                        }
                        closeable.close();
                        Pair[] pairs = new Pair[3];
                        pairs[0] = new Pair("uri", uriString);
                        String fileName = MainActivity.sanitizeFileName(mainActivity.displayName(uri));
                        pairs[1] = new Pair("name", fileName);
                        pairs[2] = new Pair("flags", Integer.valueOf(intent.getFlags()));
                        entries.add(PairMaps.mapOf(pairs));
                    }
                } catch (Throwable th) {
                    result = new Failure(th);
                }
                // The notifier is posted on both success and failure; result is either the entry
                // list or a Failure.
                mainActivity.mainHandler.post(new ImportResultNotifier(requestCode, mainActivity, result));
                return;
            }
            default: {
                // Runs on mainHandler after a failed kind-0 import. It clears
                // activityResultCallback first, matching the success path.
                Throwable exception = (Throwable) this.payload;
                MethodResult importCallback = (MethodResult) this.callback;
                mainActivity.activityResultCallback = null;
                // Precedence: the selection limit, then the media limit, then media_unsupported
                // for any other failure on a media pick, then selection_copy_failed. A failed
                // directory pick therefore reports selection_copy_failed.
                String errorCode = exception instanceof SelectionLimitException ? "selection_limit" : exception instanceof MediaLimitException ? "media_limit" : requestCode == mainActivity.REQUEST_PICK_MEDIA ? "media_unsupported" : "selection_copy_failed";
                // Only directory picks attach a detail report, built under the directory_start
                // label. Other picks pass null details.
                importCallback.error(errorCode, "Selected content could not be imported",
                        requestCode == mainActivity.REQUEST_PICK_DIRECTORY ? MainActivity.buildErrorReport("directory_start", exception) : null);
                return;
            }
        }
    }
}
