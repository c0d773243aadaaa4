// Stand-in for the lljjcoder CityPicker library (customized copy, not served): only the members this app calls.
package com.lljjcoder.bean;

public class DistrictBean {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
