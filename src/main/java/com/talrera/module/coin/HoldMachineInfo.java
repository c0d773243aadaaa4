package com.talrera.module.coin;

import com.talrera.module.coin.buycoin.PurchaseEntity;

import java.util.List;

/**
 * Hold-machine ("霸机") time items that can be bought in a live room.
 */
public class HoldMachineInfo {
    public List<PurchaseEntity> occupyItem;
}
