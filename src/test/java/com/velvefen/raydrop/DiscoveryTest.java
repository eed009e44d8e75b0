/*
 * Robolectric tests on SDK 35 for the activity's discovery calls: start, stop, refresh and renew
 * go straight to onMethodCall, and the network side is played by calling the activity's discovery
 * listener and current resolver by hand. setUp registers a sink before any call, so every event
 * the activity publishes lands in events, while replies holds "ok" or the error code of each call.
 * Resolved peers point at loopback ServerSockets, so a peer's address either accepts connections
 * or, once its socket is closed, refuses them. The lost-peer test uses that to show a lost notice
 * removes only a peer that no longer answers.
 */
package com.velvefen.raydrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.nsd.NsdServiceInfo;
import android.os.Looper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.MethodResult;
import unnamed.MethodCall;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DiscoveryTest {
    MainActivity activity;
    final List<Object> events = new ArrayList<>();
    final List<Object> replies = new ArrayList<>();
    /**
     * Success records only "ok" and drops the result value; errors record just their code, which
     * is what the tests compare against.
     */
    final MethodResult reply = new MethodResult() {
        public void success(Object result) { replies.add("ok"); }
        public void error(String code, String message, Object details) { replies.add(code); }
        public void notImplemented() { replies.add("notImplemented"); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Registering the event sink before start ensures no event published during start or
        // resolution is missed.
        activity.onListen(events::add);
    }

    /**
     * Calls the activity directly, without the messenger, then advances the main looper clock by
     * 400 ms so the delayed restart has run before assertions.
     */
    void call(String method, Map<String, Object> args) throws Exception {
        activity.onMethodCall(new MethodCall(method, args), reply);
        // Restarts of the browse are posted 300 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    Map<String, Object> config(int port) {
        Map<String, Object> args = new HashMap<>();
        // The first eight characters of this id, "01234567", are the middle part of the instance
        // name that ownServiceIsSkipped treats as this device's own service.
        args.put("id", "0123456789abcdef");
        args.put("name", "Phone");
        args.put("port", port);
        args.put("capabilities", "files");
        return args;
    }

    /**
     * A bare found or lost notice with only name and service type; resolve copies it and adds
     * port, address and attributes to make the resolver's answer.
     */
    static NsdServiceInfo peer(String name) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType("_raydrop._tcp.");
        return info;
    }

    /**
     * Polls up to 100 times, idling the looper and sleeping 20 ms each round, about two seconds,
     * so work finishing off the main looper can still publish the "resolved" event; null means it
     * never came.
     */
    Map resolvedEvent() throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object e : events) {
                if ("resolved".equals(((Map) e).get("type"))) return (Map) e;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void startRegistersBrowsesAndPublishesResolvedPeer() throws Exception {
        call("start", config(4711));
        assertEquals(Arrays.asList("ok"), replies);
        assertNotNull(activity.registrationListener);
        assertNotNull(activity.discoveryListener);
        // Port 0 takes a free port; the backlog of one is enough for the connections made to the
        // peer.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            int port = server.getLocalPort();
            Map event = resolve("RayDrop-fedcba98-00000001", server);
            assertNotNull(event);
            assertEquals("RayDrop-fedcba98-00000001._raydrop._tcp.", event.get("instance"));
            assertEquals("Tablet", event.get("name"));
            String host = server.getInetAddress().getHostAddress();
            String endpoint = host.contains(":") ? "[" + host + "]:" + port : host + ":" + port;
            assertEquals(Arrays.asList(endpoint), event.get("addresses"));
            // The "caps" attribute "files,text" arrives as a list split at the comma.
            assertEquals(Arrays.asList("files", "text"), event.get("capabilities"));
        }
    }

    @Test
    public void portZeroIsInvalid() throws Exception {
        // Port 0 is refused with invalid_configuration, and neither registration nor browsing is
        // started.
        call("start", config(0));
        assertEquals(Arrays.asList("invalid_configuration"), replies);
        assertNull(activity.registrationListener);
        assertNull(activity.discoveryListener);
    }

    @Test
    public void ownServiceIsSkipped() throws Exception {
        call("start", config(4711));
        // The name's middle part matches the configured id's first eight characters, so no resolve
        // is started and nothing enters the registry.
        activity.discoveryListener.onServiceFound(peer("RayDrop-01234567-1a2b3c4d"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.currentResolver);
        assertTrue(activity.serviceRegistry.services.isEmpty());
    }

    @Test
    public void stopReleasesEverything() throws Exception {
        call("start", config(4711));
        // After stop every discovery resource the activity held, including the network monitor and
        // multicast lock, is null again.
        call("stop", null);
        assertNull(activity.registrationListener);
        assertNull(activity.discoveryListener);
        assertNull(activity.networkMonitor);
        assertNull(activity.multicastLock);
        assertNull(activity.config);
    }

    @Test
    public void refreshAndRenewBrowseAgain() throws Exception {
        call("start", config(4711));
        // refresh must replace the browse, so the listener is compared by identity with the one
        // from start.
        Object first = activity.discoveryListener;
        call("refresh", null);
        assertNotNull(activity.discoveryListener);
        assertTrue(first != activity.discoveryListener);
        activity.discoveryListener.onServiceFound(peer("RayDrop-fedcba98-00000002"));
        shadowOf(Looper.getMainLooper()).idle();
        // Failing the resolve puts this name in back-off: it has no current resolver afterwards.
        activity.currentResolver.onResolveFailed(peer("RayDrop-fedcba98-00000002"), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a failed resolve backs off", activity.currentResolver);
        call("refresh", null);
        activity.discoveryListener.onServiceFound(peer("RayDrop-fedcba98-00000002"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("refresh clears the back-off", activity.currentResolver);
        // Ending the current resolve leaves the resolver free so renew can start a new resolve of
        // the known services.
        activity.onResolveFinished();
        call("renew", null);
        assertNotNull("renew resolves the known services again", activity.currentResolver);
    }

    /** A peer found and resolved at the server's address; answers the "resolved" event. */
    Map resolve(String name, ServerSocket server) throws Exception {
        activity.discoveryListener.onServiceFound(peer(name));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("a found peer is resolved", activity.currentResolver);
        NsdServiceInfo answer = peer(name);
        answer.setPort(server.getLocalPort());
        answer.setHostAddresses(Arrays.asList(server.getInetAddress()));
        // For "RayDrop-fedcba98-00000001", substring(8, 16) is "fedcba98", giving id
        // "fedcba9876543210", whose first eight characters match the instance name.
        answer.setAttribute("id", name.substring(8, 16) + "76543210");
        answer.setAttribute("name", "Tablet");
        answer.setAttribute("caps", "files,text");
        answer.setAttribute("port", String.valueOf(server.getLocalPort()));
        // The answer is handed to the resolver the activity is using, as the system would after a
        // successful resolve.
        activity.currentResolver.onServiceResolved(answer);
        Map event = resolvedEvent();
        // Clearing events here means the next resolve or check sees only the events that follow.
        events.clear();
        return event;
    }

    @Test
    public void lostPeerIsRemovedOnlyWhenItsAddressNoLongerAnswers() throws Exception {
        call("start", config(4711));
        // Both peers are resolved, but only leaving is closed before both are reported lost.
        try (ServerSocket staying = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             ServerSocket leaving = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            resolve("RayDrop-aaaabbbb-00000002", staying);
            resolve("RayDrop-fedcba98-00000001", leaving);
            leaving.close();
            activity.discoveryListener.onServiceLost(peer("RayDrop-aaaabbbb-00000002"));
            activity.discoveryListener.onServiceLost(peer("RayDrop-fedcba98-00000001"));
            // Both probes are done once no name is being checked any more.
            for (int i = 0; i < 100 && (i == 0 || !activity.lostProbes.isEmpty()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<Object> removed = new ArrayList<>();
            for (Object e : events) if ("removed".equals(((Map) e).get("type"))) removed.add(((Map) e).get("instance"));
            // Only the peer whose socket was closed is removed; the one still accepting
            // connections stays.
            assertEquals(Arrays.asList("RayDrop-fedcba98-00000001._raydrop._tcp."), removed);
        }
    }
}
