/*
 * Stand-in for the HTTP library's cache modes (rxhttp.wrapper.cache.CacheMode).
 */
package rxhttp.wrapper.cache;

public enum CacheMode {
    /** The network answers; a kept answer is read only when the network fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
