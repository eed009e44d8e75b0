/*
 * Handles one NSD found or lost callback for MainActivity. Each branch first drops the event if
 * its sessionId no longer equals activity.browseGeneration. A found event for a "_raydrop._tcp"
 * type that is not this device's own is cleared from lost, pending and refresh state. It is then
 * registered in serviceRegistry and, unless a backoff is still running, queued on resolveQueue
 * before resolveNext is called. A lost event purges the name from the registry and resolve state.
 * If no probe is running for the name and a usable host and port is known, a LostPeerProbe starts
 * on workerPool; otherwise a "removed" event is sent and a refresh is scheduled.
 */
package unnamed;

import android.net.nsd.NsdServiceInfo;
import android.os.SystemClock;

import com.velvefen.raydrop.MainActivity;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runnable that processes an NSD service found or lost callback.
 */
public final class NsdServiceEventTask implements Runnable {
    /**
     * This is the browse generation that was current when the event was created.
     */
    public final int sessionId;
    public final int eventType;
    public final NsdServiceInfo serviceInfo;
    public final MainActivity activity;
    
    /**
     * If this event is a found or lost service event depends on the type value.
     * @param type 0 if this a found service type else lost.
     */
    public NsdServiceEventTask(int sessionId, int type, NsdServiceInfo serviceInfo, MainActivity activity) {
        this.eventType = type;
        this.sessionId = sessionId;
        this.activity = activity;
        this.serviceInfo = serviceInfo;
    }
    
    /**
     * Events from an older browse session are ignored.
     */
    @Override
    public final void run() {
    	switch(eventType) {
    	case 0: {
    		// Found: clear pending state and queue the service for resolving.
    		int generation = sessionId;
            NsdServiceInfo info = serviceInfo;
            if (generation != activity.browseGeneration) {
            	break;
            }
            
            ServiceCache registry = activity.serviceRegistry;
            String serviceType = info.getServiceType();
            // This throws NullPointerException when the service type is null, before the prefix
            // test runs.
            serviceType.getClass();
            if(!StringUtils.startsWith(serviceType, "_raydrop._tcp", false)) {
            	break;
            }
            
            String name = activity.instanceName(info);
            if(MainActivity.isOwnService(activity, name)) {
            	break;
            }
            
            MainActivity.reportDiscoveryEvent("service_found", name, 0);
            // Clearing the name from lostProbes lets a later lost event start a new probe for it.
            activity.lostProbes.remove(name);
            // pendingResolves holds the info that the lost branch saved when it began a probe,
            // including the last known host and port.
            NsdServiceInfo pendingInfo = (NsdServiceInfo) activity.pendingResolves.remove(name);
            LockedMap refreshQueue = activity.refreshQueue;
            synchronized(refreshQueue) {
		      refreshQueue.map.remove(name);
            }
            
            boolean isEmpty;
            // refreshQueue is read and written only under its own monitor here.
            synchronized(refreshQueue) {
		      isEmpty = refreshQueue.map.isEmpty();
		    }
		    
            // The browseRestartTask posted on mainHandler is cancelled only when no refresh is
            // left pending.
            if(isEmpty) {
            	activity.mainHandler.removeCallbacks(activity.browseRestartTask);
            }
            
            // The info used is chosen in this order: pending info from a lost probe, then the
            // registry's cached entry, then the event's own serviceInfo.
            if(pendingInfo == null) {
            	NsdServiceInfo cached = (NsdServiceInfo)registry.get(name);
            	if(cached != null) pendingInfo = cached;
            }
            
            if(pendingInfo != null) {
            	info = pendingInfo;
            }
            
            // When register returns false, the service is not queued for resolving.
            if(!registry.register(name, info)) {
            	return;
            }
            
            // The pair's second element is an elapsedRealtime deadline in milliseconds. For
            // example, an until of 50000 at a now of 42000 returns without queueing.
            Pair backoff = (Pair)activity.backoffUntil.get(name);
            if(backoff != null) {
            	long until = ((Number)backoff.second).longValue();
            	if(SystemClock.elapsedRealtime() < until) {
            		return;
            	}
            }
            
		    // resolveNext is called after the put so that the queued name can be picked up.
		    activity.resolveQueue.put(name, info);
		    activity.resolveNext();
        	return;
    	}
        
    	default: {
    		// Lost: drop cached state and check the last known address again.
            int generation = sessionId;
            if(generation != activity.browseGeneration) {
            	return;
            }
        
            String fullName = activity.instanceName(serviceInfo);
            // The device's own service is still purged below; only the "service_lost" report is
            // skipped for it.
            if(!MainActivity.isOwnService(activity, fullName)) {
            	MainActivity.reportDiscoveryEvent("service_lost", fullName, 0);
            }
        
            ServiceCache registry = activity.serviceRegistry;
            NsdServiceInfo cacheInfo;
            // The services and refused maps are changed together under the registry's monitor.
            synchronized(registry) {
            	LinkedHashMap infos = registry.services;
                cacheInfo = (NsdServiceInfo)infos.remove(fullName);
                LinkedHashMap extras = registry.refused;
                extras.remove(fullName);
            }
        
            if(cacheInfo == null) {
            	cacheInfo = serviceInfo;
            }
        
            LockedMap resolves = activity.resolveQueue;
            synchronized(resolves) {
            	resolves.map.remove(fullName);
            }
        
            activity.lostTimestamps.remove(fullName);
            LinkedHashMap cachedPending = activity.pendingResolves;
            LinkedHashMap seen = activity.lostProbes;
            // Only one probe is allowed per name: if lostProbes already holds the name, nothing
            // more is done.
            if(!seen.containsKey(fullName)) {
	            InetAddress cachedHost = cacheInfo.getHost();
	            int port = cacheInfo.getPort();
	            boolean validAddress;
	            // The address is usable only with a non-null host and a port from 1 to 65535. For
	            // example, port 0 or 70000 falls to the "removed" branch.
	            if(cachedHost != null && 1 <= port) {
	              validAddress = 65536 > port;
	            } else {
	              validAddress = false;
	            }
	
	            if(validAddress) {
		              // lostProbes is capped at 256 entries. The first key in its iteration order
		              // is evicted, along with its pending info, and a "removed" event is sent for
		              // it.
		              if(seen.size() >= 256) {
		                 Set keys = seen.keySet();
		                 // This throws if keySet returned null.
		                 keys.getClass();
		                 String oldestKey = (String)CollectionUtils.firstOrNull(keys);
		                 if(oldestKey != null) {
		                    seen.remove(oldestKey);
		                    cachedPending.remove(oldestKey);
		                    activity.sendEvent(PairMaps.mapOf(new Pair("type", "removed"), new Pair("instance", oldestKey)));
		                 }
		              }
		
		              // Each probe gets a new generation, e.g. probeSequence 4 becomes 5.
		              int probeSequence = activity.probeSequence + 1;
		              activity.probeSequence = probeSequence;
		              seen.put(fullName, probeSequence);
		              // The saved info lets a later found event for this name reuse the known
		              // address.
		              cachedPending.put(fullName, cacheInfo);
		
		              try {
		                 activity.workerPool.execute(new LostPeerProbe(activity, cachedHost, port, generation, fullName, probeSequence, cacheInfo));
		              } catch (RejectedExecutionException e) {
		                 seen.remove(fullName);
		                 cachedPending.remove(fullName);
		                 activity.sendEvent(PairMaps.mapOf(new Pair("type", "removed"), new Pair("instance", fullName)));
		                 activity.scheduleRefresh(fullName);
		              }
	           } else {
		              activity.sendEvent(PairMaps.mapOf(new Pair("type", "removed"), new Pair("instance", fullName)));
		              activity.scheduleRefresh(fullName);
	           }
            }
            return;
    	}
    	}
	}
}
