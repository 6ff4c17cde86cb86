/*
 * ContentBrowser adds this listener to the registry before startup, so it also sees the answers to
 * the first search. Registry threads add and remove devices while the UI thread iterates
 * getDevices, and the copy-on-write list lets both happen without locking. After each change the
 * manager posts itself on EventBus from the registry's thread. Subscribers choose their own
 * delivery thread.
 */
package lorvatra.com.dlan.core.manager;

import org.greenrobot.eventbus.EventBus;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the media renderers (TVs, the devices with an AVTransport) found on the network and the
 * one the user selected. Posts itself on EventBus each time that list changes.
 */
public class DeviceManager extends DefaultRegistryListener {

    private static final DeviceManager INSTANCE = new DeviceManager();

    /**
     * addIfAbsent keeps a device that is announced again from appearing twice.
     */
    private final CopyOnWriteArrayList<Device> devices = new CopyOnWriteArrayList<>();
    private volatile Device selectedDevice;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public Device getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(Device device) {
        selectedDevice = device;
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        // Only devices that offer an AVTransport service are kept. An event is posted only when
        // the device is actually new.
        if (device.findService(new UDAServiceType("AVTransport")) != null && devices.addIfAbsent(device)) {
            EventBus.getDefault().post(this);
        }
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        if (devices.remove(device)) {
            // Clearing the selection keeps it from naming a device that is no longer in the list.
            if (device.equals(selectedDevice)) {
                selectedDevice = null;
            }
            EventBus.getDefault().post(this);
        }
    }

    @Override
    public void afterShutdown() {
        // Called after the registry shuts down. Everything found so far is dropped, and listeners
        // are told the list is now empty.
        devices.clear();
        selectedDevice = null;
        EventBus.getDefault().post(this);
    }
}
