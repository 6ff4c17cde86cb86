/*
 * It has a single method, so a lambda can serve as the listener.
 */
package lorvatra.com.dlan.core.listener;

/**
 * Told when a row of a list is tapped, with its position and the object it shows.
 */
public interface ItemClickListener {

    void onItemClick(int position, Object item);
}
