package com.talrera.net;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Goods/fpage: the shop home page. banner_type and hb_type decide what a tap opens (3 messages,
 * 4 external link, 6 news, anything else a product whose id is in *_det).
 */
public class Fpage {

    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public int unread_news_count;
        public List<BannerList> banner_list;
        public List<HbList> hb_list;

        public static class BannerList {
            public String banner_pic;
            public String banner_type;
            public String banner_det;
        }

        public static class HbList {
            public String hb_pic;
            public String hb_type;
            public String hb_det;
            public List<HbTjGoods> hb_tj_goods;

            /**
             * A recommended product row; the section header rows built by the home page reuse
             * this class and carry the hb_* fields of their block.
             */
            public static class HbTjGoods extends SectionEntity<Object> {
                public String goods_id;
                public String goods_name;
                public String goods_cover_pic;
                public String goods_price;
                public String goods_act_price;
                /**
                 * Two flags, e.g. "YN": first = payable with 提货券, second = payable with 豆.
                 */
                public String pay_type;
                public String hb_pic;
                public String hb_type;
                public String hb_det;

                public HbTjGoods() {
                    super(false, null);
                }

                public HbTjGoods(boolean isHeader, String header) {
                    super(isHeader, header);
                }
            }
        }
    }
}
