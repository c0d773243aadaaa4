package com.talrera.lib.upload;

/** What is uploaded: the server-side handler, the file extension ("" keeps the name as is) and the bucket. */
public class Type {
    public final String servlet;
    public final String ext;
    public final String bucket;

    public Type(String servlet, String ext, String bucket) {
        this.servlet = servlet;
        this.ext = ext;
        this.bucket = bucket;
    }
}
