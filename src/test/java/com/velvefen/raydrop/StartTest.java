/*
 * Provides the reply recorder the other activity tests share, plus a check that messenger calls
 * are routed to their channel's handler and answered.
 */
package com.velvefen.raydrop;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MethodResult;
import unnamed.MethodCall;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Turns each reply into a string: "success " plus the result's toString, "error " plus the
     * code, or "notImplemented", so tests can compare plain lists.
     */
    static MethodResult into(List<String> out) {
        return new MethodResult() {
            public void success(Object result) { out.add("success " + result); }
            public void error(String code, String message, Object details) { out.add("error " + code); }
            public void notImplemented() { out.add("notImplemented"); }
        };
    }

    @Test
    public void callsThroughTheMessengerReachTheHandlerAndReplyBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> out = new ArrayList<>();
        // An unknown method and an unknown channel both answer notImplemented, while start with no
        // arguments answers invalid_configuration.
        activity.messenger.send("raydrop/discovery", new MethodCall("noSuchMethod", null), into(out));
        activity.messenger.send("raydrop/discovery", new MethodCall("start", null), into(out));
        activity.messenger.send("raydrop/nowhere", new MethodCall("stop", null), into(out));
        assertEquals(List.of("notImplemented", "error invalid_configuration", "notImplemented"), out);
    }
}
