/*
 * Collects the fields and headers of one request in the order they are put, for HttpTools to place
 * in the query, form body or headers. A null key or value is dropped without error, and putting a
 * key again replaces its value.
 */
package component.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters (query or form fields) and extra headers of one request.
 */
public class HttpParams {

    /**
     * Insertion order is kept, so the fields go out in the order they were put.
     */
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            mParams.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void putHeaders(String key, String value) {
        if (key != null && value != null) {
            mHeaders.put(key, value);
        }
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
