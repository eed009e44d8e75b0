/*
 * Runs one media or document request chosen by an integer type, reading its arguments by name from
 * a MethodCall and returning a plain value from call(). Types 0 to 2 open permission leases
 * through PermissionLeaseManager, and type 2 accepts only a URI inside the document tree of a walk
 * token. Type 3 advances that token's depth-first walk by one page of entries while holding the
 * DirectoryTokens lock, and it accepts a token only while its walk is unfinished, whereas type 2
 * accepts it only once finished. Any other type saves a local file into shared storage, in place
 * inside Download, by a legacy copy below API 29, or through MediaStore inserts into Download and
 * an image or video album, and returns a status string.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.system.Os;
import android.system.OsConstants;
import android.webkit.MimeTypeMap;

import com.velvefen.raydrop.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Fields are final and call() writes none of them, but type 3 changes the walk state stored for
 * its token, so repeating a type 3 task advances the same walk further.
 */
public final class MediaTask implements Task {
   /**
    * Picks the branch in call(): 0, 1, 2 and 3 have their own cases, and every other value runs
    * the file save.
    */
   public final int type;
   public final MainActivity activity;
   /**
    * All inputs come from here; branches cast them to String or Integer, so an argument of another
    * type raises ClassCastException, which leaves call() unchanged.
    */
   public final MethodCall request;

   /**
    * This constructor and the next differ only in parameter order and set the same three fields.
    */
   public MediaTask(MethodCall request, MainActivity activity, int type) {
      this.type = type;
      this.request = request;
      this.activity = activity;
   }

   public MediaTask(MainActivity activity, MethodCall request, int type) {
      this.type = type;
      this.activity = activity;
      this.request = request;
   }

   /** Rethrows any throwable, checked or not, without declaring it. */
   @SuppressWarnings("unchecked")
   private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
      // The cast to E is erased at run time, so the original throwable, checked or not, leaves
      // with its own type and stack trace; the method never returns, and callers write throw in
      // front of it only so the compiler accepts the branch as ending.
      throw (E) thrown;
   }

   @Override
   public final Object call() {
      // Everything below runs inside one try, so any throwable, including checked ones from file
      // or content calls, reaches the rethrow at the end unwrapped.
      try {
         switch (this.type) {
            case 0: {
               Context context = this.activity;
               // Type 0 needs both uri and name; a missing one goes to Checks.fail with the
               // message shared by all cases.
               Object uriArgument = this.request.argument("uri");
               if (uriArgument != null) {
                  Uri uri = Uri.parse((String) uriArgument);
                  Context appContext = context.getApplicationContext();
                  Object nameArgument = this.request.argument("name");
                  if (nameArgument != null) {
                     String name = (String) nameArgument;
                     // A missing flags argument becomes 0 for the lease.
                     Integer flags = (Integer) this.request.argument("flags");
                     return PermissionLeaseManager.INSTANCE.openLease(appContext, uri, name, flags != null ? flags.intValue() : 0);
                  }
                  Checks.fail("Required value was null.");
               } else {
                  Checks.fail("Required value was null.");
               }
               return null;
            }
            case 1: {
               Context context = this.activity;
               Object uriArgument = this.request.argument("uri");
               Map map;
               if (uriArgument != null) {
                  Uri uri = Uri.parse((String) uriArgument);
                  Context appContext = context.getApplicationContext();
                  // Type 1 takes only a uri and always uses the fixed name persisted-source with
                  // flags 0.
                  map = PermissionLeaseManager.INSTANCE.openLease(appContext, uri, "persisted-source", 0);
               } else {
                  Checks.fail("Required value was null.");
                  map = null;
               }
               return map;
            }
            case 2: {
               Context context = this.activity;
               DirectoryTokens directoryTokens = DirectoryTokens.INSTANCE;
               Object tokenArgument = this.request.argument("token");
               if (tokenArgument != null) {
                  String token = (String) tokenArgument;
                  Object sourceArgument = this.request.argument("source");
                  if (sourceArgument != null) {
                     String source = (String) sourceArgument;
                     Uri uri;
                     // Lookup and checks of the token's walk state happen under the
                     // DirectoryTokens instance lock, the same lock type 3 holds while it moves
                     // the walk forward.
                     synchronized (directoryTokens) {
                        // An unknown token is rejected with IllegalArgumentException before any
                        // cast.
                        Object stateObject = DirectoryTokens.tokenMap.get(token);
                        if (stateObject == null) {
                           throw new IllegalArgumentException("Required value was null.");
                        }
                        TreeWalkState treeWalkState = (TreeWalkState) stateObject;
                        // Only a walk marked finished may hand out leases for its entries; type 3
                        // requires the opposite state.
                        if (!treeWalkState.finished) {
                           throw new IllegalStateException("Check failed.");
                        }
                        // The length check counts UTF-16 chars, not bytes: a source of 8192 chars
                        // passes, 8193 is rejected.
                        if (source.length() > 8192) {
                           throw new IllegalArgumentException("Failed requirement.");
                        }

                        // The entry must belong to the same document tree as the token's root
                        uri = Uri.parse(source);
                        // Scheme must be content, the authority must equal the root's, and the
                        // tree document id must match the root's, so a URI from another tree of
                        // the same provider is rejected even if well formed.
                        if (!Objects.equals(uri.getScheme(), "content")
                           || !Objects.equals(uri.getAuthority(), treeWalkState.root.getAuthority())
                           || !Objects.equals(DocumentsContract.getTreeDocumentId(uri), DocumentsContract.getTreeDocumentId(treeWalkState.root))) {
                           throw new IllegalArgumentException("Failed requirement.");
                        }
                     }

                     // The lease is opened after the lock is released, with the fixed name
                     // directory-entry and flags 0.
                     Context appContext = context.getApplicationContext();
                     return PermissionLeaseManager.INSTANCE.openLease(appContext, uri, "directory-entry", 0);
                  }
                  Checks.fail("Required value was null.");
               } else {
                  Checks.fail("Required value was null.");
               }
               return null;
            }
            case 3: {
               Context context = this.activity;
               DirectoryTokens directoryTokens = DirectoryTokens.INSTANCE;
               Context appContext = context.getApplicationContext();
               Object tokenArgument = this.request.argument("token");
               ArrayList<Map<Object, Object>> page;
               if (tokenArgument != null) {
                  String token = (String) tokenArgument;
                  // The whole page, including child queries and descriptor opens, runs while
                  // holding the lock, so other token requests wait for the page to finish.
                  synchronized (directoryTokens) {
                     Object stateObject = DirectoryTokens.tokenMap.get(token);
                     if (stateObject == null) {
                        throw new IllegalArgumentException("Required value was null.");
                     }
                     TreeWalkState treeWalkState = (TreeWalkState) stateObject;
                     // A finished walk cannot be paged further; it is accepted only by type 2.
                     if (treeWalkState.finished) {
                        throw new IllegalStateException("Check failed.");
                     }
                     page = new ArrayList<>();
                     // Depth-first walk over the tree, at most 64 entries per call
                     while (page.size() < 64 && !treeWalkState.stack.isEmpty()) {
                        // The last frame is the deepest open directory, so its children are read
                        // before those of its parents.
                        CursorFrame frame = treeWalkState.stack.getLast();
                        // An exhausted cursor is closed and popped, and the loop goes back to the
                        // parent frame without adding an entry.
                        if (!frame.cursor.moveToNext()) {
                           treeWalkState.stack.removeLast().cursor.close();
                           continue;
                        }
                        // Per-directory count over 10000 or walk total over 100000 aborts the
                        // page; because of short-circuit evaluation the total is not incremented
                        // when the per-directory limit trips.
                        if (++frame.count > 10000 || ++treeWalkState.visited > 100000) {
                           throw new IllegalArgumentException("Failed requirement.");
                        }
                        // Columns are read by position: 0 document id, 1 display name, 2 MIME
                        // type, 3 size; the query in DirectoryTokens.queryChildren must keep this
                        // order.
                        String documentId = frame.cursor.getString(0);
                        String displayName = frame.cursor.getString(1);
                        DirectoryTokens.checkName(displayName);
                        // Paths grow from the frame's own path, for example frame path photos and
                        // name a.jpg give photos/a.jpg.
                        String relative = frame.relativePath + "/" + displayName;
                        byte[] bytes = relative.getBytes(StandardCharsets.UTF_8);
                        // The 4096 limit is on UTF-8 bytes, so non-ASCII names reach it with fewer
                        // chars than the 8192-char limits elsewhere.
                        if (bytes.length > 4096) {
                           throw new IllegalArgumentException("Failed requirement.");
                        }
                        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeWalkState.root, documentId);
                        Pair[] pairs = new Pair[2];
                        // A row is a directory only when column 2 equals the document provider's
                        // directory MIME type exactly.
                        boolean isDirectory = Objects.equals(frame.cursor.getString(2), "vnd.android.document/directory");
                        pairs[0] = new Pair("relative", relative);
                        pairs[1] = new Pair("directory", isDirectory);
                        // Insertion order is kept: relative and directory first, then source and
                        // size for files only.
                        Map<Object, Object> entry = new LinkedHashMap<>(MapSizing.capacity(2));
                        for (int index = 0; index < 2; index++) {
                           Pair pair = pairs[index];
                           entry.put(pair.first, pair.second);
                        }
                        if (isDirectory) {
                           // At most 64 frames may be open; reaching a directory while 64 are
                           // already open rejects the page.
                           if (treeWalkState.stack.size() >= 64) {
                              throw new IllegalArgumentException("Failed requirement.");
                           }
                           // The child cursor is pushed after the directory's own entry is built,
                           // so a directory appears before its contents and the next iteration
                           // reads its first child.
                           Cursor cursor = DirectoryTokens.queryChildren(appContext, treeWalkState.root, documentId);
                           treeWalkState.stack.addLast(new CursorFrame(cursor, relative));
                        } else {
                           // Size is taken from column 3 when present and non-negative, otherwise
                           // measured by opening the document for reading.
                           long size = -1L;
                           long reportedSize;
                           if (frame.cursor.isNull(3)) {
                              reportedSize = -1L;
                           } else {
                              reportedSize = frame.cursor.getLong(3);
                           }
                           if (reportedSize >= 0L) {
                              size = reportedSize;
                           } else {
                              ParcelFileDescriptor descriptor = appContext.getContentResolver()
                                 .openFileDescriptor(documentUri, "r");
                              if (descriptor != null) {
                                 try {
                                    // When getStatSize reports a negative size, seeking to the end
                                    // from offset 0 returns the end offset, which is the length.
                                    size = descriptor.getStatSize() >= 0L
                                       ? descriptor.getStatSize()
                                       : Os.lseek(descriptor.getFileDescriptor(), 0L, OsConstants.SEEK_END);
                                 } catch (Throwable throwable) {
                                    // On any error the descriptor is closed through
                                    // ResourceUtils.closeWithFailure and the original throwable
                                    // continues outward.
                                    try {
                                       throw throwable;
                                    } finally {
                                       ResourceUtils.closeWithFailure(descriptor, throwable);
                                    }
                                 }
                                 // Reached only on success, so the descriptor is closed exactly
                                 // once on each path.
                                 descriptor.close();
                              }
                           }
                           // A size still at -1, for instance when openFileDescriptor returned
                           // null, rejects the page instead of reporting an unknown size.
                           if (size < 0L) {
                              throw new IllegalArgumentException("Failed requirement.");
                           }
                           String sourceString = documentUri.toString();
                           // Only file entries carry a source; its string is capped at 8192 chars,
                           // matching the limit type 2 applies to the same value.
                           if (sourceString.length() > 8192) {
                              throw new IllegalArgumentException("Failed requirement.");
                           }
                           entry.put("source", sourceString);
                           entry.put("size", size);
                        }
                        page.add(entry);
                     }
                  }
               } else {
                  Checks.fail("Required value was null.");
                  page = null;
               }
               return page;
            }
            default: {
               Context context = this.activity;
               Context appContext = context.getApplicationContext();
               Object pathArgument = this.request.argument("path");
               if (pathArgument != null) {
                  String path = (String) pathArgument;
                  Object rootArgument = this.request.argument("root");
                  if (rootArgument != null) {
                     String root = (String) rootArgument;
                     Object folderArgument = this.request.argument("folder");
                     if (folderArgument != null) {
                        String folder = (String) folderArgument;
                        // Album mode is on only for a value equal to Boolean.TRUE; a missing
                        // argument or the string true leaves it off.
                        boolean album = Objects.equals(this.request.argument("album"), Boolean.TRUE);
                        // Folder must be a single path segment: empty, any slash, . and .. are
                        // rejected, so photos passes but photos/2 and .. do not.
                        if (folder.length() == 0 || Strings.contains(folder, '/') || folder.equals(".") || folder.equals("..")) {
                           return "error:invalid_folder";
                        }
                        Object canonicalResult;
                        try {
                           // Canonicalizing resolves dot segments and symbolic links; an error
                           // here, like a non-regular file, ends with error:not_a_file.
                           canonicalResult = new File(path).getCanonicalFile();
                        } catch (Throwable throwable) {
                           canonicalResult = new Failure(throwable);
                        }
                        File file = (File) (canonicalResult instanceof Failure ? null : canonicalResult);
                        if (file == null || !file.isFile()) {
                           return "error:not_a_file";
                        }

                        // The lowercased extension chooses the MIME type through the platform map,
                        // with application/octet-stream when the map knows none.
                        String extension = FileNames.extensionOf(file).toLowerCase(Locale.ROOT);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        if (mimeType == null) {
                           mimeType = "application/octet-stream";
                        }

                        boolean unsupported = false;
                        // Only in album mode, and only when no MIME type was found, do these
                        // extensions mark the file unsupported; that flag later skips sniffing and
                        // changes the status strings.
                        if (album && mimeType.equals("application/octet-stream")) {
                           Set unsupportedExtensions = ArrayHelpers.toSet(new String[]{"heic", "heif", "avif", "webm", "mkv", "avi", "raw"});
                           String lowerExtension = FileNames.extensionOf(file).toLowerCase(Locale.ROOT);
                           if (unsupportedExtensions.contains(lowerExtension)) {
                              unsupported = true;
                           }
                        }

                        // Sniffs the real media type of files whose extension does not reveal it
                        Pair detected;
                        detect: {
                           // Sniffing runs only in album mode, for files not marked unsupported,
                           // and only when the extension gave no media type.
                           if (album && !unsupported && !MediaSaveUtils.isMediaMimeType(mimeType)) {
                              String filePath = file.getPath();
                              Object imageResult;
                              try {
                                 BitmapFactory.Options options = new BitmapFactory.Options();
                                 // Bounds-only decoding reads the header and fills outMimeType,
                                 // outWidth and outHeight without allocating pixels.
                                 options.inJustDecodeBounds = true;
                                 BitmapFactory.decodeFile(filePath, options);
                                 String outMimeType = options.outMimeType;
                                 imageResult = null;
                                 if (outMimeType != null) {
                                    String lowerMimeType = outMimeType.toLowerCase(Locale.ROOT);
                                    // An image counts only with an image/ type and both dimensions
                                    // positive; any exception also leaves the result null.
                                    if (StringUtils.startsWith(lowerMimeType, "image/", false) && options.outWidth > 0 && options.outHeight > 0) {
                                       imageResult = lowerMimeType;
                                    }
                                 }
                              } catch (Throwable throwable) {
                                 imageResult = new Failure(throwable);
                              }

                              String detectedMimeType = (String) (imageResult instanceof Failure ? null : imageResult);
                              if (detectedMimeType == null) {
                                 Object videoResult;
                                 try {
                                    // When the image probe finds nothing, the retriever probes for
                                    // video.
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    try {
                                       retriever.setDataSource(filePath);
                                       boolean hasVideo = Objects.equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO), "yes");
                                       String retrievedMimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                                       if (retrievedMimeType != null) {
                                          String lowerMimeType = retrievedMimeType.toLowerCase(Locale.ROOT);
                                          videoResult = lowerMimeType;
                                          // A video result needs both a video track flagged yes
                                          // and a video/ MIME type, so an audio-only file gives
                                          // null.
                                          if (!hasVideo || !StringUtils.startsWith(lowerMimeType, "video/", false)) {
                                             videoResult = null;
                                          }
                                       } else {
                                          videoResult = null;
                                       }
                                    } finally {
                                       // The retriever is released whether probing succeeded or
                                       // threw.
                                       retriever.release();
                                    }
                                 } catch (Throwable throwable) {
                                    videoResult = new Failure(throwable);
                                 }

                                 detectedMimeType = (String) (videoResult instanceof Failure ? null : videoResult);
                                 if (detectedMimeType == null) {
                                    detected = null;
                                    break detect;
                                 }
                              }

                              MimeTypeMap extensionMap = MimeTypeMap.getSingleton();
                              // The platform map is asked first and MediaSaveUtils.MIME_EXTENSIONS
                              // second; with no extension from either, detection is dropped and
                              // the name and MIME type stay as they were.
                              String detectedExtension = extensionMap.getExtensionFromMimeType(detectedMimeType);
                              if (detectedExtension == null
                                 && (detectedExtension = (String) MediaSaveUtils.MIME_EXTENSIONS.get(detectedMimeType)) == null) {
                                 detected = null;
                              } else {
                                 detected = new Pair(detectedMimeType, detectedExtension);
                              }
                           } else {
                              detected = null;
                           }
                        }

                        // A detected type replaces the extension-based MIME type for everything
                        // that follows.
                        if (detected != null) {
                           String detectedMimeType = (String) detected.first;
                           if (detectedMimeType != null) {
                              mimeType = detectedMimeType;
                           }
                        }

                        // The extension is appended, not substituted: clip.bin sniffed as
                        // image/jpeg becomes clip.bin.jpg, with suffix :ext_added on the status
                        // strings.
                        String displayName = detected != null ? file.getName() + "." + detected.second : file.getName();
                        String suffix = detected != null ? ":ext_added" : "";
                        // Downloads is canonicalized too, so the prefix test below compares two
                        // canonical paths.
                        File downloads = Environment.getExternalStoragePublicDirectory("Download").getCanonicalFile();
                        // In-place handling is limited to API 30 and above; on API 29 files inside
                        // Download take the root check and copy path below.
                        if (Build.VERSION.SDK_INT >= 30) {
                           String filePath = file.getPath();
                           // Files already inside Download are handled in place
                           if (StringUtils.startsWith(filePath, downloads.getPath() + File.separator, false)) {
                              // Unsupported files are still scanned so they appear as plain files,
                              // but they are not moved to an album.
                              if (unsupported) {
                                 MediaSaveUtils.scanMediaFile(appContext, file, mimeType);
                                 return "album_failed_in_place:unsupported_type";
                              }
                              boolean isImage = StringUtils.startsWith(mimeType, "image/", false);
                              // Album mode with a media type moves or reassigns the file;
                              // otherwise it is only scanned.
                              if (album && MediaSaveUtils.isMediaMimeType(mimeType)) {
                                 if (!MediaSaveUtils.isValidMedia(file.getPath(), mimeType)) {
                                    MediaSaveUtils.scanMediaFile(appContext, file, mimeType);
                                    return "album_failed_in_place:undecodable" + suffix;
                                 }
                                 String directory = isImage ? "Pictures" : "Movies";
                                 // Images go under Pictures and videos under Movies, each in a
                                 // subfolder named by folder.
                                 File albumDirectory = new File(Environment.getExternalStoragePublicDirectory(directory), folder);

                                 Object targetResult;
                                 try {
                                    // The result of mkdirs is ignored; uniqueFile then picks the
                                    // target name in the album directory, and an exception here
                                    // leaves target null.
                                    albumDirectory.mkdirs();
                                    targetResult = MediaSaveUtils.uniqueFile(albumDirectory, displayName);
                                 } catch (Throwable throwable) {
                                    targetResult = new Failure(throwable);
                                 }
                                 File target = (File) (targetResult instanceof Failure ? null : targetResult);
                                 if (target != null) {
                                    Object renameResult;
                                    try {
                                       // A rename returning false or throwing falls through to the
                                       // scan-and-update path below.
                                       renameResult = file.renameTo(target);
                                    } catch (Throwable throwable) {
                                       renameResult = new Failure(throwable);
                                    }
                                    if ((Boolean) (renameResult instanceof Failure ? Boolean.FALSE : renameResult)) {
                                       // After a rename, only the scan's returned URI decides
                                       // between album_rename and album_rename_unscanned.
                                       Uri renamedUri = MediaSaveUtils.scanMediaFile(appContext, target, mimeType);
                                       return renamedUri == null ? "in_place:album_rename_unscanned" + suffix : "in_place:album_rename" + suffix;
                                    }
                                 }

                                 // The original file is scanned in Download; without a media URI
                                 // the file is copied to the album with reason scan_null.
                                 Uri scannedUri = MediaSaveUtils.scanMediaFile(appContext, file, mimeType);
                                 if (scannedUri == null) {
                                    return MediaSaveUtils.saveCopyToAlbum(
                                       appContext, file, displayName, mimeType, directory + "/" + folder, "scan_null" + suffix
                                    );
                                 }

                                 String reason = "update_denied";
                                 try {
                                    // The scanned URI's id is reused in the image or video
                                    // collection, so the update targets the same media row.
                                    long mediaId = ContentUris.parseId(scannedUri);
                                    Uri collection = isImage
                                       ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                       : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                    Uri mediaUri = ContentUris.withAppendedId(collection, mediaId);
                                    ContentValues contentValues = new ContentValues();
                                    // Setting relative_path asks MediaStore to move the row into
                                    // the album folder; the display name changes only when an
                                    // extension was appended.
                                    contentValues.put("relative_path", directory + "/" + folder);
                                    if (!displayName.equals(file.getName())) {
                                       contentValues.put("_display_name", displayName);
                                    }

                                    ContentResolver contentResolver = appContext.getContentResolver();
                                    // Exactly one updated row means the move happened in place.
                                    if (contentResolver.update(mediaUri, contentValues, null, null) == 1) {
                                       return "in_place:album_update" + suffix;
                                    }

                                    // Zero or several rows updated, a SecurityException, or any
                                    // other exception each choose a reason for the copy fallback
                                    // below.
                                    reason = "update_zero";
                                 } catch (SecurityException securityException) {
                                    reason = "update_denied";
                                 } catch (Exception exception) {
                                    reason = "update_failed";
                                 }

                                 // The reason and suffix become part of the status returned from
                                 // saveCopyToAlbum.
                                 return MediaSaveUtils.saveCopyToAlbum(
                                    appContext, file, displayName, mimeType, directory + "/" + folder, reason + suffix
                                 );
                              }
                              // Non-album or non-media files inside Download are only scanned; a
                              // missing URI gives in_place:unscanned regardless of album mode.
                              Uri scannedUri = MediaSaveUtils.scanMediaFile(appContext, file, mimeType);
                              if (scannedUri == null) {
                                 return "in_place:unscanned";
                              } else {
                                 return album ? "in_place:not_media" : "in_place";
                              }
                           }
                        }

                        Object rootResult;
                        try {
                           // The root is canonicalized like the file, and an error canonicalizing
                           // it gives error:outside_root.
                           rootResult = new File(root).getCanonicalFile();
                        } catch (Throwable throwable) {
                           rootResult = new Failure(throwable);
                        }
                        File rootDirectory = (File) (rootResult instanceof Failure ? null : rootResult);
                        if (rootDirectory == null) {
                           return "error:outside_root";
                        }
                        String filePath = file.getPath();
                        // The file must lie strictly below the root: with root /data/x,
                        // /data/x/a/b.txt passes but /data/xy/b.txt and /data/x itself do not.
                        if (!StringUtils.startsWith(filePath, rootDirectory.getPath() + File.separator, false)) {
                           return "error:outside_root";
                        }

                        // Path of the file relative to the root directory
                        PathParts fileParts = FileNames.pathPartsOf(FilePaths.normalize(file));
                        List<File> fileSegments = fileParts.segments;
                        PathParts rootParts = FileNames.pathPartsOf(FilePaths.normalize(rootDirectory));
                        List<File> rootSegments = rootParts.segments;
                        String relativePath;
                        relativize: {
                           if (fileParts.root.equals(rootParts.root)) {
                              int rootCount = rootSegments.size();
                              int fileCount = fileSegments.size();
                              int limit = Math.min(fileCount, rootCount);

                              int shared;
                              // Counts leading segments equal in both paths; since the file is
                              // under the root, shared normally equals the root's segment count.
                              for (shared = 0; shared < limit && Objects.equals(fileSegments.get(shared), rootSegments.get(shared)); shared++) {
                              }

                              StringBuilder stringBuilder = new StringBuilder();
                              // One .. is emitted for each root segment beyond the shared prefix,
                              // walking from the last toward the shared index; a root segment
                              // named .. abandons the result.
                              int index = rootCount - 1;
                              build: {
                                 if (shared <= index) {
                                    while (true) {
                                       if (Objects.equals(rootSegments.get(index).getName(), "..")) {
                                          break build;
                                       }
                                       stringBuilder.append("..");
                                       if (index != shared) {
                                          stringBuilder.append(File.separatorChar);
                                       }

                                       if (index == shared) {
                                          break;
                                       }
                                       index--;
                                    }
                                 }
                                 // A separator is added only when .. parts were written, then the
                                 // file's remaining segments are joined with the platform
                                 // separator.
                                 if (shared < fileCount) {
                                    if (shared < rootCount) {
                                       stringBuilder.append(File.separatorChar);
                                    }

                                    CollectionUtils.joinTo(
                                       CollectionUtils.tail(shared, fileSegments),
                                       stringBuilder,
                                       File.separator,
                                       "",
                                       "",
                                       -1,
                                       "...",
                                       null
                                    );
                                 }

                                 // Example: root segments data, x and file segments data, x, a,
                                 // b.txt give shared 2, no .. parts, and the result a/b.txt.
                                 relativePath = stringBuilder.toString();
                                 break relativize;
                              }
                           }
                           relativePath = null;
                        }

                        // A null result, from different path roots or a .. segment in the root,
                        // raises IllegalArgumentException rather than a status string.
                        if (relativePath == null) {
                           throw new IllegalArgumentException("this and base files have different roots: " + file + " and " + rootDirectory + ".");
                        }
                        File relativeFile = new File(relativePath);
                        char separatorChar = File.separatorChar;
                        String subPath = relativeFile.getPath();
                        // MediaStore relative paths use forward slashes, so platform separators
                        // are converted.
                        if (separatorChar != '/') {
                           subPath = subPath.replace(separatorChar, '/');
                        }

                        // Below API 29 the legacy saver does all the work, and its exceptions
                        // become an error string classified by MediaSaveUtils.classifyError.
                        if (Build.VERSION.SDK_INT < 29) {
                           try {
                              return MediaSaveUtils.saveLegacyFile(
                                 appContext, file, mimeType, displayName, suffix, subPath, folder, album, unsupported, downloads
                              );
                           } catch (Exception exception) {
                              return "error:legacy_copy:" + MediaSaveUtils.classifyError(exception);
                           }
                        }

                        ContentResolver contentResolver = appContext.getContentResolver();
                        int lastSlash = Strings.lastIndexOf(subPath, '/');
                        String parentPath;
                        if (lastSlash == -1) {
                           parentPath = "";
                        } else {
                           parentPath = subPath.substring(0, lastSlash);
                        }

                        Uri downloadUri;
                        try {
                           String name = file.getName();
                           Uri downloadsCollection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                           // The Download copy keeps the file's own name, not displayName, and
                           // lands in Download/folder plus any parent path, for example
                           // Download/folder/a.
                           downloadUri = MediaSaveUtils.insertMediaFile(
                              appContext,
                              file,
                              name,
                              mimeType,
                              downloadsCollection,
                              parentPath.length() == 0 ? "Download/" + folder : "Download/" + folder + "/" + parentPath
                           );
                           // Unsupported files keep the Download copy and report the album step as
                           // failed.
                           if (unsupported) {
                              return "album_failed:unsupported_type";
                           }

                           // Without album mode the Download copy is the final result.
                           if (!album) {
                              return "saved";
                           }
                        } catch (Exception exception) {
                           return "error:download_copy:" + MediaSaveUtils.classifyError(exception);
                        }

                        // Non-media types stop after the Download copy even in album mode.
                        if (!MediaSaveUtils.isMediaMimeType(mimeType)) {
                           return "saved:not_media";
                        }
                        // Validation here uses the path argument as given, not the canonical file.
                        if (!MediaSaveUtils.isValidMedia(path, mimeType)) {
                           return "album_failed:undecodable" + suffix;
                        }
                        // Copies into the album, then removes the Download copy
                        try {
                           // The album copy uses displayName, so a sniffed extension appears only
                           // there, under Pictures or Movies with the chosen folder.
                           if (StringUtils.startsWith(mimeType, "image/", false)) {
                              MediaSaveUtils.insertMediaFile(
                                 appContext,
                                 file,
                                 displayName,
                                 mimeType,
                                 MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                 "Pictures/" + folder
                              );
                           } else {
                              MediaSaveUtils.insertMediaFile(
                                 appContext,
                                 file,
                                 displayName,
                                 mimeType,
                                 MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                 "Movies/" + folder
                              );
                           }

                           // The Download copy is deleted only after the album insert, and
                           // anything but one deleted row is handled in the catch below while the
                           // album copy stays.
                           if (contentResolver.delete(downloadUri, null, null) != 1) {
                              throw new IllegalStateException("Check failed.");
                           }

                           return "saved" + suffix;
                        } catch (Exception exception) {
                           // Insert or delete errors become album_failed:album_copy with the
                           // classified error and the extension suffix.
                           return StringConcat.concat("album_failed:album_copy:", MediaSaveUtils.classifyError(exception), suffix);
                        }
                     }
                  }
                  Checks.fail("Required value was null.");
               } else {
                  Checks.fail("Required value was null.");
               }
               return null;
            }
         }
      } catch (Throwable thrown) {
         // rethrow never returns, so this throw only satisfies the compiler; the caught throwable
         // leaves call() as it was thrown.
         throw MediaTask.<RuntimeException>rethrow(thrown);
      }
   }
}
