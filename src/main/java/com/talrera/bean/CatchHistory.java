/*
 * Holds only Data: public avatar, doll name, icon, nick and room id.
 */
package com.talrera.bean;

public class CatchHistory {

    public static class Data {

        public String avatar;
        public String doll_name;
        public String icon;
        public String nick;
        public String roomId;
    }
}
