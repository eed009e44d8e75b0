/*
 * Serves one message-channel call on an Android View, with kind choosing the operation: 0
 * scrollTo, 1 scrollBy, 2 reads the scroll position, 3 and 4 toggle the vertical and horizontal
 * scroll bars, 5 sets the over-scroll mode, and any other kind passes a list to
 * PigeonRegistry.applyToView. Each branch reads a List whose first element is the View, unpacks
 * the rest, runs the call and replies through reply.success with ArgumentEncoder.wrapResult or
 * wrapError. Errors while unpacking arguments happen before the try and propagate out of
 * onMessage.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import java.util.List;

public final class ViewScrollHandler implements MessageHandler {
    /**
     * Set at construction and never changed; values outside 0 to 5 all reach the default branch.
     */
    public final int kind;
    public final PigeonRegistry owner;

    public ViewScrollHandler(PigeonRegistry pigeonInstanceManager, int kind) {
        this.kind = kind;
        this.owner = pigeonInstanceManager;
    }

    // kind selects which View operation this handler performs.
    @Override
    public final void onMessage(Object message, EventSink reply) {
        PigeonRegistry pigeonInstanceManager = this.owner;
        switch (kind) {
            case 0: {
                // getClass throws NullPointerException for a null message or argument; together
                // with get and the casts this sits outside the try, so a short or mistyped list
                // throws instead of producing an error reply.
                message.getClass();
                List args = (List) message;
                Object viewArg = args.get(0);
                viewArg.getClass();
                View view = (View) viewArg;
                Object xArg = args.get(1);
                xArg.getClass();
                // Coordinates arrive as Long and are narrowed with an int cast, so values beyond
                // int range wrap, e.g. 4294967296 becomes 0.
                long x = (Long) xArg;
                Object yArg = args.get(2);
                yArg.getClass();
                long y = (Long) yArg;
                List wrapped;
                try {
                    pigeonInstanceManager.getClass();
                    view.scrollTo((int) x, (int) y);
                    wrapped = ArgumentEncoder.wrapResult(null);
                } catch (Throwable error) {
                    // A PigeonError keeps its own code, message and details; any other Throwable
                    // is reported as its simple class name, its toString, and a text with its
                    // cause and stack trace.
                    if (error instanceof PigeonError) {
                        PigeonError pigeonError = (PigeonError) error;
                        wrapped = ArgumentEncoder.wrapError(new Object[]{pigeonError.code, pigeonError.message, pigeonError.details});
                    } else {
                        wrapped = ArgumentEncoder.wrapError(new String[]{error.getClass().getSimpleName(), error.toString(), StringConcat.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                // Error replies also go through success; failure is marked only inside the wrapped
                // list, so the receiving side must inspect it.
                reply.success(wrapped);
                return;
            }
            case 1: {
                message.getClass();
                List args = (List) message;
                Object viewArg = args.get(0);
                viewArg.getClass();
                View view = (View) viewArg;
                Object xArg = args.get(1);
                xArg.getClass();
                long x = (Long) xArg;
                Object yArg = args.get(2);
                yArg.getClass();
                long y = (Long) yArg;
                List wrapped;
                try {
                    pigeonInstanceManager.getClass();
                    // scrollBy shifts relative to the current position, whereas kind 0 sets
                    // absolute coordinates.
                    view.scrollBy((int) x, (int) y);
                    wrapped = ArgumentEncoder.wrapResult(null);
                } catch (Throwable error) {
                    if (error instanceof PigeonError) {
                        PigeonError pigeonError = (PigeonError) error;
                        wrapped = ArgumentEncoder.wrapError(new Object[]{pigeonError.code, pigeonError.message, pigeonError.details});
                    } else {
                        wrapped = ArgumentEncoder.wrapError(new String[]{error.getClass().getSimpleName(), error.toString(), StringConcat.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.success(wrapped);
                return;
            }
            case 2: {
                message.getClass();
                // Only the View is read; any further list elements are ignored.
                Object viewArg = ((List) message).get(0);
                viewArg.getClass();
                View view = (View) viewArg;
                List wrapped;
                try {
                    pigeonInstanceManager.getClass();
                    int scrollX = view.getScrollX();
                    int scrollY = view.getScrollY();
                    // The reply carries a ScrollPosition built from the current x and y offsets.
                    wrapped = ArgumentEncoder.wrapResult(new ScrollPosition(scrollX, scrollY));
                } catch (Throwable error) {
                    if (error instanceof PigeonError) {
                        PigeonError pigeonError = (PigeonError) error;
                        wrapped = ArgumentEncoder.wrapError(new Object[]{pigeonError.code, pigeonError.message, pigeonError.details});
                    } else {
                        wrapped = ArgumentEncoder.wrapError(new String[]{error.getClass().getSimpleName(), error.toString(), StringConcat.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.success(wrapped);
                return;
            }
            case 3: {
                message.getClass();
                List args = (List) message;
                Object viewArg = args.get(0);
                viewArg.getClass();
                View view = (View) viewArg;
                Object enabledArg = args.get(1);
                enabledArg.getClass();
                // The boxed Boolean is unboxed before the try, so a null or non-Boolean value
                // throws out of onMessage.
                boolean booleanValue = ((Boolean) enabledArg).booleanValue();
                List wrapped;
                try {
                    pigeonInstanceManager.getClass();
                    view.setVerticalScrollBarEnabled(booleanValue);
                    wrapped = ArgumentEncoder.wrapResult(null);
                } catch (Throwable error) {
                    if (error instanceof PigeonError) {
                        PigeonError pigeonError = (PigeonError) error;
                        wrapped = ArgumentEncoder.wrapError(new Object[]{pigeonError.code, pigeonError.message, pigeonError.details});
                    } else {
                        wrapped = ArgumentEncoder.wrapError(new String[]{error.getClass().getSimpleName(), error.toString(), StringConcat.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.success(wrapped);
                return;
            }
            case 4: {
                message.getClass();
                List args = (List) message;
                Object viewArg = args.get(0);
                viewArg.getClass();
                View view = (View) viewArg;
                Object enabledArg = args.get(1);
                enabledArg.getClass();
                boolean booleanValue = ((Boolean) enabledArg).booleanValue();
                List wrapped;
                try {
                    pigeonInstanceManager.getClass();
                    // Same steps as kind 3, applied to the horizontal scroll bar.
                    view.setHorizontalScrollBarEnabled(booleanValue);
                    wrapped = ArgumentEncoder.wrapResult(null);
                } catch (Throwable error) {
                    if (error instanceof PigeonError) {
                        PigeonError pigeonError = (PigeonError) error;
                        wrapped = ArgumentEncoder.wrapError(new Object[]{pigeonError.code, pigeonError.message, pigeonError.details});
                    } else {
                        wrapped = ArgumentEncoder.wrapError(new String[]{error.getClass().getSimpleName(), error.toString(), StringConcat.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.success(wrapped);
                return;
            }
            case 5: {
                message.getClass();
                List args = (List) message;
                Object viewArg = args.get(0);
                viewArg.getClass();
                View view = (View) viewArg;
                Object modeArg = args.get(1);
                modeArg.getClass();
                OverScrollMode mode = (OverScrollMode) modeArg;
                List wrapped;
                try {
                    pigeonInstanceManager.getClass();
                    // Each listed OverScrollMode maps to the matching View constant; UNKNOWN has
                    // none and throws IllegalArgumentException, which the catch turns into an
                    // error reply naming the mode.
                    switch (mode) {
                        case ALWAYS:
                            view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                            break;
                        case IF_CONTENT_SCROLLS:
                            view.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
                            break;
                        case NEVER:
                            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
                            break;
                        case UNKNOWN: {
                            PigeonContext pigeonContext = pigeonInstanceManager.pigeonContext;
                            OverScrollMode unknownMode = OverScrollMode.UNKNOWN;
                            pigeonContext.getClass();
                            throw new IllegalArgumentException(unknownMode + " doesn't represent a native value.");
                        }
                        default:
                            // Any value not listed leaves the view unchanged and still yields a
                            // success reply.
                            break;
                    }
                    wrapped = ArgumentEncoder.wrapResult(null);
                } catch (Throwable error) {
                    if (error instanceof PigeonError) {
                        PigeonError pigeonError = (PigeonError) error;
                        wrapped = ArgumentEncoder.wrapError(new Object[]{pigeonError.code, pigeonError.message, pigeonError.details});
                    } else {
                        wrapped = ArgumentEncoder.wrapError(new String[]{error.getClass().getSimpleName(), error.toString(), StringConcat.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.success(wrapped);
                return;
            }
            default: {
                message.getClass();
                List args = (List) message;
                Object viewArg = args.get(0);
                viewArg.getClass();
                View view = (View) viewArg;
                Object listArg = args.get(1);
                listArg.getClass();
                // The second argument is cast to List without checking its elements here.
                List values = (List) listArg;
                List wrapped;
                try {
                    pigeonInstanceManager.getClass();
                    // applyToView is static and receives only the view and the list.
                    PigeonRegistry.applyToView(view, values);
                    wrapped = ArgumentEncoder.wrapResult(null);
                } catch (Throwable error) {
                    if (error instanceof PigeonError) {
                        PigeonError pigeonError = (PigeonError) error;
                        wrapped = ArgumentEncoder.wrapError(new Object[]{pigeonError.code, pigeonError.message, pigeonError.details});
                    } else {
                        wrapped = ArgumentEncoder.wrapError(new String[]{error.getClass().getSimpleName(), error.toString(), StringConcat.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                }
                reply.success(wrapped);
                return;
            }
        }
    }
}
