/*
 * Holds a list of BonusDet rows, each pairing two names with two amounts.
 */
package com.talrera.bean;

import java.util.List;

public class BonusTransfordetail {

    public List<BonusDet> bonus_det;

    public static class BonusDet {

        public String bonus_det_name,bonus_det_name2;
        public double bonus_det_amount,bonus_det_amount2;
    }
}
