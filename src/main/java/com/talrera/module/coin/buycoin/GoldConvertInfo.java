package com.talrera.module.coin.buycoin;

/**
 * Gold balance answer of GoldConvertModel.
 */
public class GoldConvertInfo {
    private String gold;

    public String getGold() {
        return gold;
    }
}
