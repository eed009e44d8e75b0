/*
 * Runs one of three deferred jobs chosen by kind, and the meaning of the five shared fields
 * depends on that kind. Kind 0 copies an image from a content Uri into a directory. It keeps the
 * file unchanged if it is already a PNG, otherwise decodes and re-encodes it as PNG, and then
 * posts a status map back through the plugin's Handler. Kind 1 and every other kind forward a
 * WebView login request or HTTP auth request over a named message channel, but only while the
 * client is still held by the instance registry. The first constructor builds only kind 1 tasks;
 * the six-argument one can build any kind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public final class WebViewDispatchTask implements Runnable {
   /**
    * Selects the branch of run: 0 imports a clipboard image, 1 forwards a login request, and every
    * other value forwards an HTTP auth request.
    */
   public final int kind;
   /**
    * These fields are untyped so one class can carry the arguments of every kind; run casts each
    * field to the type its branch expects, so a kind paired with the wrong field set fails with
    * ClassCastException.
    */
   public final Object instance;
   public final Object view;
   public final String path;
   public final Object uri;
   public final Object callbackId;

   /**
    * Builds a kind 1 task. The realm parameter lands in path and is sent as the third channel
    * argument; account goes in uri and args in callbackId.
    */
   public WebViewDispatchTask(
      WebViewInstance client,
      WebView webView,
      String realm,
      String account,
      String args
   ) {
      this.kind = 1;
      this.instance = client;
      this.view = webView;
      this.path = realm;
      this.uri = account;
      this.callbackId = args;
   }

   @Override
   public void run() {
      switch (this.kind) {
         case 0: {
            ClipboardPlugin plugin = (ClipboardPlugin)this.instance;
            Context ctx = (Context)this.view;
            Uri source = (Uri)this.uri;
            MethodResult callback = (MethodResult)this.callbackId;
            File dir = new File(this.path);
            Map<String, Object> resultMap;
            // The directory counts as usable if it already exists, is created now, or turns out to
            // be a directory after a failed mkdirs. Otherwise the reply is write_failed and
            // nothing is read from the Uri.
            if (!dir.exists() && !dir.mkdirs() && !dir.isDirectory()) {
               resultMap = PairMaps.mapOf(new Pair("status", "error"), new Pair("code", "write_failed"));
            } else {
               Calendar now = Calendar.getInstance();
               // Scaling the milliseconds by 1000 and adding the 0..999
               // microsecond remainder gives a six-digit value, e.g. 123 ms and 456 µs give
               // 123456.
               int millis = now.get(Calendar.MILLISECOND) * 1000;
               // nanoTime can be negative and Java's % keeps the sign, so this remainder lies in
               // -999..999; the next line folds a negative one back, e.g. -3 becomes 997.
               int micros = (int)(System.nanoTime() / 1000L % 1000L);
               int microSuffix = millis + (micros < 0 ? micros + 1000 : micros);
               byte[] randomBytes = new byte[4];
               ((SecureRandom)plugin.random).nextBytes(randomBytes);
               StringBuilder hex = new StringBuilder(8);

               for(byte b : randomBytes) {
                  // The mask turns the signed byte into 0..255 so %02x prints exactly two digits,
                  // e.g. byte -1 gives ff, and the four bytes give eight digits.
                  hex.append(String.format(Locale.US, "%02x", Arrays.copyOf(new Object[]{b & 255}, 1)));
               }

               String randomHex = hex.toString();
               // The month is zero-based (hence +1). The eight random hex digits keep names distinct
               // when two imports share a microsecond.
               String fileName = String.format(
                  Locale.US,
                  "Clipboard-%04d%02d%02d-%02d%02d%02d-%06d-%s.png",
                  Arrays.copyOf(
                     new Object[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), microSuffix, randomHex},
                     8
                  )
               );
               File dest = new File(dir, fileName);
               // Both working files sit beside the destination, so each final renameTo stays
               // within one directory. src holds the raw copied bytes and tmp the re-encoded PNG,
               // and neither ends in .png.
               File tmp = new File(dir, fileName.concat(".partial"));
               File src = new File(dir, fileName.concat(".src.partial"));
               // Set once the copied source has been moved to its final name and must be kept.
               boolean success = false;

               try {
                  // Each failure assigns resultMap and breaks out of this labeled block, so every
                  // handled outcome reaches the single post below with a status and a code. The
                  // outer catches cover SecurityException and IOException raised anywhere inside.
                  importing: {
                     InputStream input;
                     try {
                        // openInputStream may throw SecurityException when the app may not read
                        // the Uri; that is reported as denied rather than as a generic open
                        // failure. It may also return null, which is handled below.
                        input = ctx.getContentResolver().openInputStream(source);
                     } catch (SecurityException e) {
                        resultMap = PairMaps.mapOf(new Pair("status", "denied"), new Pair("code", "uri_read_denied"));
                        break importing;
                     } catch (Exception e) {
                        resultMap = PairMaps.mapOf(new Pair("status", "error"), new Pair("code", "open_failed"));
                        break importing;
                     }

                     if (input == null) {
                        resultMap = PairMaps.mapOf(new Pair("status", "error"), new Pair("code", "open_failed"));
                        break importing;
                     }

                     byte[] magicBytes = new byte[8];
                     long totalBytes = 0L;
                     int magicFilled = 0;
                     boolean tooLarge = false;

                     try {
                        FileOutputStream out = new FileOutputStream(src);
                        try {
                           byte[] buffer = new byte[65536];

                           while(true) {
                              int bytesRead = input.read(buffer);
                              // read returns -1 at end of stream; a zero is treated the same way
                              // and also ends the copy.
                              if (bytesRead <= 0) {
                                 break;
                              }

                              totalBytes += bytesRead;
                              // The limit is 64 MiB (64 × 1024 × 1024). The check comes before the
                              // write, so the chunk that crosses the limit is never written, and
                              // the partial source file is removed in the outer finally.
                              if (totalBytes > 67108864L) {
                                 tooLarge = true;
                                 break;
                              }

                              // Collects the first eight bytes across however many reads they
                              // span, e.g. reads of 5 and then 100 bytes copy 5 and then 3.
                              if (magicFilled < 8) {
                                 int needed = 8 - magicFilled;
                                 int toCopy = Math.min(bytesRead, needed);
                                 System.arraycopy(buffer, 0, magicBytes, magicFilled, toCopy);
                                 magicFilled += toCopy;
                              }

                              out.write(buffer, 0, bytesRead);
                           }

                           // Flushing and syncing make the copied bytes durable before they are
                           // renamed or decoded; both steps are skipped when the copy is being
                           // abandoned.
                           if (!tooLarge) {
                              out.flush();
                              out.getFD().sync();
                           }
                        } catch (Throwable error) {
                           // On failure, the stream and the error go to
                           // ResourceUtils.closeWithFailure before the error is rethrown, so the
                           // plain close below runs only after success. The outer handler does the
                           // same for the input stream.
                           ResourceUtils.closeWithFailure(out, error);
                           throw error;
                        }

                        out.close();
                     } catch (Throwable failure) {
                        ResourceUtils.closeWithFailure(input, failure);
                        throw failure;
                     }

                     input.close();
                     if (tooLarge) {
                        resultMap = PairMaps.mapOf(new Pair("status", "too_large"), new Pair("code", "image_too_large"));
                        break importing;
                     }

                     // An empty stream has nothing to decode and is rejected before the signature
                     // check.
                     if (totalBytes <= 0L) {
                        resultMap = PairMaps.mapOf(new Pair("status", "error"), new Pair("code", "invalid_image"));
                        break importing;
                     }

                     // A source that already is a PNG is moved into place unchanged; anything else is decoded and re-encoded.
                     if (magicFilled == 8 && Arrays.equals(magicBytes, ClipboardPlugin.PNG_SIGNATURE)) {
                        // A PNG kept unchanged is held to the same NoCloseOutputStream.LIMIT as a
                        // re-encoded one.
                        if (totalBytes > NoCloseOutputStream.LIMIT) {
                           resultMap = PairMaps.mapOf(new Pair("status", "too_large"), new Pair("code", "image_too_large"));
                           break importing;
                        }

                        // renameTo moves the copy into place without rewriting it, so the reported
                        // size is the byte count read from the Uri.
                        if (!src.renameTo(dest)) {
                           resultMap = PairMaps.mapOf(new Pair("status", "error"), new Pair("code", "write_failed"));
                           break importing;
                        }

                        success = true;
                        resultMap = PairMaps.mapOf(
                           new Pair("status", "ok"),
                           new Pair("path", dest.getAbsolutePath()),
                           new Pair("displayName", fileName),
                           new Pair("size", totalBytes)
                        );
                        break importing;
                     }

                     BitmapFactory.Options bounds = new BitmapFactory.Options();
                     // With inJustDecodeBounds, only the header is parsed and no pixel memory is
                     // allocated. When the header cannot be read, outWidth and outHeight are left
                     // at -1, which the next check rejects.
                     bounds.inJustDecodeBounds = true;
                     BitmapFactory.decodeFile(src.getAbsolutePath(), bounds);
                     int sourceWidth = bounds.outWidth;
                     int sourceHeight = bounds.outHeight;
                     if (sourceWidth <= 0 || sourceHeight <= 0) {
                        resultMap = PairMaps.mapOf(new Pair("status", "error"), new Pair("code", "invalid_image"));
                        break importing;
                     }

                     // Each side must be 1..16384 and the area at most 64,000,000 pixels, with the
                     // product taken in long. For example, 8000 × 8000 passes exactly, while 16384
                     // × 4000 = 65,536,000 is rejected even though both sides fit.
                     if (!(1 <= sourceWidth
                        && sourceWidth < 16385
                        && 1 <= sourceHeight
                        && sourceHeight < 16385
                        && (long)sourceWidth * (long)sourceHeight <= 64000000L)) {
                        resultMap = PairMaps.mapOf(new Pair("status", "too_large"), new Pair("code", "image_dimensions_exceeded"));
                        break importing;
                     }

                     Bitmap bitmap;
                     try {
                        // A full decode can still run out of memory within these bounds; that is
                        // reported as too_large instead of ending the task with an error.
                        bitmap = BitmapFactory.decodeFile(src.getAbsolutePath());
                     } catch (OutOfMemoryError e) {
                        resultMap = PairMaps.mapOf(new Pair("status", "too_large"), new Pair("code", "image_too_large"));
                        break importing;
                     }

                     if (bitmap == null) {
                        resultMap = PairMaps.mapOf(new Pair("status", "error"), new Pair("code", "invalid_image"));
                        break importing;
                     }

                     try {
                        int actualWidth = bitmap.getWidth();
                        int actualHeight = bitmap.getHeight();
                        // The same limits are applied again to the decoded bitmap's real width and
                        // height rather than relying on the header alone.
                        if (!(1 <= actualWidth
                           && actualWidth < 16385
                           && 1 <= actualHeight
                           && actualHeight < 16385
                           && (long)actualWidth * (long)actualHeight <= 64000000L)) {
                           resultMap = PairMaps.mapOf(new Pair("status", "too_large"), new Pair("code", "image_dimensions_exceeded"));
                           break importing;
                        }

                        boolean compressOk;
                        try {
                           FileOutputStream fos = new FileOutputStream(tmp);
                           try {
                              // Android ignores the quality argument for PNG, which is lossless.
                              // The bitmap writes through NoCloseOutputStream, while fos itself is
                              // flushed, synced and closed here.
                              compressOk = bitmap.compress(Bitmap.CompressFormat.PNG, 100, new NoCloseOutputStream(fos));
                              fos.flush();
                              fos.getFD().sync();
                           } catch (Throwable error) {
                              ResourceUtils.closeWithFailure(fos, error);
                              throw error;
                           }

                           fos.close();
                        } catch (OutputTooLargeException e) {
                           tmp.delete();
                           resultMap = PairMaps.mapOf(new Pair("status", "too_large"), new Pair("code", "image_too_large"));
                           break importing;
                        }

                        if (!compressOk) {
                           tmp.delete();
                           resultMap = PairMaps.mapOf(new Pair("status", "error"), new Pair("code", "encode_failed"));
                           break importing;
                        }

                        // A compress that reports success is still rejected if it produced an
                        // empty file or one larger than NoCloseOutputStream.LIMIT.
                        long outputLength = tmp.length();
                        if (outputLength <= 0L) {
                           tmp.delete();
                           resultMap = PairMaps.mapOf(new Pair("status", "error"), new Pair("code", "encode_failed"));
                           break importing;
                        }

                        if (outputLength > NoCloseOutputStream.LIMIT) {
                           tmp.delete();
                           resultMap = PairMaps.mapOf(new Pair("status", "too_large"), new Pair("code", "image_too_large"));
                           break importing;
                        }

                        if (!tmp.renameTo(dest)) {
                           tmp.delete();
                           resultMap = PairMaps.mapOf(new Pair("status", "error"), new Pair("code", "write_failed"));
                           break importing;
                        }

                        resultMap = PairMaps.mapOf(
                           new Pair("status", "ok"),
                           new Pair("path", dest.getAbsolutePath()),
                           new Pair("displayName", fileName),
                           new Pair("size", outputLength)
                        );
                     } finally {
                        // This runs on every exit from the try, including each break, so the pixel
                        // memory is released whether or not the PNG was written.
                        bitmap.recycle();
                     }
                  }
               } catch (SecurityException e) {
                  tmp.delete();
                  resultMap = PairMaps.mapOf(new Pair("status", "denied"), new Pair("code", "uri_read_denied"));
               } catch (IOException e) {
                  tmp.delete();
                  resultMap = PairMaps.mapOf(new Pair("status", "error"), new Pair("code", "write_failed"));
               } finally {
                  // The copied source is deleted on every path where success is false. On the
                  // unchanged-PNG path, renameTo has already moved it to dest; the re-encoded path
                  // leaves only dest behind.
                  if (!success) {
                     src.delete();
                  }

                  // Removes any tmp file left by any exit, including exceptions that propagate out
                  // of this try uncaught.
                  if (tmp.exists()) {
                     tmp.delete();
                  }
               }
            }

            ((Handler)plugin.mainHandler).post(new ReplyTask(10, callback, resultMap));
            return;
         }
         case 1: {
            WebViewInstance client = (WebViewInstance)this.instance;
            WebView webView = (WebView)this.view;
            String account = (String)this.uri;
            String args = (String)this.callbackId;
            PigeonRegistry api = client.api;
            ResultBuilder callback = new ResultBuilder(9);
            PigeonContext registrar = api.registrar;
            // The message is sent only while the registry still contains this client; otherwise no
            // message goes out on the channel.
            if (!((InstanceRegistry)registrar.instanceManager).containsInstance(client)) {
               new PigeonError(
                  "missing-instance-error",
                  "Callback to `WebViewClient.onReceivedLoginRequest` failed because native instance was not in the instance manager.",
                  ""
               );
            } else {
               ChannelMessenger messenger = (ChannelMessenger)registrar.messenger;
               ReplyContext replyContext = registrar.getReplyContext();
               MessageChannel channel = new MessageChannel(
                  messenger,
                  "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedLoginRequest",
                  replyContext,
                  4
               );
               // ArgumentEncoder.encode packs the client, the web view and the three strings in
               // that order. The channel's reply reaches the ResultBuilder through ReplyCallback.
               channel.send(ArgumentEncoder.encode(client, webView, this.path, account, args), new ReplyCallback(18, callback));
            }

            return;
         }
         default: {
            WebViewInstance client = (WebViewInstance)this.instance;
            WebView webView = (WebView)this.view;
            // In this branch, uri carries the HttpAuthHandler and callbackId the realm, while path
            // is sent between the handler and the realm.
            HttpAuthHandler handler = (HttpAuthHandler)this.uri;
            String realm = (String)this.callbackId;
            PigeonRegistry api = client.api;
            ResultBuilder callback = new ResultBuilder(9);
            PigeonContext registrar = api.registrar;
            if (!((InstanceRegistry)registrar.instanceManager).containsInstance(client)) {
               new PigeonError(
                  "missing-instance-error",
                  "Callback to `WebViewClient.onReceivedHttpAuthRequest` failed because native instance was not in the instance manager.",
                  ""
               );
            } else {
               ChannelMessenger messenger = (ChannelMessenger)registrar.messenger;
               ReplyContext replyContext = registrar.getReplyContext();
               MessageChannel channel = new MessageChannel(
                  messenger,
                  "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest",
                  replyContext,
                  4
               );
               channel.send(ArgumentEncoder.encode(client, webView, handler, this.path, realm), new ReplyCallback(25, callback));
            }

            return;
         }
      }
   }

   /**
    * This general constructor accepts any kind. The caller must match the field types to that
    * kind, because run casts them; e.g. kind 0 needs a ClipboardPlugin, a Context, a Uri, a
    * directory path and a MethodResult.
    */
   public WebViewDispatchTask(Object instance, Object view, Object uri, String path, Object callbackId, int kind) {
      this.kind = kind;
      this.instance = instance;
      this.view = view;
      this.uri = uri;
      this.path = path;
      this.callbackId = callbackId;
   }
}
