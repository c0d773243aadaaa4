package com.talrera.module.wawajiLive;

/**
 * "Your turn" notice for a reserved room: query.req is the room id.
 */
public class NextUserRecvIq {
    public Query query;

    public static class Query {
        public String req;
    }

    @Override
    public String toString() {
        return "NextUserRecvIq{req=" + (query == null ? null : query.req) + "}";
    }
}
