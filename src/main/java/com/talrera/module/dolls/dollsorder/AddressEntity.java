/*
 * Holds the user's shipping addresses inside its own code, msg and data envelope. Data carries a
 * list of AddrsBean, each with an id, recipient name, phone, the region parts from province down
 * to town, and the street line. AddrsBean is Serializable so that one address can be passed
 * between screens.
 */
package com.talrera.module.dolls.dollsorder;

import java.io.Serializable;
import java.util.List;

/**
 * The user's shipping addresses. requestGetDefaultAddr reads it unwrapped, hence code/msg.
 */
public class AddressEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This list is the only content of data.
         */
        private List<AddrsBean> addrs;

        public List<AddrsBean> getAddrs() {
            return addrs;
        }

        /** Passed back from the address picker as a Serializable extra ("addressbean"). */
        public static class AddrsBean implements Serializable {
            /**
             * An int, unlike all the other address fields, which are strings.
             */
            private int id;
            private String toname;
            private String phone;
            /**
             * Province, city, area and town are separate strings, and addr holds the remaining
             * street detail.
             */
            private String province;
            private String city;
            private String area;
            private String town;
            private String addr;

            public int getId() {
                return id;
            }

            public String getToname() {
                return toname;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getTown() {
                return town;
            }

            public String getAddr() {
                return addr;
            }
        }
    }
}
