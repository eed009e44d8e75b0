package com.velvefen.raydrop;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.webkit.MimeTypeMap;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Pair;
import unnamed.ResourceUtils;
import unnamed.Task;
import unnamed.ResolveListener;
import unnamed.StringUtils;
import unnamed.NetworkCallback;
import unnamed.PermissionLeaseManager;
import unnamed.NetworkWatcher;
import unnamed.BrowseListener;
import unnamed.AppConfig;
import unnamed.LineSequence;
import unnamed.LockedMap;
import unnamed.MediaImportTask;
import unnamed.MethodCall;
import unnamed.DelayedDiscoveryTask;
import unnamed.MethodResult;
import unnamed.Holder;
import unnamed.RestartTask;
import unnamed.ComponentBase;
import unnamed.MethodCallHandler;
import unnamed.FileTask;
import unnamed.StopTask;
import unnamed.NetworkState;
import unnamed.PermissionCallback;
import unnamed.RadixCheck;
import unnamed.PairMaps;
import unnamed.ItemSequence;
import unnamed.MatchGroups;
import unnamed.RegexMatch;
import unnamed.EventTask;
import unnamed.LineRanges;
import unnamed.ClipboardPlugin;
import unnamed.Strings;
import unnamed.ClampUtil;
import unnamed.StringBuilderUtil;
import unnamed.Failure;
import unnamed.EventSink;
import unnamed.StreamHandler;
import unnamed.DiscoveryConfig;
import unnamed.ServiceCache;
import unnamed.MethodChannel;
import unnamed.Unit;
import unnamed.RegistrationListener;
import unnamed.ResultUtil;
import unnamed.CollectionUtils;
import unnamed.EmptyList;
import unnamed.BridgeCallHandler;
import unnamed.ChannelMessenger;
import unnamed.EventChannel;

public final class MainActivity extends ComponentBase implements MethodCallHandler, StreamHandler {
    public static final int NONE = 0;
    public final int REQUEST_PICK_FILE = 8731;
    public final int REQUEST_PICK_DIRECTORY = 8732;
    public final int REQUEST_PICK_MEDIA = 8733;
    public final String SERVICE_TYPE = "_raydrop._tcp.";
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final LockedMap resolveQueue = new LockedMap(2);
    public final ServiceCache serviceRegistry = new ServiceCache(3);
    public final LockedMap refreshQueue = new LockedMap(2);
    public final DelayedDiscoveryTask resolveTimeoutTask = new DelayedDiscoveryTask(this, 0);
    public final NetworkState networkState = new NetworkState();
    public final LinkedHashMap lostProbes = new LinkedHashMap<>();
    public final LinkedHashMap lostTimestamps = new LinkedHashMap<>();
    public final LinkedHashMap publishProbes = new LinkedHashMap<>();
    public final LinkedHashMap backoffUntil = new LinkedHashMap<>();
    public long lastBrowseTime = Long.MIN_VALUE;
    public final LinkedHashMap pendingResolves = new LinkedHashMap<>();
    public final ThreadPoolExecutor workerPool =
            new ThreadPoolExecutor(
                    4,
                    4,
                    0L,
                    TimeUnit.MILLISECONDS,
                    new ArrayBlockingQueue<>(256),
                    new ThreadPoolExecutor.AbortPolicy());
    public final String incomingChannelId = "incoming_transfers";
    public final int notificationRequestCode = 8734;
    public final LinkedHashSet pendingNotificationTags = new LinkedHashSet<>();
    public final DelayedDiscoveryTask networkStopTask = new DelayedDiscoveryTask(this, 1);
    public final DelayedDiscoveryTask browseRestartTask = new DelayedDiscoveryTask(this, 2);
    public int probeSequence;
    public MethodChannel shareChannel;
    public MethodChannel linksChannel;
    public MethodChannel clipboardChannel;
    public ClipboardPlugin clipboardPlugin;
    public String pendingLink;
    public ResultUtil pendingShare;
    public int sendSequence;
    public PermissionCallback permissionCallback;
    public MethodResult notificationPermissionCallback;
    public NsdManager nsdManager;
    public NsdManager browseNsdManager;
    public int discoveryState;
    public EventSink eventSink;
    public NsdManager.DiscoveryListener discoveryListener;
    public RegistrationListener registrationListener;
    public DiscoveryConfig config;
    public WifiManager.MulticastLock multicastLock;
    public int browseGeneration;
    public int resetGeneration;
    public boolean resolveInFlight;
    public int resolveSequence;
    public ResolveListener currentResolver;
    public MethodResult activityResultCallback;
    public boolean inForeground;
    public boolean keepAlive;
    public boolean wasStopped;
    public NetworkCallback defaultNetworkCallback;
    public NetworkWatcher networkMonitor;

    public static String redactPaths(String value) {
        String withoutUris = Pattern.compile("(?i)(?:content|file)://[^\\s,)}]+").matcher(value).replaceAll("uri:\u2026");
        String withoutPaths = Pattern.compile("/(?:[^\\s/]+/)+[^\\s,)}]*").matcher(withoutUris).replaceAll("/\u2026");
        String collapsed = Pattern.compile("[\\t\\r\\u000B\\u000C ]+").matcher(withoutPaths).replaceAll(" ");
        return Strings.trim(collapsed).toString();
    }

    public static List hostAddresses(NsdServiceInfo service) {
        if (Build.VERSION.SDK_INT >= 34) {
            List<InetAddress> computed = service.getHostAddresses();
            if (8 >= computed.size()) return CollectionUtils.toList(computed);
            ArrayList<InetAddress> result = new ArrayList<>(8);
            int i = 0;
            for (InetAddress item : computed) {
                result.add(item);
                i++;
                if (i == 8) break;
            }
            return java.util.Collections.unmodifiableList(result);
        }
        InetAddress host = service.getHost();
        return host != null ? java.util.Collections.singletonList(host) : EmptyList.INSTANCE;
    }

    public static String sanitizeFileName(String source) {
        String base = Strings.substringAfterLast(source, '/', source);
        String cleaned =
                Pattern.compile("[\\u0000-\\u001f<>:\"/\\\\|?*]").matcher(Strings.substringAfterLast(base, '\\', base)).replaceAll("_");
        String value = Strings.truncate(240, Strings.trim(cleaned).toString());
        if (value.length() == 0 || value.equals(".") || value.equals("..")) value = null;
        return value != null ? value : "selected-file";
    }

    public static Map buildErrorReport(String stage, Throwable error) {
        StringWriter writer = new StringWriter();
        PrintWriter out = new PrintWriter(writer);
        error.printStackTrace(out);
        out.flush();
        String stack;
        String reason;
        stack = redactPaths(writer.toString());
        ItemSequence lines = new LineSequence(new LineRanges(1, stack));
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (Iterator iterator = lines.iterator(); iterator.hasNext();) {
            Object line = iterator.next();
            if (++count > 1) {
                builder.append("\n");
            }
            StringBuilderUtil.appendElement(builder, line, null);
        }
        stack = Strings.truncate(4096, builder.toString());
        String exceptionName = error.getClass().getSimpleName();
        if (exceptionName.length() == 0) exceptionName = "UnknownException";
        String message = error.getMessage();
        if (message == null) message = "No system detail was supplied";
        reason = Strings.truncate(320, redactPaths(message).replace('\n', ' '));
        return PairMaps.mapOf(new Pair[] {
                new Pair("stage", stage),
                new Pair("exception", exceptionName),
                new Pair("reason", reason),
                new Pair("stack", stack)});
    }

    public static boolean canConnect(InetAddress address, int port) {
        Object result;
        try {
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(address, port), 500);
            } catch (Throwable alreadyThrowing) {
                ResourceUtils.closeWithFailure(socket, alreadyThrowing);
                throw alreadyThrowing;
            }
            socket.close();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = new Failure(th);
        }
        return !(result instanceof Failure);
    }

    public static String withExtension(String fileName, String mimeType) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mimeType.toLowerCase(Locale.ROOT);
        String extension = mime.getExtensionFromMimeType(type);
        if (extension == null) return fileName;
        String suffix = Strings.substringAfterLast(fileName, '.', "");
        if (Strings.lastIndexOf(fileName, '.') <= 0) suffix = null;
        String suffixType = suffix != null ? mime.getMimeTypeFromExtension(suffix.toLowerCase(Locale.ROOT)) : null;
        if (suffixType != null && Strings.substringBefore(suffixType, '/').equals(Strings.substringBefore(type, '/')))
            return fileName;
        String attachment = ".".concat(extension);
        String base = Strings.truncate(240 - attachment.length(), fileName);
        return base.concat(attachment);
    }

    public static final void applyResolveBackoff(MainActivity activity, int retry, String serviceKey) {
        LinkedHashMap backoff = activity.backoffUntil;
        // The wait doubles per failure, starting at one minute and capped at five minutes.
        long delay = 60000L << ClampUtil.clamp(retry - 1, 0, 8);
        if (delay > 300000L) delay = 300000L;
        backoff.remove(serviceKey);
        if (backoff.size() >= 256) {
            String oldest = (String) CollectionUtils.firstOrNull(backoff.keySet());
            if (oldest != null) {
                backoff.remove(oldest);
            }
        }
        backoff.put(serviceKey, new Pair(Integer.valueOf(retry), Long.valueOf(SystemClock.elapsedRealtime() + delay)));
        LockedMap queue = activity.resolveQueue;
        synchronized (queue) {
            queue.map.remove(serviceKey);
        }
        activity.reportState("resolve_backoff", serviceKey, retry);
    }

    public static final boolean isOwnService(MainActivity activity, String name) {
        DiscoveryConfig config = activity.config;
        if (config == null) return false;
        return StringUtils.startsWith(name, "RayDrop-" + Strings.truncate(8, config.id) + "-", false);
    }

    public static void reportDiscoveryEvent(String event, String id, int reason) {
        int i;
        // Map the event name to its native event code.
        switch (event) {
            case "register":
                i = 4;
                break;
            case "unregister":
                i = 5;
                break;
            case "resolve":
                i = 3;
                break;
            case "resolve_backoff":
                i = 10;
                break;
            case "publish_dropped":
                i = 11;
                break;
            case "service_found":
                i = 12;
                break;
            case "resolve_abandoned":
                i = 13;
                break;
            case "browse_start":
                i = 14;
                break;
            case "browse_started":
                i = 15;
                break;
            case "browse_stopped":
                i = 16;
                break;
            case "service_lost":
                i = 17;
                break;
            case "resolve_ok":
                i = 18;
                break;
            case "registered":
                i = 19;
                break;
            case "start_browse":
                i = 1;
                break;
            case "stop_browse":
                i = 2;
                break;
            case "resolve_stalled":
                i = 7;
                break;
            case "browse_client_reset":
                i = 8;
                break;
            case "publish_probe_failed":
                i = 9;
                break;
            case "network_callback":
                i = 6;
                break;
            default:
                i = 0;
                break;
        }
        int endpoint = 0;
        if (id != null) {
            // The first group of the id pattern is read as a hexadecimal number.
            Matcher matcher = ((Pattern) AppConfig.idPattern.value).matcher(id);
            Integer parsed = null;
            RegexMatch located;
            if (!matcher.find(0)) {
                located = null;
            } else {
                located = new RegexMatch(matcher, id);
            }
            if (located != null) {
                if (located.groups == null) located.groups = new MatchGroups(located);
                MatchGroups groups = (MatchGroups) located.groups;
                String value = (String) groups.get(1);
                RadixCheck.check(16);
                parsed = (int) Long.parseLong(value, 16);
            }
            if (parsed != null) {
                endpoint = parsed;
            }
        }
        int eventHash = id != null ? id.hashCode() & 0xffff : -1;
        try {
            NativeTransferLifecycle.discoveryEvent(i, reason, endpoint, eventHash);
        } catch (Throwable th) {
        }
    }

    public final void registerService(int port, String id, String name, String capabilities) {
        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        String truncated = Strings.truncate(8, id);
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        // 32-bit FNV-1a hash of the device name
        int hash = -2128831035;
        for (byte element : bytes) {
            hash = (hash ^ element & 0xFF) * 16777619;
        }
        String hexDigest;
        RadixCheck.check(16);
        long unsignedValue = hash & 0xFFFFFFFFL;
        if (unsignedValue >= 0L) {
            RadixCheck.check(16);
            hexDigest = Long.toString(unsignedValue, 16);
        } else {
            long quotient = (unsignedValue >>> 1) / 16L << 1;
            long remainder = unsignedValue - quotient * 16L;
            if (remainder >= 16L) {
                remainder -= 16L;
                quotient += 1L;
            }
            RadixCheck.check(16);
            String high = Long.toString(quotient, 16);
            RadixCheck.check(16);
            String low = Long.toString(remainder, 16);
            hexDigest = high.concat(low);
        }
        serviceInfo.setServiceName("RayDrop-" + truncated + "-" + Strings.padWithZeros(8, hexDigest));
        serviceInfo.setServiceType(SERVICE_TYPE);
        serviceInfo.setPort(port);
        serviceInfo.setAttribute("v", "1");
        serviceInfo.setAttribute("id", id);
        serviceInfo.setAttribute("name", name);
        serviceInfo.setAttribute("caps", capabilities);
        serviceInfo.setAttribute("port", String.valueOf(port));
        RegistrationListener listener = registrationListener = new RegistrationListener(serviceInfo, this);
        nsdManager.registerService(serviceInfo, 1, listener);
    }

    public final void resolveNext() {
        NsdServiceInfo entry;
        synchronized (resolveQueue) {
            if (!resolveInFlight && (entry = (NsdServiceInfo) resolveQueue.poll()) != null) {
                resolveInFlight = true;
            } else {
                entry = null;
            }
        }
        if (entry != null) {
            int generation = resetGeneration;
            int sequence = resolveSequence + 1;
            resolveSequence = sequence;
            ResolveListener listener = currentResolver = new ResolveListener(sequence, generation, entry, this);
            mainHandler.removeCallbacks(resolveTimeoutTask);
            mainHandler.postDelayed(resolveTimeoutTask, 15000L);
            Object result;
            try {
                NsdServiceInfo request = new NsdServiceInfo();
                request.setServiceName(entry.getServiceName());
                request.setServiceType(SERVICE_TYPE);
                if (Build.VERSION.SDK_INT >= 33) {
                    Network network = entry.getNetwork();
                    if (network != null) request.setNetwork(network);
                }
                browseNsdManager.resolveService(request, listener);
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = new Failure(th);
            }
            if (result instanceof Failure) {
                reportState("resolve", null, -1);
                mainHandler.post(new StopTask(sequence, this));
            }
        }
    }

    public final void restartBrowse(int reason) {
        stopBrowse();
        mainHandler.postDelayed(new RestartTask(browseGeneration, this, reason, 0), 300L);
    }

    public final void runFileOperation(MethodResult resultCallback, String fallbackName, Task operation) {
        if (!PermissionLeaseManager.leaseActive.compareAndSet(false, true)) {
            resultCallback.error("selection_in_progress", "A file operation is in progress", null);
            return;
        }
        new Thread(new FileTask(operation, this, resultCallback, fallbackName, 2)).start();
    }

    public final void scheduleRefresh(String key) {
        refreshQueue.put(key, key);
        mainHandler.removeCallbacks(browseRestartTask);
        mainHandler.postDelayed(browseRestartTask, 750L);
    }

    public final void startBrowse(int reason) {
        if (config == null) {
            return;
        }
        int generation = ++browseGeneration;
        reportDiscoveryEvent("browse_start", null, reason);
        Holder descriptor = new Holder(0);
        BrowseListener listener = new BrowseListener(this, reason, generation, descriptor);
        descriptor.value = listener;
        discoveryListener = listener;
        browseNsdManager.discoverServices(SERVICE_TYPE, 1, listener);
    }

    public final String launchIntent(Intent intent) {
        try {
            startActivity(intent);
            return "opened";
        } catch (ActivityNotFoundException | SecurityException e) {
            return "no_app";
        }
    }

    public final void stopBrowse() {
        browseGeneration++;
        resetGeneration++;
        LockedMap queue = resolveQueue;
        synchronized (queue) {
            queue.map.clear();
        }
        ServiceCache registry = serviceRegistry;
        synchronized (registry) {
            registry.services.clear();
            registry.refused.clear();
        }
        LockedMap refresh = refreshQueue;
        synchronized (refresh) {
            refresh.map.clear();
        }
        lostProbes.clear();
        pendingResolves.clear();
        lostTimestamps.clear();
        publishProbes.clear();
        mainHandler.removeCallbacks(browseRestartTask);
        NsdManager.DiscoveryListener listener = discoveryListener;
        discoveryListener = null;
        if (listener != null) {
            try {
                browseNsdManager.stopServiceDiscovery(listener);
            } catch (Throwable th) {
                // The platform may already have released the listener.
            }
        }
    }

    public final void stopNetworkMonitoring() {
        NetworkWatcher monitor = networkMonitor;
        if (monitor != null) {
            NetworkCallback defaultCallback = monitor.defaultCallback;
            if (defaultCallback != null) {
                try {
                    monitor.connectivityManager.unregisterNetworkCallback(defaultCallback);
                } catch (Throwable th) {
                }
            }
            NetworkCallback wifiCallback = monitor.wifiCallback;
            if (wifiCallback != null) {
                try {
                    monitor.connectivityManager.unregisterNetworkCallback(wifiCallback);
                } catch (Throwable th) {
                }
            }
            monitor.defaultCallback = null;
            monitor.wifiCallback = null;
            synchronized (monitor.lock) {
                monitor.activeNetwork = null;
                monitor.activeCount = 0;
                monitor.validated = false;
                monitor.networks.clear();
            }
        }
        networkMonitor = null;
        mainHandler.removeCallbacks(networkStopTask);
        NetworkState state = networkState;
        synchronized (state) {
            state.available = false;
            state.network = null;
            state.properties = null;
        }
        NetworkCallback callback = defaultNetworkCallback;
        if (callback != null) {
            defaultNetworkCallback = null;
            try {
                ((ConnectivityManager) getSystemService("connectivity")).unregisterNetworkCallback(callback);
            } catch (Throwable th) {
            }
        }
    }

    public final void unregisterService() {
        RegistrationListener listener = registrationListener;
        if (listener == null) {
            return;
        }
        try {
            nsdManager.unregisterService(listener);
        } catch (Throwable th) {
        }
        registrationListener = null;
    }

    @Override
    public final void onListen(EventSink sink) {
        eventSink = sink;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_FILE || requestCode == REQUEST_PICK_DIRECTORY || requestCode == REQUEST_PICK_MEDIA) {
            MethodResult resultCallback = activityResultCallback;
            if (resultCallback != null) {
                if (resultCode == -1 && data != null) {
                    new Thread(new MediaImportTask(this, requestCode, data, resultCallback)).start();
                    return;
                }
                activityResultCallback = null;
                if (requestCode == REQUEST_PICK_DIRECTORY) {
                    resultCallback.success(null);
                    return;
                }
                resultCallback.success(EmptyList.INSTANCE);
            }
        }
    }

    @Override
    public final void onCancel() {
        eventSink = null;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Large screens may rotate freely; phones stay in portrait.
        int orientation = configuration.smallestScreenWidthDp >= 600 ? -1 : 1;
        if (getRequestedOrientation() != orientation) {
            setRequestedOrientation(orientation);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Configuration configuration = getResources().getConfiguration();
        int orientation = configuration.smallestScreenWidthDp >= 600 ? -1 : 1;
        if (getRequestedOrientation() != orientation) {
            setRequestedOrientation(orientation);
        }
        super.onCreate(bundle);
    }

    @Override
    public final void configureChannels(ChannelMessenger messenger) {
        nsdManager = (NsdManager) getSystemService("servicediscovery");
        browseNsdManager = nsdManager;
        new MethodChannel(messenger, "raydrop/discovery").setHandler(this);
        new EventChannel(messenger, "raydrop/discovery_events").setStreamHandler(this);
        new MethodChannel(messenger, "raydrop/lifecycle").setHandler(new BridgeCallHandler(this, 0));
        shareChannel = new MethodChannel(messenger, "raydrop/share");
        shareChannel.setHandler(new BridgeCallHandler(this, 1));
        linksChannel = new MethodChannel(messenger, "raydrop/links");
        linksChannel.setHandler(new BridgeCallHandler(this, 2));
        new MethodChannel(messenger, "raydrop/files").setHandler(new BridgeCallHandler(this, 3));
        clipboardPlugin = new ClipboardPlugin(this, new Handler(Looper.getMainLooper()), new SecureRandom(),
                new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<>(8)));
        clipboardChannel = new MethodChannel(messenger, "raydrop/clipboard");
        clipboardChannel.setHandler(clipboardPlugin);
        handleSendIntent(getIntent());
        handleViewIntent(getIntent());
    }

    @Override
    public final void onDestroy() {
        MethodResult permission = notificationPermissionCallback;
        if (permission != null) {
            permission.error("notification_permission_interrupted", "The notification permission request was interrupted", null);
        }
        notificationPermissionCallback = null;
        config = null;
        stopNetworkMonitoring();
        stopBrowse();
        mainHandler.removeCallbacks(resolveTimeoutTask);
        unregisterService();
        WifiManager.MulticastLock lock = multicastLock;
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
        multicastLock = null;
        workerPool.shutdownNow();
        ClipboardPlugin plugin = clipboardPlugin;
        if (plugin != null) {
            ((ThreadPoolExecutor) plugin.threadPool).shutdownNow();
        }
        clipboardPlugin = null;
        MethodChannel channel = clipboardChannel;
        if (channel != null) {
            channel.setHandler(null);
        }
        clipboardChannel = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleSendIntent(intent);
        handleViewIntent(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != notificationRequestCode) {
            if (requestCode == 8735) {
                PermissionCallback callback = permissionCallback;
                permissionCallback = null;
                if (callback != null) {
                    callback.proceed();
                }
            }
        } else {
            MethodResult callback = notificationPermissionCallback;
            notificationPermissionCallback = null;
            if (callback != null) {
                Integer first = null;
                if (grantResults.length != 0) {
                    first = grantResults[0];
                }
                callback.success(first != null && first.intValue() == 0);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        inForeground = true;
        keepAlive = false;
        LinkedHashSet tags = pendingNotificationTags;
        if (!tags.isEmpty()) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                for (Object tag : tags) {
                    manager.cancel((String) tag, notificationRequestCode);
                }
                tags.clear();
            }
        }
        NativeTransferLifecycle.foregroundResumed();
        if (wasStopped) {
            wasStopped = false;
            backoffUntil.clear();
            if (resolveInFlight && Build.VERSION.SDK_INT >= 34) {
                ResolveListener resolver = currentResolver;
                resolveSequence++;
                reportDiscoveryEvent("resolve_abandoned", null, 0);
                if (resolver != null) {
                    try {
                        browseNsdManager.stopServiceResolution(resolver);
                    } catch (Throwable th) {
                    }
                }
                onResolveFinished();
            }
            if (config != null) {
                restartBrowse(2);
            }
        }
    }

    @Override
    public final void onStop() {
        wasStopped = true;
        inForeground = false;
        if (!TransferService.running && !keepAlive) {
            NativeTransferLifecycle.backgroundExpired(1);
        }
        super.onStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            MethodChannel channel = clipboardChannel;
            if (channel != null) {
                channel.invokeMethod("windowFocused", null, null);
            }
        }
    }

    public final void handleViewIntent(Intent intent) {
        if (Objects.equals(intent != null ? intent.getAction() : null, "android.intent.action.VIEW")) {
            String dataString = intent.getDataString();
            if (dataString != null && dataString.length() <= 2048) {
                for (Object prefix : AppConfig.linkPrefixes) {
                    if (StringUtils.startsWith(dataString, (String) prefix, false)) {
                        pendingLink = dataString;
                        MethodChannel channel = linksChannel;
                        if (channel != null) {
                            channel.invokeMethod("linkReceived", null, null);
                        }
                        return;
                    }
                }
            }
        }
    }

    public final void handleSendIntent(Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (!Objects.equals(action, "android.intent.action.SEND") && !Objects.equals(action, "android.intent.action.SEND_MULTIPLE")) {
            return;
        }
        int sequence = ++sendSequence;
        new Thread(new MediaImportTask(this, action, intent, sequence)).start();
    }

    public final void sendEvent(Map map) {
        EventSink sink = eventSink;
        if (sink != null) {
            sink.success(map);
        }
    }

    public final void reportState(String event, String id, int reason) {
        reportDiscoveryEvent(event, id, reason);
        mainHandler.post(new EventTask(this, event, reason));
    }

    public final void onResolveFinished() {
        mainHandler.removeCallbacks(resolveTimeoutTask);
        currentResolver = null;
        synchronized (resolveQueue) {
            resolveInFlight = false;
        }
        resolveNext();
    }

    public final String instanceName(NsdServiceInfo info) {
        return info.getServiceName() + "." + SERVICE_TYPE;
    }

    public final void recordLost(String key) {
        LinkedHashMap map = lostTimestamps;
        map.remove(key);
        if (map.size() >= 256) {
            String oldest = (String) CollectionUtils.firstOrNull(map.keySet());
            if (oldest != null) {
                map.remove(oldest);
            }
        }
        map.put(key, SystemClock.elapsedRealtime());
    }

    public final void publishResolved(NsdServiceInfo info) {
        Map<String, byte[]> attributes = info.getAttributes();
        byte[] idBytes = attributes.get("id");
        String id = idBytes != null ? new String(idBytes, StandardCharsets.UTF_8) : null;
        byte[] nameBytes = attributes.get("name");
        String name = nameBytes != null ? new String(nameBytes, StandardCharsets.UTF_8) : null;
        byte[] capsBytes = attributes.get("caps");
        Object capabilities;
        if (capsBytes != null) {
            Iterable parts = Strings.split(new String(capsBytes, StandardCharsets.UTF_8), new char[]{','});
            ArrayList values = new ArrayList<>();
            for (Object part : parts) {
                if (!Strings.isBlank((String) part)) {
                    values.add(part);
                }
            }
            capabilities = values;
        } else {
            capabilities = EmptyList.INSTANCE;
        }
        byte[] portBytes = attributes.get("port");
        Integer advertisedPort = null;
        if (portBytes != null) {
            try {
                advertisedPort = Integer.parseInt(new String(portBytes, StandardCharsets.UTF_8));
            } catch (NumberFormatException e) {
                advertisedPort = null;
            }
        }
        List addressList = hostAddresses(info);
        ArrayList<String> addresses = new ArrayList<>();
        for (Object item : addressList) {
            InetAddress address = (InetAddress) item;
            String hostAddress = address.getHostAddress();
            String endpoint;
            if (hostAddress == null) {
                endpoint = null;
            } else {
                if (address instanceof Inet6Address && Strings.contains(hostAddress, '%')) {
                    hostAddress = Strings.substringBefore(hostAddress, '%') + "%" + ((Inet6Address) address).getScopeId();
                }
                if (Strings.contains(hostAddress, ':')) {
                    endpoint = "[" + hostAddress + "]:" + info.getPort();
                } else {
                    endpoint = hostAddress + ":" + info.getPort();
                }
            }
            if (endpoint != null) {
                addresses.add(endpoint);
            }
        }
        String instance = instanceName(info);
        if (id != null && name != null) {
            if (addresses.isEmpty()) {
                reportDiscoveryEvent("publish_dropped", instance, 3);
                return;
            }
            if (advertisedPort == null || advertisedPort.intValue() != info.getPort()) {
                reportDiscoveryEvent("publish_dropped", instance, 4);
                return;
            }
            sendEvent(PairMaps.mapOf(new Pair[] {
                    new Pair("type", "resolved"),
                    new Pair("instance", instance),
                    new Pair("id", id),
                    new Pair("name", name),
                    new Pair("addresses", addresses),
                    new Pair("capabilities", capabilities)}));
            return;
        }
        reportDiscoveryEvent("publish_dropped", instance, 2);
    }

    public final String displayName(Uri uri) {
        Object queried;
        try {
            Cursor cursor = getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
            if (cursor == null) {
                queried = null;
            } else {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("_display_name");
                        queried = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    } else {
                        queried = null;
                    }
                } catch (Throwable th) {
                    ResourceUtils.closeWithFailure(cursor, th);
                    throw th;
                }
                cursor.close();
            }
        } catch (Throwable th) {
            queried = new Failure(th);
        }
        String name = (String) (queried instanceof Failure ? null : queried);
        if (name != null && !Strings.isBlank(name)) {
            return name;
        }
        Object documentId;
        try {
            documentId = DocumentsContract.getTreeDocumentId(uri);
        } catch (Throwable th) {
            documentId = new Failure(th);
        }
        if (ResultUtil.exceptionOrNull(documentId) != null) {
            try {
                documentId = DocumentsContract.getDocumentId(uri);
            } catch (Throwable th) {
                documentId = new Failure(th);
            }
        }
        String docId = (String) (documentId instanceof Failure ? null : documentId);
        String candidate;
        if (docId != null) {
            String tail = Strings.substringAfterLast(docId, '/', docId);
            candidate = Strings.substringAfterLast(tail, ':', tail);
        } else {
            String lastPathSegment = uri.getLastPathSegment();
            String decoded = Uri.decode(lastPathSegment == null ? "" : lastPathSegment);
            String tail = Strings.substringAfterLast(decoded, '/', decoded);
            candidate = Strings.substringAfterLast(tail, ':', tail);
        }
        String result = null;
        if (!Strings.isBlank(candidate) && !candidate.equals(".") && !candidate.equals("..")) {
            result = candidate;
        }
        return result == null ? "selected-file" : result;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodResult result) {
        switch (call.method) {
            case "stop": {
                config = null;
                stopNetworkMonitoring();
                stopBrowse();
                unregisterService();
                WifiManager.MulticastLock lock = multicastLock;
                if (lock != null && lock.isHeld()) {
                    lock.release();
                }
                multicastLock = null;
                result.success(null);
                return;
            }
            case "renew":
                if (config != null) {
                    if (discoveryListener == null) {
                        startBrowse(7);
                    }
                    ServiceCache registry = serviceRegistry;
                    ArrayList services;
                    synchronized (registry) {
                        services = new ArrayList<>(registry.services.values());
                    }
                    for (Object item : services) {
                        NsdServiceInfo info = (NsdServiceInfo) item;
                        String key = instanceName(info);
                        Pair backoff = (Pair) backoffUntil.get(key);
                        if (backoff != null) {
                            long until = ((Number) backoff.second).longValue();
                            if (SystemClock.elapsedRealtime() < until) {
                                continue;
                            }
                        }
                        resolveQueue.put(key, info);
                    }
                    resolveNext();
                }
                result.success(null);
                return;
            case "start": {
                String id = (String) call.argument("id");
                String name = (String) call.argument("name");
                Integer port = (Integer) call.argument("port");
                String capabilities = (String) call.argument("capabilities");
                if (id != null && name != null && port != null && capabilities != null) {
                    int portValue = port;
                    if (1 <= portValue && portValue < 65536) {
                        if (nsdManager == null) nsdManager = browseNsdManager = (NsdManager) getSystemService("servicediscovery");
                        WifiManager.MulticastLock lock = multicastLock;
                        if (lock == null || !lock.isHeld()) {
                            WifiManager.MulticastLock created = ((WifiManager) getApplicationContext().getSystemService("wifi")).createMulticastLock("raydrop-mdns");
                            created.setReferenceCounted(false);
                            created.acquire();
                            multicastLock = created;
                        }
                        if (networkMonitor == null) {
                            NetworkWatcher watcher = new NetworkWatcher(this);
                            ConnectivityManager manager = watcher.connectivityManager;
                            if (watcher.defaultCallback == null) {
                                NetworkCallback defaultCallback = new NetworkCallback(0, watcher);
                                NetworkCallback wifiCallback = new NetworkCallback(1, watcher);
                                // Wi-Fi transport (1) without requiring the internet capability (12)
                                NetworkRequest request = new NetworkRequest.Builder().addTransportType(1)
                                        .removeCapability(12).build();
                                try {
                                    manager.registerDefaultNetworkCallback(defaultCallback);
                                    watcher.defaultCallback = defaultCallback;
                                    manager.registerNetworkCallback(request, wifiCallback);
                                    watcher.wifiCallback = wifiCallback;
                                } catch (Throwable th) {
                                }
                            }
                            networkMonitor = watcher;
                        }
                        if (defaultNetworkCallback == null) {
                            NetworkCallback callback = defaultNetworkCallback = new NetworkCallback(2, this);
                            Object registered;
                            try {
                                ((ConnectivityManager) getSystemService("connectivity")).registerDefaultNetworkCallback(callback);
                                registered = Unit.INSTANCE;
                            } catch (Throwable th) {
                                registered = new Failure(th);
                            }
                            if (ResultUtil.exceptionOrNull(registered) != null) {
                                defaultNetworkCallback = null;
                                reportState("network_callback", null, -1);
                            }
                        }
                        DiscoveryConfig next = new DiscoveryConfig(port, id, name, capabilities);
                        if (!Objects.equals(config, next)) {
                            config = next;
                            if (registrationListener != null) {
                                unregisterService();
                                mainHandler.postDelayed(new DelayedDiscoveryTask(this, 3), 250L);
                            } else {
                                registerService(port, id, name, capabilities);
                            }
                        }
                        if (discoveryListener == null) {
                            startBrowse(1);
                        }
                        result.success(null);
                        return;
                    }
                }
                result.error("invalid_configuration", "Native discovery configuration is invalid", null);
                return;
            }
            case "refresh":
                backoffUntil.clear();
                restartBrowse(3);
                result.success(null);
                return;
            default:
                break;
        }
        result.notImplemented();
    }
}
