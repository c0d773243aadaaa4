package com.talrera.module.main;

/**
 * Answer of a room reservation: whether the user is now queued and the queue length.
 */
public class ReserveBaseInfo {

    public int code;
    public String msg;
    public ReserveInfo data;

    public ReserveInfo getData() {
        return data;
    }

    public static class ReserveInfo {
        /**
         * "true" when reserved.
         */
        private String isReserve;
        private String count;

        public String getIsReserve() {
            return isReserve;
        }

        public void setIsReserve(String isReserve) {
            this.isReserve = isReserve;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
