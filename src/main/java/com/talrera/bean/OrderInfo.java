/*
 * Holds nested types only: OrderInfo, Data and Order have no fields and serve as a path to
 * OrderDolls, the serializable per-doll row.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class OrderInfo {

    public static class Data {

        public static class Order {

            // One doll row of an order on the exchange screen; the plan fields are filled locally.
            public static class OrderDolls implements Serializable {

                public String orderId;
                /**
                 * Holds several ids next to the single orderId; nothing here keeps the two in
                 * step.
                 */
                public List<String> order_ids;
                public String doll_id;
                public String original_doll_id;
                public String dollname;
                public int dollnum;
                public String image1;
                public String goods_score;
                public int storage_status;
                public String exchange_button;
                public String send_time;
                public String extraComStr;
                public int imgShowIndex;
                /**
                 * planId is 0 and isSelectedScheme false until code sets them.
                 */
                public int planId;
                public boolean isSelectedScheme;
            }
        }
    }
}
