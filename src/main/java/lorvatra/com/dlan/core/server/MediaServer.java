/*
 * The constructor starts an embedded Jetty server on a free port with one context per shared
 * folder. It records the base URL from the given host and the bound port, then builds a
 * LocalDevice around an annotation-bound ContentDirectory. jUPnP creates the ContentDirectory
 * itself from its class, so the service cannot hold this instance. It reads the static FOLDERS and
 * baseUrl instead, which means baseUrl holds the address of the most recently constructed server.
 * An item id is "container/file name", and its URL is baseUrl + container + "/" + encoded name,
 * which is exactly the Jetty context path plus the file's path inside the folder.
 */
package lorvatra.com.dlan.core.server;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import org.eclipse.jetty.http.MimeTypes;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.ContentDirectoryException;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.ImageItem;
import org.jupnp.support.model.item.Movie;
import org.jupnp.support.model.item.MusicTrack;
import org.jupnp.model.types.ErrorCode;
import org.jupnp.util.MimeType;

import java.io.File;
import java.util.UUID;

/**
 * The phone as a UPnP media server: a ContentDirectory whose root "0" holds the containers
 * "Images", "Videos" and "Audios" listing the files of the shared Pictures, Movies and Music
 * folders, and an HTTP server that hands those files out at the addresses their items name.
 */
public class MediaServer {

    /** Each container's id (also its title and its path on the HTTP server) and its shared folder. */
    private static final String[][] FOLDERS = {
            {"Images", Environment.DIRECTORY_PICTURES},
            {"Videos", Environment.DIRECTORY_MOVIES},
            {"Audios", Environment.DIRECTORY_MUSIC}};

    /** Where the HTTP server is reached, such as http://192.168.1.5:40213/ */
    private static String baseUrl;

    /**
     * Port 0 lets the system pick any free port. The real port is read back after start.
     */
    private final Server httpServer = new Server(0);
    private final LocalDevice device;

    public MediaServer(String host) throws Exception {
        ContextHandlerCollection contexts = new ContextHandlerCollection();
        for (String[] folder : FOLDERS) {
            ResourceHandler files = new ResourceHandler();
            // Each handler serves files from one shared public folder. With directory listings
            // off, only exact file paths get an answer.
            files.setResourceBase(Environment.getExternalStoragePublicDirectory(folder[1]).getPath());
            files.setDirectoriesListed(false);
            // The context path is the container id. For example, /Videos/clip.mp4 is served from
            // the Movies folder as clip.mp4.
            ContextHandler context = new ContextHandler("/" + folder[0]);
            context.setHandler(files);
            contexts.addHandler(context);
        }
        httpServer.setHandler(contexts);
        httpServer.start();
        // Read only after start, because the connector's local port is known only once it is
        // bound.
        baseUrl = "http://" + host + ":" + ((ServerConnector) httpServer.getConnectors()[0]).getLocalPort() + "/";

        // The binder reads the service's actions and state variables from ContentDirectory's
        // annotations. The manager then instantiates ContentDirectory from its class.
        LocalService<ContentDirectory> service = new AnnotationLocalServiceBinder().read(ContentDirectory.class);
        service.setManager(new DefaultServiceManager<>(service, ContentDirectory.class));
        // A random UUID is drawn on every construction, so each start advertises a new device
        // identity. The device model serves as the friendly name.
        device = new LocalDevice(new DeviceIdentity(new UDN(UUID.randomUUID())),
                new UDADeviceType("MediaServer"), new DeviceDetails(Build.MODEL), service);
    }

    public LocalDevice getDevice() {
        return device;
    }

    public void stop() {
        try {
            // A failure to stop is only logged, so release still finishes clearing its fields.
            httpServer.stop();
        } catch (Exception e) {
            Log.w("MediaServer", e);
        }
    }

    /** The ContentDirectory service: the root lists the three containers, each container its files. */
    public static class ContentDirectory extends AbstractContentDirectoryService {

        /**
         * Only objectID shapes the answer. The flag, filter, paging and sort arguments are not
         * read, so every request gets all children at once. An unknown id gives an empty result.
         */
        @Override
        public BrowseResult browse(String objectID, BrowseFlag browseFlag, String filter, long firstResult,
                                   long maxResults, SortCriterion[] orderby) throws ContentDirectoryException {
            DIDLContent didl = new DIDLContent();
            for (int i = 0; i < FOLDERS.length; i++) {
                String id = FOLDERS[i][0];
                // Only regular files directly in the folder are listed, so subfolders are skipped.
                // listFiles returns null when the folder can't be listed, and that case becomes an
                // empty array.
                File[] files = Environment.getExternalStoragePublicDirectory(FOLDERS[i][1]).listFiles(File::isFile);
                if (files == null) {
                    files = new File[0];
                }
                if (objectID.equals("0")) {
                    // All three folders are listed even for the root, because each container's
                    // child count is the number of files in it.
                    didl.addContainer(new Container(id, "0", id, null, new DIDLObject.Class("object.container"), files.length));
                } else if (objectID.equals(id)) {
                    for (File file : files) {
                        String name = file.getName();
                        // The MIME type comes from Jetty's table by file extension. An unknown
                        // extension falls back to application/octet-stream.
                        String mime = MimeTypes.getDefaultMimeByExtension(name);
                        Res res = new Res(MimeType.valueOf(mime == null ? "application/octet-stream" : mime), file.length(),
                                baseUrl + id + "/" + Uri.encode(name));
                        String itemId = id + "/" + name;
                        // Only the last extension is dropped: "song.live.mp3" becomes "song.live",
                        // a name without a dot stays whole, and ".nomedia" gives an empty title.
                        String title = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
                        // The UPnP class tells the kinds apart: imageItem, videoItem.movie, audioItem.musicTrack.
                        didl.addItem(i == 0 ? new ImageItem(itemId, id, title, null, res)
                                : i == 1 ? new Movie(itemId, id, title, null, res)
                                : new MusicTrack(itemId, id, title, null, null, (String) null, res));
                    }
                }
            }
            try {
                // The returned and total counts are both the number of containers plus items,
                // since nothing is paged.
                return new BrowseResult(new DIDLParser().generate(didl), didl.getCount(), didl.getCount());
            } catch (Exception e) {
                // A DIDL generation error becomes a UPnP ACTION_FAILED answer to the caller.
                throw new ContentDirectoryException(ErrorCode.ACTION_FAILED, e.toString());
            }
        }
    }
}
