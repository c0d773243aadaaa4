/*
 * Exercises the app's local upload endpoint in two ways: over real loopback HTTP with OkHttp, and
 * by calling the upload handler directly where the remote address has to be faked. A posted file
 * must be written under VoiceLive/Music and announced as a LocalServiceGetFile event. The Receiver
 * collects those events into a queue that the test polls. Requests without a file part, or from
 * another host, get 403. Because the server starts with the app on its own thread, post retries
 * until the server accepts connections.
 */
package com.talrera.lib;

import android.os.Environment;

import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.lib.localservices.LocalServiceGetFile;
import com.talrera.lib.localservices.response.RequestUploadHandler;
import com.talrera.module.app.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import org.apache.http.HttpInetConnection;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The local upload server the app starts (AndServer, RequestUploadHandler at /upload). */
@RunWith(LentilTestRunner.class)
public class LocalServerTest extends AppTest {

    /**
     * EventBus subscriber whose onEvent may run on the posting thread, so files is a thread-safe
     * queue the test waits on with a timeout; it holds 4 files, and a fifth unread one would make
     * add throw.
     */
    public static class Receiver {
        final BlockingQueue<File> files = new ArrayBlockingQueue<>(4);

        public void onEvent(LocalServiceGetFile event) {
            files.add(event.file);
        }
    }

    private final Receiver receiver = new Receiver();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * The loopback address is the device itself, which the handler accepts; App.LOCAL_SERVER_PORT
     * is where the server listens.
     */
    private final String url = "http://127.0.0.1:" + App.LOCAL_SERVER_PORT + "/upload";

    /**
     * Unregisters after each test so the receiver does not go on collecting events posted by later
     * tests.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(receiver);
    }

    private Response post(RequestBody body) throws Exception {
        // The server thread starts with the app; it may still be binding.
        for (int i = 0; ; i++) {
            try {
                return client.newCall(new Request.Builder().url(url).post(body).build()).execute();
            } catch (java.net.ConnectException e) {
                if (i > 50) throw e;
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void postedFileLandsInVoiceLiveMusic() throws Exception {
        EventBus.getDefault().register(receiver);
        // The name field and the file part's filename are both song.mp3, so the saved path below
        // does not depend on which of them the handler uses.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "song.mp3")
                .addFormDataPart("file", "song.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), "la la la"))
                .build();
        try (Response r = post(body)) {
            assertEquals(200, r.code());
            assertEquals("Ok.", r.body().string());
        }
        File saved = new File(Environment.getExternalStorageDirectory(), "VoiceLive/Music/song.mp3");
        assertEquals("la la la", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // The event may arrive on the server thread after the response, so the queue is polled for
        // up to five seconds instead of read at once.
        File announced = receiver.files.poll(5, TimeUnit.SECONDS);
        assertNotNull("LocalServiceGetFile", announced);
        assertEquals(saved.getAbsolutePath(), announced.getAbsolutePath());
    }

    /** A host of the network, not this device, may not upload. */
    @Test
    public void anUploadFromAnotherHostIsRefused() throws Exception {
        MultipartBody multipart = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "other.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), "la")).build();
        // The multipart body is serialized into an okio Buffer so its bytes, and the content type
        // that carries the boundary, can be handed to an Apache entity; without that content type
        // the parts could not be split.
        Buffer body = new Buffer();
        multipart.writeTo(body);
        ByteArrayEntity entity = new ByteArrayEntity(body.readByteArray());
        entity.setContentType(multipart.contentType().toString());
        BasicHttpEntityEnclosingRequest request = new BasicHttpEntityEnclosingRequest("POST", "/upload");
        request.setEntity(entity);
        InetAddress other = InetAddress.getByAddress(new byte[]{(byte) 192, 0, 2, 7});
        HttpContext context = new BasicHttpContext();
        // The handler reads the client address from the connection in the context; this proxy
        // answers getRemoteAddress with a non-loopback address and returns null for every other
        // call.
        context.setAttribute(ExecutionContext.HTTP_CONNECTION, Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{HttpInetConnection.class}, (proxy, method, args) -> "getRemoteAddress".equals(method.getName()) ? other : null));
        // The response starts at 200, so the 403 asserted below shows that the handler itself
        // refused.
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        new RequestUploadHandler().handle(request, response, context);
        assertEquals(403, response.getStatusLine().getStatusCode());
        // The refusal must come before anything is written to disk.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "VoiceLive/Music/other.mp3").exists());
    }

    @Test
    public void plainPostIsRefused() throws Exception {
        // A plain text body has no file part, so the server answers 403 with its message.
        try (Response r = post(RequestBody.create(MediaType.parse("text/plain"), "hello"))) {
            assertEquals(403, r.code());
            assertEquals("You must upload file.", r.body().string());
        }
    }
}
