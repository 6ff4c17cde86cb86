/*
 * Stand-in for a DLNA TV on the network: a UPnP MediaRenderer on jUPnP with AVTransport and
 * RenderingControl that, told to play an address, fetches its bytes over HTTP and then reports
 * PLAYING. It runs its own UPnP service on its own Jetty server, so it can share a JVM with the app
 * (jUPnP's own Jetty container is one per JVM).
 */
package tv;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.jupnp.support.avtransport.AbstractAVTransportService;
import org.jupnp.support.model.Channel;
import org.jupnp.support.model.DeviceCapabilities;
import org.jupnp.support.model.MediaInfo;
import org.jupnp.support.model.PositionInfo;
import org.jupnp.support.model.StorageMedium;
import org.jupnp.support.model.TransportAction;
import org.jupnp.support.model.TransportInfo;
import org.jupnp.support.model.TransportSettings;
import org.jupnp.support.model.TransportState;
import org.jupnp.support.renderingcontrol.AbstractAudioRenderingControl;
import org.jupnp.transport.impl.ServletStreamServerConfigurationImpl;
import org.jupnp.transport.impl.ServletStreamServerImpl;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.ServletContainerAdapter;
import org.jupnp.transport.spi.StreamServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.servlet.Servlet;

public class TvRenderer {

    private final UpnpService upnpService;
    private final LocalService<AVTransport> avTransport;

    /** Starts a renderer of that name on every network interface jUPnP uses. */
    @SuppressWarnings("unchecked")
    public TvRenderer(String name) throws Exception {
        upnpService = new UpnpServiceImpl(new DefaultUpnpServiceConfiguration(false) {
            @Override
            public StreamServer createStreamServer(NetworkAddressFactory factory) {
                return new ServletStreamServerImpl(new ServletStreamServerConfigurationImpl(new OwnJetty(), factory.getStreamListenPort()));
            }
        });
        upnpService.startup();
        AnnotationLocalServiceBinder binder = new AnnotationLocalServiceBinder();
        avTransport = binder.read(AVTransport.class);
        avTransport.setManager(new DefaultServiceManager<>(avTransport, AVTransport.class));
        LocalService<RenderingControl> renderingControl = binder.read(RenderingControl.class);
        renderingControl.setManager(new DefaultServiceManager<>(renderingControl, RenderingControl.class));
        upnpService.getRegistry().addDevice(new LocalDevice(new DeviceIdentity(new UDN(UUID.nameUUIDFromBytes(name.getBytes()))),
                new UDADeviceType("MediaRenderer"), new DeviceDetails(name), new LocalService[]{avTransport, renderingControl}));
    }

    /** The bytes fetched for the last play, null before one has been fetched. */
    public byte[] played() {
        return avTransport.getManager().getImplementation().played;
    }

    public void stop() {
        upnpService.shutdown();
    }

    public static class AVTransport extends AbstractAVTransportService {
        private volatile String uri;
        private volatile String metadata;
        private volatile TransportState state = TransportState.NO_MEDIA_PRESENT;
        private volatile byte[] played;

        @Override
        public void setAVTransportURI(UnsignedIntegerFourBytes instanceId, String currentURI, String currentURIMetaData) {
            uri = currentURI;
            metadata = currentURIMetaData;
            state = TransportState.STOPPED;
        }

        @Override
        public void play(UnsignedIntegerFourBytes instanceId, String speed) {
            // Unlike a real renderer, which streams and shows the media, play reads the whole
            // address in one go on a separate thread and reports PLAYING only after the last byte
            // has arrived, so getTransportInfo shows TRANSITIONING until then.
            state = TransportState.TRANSITIONING;
            String address = uri;
            new Thread(() -> {
                try (InputStream in = new URL(address).openStream()) {
                    played = in.readAllBytes();
                    state = TransportState.PLAYING;
                } catch (IOException e) {
                    state = TransportState.STOPPED;
                }
            }).start();
        }

        @Override
        public void stop(UnsignedIntegerFourBytes instanceId) {
            // Stop only changes the reported state. A fetch already running from play still ends
            // by setting PLAYING, whereas a real renderer halts playback.
            state = TransportState.STOPPED;
        }

        @Override
        public void pause(UnsignedIntegerFourBytes instanceId) {
            state = TransportState.PAUSED_PLAYBACK;
        }

        @Override
        public TransportInfo getTransportInfo(UnsignedIntegerFourBytes instanceId) {
            return new TransportInfo(state);
        }

        @Override
        public MediaInfo getMediaInfo(UnsignedIntegerFourBytes instanceId) {
            return new MediaInfo(uri, metadata);
        }

        @Override
        public PositionInfo getPositionInfo(UnsignedIntegerFourBytes instanceId) {
            // This always answers with an empty PositionInfo, with no track, duration or elapsed
            // time, unlike a renderer that reports its position while playing.
            return new PositionInfo();
        }

        @Override
        public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes instanceId) {
            return new DeviceCapabilities(new StorageMedium[]{StorageMedium.NETWORK});
        }

        @Override
        public TransportSettings getTransportSettings(UnsignedIntegerFourBytes instanceId) {
            return new TransportSettings();
        }

        @Override
        protected TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes instanceId) {
            return new TransportAction[]{TransportAction.Play, TransportAction.Stop, TransportAction.Pause};
        }

        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[]{getDefaultInstanceID()};
        }

        /**
         * The next address is dropped here, where an AVTransport renderer would queue it to play
         * after the current one.
         */
        @Override
        public void setNextAVTransportURI(UnsignedIntegerFourBytes instanceId, String nextURI, String nextURIMetaData) {
        }

        @Override
        public void record(UnsignedIntegerFourBytes instanceId) {
        }

        /**
         * Seek is accepted and does nothing here, whereas an AVTransport renderer moves playback
         * to the target.
         */
        @Override
        public void seek(UnsignedIntegerFourBytes instanceId, String unit, String target) {
        }

        @Override
        public void next(UnsignedIntegerFourBytes instanceId) {
        }

        @Override
        public void previous(UnsignedIntegerFourBytes instanceId) {
        }

        @Override
        public void setPlayMode(UnsignedIntegerFourBytes instanceId, String newPlayMode) {
        }

        @Override
        public void setRecordQualityMode(UnsignedIntegerFourBytes instanceId, String newRecordQualityMode) {
        }
    }

    public static class RenderingControl extends AbstractAudioRenderingControl {
        private volatile boolean mute;
        private volatile UnsignedIntegerTwoBytes volume = new UnsignedIntegerTwoBytes(50);

        @Override
        public boolean getMute(UnsignedIntegerFourBytes instanceId, String channelName) {
            return mute;
        }

        @Override
        public void setMute(UnsignedIntegerFourBytes instanceId, String channelName, boolean desiredMute) {
            mute = desiredMute;
        }

        @Override
        public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId, String channelName) {
            return volume;
        }

        @Override
        public void setVolume(UnsignedIntegerFourBytes instanceId, String channelName, UnsignedIntegerTwoBytes desiredVolume) {
            volume = desiredVolume;
        }

        @Override
        protected Channel[] getCurrentChannels() {
            return new Channel[]{Channel.Master};
        }

        @Override
        public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
            return new UnsignedIntegerFourBytes[]{getDefaultInstanceID()};
        }
    }

    /** A Jetty server of its own for the UPnP servlet of one stream server. */
    private static class OwnJetty implements ServletContainerAdapter {
        private final Server server = new Server();

        @Override
        public void setExecutorService(ExecutorService executorService) {
        }

        @Override
        public int addConnector(String host, int port) throws IOException {
            ServerConnector connector = new ServerConnector(server);
            connector.setHost(host);
            connector.setPort(port);
            connector.open();
            server.addConnector(connector);
            return connector.getLocalPort();
        }

        @Override
        public void registerServlet(String contextPath, Servlet servlet) {
            ServletContextHandler context = new ServletContextHandler(0);
            context.setContextPath(contextPath);
            context.addServlet(new ServletHolder(servlet), "/*");
            server.setHandler(context);
        }

        @Override
        public void startIfNotRunning() {
            try {
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void stopIfRunning() {
            try {
                server.stop();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
