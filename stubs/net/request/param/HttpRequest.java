/*
 * Stand-in for the HTTP library's request builder (net.request.param): a form posted to the base
 * address set by the string api_base_url plus a path.
 */
package net.request.param;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    final String path;
    final Map<String, Object> params = new LinkedHashMap<>();

    HttpRequest(String path) {
        this.path = path;
    }

    public static HttpRequest postForm(String path) {
        return new FormRequest(path);
    }

    public HttpRequest add(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
