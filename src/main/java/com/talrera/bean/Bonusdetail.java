/*
 * Holds a code, a message and a list of dated entries, each listing named amounts that default to
 * an empty name and zero.
 */
package com.talrera.bean;

import java.util.List;

public class Bonusdetail {

    public int code;
    public String msg;
    public List<Data> data;

    public static class Data {

        public String bonus_time;
        public List<BonusDet> bonus_det;

        public static class BonusDet {

            public String bonus_det_name = "";
            public double bonus_det_amount =(double) 0.00;
        }
    }
}
