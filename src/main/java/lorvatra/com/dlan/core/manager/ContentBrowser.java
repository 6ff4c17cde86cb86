/*
 * All state lives in one eager singleton. start and release are synchronized and use a null
 * upnpService as the "not started" mark. browse, getControlPoint and getContentDevice are
 * meaningful only between start and release. browse runs on the control point and relays each
 * answer to EventBus on the main thread. currentItem is simply stored by setCurrentItem for
 * MediaPlayActivity to read.
 */
package lorvatra.com.dlan.core.manager;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Device;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.protocol.ProtocolFactory;
import org.jupnp.registry.Registry;
import org.jupnp.support.contentdirectory.callback.Browse;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.item.Item;

import lorvatra.com.dlan.core.event.BrowseResultEvent;
import lorvatra.com.dlan.core.server.MediaServer;
import screen.casting.com.treasure.App;

/**
 * Runs the app's UPnP service: the phone's own media server (the content device), the search for
 * TVs (kept by DeviceManager), browsing the content device, and the item chosen for playing.
 */
public class ContentBrowser {

    private static final String TAG = "ContentBrowser";
    private static final ContentBrowser INSTANCE = new ContentBrowser();

    /**
     * Null before start and after release. Both start and release test it to decide whether there
     * is anything to do.
     */
    private UpnpService upnpService;
    private WifiManager.MulticastLock multicastLock;
    private MediaServer mediaServer;
    private Item currentItem;

    public static ContentBrowser getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the UPnP service, which searches the network at once, and publishes the media server
     * on it. Does nothing while already started.
     */
    public synchronized void start() {
        if (upnpService != null) {
            return;
        }
        // Wi-Fi drops multicast (the TVs' announcements) unless a lock is held.
        multicastLock = ((WifiManager) App.getContext().getSystemService(Context.WIFI_SERVICE)).createMulticastLock(TAG);
        multicastLock.acquire();
        // jUPnP's own transports (on Jetty) serve on Android too; false skips its check for Android.
        upnpService = new UpnpServiceImpl(new DefaultUpnpServiceConfiguration(false) {
        }) {
            @Override
            protected Registry createRegistry(ProtocolFactory protocolFactory) {
                // Listening from the start, so no TV answering the first search is missed.
                Registry registry = super.createRegistry(protocolFactory);
                registry.addListener(DeviceManager.getInstance());
                return registry;
            }
        };
        // Startup brings up the stream servers whose address is read next and sends the first
        // search.
        upnpService.startup();
        try {
            // The first active stream server's bound address is the LAN address other devices
            // reach this phone on. MediaServer builds every file URL on it. If no server is
            // active, the chain throws, the catch leaves mediaServer null, and TV discovery still
            // runs while browse does nothing.
            String host = upnpService.getRouter().getActiveStreamServers(null).get(0).getAddress().getHostAddress();
            mediaServer = new MediaServer(host);
            // Adding the local device to the registry advertises it on the network and makes its
            // ContentDirectory callable through the control point.
            upnpService.getRegistry().addDevice(mediaServer.getDevice());
        } catch (Exception e) {
            Log.e(TAG, "media server not started", e);
        }
    }

    /** Shuts down what start brought up. */
    public synchronized void release() {
        if (upnpService == null) {
            return;
        }
        // Registry shutdown reaches DeviceManager.afterShutdown, which empties the TV list and
        // clears the selection.
        upnpService.shutdown();
        multicastLock.release();
        if (mediaServer != null) {
            mediaServer.stop();
        }
        // Nulling both lets a later start rebuild everything, including a media server with a
        // fresh UDN and port.
        upnpService = null;
        mediaServer = null;
    }

    /** Browses the children of the object; the result is posted as a BrowseResultEvent. */
    public void browse(String id) {
        // With no media server, nothing is sent and no event is ever posted, so a waiting screen
        // stays empty.
        if (mediaServer == null) {
            return;
        }
        // Browses this phone's own ContentDirectory one level deep: id "0" gives the three
        // containers, and a container id gives its files.
        upnpService.getControlPoint().execute(new Browse(mediaServer.getDevice().findService(new UDAServiceType("ContentDirectory")), id, BrowseFlag.DIRECT_CHILDREN) {
            @Override
            public void received(ActionInvocation<?> actionInvocation, DIDLContent didl) {
                // Posted from the main thread, so the screen that asked has subscribed by then.
                new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new BrowseResultEvent(didl)));
            }

            // The empty override keeps Browse's status changes from doing anything.
            @Override
            public void updateStatus(Status status) {
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                // A failure is only logged and no event is posted.
                Log.w(TAG, "browse " + id + ": " + defaultMsg);
            }
        });
    }

    /** The media server that browse asks, null when not started. */
    public Device getContentDevice() {
        return mediaServer == null ? null : mediaServer.getDevice();
    }

    /**
     * upnpService is null outside the span from start to release.
     */
    public ControlPoint getControlPoint() {
        return upnpService.getControlPoint();
    }

    public Item getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(Item item) {
        currentItem = item;
    }
}
