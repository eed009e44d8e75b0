/*
 * Answers two method calls: one reads an image reference from the clipboard and one writes a file
 * to it. It also holds several unrelated routines that share the same four untyped fields.
 * onMethodCall checks arguments and foreground state on the calling thread and answers every early
 * failure through callback.success. It hands the remaining work to the ThreadPoolExecutor kept in
 * threadPool. copyToClipboard sets a ClipData under the same foreground rule. The other
 * constructors and methods cast the fields to other kinds and run apart from the clipboard path.
 */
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
     * They are named for what the clipboard plugin, built by the Object constructor in
     * MainActivity, keeps in them.
     */
    public Object threadPool;
    public Object hostActivity;
    public Object random;
    public Object mainHandler;
    /**
     * Stores config in hostActivity, store in mainHandler, the callback in random and extras in
     * threadPool, with no checks, so a null stays until some method casts and uses it.
     */
    public ClipboardPlugin(SourceConfig config,SpanStore store,EmitCallback mEmitCallback,ExtrasHolder extras){

        this.hostActivity = config;
        this.mainHandler = store;
        this.random =mEmitCallback;
        this.threadPool = extras;


    }
    /**
     * Stores the four values as given, with no casts, so a wrong kind fails only later with a
     * ClassCastException in the first method that casts that field.
     */
    public ClipboardPlugin(Object hostActivity,
                           Object mainHandler,
                           Object random,
                           Object threadPool){



        this.hostActivity = hostActivity;
        this.mainHandler = mainHandler;
        this.random = random;
        this.threadPool = threadPool;

    }
    /**
     * Leaves all four fields null; methods that dereference a field then throw
     * NullPointerException, while toSpannable returns null and logFormatted skips logging.
     */
    public ClipboardPlugin() {}
    /**
     * Stores the typeface in threadPool and the metadata list in hostActivity. mainHandler gets two chars per
     * entry, so 10 entries give 20 chars. random becomes a GlyphNode of 1024 that holds every
     * entry.
     */
    public ClipboardPlugin(Typeface typeface, GlyphMetadataList glyphMetadataArray){
        threadPool = typeface;
        hostActivity = glyphMetadataArray;
        random = new GlyphNode(1024);
        // Length of the vector stored in field 6.
        int entryCount = glyphMetadataArray.fieldOffset(6);
        // fieldOffset gives 0 when field 6 is absent, which yields a count of 0; otherwise the
        // relative offset stored at the field is followed from the table position and the int
        // found there is the count.
        entryCount = entryCount != 0 ? glyphMetadataArray.buffer.getInt(glyphMetadataArray.position + entryCount + glyphMetadataArray.buffer.getInt(entryCount + glyphMetadataArray.position)) : 0;

        mainHandler = new char[entryCount * 2];

        // The count is recomputed by the same expression and gives the same value as above.
        entryCount = glyphMetadataArray.fieldOffset(6);
        entryCount = entryCount != 0 ? glyphMetadataArray.buffer.getInt(glyphMetadataArray.position + entryCount + glyphMetadataArray.buffer.getInt(entryCount + glyphMetadataArray.position)) : 0;

        for (int i = 0; i < entryCount; ++i) {
            GlyphMetadata glyphMetadata = new GlyphMetadata(this,i);
            GlyphMetadataItem item = glyphMetadata.item();
            int fieldValue = item.fieldOffset(4);
            // Field 4 is read in place as an int, 0 when absent, and passed to Character.toChars
            // below.
            fieldValue = fieldValue != 0 ? item.buffer.getInt(fieldValue + item.position) : 0;

            // Character.toChars writes one char for a codepoint below 0x10000 and a surrogate pair
            // otherwise: at i = 2, 0x1F600 fills slots 4 and 5, while 0x41 fills slot 4 only and
            // slot 5 stays zero; an invalid codepoint throws IllegalArgumentException.
            Character.toChars(fieldValue, (char[])mainHandler, i * 2);
            item = glyphMetadata.item();
            // Length of the codepoint vector stored in field 16.
            fieldValue = item.fieldOffset(16);
            fieldValue = fieldValue != 0 ? item.buffer.getInt(item.position + fieldValue + item.buffer.getInt(fieldValue + item.position)) : 0;
            // The length must be positive so that the end index length - 1 passed to add below is
            // 0 or more.
            Checks.require("invalid metadata codepoint length", fieldValue > 0);
            item = glyphMetadata.item();
            // The length is read a third time and the entry is added with start 0 and end length -
            // 1, so an entry of 3 codepoints uses end index 2.
            fieldValue = item.fieldOffset(16);
            ((GlyphNode)random).add(glyphMetadata, 0, (fieldValue != 0 ? item.buffer.getInt(item.position + fieldValue + item.buffer.getInt(fieldValue + item.position)) : 0) - 1);
        }

    }
    @Override
    public void onMethodCall(MethodCall call, MethodResult callback) {

        // Both casts run before the switch, so an instance whose fields hold other kinds throws
        // ClassCastException even for an unknown method name.
        ThreadPoolExecutor executor = (ThreadPoolExecutor)threadPool;
        ComponentBase act = (ComponentBase)hostActivity;
        String outDir;

        switch (call.method){
            case "readClipboardImage":
                 outDir = (String)call.argument("stagingDir");
                // A missing or empty stagingDir ends the call with an error map, not an exception;
                // the early replies on this path all use success.
                if (outDir == null || outDir.length() == 0) {
                    Map map2 = PairMaps.mapOf(new Pair("status", "error"), new Pair("code", "invalid_args"));

                    callback.success(map2);
                    return;
                }

                Object service = act.getSystemService("clipboard");
                // A service of another kind is treated like a missing one.
                ClipboardManager clipboard = service instanceof ClipboardManager ? (ClipboardManager)service : null;
                if (clipboard == null) {
                    Map map2 = PairMaps.mapOf(new Pair("status", "error"), new Pair("code", "clipboard_unavailable"));

                    callback.success(map2);
                    return;
                }
                ClipData data;


                // SecurityException is caught first and maps to denied; any other RuntimeException
                // maps to clipboard_unavailable. The order of the catches matters, since
                // SecurityException is itself a RuntimeException.
                try {
                    data = clipboard.getPrimaryClip();
                }
                catch (SecurityException e){
                    Map map2 = PairMaps.mapOf(new Pair("status", "denied"), new Pair("code", "clipboard_read_denied"));
                    callback.success(map2);
                    return;
                }
                catch (RuntimeException ignored){
                    Map map2 = PairMaps.mapOf(new Pair("status", "error"), new Pair("code", "clipboard_unavailable"));
                    callback.success(map2);
                    return;
                }

                if (data == null || data.getItemCount() == 0) {
                    Map map2 = Collections.singletonMap("status", "no_image");
                    callback.success(map2);
                    return;
                }


                // Only the first item and only its URI are examined, so a clip holding just text
                // gives no_image.
                ClipData.Item item = data.getItemAt(0);
                Uri uri = item != null ? item.getUri() : null;
                if (uri == null) {
                    Map map2 = Collections.singletonMap("status", "no_image");
                    callback.success(map2);
                    return;
                }

                Object type;
                // Any Throwable from getType, Errors included, becomes a Failure, which is then
                // turned into a null MIME type and so into unsupported_files.
                try {
                    type = act.getContentResolver().getType(uri);
                } catch (Throwable e) {
                    type = new Failure(e);
                }

                if (type instanceof Failure) {
                    type = null;
                }

                String mimeType = (String)type;
                // Only types starting with image/ go on to the copy: image/png proceeds, while
                // text/plain or a null type gives unsupported_files.
                if (mimeType != null && StringUtils.startsWith(mimeType, "image/", true)) {
                    Context appContext = act.getApplicationContext();
                    try {
                        // The task gets the application context rather than the activity, together
                        // with the callback; this method sends no reply of its own once the task
                        // is queued.
                        executor.execute(new WebViewDispatchTask(this,appContext,uri,outDir,callback,0));
                    }
                    catch (RejectedExecutionException e){
                        Map map2 = PairMaps.mapOf(new Pair("status", "error"), new Pair("code", "busy"));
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
                 // A non-empty path and an explicit isText are both required; a null isText would
                 // otherwise fail when unboxed on the next line.
                 if (name != null && name.length() != 0 && isText != null) {
                boolean textValue = isText;
                // The write is queued only while the activity has window focus and its lifecycle
                // state is at least RESUMED; otherwise deferred_background is sent and nothing is
                // queued.
                if (act.hasWindowFocus() && act.lifecycleRegistry.currentState.isAtLeast(LifecycleState.RESUMED)) {
                    Context ctx = act.getApplicationContext();
                    String pkgName = act.getPackageName();

                    try {
                        executor.execute(new ClipboardFileLoader(textValue, this, name, ctx, pkgName, callback));
                    }
                    catch (RejectedExecutionException e){
                        // Replies in writeClipboard are plain strings, unlike the maps sent by
                        // readClipboardImage.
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
        // Reached only for method names that match neither case, since both cases return.
        callback.notImplemented();
    }
    /**
     * Here hostActivity is the text, mainHandler the attribute list, threadPool a URL and random a locale tag.
     * Null text gives null. Ranged attributes go on first, then the URL and the locale each cover
     * the whole text.
     */
    public SpannableString toSpannable() {
        if ((String)hostActivity == null) {
            return null;
        }
        SpannableString spannable = new SpannableString((String)hostActivity);
        List features = (List)mainHandler;
        if (features != null) {
            for (StringAttribute feature : (List<StringAttribute>) features) {
                TtsSpan verbatimSpan;
                // The switch uses the enum ordinal: 0 adds a verbatim TtsSpan, 1 casts to
                // LocaleAttribute and adds a LocaleSpan, and any other ordinal adds nothing.
                switch (feature.type.ordinal()) {
                    case 0:
                        verbatimSpan = (new TtsSpan.Builder<>("android.type.verbatim")).build();
                        // Start and end come from the attribute without checks, so a pair outside
                        // the text makes setSpan throw IndexOutOfBoundsException.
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
        value = (String)threadPool;
        // An empty string counts as absent, so no URLSpan is made for an empty URL, and the same
        // holds for the locale tag below.
        if (value != null && !value.isEmpty()) {
                 URLSpan urlSpan = new URLSpan((String)threadPool);
                 spannable.setSpan(urlSpan, 0, ((String)hostActivity).length(), 0);
        }
         value = (String)random;
         if (value != null && !value.isEmpty()) {
                 LocaleSpan locale = new LocaleSpan(Locale.forLanguageTag((String)random));
                 spannable.setSpan(locale, 0, ((String)hostActivity).length(), 0);
        }

             return spannable;
    }

    /**
     * The cast and getClass throw if mainHandler is null or not a LoaderSettings; otherwise the
     * result depends only on the context.
     */
    public File libraryFile(Context context) {
        ((LoaderSettings) mainHandler).getClass();
        String libraryName = System.mapLibraryName("flutter");
        // On Android mapLibraryName gives libflutter.so, so the file is libflutter.so inside the
        // app's private lib directory, which getDir creates if needed.
        File file = new File(context.getDir("lib", 0), libraryName);
        return file;
    }

    /**
     * Locale.US keeps the formatting of numbers the same whatever the device locale is. The
     * message is passed on only when threadPool is set.
     */
    public void logFormatted(String format, Object... args) {
        String message = String.format(Locale.US, format, args);
        if ((Logger) threadPool != null) {
            FlutterJNI.log(message);
        }
    }

    public void flushPending() {


        ThreadChecks.verify();
        SessionChannel channel =(SessionChannel)mainHandler;
        channel.getClass();
        ThreadChecks.verify();
         SessionRegistry registry =  channel.registry ;
        // The registry, the primary listener and the primary entry must all be non-null, or
        // requireNonNull throws before anything is closed; the secondary listener may be null.
        Objects.requireNonNull(registry);
        SessionListener primaryListener = channel.primaryListener;
        Objects.requireNonNull(primaryListener);
        SessionListener secondaryListener = channel.secondaryListener;
        SessionEntry primaryEntry = registry.primary;
        Objects.requireNonNull(primaryEntry);
        // Each entry is closed before its listener is attached, and the entries go in the order
        // primary, tertiary, secondary.
        primaryEntry.close();

        // registry.primary is read again after close and must still be non-null.
        SessionEntry closedPrimary = registry.primary;
        Objects.requireNonNull(closedPrimary);
         // The index given to SessionCallback goes with the entry: 0 with the primary listener, 1
         // with the tertiary entry and no listener, 2 with the secondary listener.
         closedPrimary.future.addListener(new SessionCallback(primaryListener, 0),  DirectExecutor.directExecutor());

        SessionEntry tertiaryEntry = registry.tertiary;
        if (tertiaryEntry != null) {
            tertiaryEntry.close();
             registry.tertiary.future.addListener(new SessionCallback(null, 1),  DirectExecutor.directExecutor());
        }

        // The secondary entry is closed only when the registry holds more than one session; with a
        // single session it is left open.
        if (registry.sessions.size() > 1) {
            SessionEntry secondaryEntry = registry.secondary;
            if (secondaryEntry != null) {
                secondaryEntry.close();
                 registry.secondary.future.addListener(new SessionCallback(secondaryListener, 2),  DirectExecutor.directExecutor());
            }
        }

        ((FlushCallback) random).getClass();
    }
    /**
     * Each call resolves all four providers anew. The order matters: the Object constructor stores
     * the results back into hostActivity, mainHandler, random and threadPool in exactly this order.
     */
    @Override
    public Object get() {
        Executor executor = (Executor)((InstanceFactory) hostActivity).get();
        Object first = ((InstanceFactory)mainHandler).get();
        SessionChannel channel = (SessionChannel)((InstanceFactory) random).get();
        Object second = ((InstanceFactory) threadPool).get();
        return new ClipboardPlugin(executor, first, channel, second);
    }
    public void copyToClipboard(ClipData clip, MethodResult callback) {


        ComponentBase activity = (ComponentBase) hostActivity;
        // This is the same foreground rule as in writeClipboard: without focus, or below RESUMED,
        // the reply is deferred_background and the clip is not set.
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

        // A missing clipboard service is reported here as error:failed, not as
        // clipboard_unavailable.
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
            int i = 0;
            Throwable candidate = e;

            // Look for a TransactionTooLargeException in at most 16 causes.
            do {
                if (candidate == null) {

                    break;
                }

                // The cap of 16 stops the walk on very long or cyclic cause chains. For a
                // RuntimeException whose cause is a TransactionTooLargeException, step 0 checks
                // the wrapper and step 1 matches.
                if (i >= 16) {
                    break;
                }

                // next is read before the instanceof test but is used only when the test fails.
                Throwable next = candidate.getCause();
                if (candidate instanceof TransactionTooLargeException) {
                    callback.success("error:too_large");
                    return;
                }
                candidate = next;
                ++i;
            } while(true);

            // Reached when the chain ends or the cap is hit without a match.
            callback.success("error:failed");
        }


        return;

    }
    public static final  byte[] PNG_SIGNATURE =
            {(byte)-119,80,78,71, 13, 10, 26, 10};
}
