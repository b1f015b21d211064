package de.zenlara.meinjena.network;

import com.squareup.okhttp.Headers;

/**
 * The data a request is started with: the request body object, the headers and the url.
 */
public class NetworkRequestData {
    private final Object data;
    private final Headers headers;
    private final String url;

    public NetworkRequestData(Object data, Headers headers, String url) {
        this.data = data;
        this.headers = headers;
        this.url = url;
    }

    public Object getData() {
        return data;
    }

    public Headers getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }
}
