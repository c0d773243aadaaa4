package com.talrera.lib.localservices;

import java.io.File;

/** EventBus event: a file was received by the local upload server (RequestUploadHandler). */
public class LocalServiceGetFile {
    public File file;
}
