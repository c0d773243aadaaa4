package com.talrera.module.wawajiLive;

import java.io.Serializable;

/**
 * Answer of leaving or refusing a game: the waiting count and an optional flash-sale offer.
 */
public class GiveUpKeepEntity {
    /** users waiting, as a decimal string; empty or "0" = nobody */
    public String count;
    public PurchaseItem purchaseItem;

    public static class PurchaseItem implements Serializable {
        public String productId;
        public String picture;
        /** seconds the offer stays open */
        public long countdown;
    }
}
