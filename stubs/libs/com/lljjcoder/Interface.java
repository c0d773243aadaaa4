// Stand-in for the lljjcoder CityPicker library (customized copy, not served): only the members this app calls.
package com.lljjcoder;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public class Interface {

    public interface OnCityItemClickListener {
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }
}
