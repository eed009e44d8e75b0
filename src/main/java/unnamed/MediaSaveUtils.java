package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class MediaSaveUtils {
    public static final Map MIME_EXTENSIONS = PairMaps.mapOf(
        new Pair("image/heic", "heic"),
        new Pair("image/heif", "heic"),
        new Pair("image/jpeg", "jpg"),
        new Pair("image/png", "png"),
        new Pair("", ""),
        new Pair("image/gif", "gif"),
        new Pair("video/quicktime", "mov"),
        new Pair("video/mp4", "mp4"),
        new Pair("video/3gpp", "3gp")
    );

    // Inserts a pending MediaStore entry, streams the file into it and then publishes it; the entry is deleted
    // when this fails.
    public static Uri insertMediaFile(Context context, File file, String displayName, String mimeType, Uri collection, String relativePath) throws IOException {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        Uri uri = contentResolver.insert(collection, values);
        if (uri == null) {
            Checks.failRequire("Required value was null.");
            return null;
        }
        try {
            ParcelFileDescriptor outputDescriptor = contentResolver.openFileDescriptor(uri, "w");
            if (outputDescriptor == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            ParcelFileDescriptor.AutoCloseOutputStream outStream = new ParcelFileDescriptor.AutoCloseOutputStream(outputDescriptor);
            try {
                FileInputStream inStream = new FileInputStream(file);
                try {
                    StreamUtils.copy(inStream, outStream, 8192);
                } catch (Throwable e) {
                    ResourceUtils.closeWithFailure(inStream, e);
                    throw e;
                }
                inStream.close();
                outStream.getFD().sync();
            } catch (Throwable e) {
                ResourceUtils.closeWithFailure(outStream, e);
                throw e;
            }
            outStream.close();
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);

            if (contentResolver.update(uri, values, null, null) != 1) {
                throw new IllegalStateException("Check failed.");
            }
            return uri;
        } catch (Exception e) {
            contentResolver.delete(uri, null, null);
            throw e;
        }
    }

    // Checks that the file decodes as an image, or has video metadata, according to its MIME type.
    public static boolean isValidMedia(String path, String mimeType) {
        Object result;
        try {
            if (StringUtils.startsWith(mimeType, "image/", false)) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                result = Boolean.valueOf(opts.outWidth > 0 && opts.outHeight > 0);
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String videoWidth;
                try {
                    retriever.setDataSource(path);
                    videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                } finally {
                    retriever.release();
                }
                result = Boolean.valueOf(videoWidth != null);
            }
        } catch (Throwable e) {
            result = new Failure(e);
        }

        return Boolean.valueOf(result instanceof Failure ? false : ((Boolean) result).booleanValue());
    }

    public static boolean isMediaMimeType(String mimeType) {
        return StringUtils.startsWith(mimeType, "image/", false) || StringUtils.startsWith(mimeType, "video/", false);
    }

    public static String classifyError(Exception exception) {
        if (exception instanceof SecurityException) {
            return "denied";
        }
        if (exception instanceof IOException) {
            return "io";
        }
        if (!(exception instanceof IllegalStateException) && !(exception instanceof IllegalArgumentException)) {
            return "unexpected";
        }
        return "rejected";
    }

    // Copies the file into the MediaStore image or video collection matching its MIME type and reports the outcome.
    public static String saveCopyToAlbum(Context context, File file, String displayName, String mimeType, String relativePath, String reason) {
        Uri collection;
        if (StringUtils.startsWith(mimeType, "image/", false)) {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        String status;
        try {
            insertMediaFile(context, file, displayName, mimeType, collection, relativePath);
            status = "saved:album_copy:".concat(reason);
        } catch (Exception e) {
            status = "album_failed_in_place:".concat(reason);
        }
        return status;
    }

    // Copies the file into baseDir; for media files it may then copy that file into the public album, scan it and
    // remove the first copy.
    public static String saveLegacyFile(Context context, File file, String mimeType, String albumName, String reason, String fileName, String relativePath, boolean copyToAlbum, boolean unsupportedType, File baseDir) throws IOException {
        File legacyFile = new File(new File(baseDir, relativePath), fileName);
        File legacyParent = legacyFile.getParentFile();
        if (legacyParent != null) {
            legacyParent.mkdirs();
        }
        if (legacyFile.exists()) {
            return "error:legacy_copy:target_exists";
        }
        File tmpFile = new File(legacyFile.getParentFile(), "." + UUID.randomUUID() + ".part");
        FileInputStream inputStream = new FileInputStream(file);
        try {
            FileOutputStream dstStream = new FileOutputStream(tmpFile);
            try {
                StreamUtils.copy(inputStream, dstStream, 8192);
                dstStream.getFD().sync();
            } catch (Throwable e) {
                ResourceUtils.closeWithFailure(dstStream, e);
                throw e;
            }
            dstStream.close();
        } catch (Throwable e) {
            ResourceUtils.closeWithFailure(inputStream, e);
            throw e;
        }
        inputStream.close();
        if (tmpFile.renameTo(legacyFile)) {
            if (unsupportedType) {
                return "album_failed:unsupported_type";
            }
            if (!copyToAlbum) {
                return "saved";
            }
            if (!isMediaMimeType(mimeType)) {
                return "saved:not_media";
            }
            File albumFile;
            File albumTmpFile;
            FileInputStream albumInputStream;
            try {
                albumFile = new File(new File(Environment.getExternalStoragePublicDirectory(StringUtils.startsWith(mimeType, "image/", false) ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES), relativePath), albumName);
                if (albumFile.exists()) {
                    throw new IllegalStateException("Check failed.");
                }
                File parentDir = albumFile.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
                albumTmpFile = new File(albumFile.getParentFile(), "." + UUID.randomUUID() + ".part");
                albumInputStream = new FileInputStream(legacyFile);
            } catch (Exception e) {
                return StringConcat.concat("album_failed:album_copy:", classifyError(e), reason);
            }
            try {
                try {
                    FileOutputStream albumOutputStream = new FileOutputStream(albumTmpFile);
                    try {
                        StreamUtils.copy(albumInputStream, albumOutputStream, 8192);
                        albumOutputStream.getFD().sync();
                    } catch (Throwable e) {
                        ResourceUtils.closeWithFailure(albumOutputStream, e);
                        throw e;
                    }
                    albumOutputStream.close();
                } catch (Throwable e) {
                    ResourceUtils.closeWithFailure(albumInputStream, e);
                    throw e;
                }
                albumInputStream.close();
                if (!albumTmpFile.renameTo(albumFile)) {
                    throw new IllegalStateException("Check failed.");
                }
                Uri albumUri = scanMediaFile(context, albumFile, mimeType);
                if (albumUri == null) {
                    throw new IllegalStateException("Check failed.");
                }
                if (!legacyFile.delete()) {
                    throw new IllegalStateException("Check failed.");
                }
                return "saved".concat(reason);
            } catch (Exception e) {
                return StringConcat.concat("album_failed:album_copy:", classifyError(e), reason);
            }
        }
        Checks.failCheck("Check failed.");
        return null;
    }

    // Scans the file and waits up to 30 seconds for the content URI reported by the scanner.
    public static Uri scanMediaFile(Context context, File file, String mimeType) throws InterruptedException {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Holder uriRef = new Holder(0);
        MediaScannerConnection.scanFile(
            context,
            new String[]{file.getPath()},
            new String[]{mimeType},
            new LatchCallback(uriRef, countDownLatch, 1)
        );
        if (countDownLatch.await(30L, TimeUnit.SECONDS)) {
            return (Uri) uriRef.value;
        } else {
            return null;
        }
    }

    // Returns the first file in dir whose name is not taken, adding a numeric suffix when needed; null if all are taken.
    public static File uniqueFile(File dir, String fileName) {
        int dotIndex = Strings.lastIndexOf(fileName, '.');
        String nameWithoutExt = dotIndex > 0 ? fileName.substring(0, dotIndex) : fileName;
        String ext = dotIndex > 0 ? fileName.substring(dotIndex) : "";

        IntStepRange range = new IntStepRange(0, 100, 1);
        IntStepIterator rangeIterator = (IntStepIterator) range.iterator();
        while (rangeIterator.hasMore) {
            int i = (Integer) rangeIterator.next();
            String candidateName = i == 0 ? fileName : nameWithoutExt + " (" + i + ")" + ext;
            File candidate = new File(dir, candidateName);
            if (!candidate.exists()) {
                return candidate;
            }
        }
        return null;
    }
}
