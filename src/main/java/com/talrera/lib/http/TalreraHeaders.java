package com.talrera.lib.http;

import java.util.List;

import okhttp3.Headers;

/** The response headers of a download. */
public class TalreraHeaders {

    private final Headers mHeaders;

    public TalreraHeaders(Headers headers) {
        mHeaders = headers == null ? new Headers.Builder().build() : headers;
    }

    /** The last value of the header, or null. Names are case-insensitive. */
    public String get(String name) {
        return mHeaders.get(name);
    }

    public List<String> values(String name) {
        return mHeaders.values(name);
    }

    @Override
    public String toString() {
        return mHeaders.toString();
    }
}
