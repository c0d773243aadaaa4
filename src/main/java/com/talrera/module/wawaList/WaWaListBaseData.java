package com.talrera.module.wawaList;

import java.util.List;

/**
 * The rooms of one doll, with the doll's header data. isReservation 0 = rooms cannot be reserved.
 */
public class WaWaListBaseData {
    public int isReservation;
    private String dollName;
    private String dollImg;
    private String price;
    private String priceVip;
    private int amount;
    private List<WaWaListInfo> rooms;

    public String getDollName() {
        return dollName;
    }

    public String getDollImg() {
        return dollImg;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceVip() {
        return priceVip;
    }

    public int getAmount() {
        return amount;
    }

    public List<WaWaListInfo> getRooms() {
        return rooms;
    }
}
