/*
 * Declares an encoder that is prepared, stopped and released, and reports errors through a
 * callback.
 */
package com.talrera.recordscreen;

import java.io.IOException;

interface Encoder {
    public interface Callback {
        void onError(Encoder e, Exception error);
    }
    void setCallback(Callback cb);
    void prepare() throws IOException;
    void stop();
    void release();
}
