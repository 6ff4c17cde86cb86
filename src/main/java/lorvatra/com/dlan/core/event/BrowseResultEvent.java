/*
 * Its single field is public and final, so subscribers read the browsed children directly from the
 * event.
 */
package lorvatra.com.dlan.core.event;

import org.jupnp.support.model.DIDLContent;

/**
 * Posted on EventBus by ContentBrowser.browse: the children of the object browsed.
 */
public class BrowseResultEvent {

    public final DIDLContent content;

    public BrowseResultEvent(DIDLContent content) {
        this.content = content;
    }
}
