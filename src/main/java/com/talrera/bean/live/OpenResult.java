package com.talrera.bean.live;

import java.io.Serializable;

/**
 * Someone opened a blind box. isFragmentSend is local: set when the notice queue re-posts it.
 */
public class OpenResult {

    public Open open;
    public boolean isFragmentSend;

    public OpenResult() {
    }

    public static class Open implements Serializable {

        public String nick;
        public String boxName;
        // "1" = hidden item
        public String special;

        public Open() {
        }
    }
}
