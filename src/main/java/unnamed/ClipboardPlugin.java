package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.TransactionTooLargeException;
import android.text.SpannableString;
import android.text.style.LocaleSpan;
import android.text.style.TtsSpan;
import android.text.style.URLSpan;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Handles Copy / Paste messages from the clipboard.
 */

public final class ClipboardPlugin implements MethodCallHandler , InstanceFactory {
    /**
     * The four fields are untyped, and each constructor stores different kinds of object in them.
     * Every method casts them to the kinds it expects, so it works only on an instance built by
     * the matching constructor.
     */
    public Object payload;
    public Object source;
    public Object cache;
    public Object spans;
    public ClipboardPlugin(SourceConfig config,SpanStore store,EmitCallback mEmitCallback,ExtrasHolder extras){

        this.source = config;
        this.spans = store;
        this.cache =mEmitCallback;
        this.payload = extras;


    }
    public ClipboardPlugin(Object debugCallback,
                           Object fpsCallback,
                           Object asyncRuntime,
                           Object initializer){



        this.source = debugCallback;
        this.spans = fpsCallback;
        this.cache = asyncRuntime;
        this.payload = initializer;

    }
    public ClipboardPlugin() {}
    /**
     * Stores the typeface in payload and the metadata list in source. spans gets two chars per
     * entry, so 10 entries give 20 chars. cache becomes a GlyphNode of 1024 that holds every
     * entry.
     */
    public ClipboardPlugin(Typeface reader, GlyphMetadataList glyphMetadataArray){
        payload = reader;
        source = glyphMetadataArray;
        cache = new GlyphNode(1024);
        // Length of the vector stored in field 6.
        int entryCount = glyphMetadataArray.fieldOffset(6);
        // A vector field holds an offset relative to where it is stored. Its length is therefore
        // read at position + offset + the stored offset. A field that is absent gives 0 entries.
        entryCount = entryCount != 0 ? ((ByteBuffer)glyphMetadataArray.buffer).getInt(glyphMetadataArray.position + entryCount + ((ByteBuffer)glyphMetadataArray.buffer).getInt(entryCount + glyphMetadataArray.position)) : 0;

        spans = new char[entryCount * 2];

        entryCount = glyphMetadataArray.fieldOffset(6);
        entryCount = entryCount != 0 ? ((ByteBuffer)glyphMetadataArray.buffer).getInt(glyphMetadataArray.position + entryCount + ((ByteBuffer)glyphMetadataArray.buffer).getInt(entryCount + glyphMetadataArray.position)) : 0;

        for (int i = 0; i < entryCount; ++i) {
            GlyphMetadata glyphMetadata = new GlyphMetadata(this,i);
            GlyphMetadataItem byteBuffer = glyphMetadata.item();
            int fieldValue = byteBuffer.fieldOffset(4);
            // A missing field 4 reads as codepoint 0.
            fieldValue = fieldValue != 0 ? ((ByteBuffer)byteBuffer.buffer).getInt(fieldValue + byteBuffer.position) : 0;

            // Entry i owns chars i*2 and i*2+1; e.g. entry 3 starts at index 6. A codepoint in the
            // Basic Multilingual Plane fills only the first char and leaves the second at 0.
            Character.toChars(fieldValue, (char[])spans, i * 2);
            byteBuffer = glyphMetadata.item();
            // Length of the codepoint vector stored in field 16.
            fieldValue = byteBuffer.fieldOffset(16);
            fieldValue = fieldValue != 0 ? ((ByteBuffer)byteBuffer.buffer).getInt(byteBuffer.position + fieldValue + ((ByteBuffer)byteBuffer.buffer).getInt(fieldValue + byteBuffer.position)) : 0;
            // The add below ends at length - 1, so an empty or absent codepoint vector is rejected
            // first.
            Checks.require("invalid metadata codepoint length", fieldValue > 0);
            byteBuffer = glyphMetadata.item();
            // Adds the entry over codepoint indices 0 to length - 1; a 3-codepoint sequence covers
            // 0 to 2.
            fieldValue = byteBuffer.fieldOffset(16);
            ((GlyphNode)cache).add(glyphMetadata, 0, (fieldValue != 0 ? ((ByteBuffer)byteBuffer.buffer).getInt(byteBuffer.position + fieldValue + ((ByteBuffer)byteBuffer.buffer).getInt(fieldValue + byteBuffer.position)) : 0) - 1);
        }

    }
    /**
     * Handled failures go back through success, as a status map or a string, never as a thrown
     * error. Unknown methods get notImplemented.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodResult callback) {

        ThreadPoolExecutor executor = (ThreadPoolExecutor)payload;
        ComponentBase act = (ComponentBase)source;
        String outDir;

        switch ((String) call.method){
            case "readClipboardImage":
                 outDir = (String)call.argument("stagingDir");
                // A missing or empty staging directory is rejected before the clipboard is
                // touched.
                if (outDir == null || outDir.length() == 0) {
                    Map map2 = MapCapacity.mapOf(new Pair("status", "error"), new Pair("code", "invalid_args"));

                    callback.success(map2);
                    return;
                }

                Object service = act.getSystemService("clipboard");
                ClipboardManager clipboard = service instanceof ClipboardManager ? (ClipboardManager)service : null;
                if (clipboard == null) {
                    Map map2 = MapCapacity.mapOf(new Pair("status", "error"), new Pair("code", "clipboard_unavailable"));

                    callback.success(map2);
                    return;
                }
                ClipData data;


                // SecurityException is a RuntimeException, so it has to be caught first. That
                // keeps denied separate from unavailable.
                try {
                    data = clipboard.getPrimaryClip();
                }
                catch (SecurityException e){
                    Map map2 = MapCapacity.mapOf(new Pair("status", "denied"), new Pair("code", "clipboard_read_denied"));
                    callback.success(map2);
                    return;
                }
                catch (RuntimeException ignored){
                    Map map2 = MapCapacity.mapOf(new Pair("status", "error"), new Pair("code", "clipboard_unavailable"));
                    callback.success(map2);
                    return;
                }

                // An empty clipboard counts as no image, not as an error.
                if (data == null || data.getItemCount() == 0) {
                    Map map2 = Collections.singletonMap("status", "no_image");
                    callback.success(map2);
                    return;
                }


                // Only the first item is looked at. An item without a URI, such as plain text,
                // counts as no image.
                ClipData.Item item = data.getItemAt(0);
                Uri uri = item != null ? item.getUri() : null;
                if (uri == null) {
                    Map map2 = Collections.singletonMap("status", "no_image");
                    callback.success(map2);
                    return;
                }

                Object type;
                // Any failure while resolving the MIME type becomes null, which ends in
                // unsupported_files.
                try {
                    type = act.getContentResolver().getType(uri);
                } catch (Throwable e) {
                    type = new Failure(e);
                }

                if (type instanceof Failure) {
                    type = null;
                }

                String mimeType = (String)type;
                // Only image/ types are handed on for copying into the staging directory.
                if (mimeType != null && StringUtils.startsWith(mimeType, "image/", true)) {
                    Context appContext = act.getApplicationContext();
                    try {
                        // The task itself reports through the callback. If the pool rejects it,
                        // the caller gets busy instead of an exception.
                        executor.execute(new WebViewDispatchTask(this,appContext,uri,outDir,callback,0));
                    }
                    catch (RejectedExecutionException e){
                        Map map2 = MapCapacity.mapOf(new Pair("status", "error"), new Pair("code", "busy"));
                        callback.success(map2);
                    }
                    return;
                }

                Map map = Collections.singletonMap("status", "unsupported_files");
                callback.success(map);
                return;

            case "writeClipboard":
                String name = (String)call.argument("path");
                Boolean isText = (Boolean)call.argument("isText");
                 // Both the path and the text flag are required; if either is missing the answer
                 // is error:failed.
                 if (name != null && name.length() != 0 && isText != null) {
                String local = name;
                boolean textValue = isText;
                // The write is attempted only while the activity has window focus and is at least
                // resumed; otherwise the caller hears deferred_background.
                if (act.hasWindowFocus() && act.lifecycleRegistry.currentState.isAtLeast(LifecycleState.RESUMED)) {
                    Context ctx = act.getApplicationContext();
                    String pkgName = act.getPackageName();

                    try {
                        executor.execute(new ClipboardFileLoader(textValue, this, local, ctx, pkgName, callback));
                    }
                    catch (RejectedExecutionException e){
                        callback.success("error:busy");
                    }
                }
                else {
                    callback.success("deferred_background");
                    return;
                }

               }
                else {
                       callback.success("error:failed");
                }
                return;
        }
        callback.notImplemented();
    }
    /**
     * Here source is the text, spans the attribute list, payload a URL and cache a locale tag.
     * Null text gives null. Ranged attributes go on first, then the URL and the locale each cover
     * the whole text.
     */
    public SpannableString toSpannable() {
        if ((String)source == null) {
            return null;
        }
        SpannableString spannable = new SpannableString((String)source);
        List features = (List)spans;
        if (features != null) {
            for (StringAttribute feature : (List<StringAttribute>) features) {
                TtsSpan verbatimSpan;
                // Switching on ordinal ties these cases to the enum's declaration order: 0 marks
                // verbatim reading, 1 a locale range, and any other kind is ignored.
                switch (feature.type.ordinal()) {
                    case 0:
                        verbatimSpan = (new TtsSpan.Builder<>("android.type.verbatim")).build();
                        spannable.setSpan(verbatimSpan, feature.start, feature.end, 0);
                        break;
                    case 1:
                        Locale locale = Locale.forLanguageTag(((LocaleAttribute)feature).localeTag);
                        LocaleSpan localeSpan = new LocaleSpan(locale);
                        spannable.setSpan(localeSpan, feature.start, feature.end, 0);
                        break;
                }
            }
        }
        String value;
        value = (String)payload;
        // An empty URL or locale tag adds no span.
        if (value != null && !value.isEmpty()) {
                 URLSpan urlSpan = new URLSpan((String)payload);
                 spannable.setSpan(urlSpan, 0, ((String)(String)source).length(), 0);
        }
         value = (String)cache;
         if (value != null && !value.isEmpty()) {
                 LocaleSpan locale = new LocaleSpan(Locale.forLanguageTag((String)cache));
                 spannable.setSpan(locale, 0, ((String)(String)source).length(), 0);
        }

             return spannable;
    }

    /**
     * Points into the app's private lib directory. mapLibraryName adds the platform prefix and
     * suffix, which is libflutter.so on Android.
     */
    public File libraryFile(Context context) {
        ((LoaderSettings) spans).getClass();
        String libraryName = System.mapLibraryName("flutter");
        File file = new File(context.getDir("lib", 0), libraryName);
        return file;
    }

    /**
     * Locale.US keeps the formatting of numbers the same whatever the device locale is. The
     * message is passed on only when payload is set.
     */
    public void logFormatted(String format, Object... args) {
        String message = String.format(Locale.US, format, args);
        if ((Logger) payload != null) {
            FlutterJNI.log(message);
        }
    }

    /**
     * Closes the primary session and hangs its listener on the session's future. The tertiary
     * session is closed only when present, and the secondary only when more than one session
     * exists.
     */
    public void flushPending() {


        ThreadChecks.verify();
        SessionChannel channel =(SessionChannel)spans;
        channel.getClass();
        ThreadChecks.verify();
         SessionRegistry registry =  (SessionRegistry) channel.registry ;
        // A null registry, primary listener or primary entry throws NullPointerException before
        // anything is closed.
        Objects.requireNonNull(registry);
        SessionListener followOnesig = (SessionListener) channel.primaryListener;
        Objects.requireNonNull(followOnesig);
        SessionListener followTwosig = (SessionListener) channel.secondaryListener;
        SessionEntry ONESigurationList = registry.primary;
        Objects.requireNonNull(ONESigurationList);
        ONESigurationList.close();

        SessionEntry firstSigurationList = registry.primary;
        Objects.requireNonNull(firstSigurationList);
         // The direct executor runs the callback on whichever thread completes the future. The
         // tags 0, 1 and 2 tell the three sessions apart.
         firstSigurationList.future.addListener(new SessionCallback(followOnesig, 0),  DirectExecutor.directExecutor());

        SessionEntry twoSigurationList = registry.tertiary;
        if (twoSigurationList != null) {
            twoSigurationList.close();
             // The tertiary callback is given no listener.
             registry.tertiary.future.addListener(new SessionCallback(null, 1),  DirectExecutor.directExecutor());
        }

        if (registry.sessions.size() > 1) {
            SessionEntry threeSigurationList = registry.secondary;
            if (threeSigurationList != null) {
                threeSigurationList.close();
                 registry.secondary.future.addListener(new SessionCallback(followTwosig, 2),  DirectExecutor.directExecutor());
            }
        }

        ((FlushCallback) cache).getClass();
    }
    /**
     * Each call resolves all four providers anew. The order matters: the Object constructor stores
     * the results back into source, spans, cache and payload in exactly this order.
     */
    @Override
    public Object get() {
        Executor executor = (Executor)((InstanceFactory) source).get();
        Object first = ((InstanceFactory)spans).get();
        SessionChannel channel = (SessionChannel)((InstanceFactory) cache).get();
        Object second = ((InstanceFactory) payload).get();
        return new ClipboardPlugin(executor, first, channel, second);
    }
    /**
     * The outcome is always one of ok, deferred_background, error:failed or error:too_large, sent
     * through success.
     */
    public void copyToClipboard(ClipData clip, MethodResult callback) {


        ComponentBase activity = (ComponentBase) source;
        if (!activity.hasWindowFocus() || !activity.lifecycleRegistry.currentState.isAtLeast(LifecycleState.RESUMED)) {
            callback.success("deferred_background");
            return;
        }

        Object service = activity.getSystemService("clipboard");
        ClipboardManager clipboardManager;
        if (service instanceof ClipboardManager) {
            clipboardManager = (ClipboardManager)service;
        }
        else {
            clipboardManager = null;
        }

        if (clipboardManager == null) {
            callback.success("error:failed");
            return;
        }

        try {
            // Lets the checked TransactionTooLargeException be caught below.
            if (false) {
                throw (TransactionTooLargeException) null;
            }
            clipboardManager.setPrimaryClip(clip);
            callback.success("ok");
        } catch (TransactionTooLargeException e) {
            callback.success("error:too_large");
        } catch (RuntimeException e) {
            // A too-large transaction wrapped inside a runtime exception still reports
            // error:too_large. The cap of 16 also ends a cycle in the cause chain.
            int i = 0;
            Throwable candidate = (Throwable)e;

            // Look for a TransactionTooLargeException in at most 16 causes.
            do {
                if (candidate == null) {

                    break;
                }

                if (i >= 16) {
                    break;
                }

                Throwable next = candidate.getCause();
                // The first pass checks e itself, so a direct TransactionTooLargeException is
                // caught at depth 0.
                if (candidate instanceof TransactionTooLargeException) {
                    callback.success("error:too_large");
                    return;
                }
                candidate = next;
                ++i;
            } while(true);

            callback.success("error:failed");
        }


        return;

    }
    /**
     * The eight-byte PNG file signature; a PNG file starts with exactly these bytes.
     */
    public static final  byte[] PNG_SIGNATURE =
            {(byte)-119,80,78,71, 13, 10, 26, 10};
}
