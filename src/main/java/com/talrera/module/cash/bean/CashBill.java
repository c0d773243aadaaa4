/*
 * Holds one page of cash history entries as read from the server, one Bean per entry with amount,
 * time, status and type.
 */
package com.talrera.module.cash.bean;

import java.util.List;

/**
 * One page of cash history.
 */
public class CashBill {
    private List<Bean> list;

    public List<Bean> getList() {
        return list;
    }

    /**
     * Type is the only field with a setter, so screens can relabel an entry locally after it has
     * been read.
     */
    public static class Bean {
        private String cash;
        /** epoch seconds */
        private long dateline;
        private int status;
        private int type;

        public String getCash() {
            return cash;
        }

        public long getDateline() {
            return dateline;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
