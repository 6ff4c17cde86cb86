/*
 * Stand-in for the HTTP library's cache modes (i.f.b.b_2).
 */
package i.f.b;

public enum b_2 {
    /** The network answers; a kept answer is read only when the network fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
