// Stand-in for the lljjcoder CityPicker library (customized copy, not served): only the members this app calls.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Region list as served by the region endpoint and shipped in assets/address.json:
 * {"code":200,"data":{"version":"1","list":[{"name":..,"cityList":[{"name":..,"cityList":[{"name":..}]}]}]}}
 */
public class City {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String version;
        public List<ProvinceBean> list = new ArrayList<>();
    }
}
