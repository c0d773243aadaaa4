/*
 * Wraps one page of coin bill history in the server's code, msg and data envelope. Data carries
 * the list of History entries, plus a more flag that tells the list whether another page can be
 * requested. Each History entry has the box picture, goods name, description, number, product
 * type, special and status flags, and the time.
 */
package com.talrera.module.coin.buycoin;

import java.util.List;

/**
 * One page of the coin bill history.
 */
public class BillsBean {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * When more is false, the caller should stop asking for further pages.
         */
        private boolean more;
        private List<History> history;

        public boolean isMore() {
            return more;
        }

        public List<History> getHistory() {
            return history;
        }

        public static class History {
            private String boxPic;
            private String goodsName;
            private String desc;
            private String number;
            private String productType;
            private int special;
            private int status;
            /** epoch seconds, as a decimal string */
            private String time;

            public String getBoxPic() {
                return boxPic;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getDesc() {
                return desc;
            }

            public String getNumber() {
                return number;
            }

            public String getProductType() {
                return productType;
            }

            public int getSpecial() {
                return special;
            }

            public int getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
