/*
 * Read-only page of records as received from the server: every field is private with a getter and
 * no setter. isMore tells the caller whether another page can be asked for. coin is kept as text,
 * so it must be parsed before any arithmetic.
 */
package com.talrera.module.substitute;

import java.util.List;

/**
 * One page of "paid for me" records.
 */
public class SubstituteEntity {
    private boolean more;
    private List<Record> record;

    public boolean isMore() {
        return more;
    }

    public List<Record> getRecord() {
        return record;
    }

    public static class Record {
        private String avatar;
        private String nick;
        private String coin;
        /** epoch milliseconds */
        private long date;

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public String getCoin() {
            return coin;
        }

        public long getDate() {
            return date;
        }
    }
}
