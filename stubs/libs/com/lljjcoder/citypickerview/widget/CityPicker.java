// Stand-in for the lljjcoder CityPicker library (customized copy, not served): only the members this app calls.
package com.lljjcoder.citypickerview.widget;

import com.lljjcoder.bean.City;

/** Holder of the region data the picker shows (set by the app from assets or the server). */
public class CityPicker {
    public static City citys;
}
