/*
 * Screen for adding or editing a delivery address. initData reads the caller's extras (name,
 * phone, address, mode, address id and an optional address bean), fills the form through setAddr,
 * and seeds the selected province, city and district. Text watchers keep newToName, newPhone and
 * newAddr in step with the three input fields, while a wheel picker supplies the region. On
 * submit, handleEmpty checks the cached values and the region label in a fixed order, and
 * commitAddr sends an add or update request chosen by type. The screen closes with RESULT_OK only
 * on a code-200 reply.
 */
package com.talrera.module.dolls.dollsorder;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ecigarette.lentil.R;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityPickerView;
import com.talrera.bean.AddressDetail;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.db.Address;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import org.litepal.LitePal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加或修改地址
 */

public class EditAddrActivity extends BaseActivity {

  /**
   * Intent extra keys; toEditAddrActivity writes the id and bean with the literal strings
   * "addr_id" and "addressbean", which equal ADDR_ID and ADDRESSBEAN.
   */
  public static final String TO_NAME = "to_name";
  public static final String PHONE = "phone";
  public static final String ADDR = "addr";
  public static final String TYPE = "type";
  public static final String IS_SAVE = "isSave";
  public static final String ADDR_ID = "addr_id";
  public static final String ADDRESSBEAN = "addressbean";
  /**
   * Built on the first region tap and reused afterwards.
   */
  private CityPickerView mCityPicker;
  /**
   * Region currently chosen, sent as is with add and update requests; null until the picker or
   * preAddress supplies a value.
   */
  private String selectProvince;
  private String selectCity;
  private String selectDistrict;

  @BindView(R.id.titleBar)
  NewTitleBar titleBar;
  @BindView(R.id.tv_consignee)
  TextView tvConsignee;
  @BindView(R.id.et_consignee)
  EditText etConsignee;
  @BindView(R.id.tv_phone)
  TextView tvPhone;
  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.et_addr)
  EditText etAddr;
  @BindView(R.id.tv_commit)
  TextView tvCommit;

  private String toName;
  private String phone;
  private String addr;
  private int type;// 添加或者更新 0 :添加 1：更新

  /**
   * Latest trimmed text of the three fields; submit checks these cached values, not the EditText
   * contents.
   */
  private String newToName;
  private String newPhone;
  private String newAddr;
  @BindView(R.id.tv_select_addr)
  TextView tv_select_addr;
  private String finished;
  private String addrId;// 地址ID
  @BindView(R.id.fl_default)
  FrameLayout flDefault;
  @BindView(R.id.rl_select_addr)
  RelativeLayout rl_select_addr;
  @BindView(R.id.bn_default)
  Switch bnDefault;
  private int isDefault;// 默认地址
  private boolean isSave;
  private String order_id;
  /**
   * Address being edited, when the caller passes one; null when adding.
   */
  private AddressDetail.DataBean preAddress;

  @Override
  protected int getContentView() {
    return R.layout.ac_receive_info;
  }

  @Override
  protected void initData() {
    sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
    setStatusBarWordColor(false);
    Intent it = getIntent();
    toName = it.getStringExtra(TO_NAME);
    phone = it.getStringExtra(PHONE);
    addr = it.getStringExtra(ADDR);
    // A missing TYPE extra defaults to 0, the add mode.
    type = it.getIntExtra(TYPE, 0);
    addrId = it.getStringExtra(ADDR_ID);
    preAddress = (AddressDetail.DataBean) it.getSerializableExtra(ADDRESSBEAN);
    // setAddr already copies the region from preAddress when its province is non-empty; the block
    // below copies it again even when the province is empty.
    setAddr();
    titleBar.setCenterTextBold(true);
    titleBar.setTitle(getString(R.string.receive_info));
    if (preAddress != null) {
      selectProvince = preAddress.getProvince();
      selectCity = preAddress.getCity();
      selectDistrict = preAddress.getArea();
    }
  }

  @OnClick({R.id.rl_select_addr, R.id.tv_commit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rl_select_addr:
        // Hides the keyboard so it does not cover the picker.
        APPUtils.hideKeyBoard(this);
        selectAddress();
        break;
      case R.id.tv_commit:
        // Passes the cached texts, so a field the user never touched counts as empty unless
        // setAddr prefilled it.
        handleEmpty(newToName, newPhone, newAddr);
        break;
    }
  }

  /**
   * 选择地址
   */
  private void selectAddress() {
    // An existing hidden picker is reused, with its wheels moved to the current selection; if
    // there is no picker yet, or it is showing, a new one is built.
    if (mCityPicker != null && !mCityPicker.isShow()) {
      mCityPicker.setIndex(selectProvince, selectCity, selectDistrict);
      mCityPicker.show();
    } else {
      CityConfig cityConfig = new CityConfig.Builder(this).title("　")//标题
          .confirTextColor("#FF7733")//确定文本颜色
          .cancelTextColor("#000000")//取消文本颜色
          .textColor("#303030")
          .visibleItemsCount(5)
          .provinceCyclic(false)
          .cityCyclic(false)
          .districtCyclic(false)
          .itemPadding(15)
          .province(selectProvince)
          .city(selectCity)
          .district(selectDistrict)
          .build();
      mCityPicker = new CityPickerView(cityConfig);
      mCityPicker.setSelfHide(true);
      mCityPicker.show();
      // The listener is attached after show(); onSelected only fires once the user confirms a
      // choice.
      mCityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
        @Override
        public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
          selectProvince = province.getName();
          selectCity = city.getName();
          // Without a district, tv_select_addr shows only the province and city, and
          // selectDistrict is cleared.
          if (district != null) {
            selectDistrict = district.getName();
            tv_select_addr.setText(selectProvince + selectCity + selectDistrict);
          } else {
            selectDistrict = "";
            tv_select_addr.setText(selectProvince + selectCity);
          }
        }

        @Override
        public void onCancel() {

        }
      });
    }
  }

  /**
   * 添加或更新地址
   *
   * @param activity  activity
   * @param toName    名字
   * @param phone     手机号
   * @param addr      地址
   * @param type      更新还是添加地址 0.添加 1.更新
   * @param addressbean
   */
  public static void toEditAddrActivity(Activity activity, String addr_id, String toName, String phone, String addr,
      int type, AddressDetail.DataBean addressbean) {
    Intent it = new Intent(activity, EditAddrActivity.class);
    it.putExtra("addr_id", addr_id);
    it.putExtra(TO_NAME, toName);
    it.putExtra(PHONE, phone);
    it.putExtra(ADDR, addr);
    it.putExtra(TYPE, type);
    it.putExtra("addressbean", addressbean);
    // The type doubles as the request code, so the caller's onActivityResult receives 0 after an
    // add and 1 after an update.
    activity.startActivityForResult(it, type);
  }

  /**
   * Stops at the first failure and shows a toast. The order is: name of 1 to 10 characters, phone
   * non-empty and accepted by FormatUtils, region label neither empty nor the "请选择" placeholder,
   * detailed address of 1 to 50 characters. etName holds the detailed address. Example: valid
   * name, phone and region with a 60-character address shows "详细地址1-50个字符" and sends nothing.
   */
  private void handleEmpty(String etConsignee, String etPhone, String etName) {
    // 对三个EditText进行空值判断和合法性检查

    if (TextUtils.isEmpty(etConsignee) || etConsignee.length() < 1 || etConsignee.length() > 10) {
      ToastUtil.showToast(this, "请输入收件人姓名1-10个字符");
      return;
    }
    if (TextUtils.isEmpty(etPhone)) {
      ToastUtil.showToast(this, "请输入手机号");
      return;
    }
    if (!FormatUtils.verifyPhoneNumber(etPhone)) {
      ToastUtil.showToast(this, "请输入正确的手机号");
      return;
    }
    // The label is set only by the picker or by setAddr, so it still reads "请选择" until a region is
    // chosen.
    if (TextUtils.isEmpty(tv_select_addr.getText().toString()) || tv_select_addr.getText().toString()
        .equals("请选择")) {
      ToastUtil.showToast(this, "请选择所在地区");
      return;
    }
    if (TextUtils.isEmpty(etName)) {
      ToastUtil.showToast(this, "请输入详细地址");
      return;
    }
    // Lengths count UTF-16 chars, so each Chinese character counts as one.
    if (!(etName.length() != 0 && etName.length() <= 50)) {
      ToastUtil.showToast(this, "详细地址1-50个字符");
      return;
    }
    commitAddr(etConsignee, etPhone, etName);
  }

  /**
   * 特殊符号检查
   *
   * @param addr 地址
   * @return true:合法 false:不合法
   */
  private boolean addrSpecial(String addr) {
    // The lookahead requires at least one character in U+4E00 to U+9FA5. The whole string may hold
    // only digits, those characters, spaces, hyphens and ASCII letters. "中关村1号" matches, "中关村#1"
    // fails on '#', and "Main St 1" fails because it has no such character.
    String regEx = "^(?=.*?[\u4E00-\u9FA5])[\\d\u4E00-\u9FA5 \\-a-zA-Z]+";
    Pattern pattern = Pattern.compile(regEx);
    Matcher matcher = pattern.matcher(addr);
    boolean rs = matcher.matches();
    return rs;
  }

  private void commitAddr(String newToName, String newPhone, String newAddr) {
    // A type other than 0 or 1 sends nothing and leaves the screen open.
    switch (type) {
      case 0:// 添加地址
        // The default switch is sent as "Y" or "N"; the token comes from the logged-in account
        // held in App.
        App.retrofit.create(NewModel.class).requestAddUserAddress(App.myAccount.data.token, newPhone, newAddr, newToName,
            selectProvince, selectCity, selectDistrict, bnDefault.isChecked() ? "Y" : "N")
            .enqueue(new Callback<BaseEntity>() {
              @Override
              public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // Anything but code 200 keeps the screen open with its input.
                if (response.body() == null || response.body().code != 200) {
                  ToastUtil.showToast(EditAddrActivity.this, response.body() != null ? response.body().msg : "添加失败");
                  return;
                }
                ToastUtil.showToast(EditAddrActivity.this, "添加成功");
                setResult(RESULT_OK);
                finish();
              }

              @Override
              public void onFailure(Call<BaseEntity> call, Throwable t) {
                // A network failure keeps the screen and its input so the user can retry.
                ToastUtil.showToast(EditAddrActivity.this, "无法连接，请检查网络");
              }
            });
        break;
      case 1:// 更新地址
        App.retrofit.create(NewModel.class)
            .requestUpdateUserAddress(App.myAccount.data.token, String.valueOf(addrId), newPhone, newAddr, newToName,
                selectProvince, selectCity, selectDistrict, bnDefault.isChecked() ? "Y" : "N")
            .enqueue(new Callback<BaseEntity>() {
              @Override
              public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (response.body() == null || response.body().code != 200) {
                  ToastUtil.showToast(EditAddrActivity.this, response.body() != null ? response.body().msg : "修改失败");
                  return;
                }
                ToastUtil.showToast(EditAddrActivity.this, "修改成功");
                setResult(RESULT_OK);
                finish();
              }

              @Override
              public void onFailure(Call<BaseEntity> call, Throwable t) {
                ToastUtil.showToast(EditAddrActivity.this, "无法连接，请检查网络");
              }
            });
        break;
    }
  }
  private void setNotDefault(String id) {
    // Runs only while the default switch is on. It clears defaultAddr on every local Address row,
    // or on every row except the given id.
    if(bnDefault.isChecked()) {
      ContentValues contentValues = new ContentValues();
      contentValues.put("defaultAddr", false);
      if(TextUtils.isEmpty(id)) {
        LitePal.updateAll(Address.class, contentValues);
      }else {
        LitePal.updateAll(Address.class, contentValues, "id != ?", id);
      }
    }
  }



  /**
   * Prefills the form from the extras; an empty extra leaves its field and cached value unchanged.
   */
  private void setAddr() {
    if (!TextUtils.isEmpty(toName)) {
      newToName = toName;
      etConsignee.setText(toName);
      // Places the cursor after the prefilled name.
      etConsignee.setSelection(toName.length());
    }
    if (!TextUtils.isEmpty(phone)) {
      newPhone = phone;
      etPhone.setText(phone);
    }
    if (!TextUtils.isEmpty(addr)) {
      newAddr = addr;
      // Keeps only the text after the first occurrence of the area name. For area
      // "海淀区" and addr "北京市北京市海淀区中关村1号", the field shows "中关村1号". If there is no
      // area or it is absent from addr, the whole addr is shown.
      String area = preAddress == null ? null : preAddress.getArea();
      int start = TextUtils.isEmpty(area) ? -1 : addr.indexOf(area);
      etAddr.setText(start < 0 ? addr : addr.substring(start + area.length()));
    }
    // The region label is rebuilt only when the province is non-empty.
    if (preAddress != null && !TextUtils.isEmpty(preAddress.getProvince())) {
      selectProvince = preAddress.getProvince();
      selectCity = preAddress.getCity();
      selectDistrict = preAddress.getArea();
      tv_select_addr
          .setText(preAddress.getProvince() + preAddress.getCity() + preAddress.getArea());
    }
    if (preAddress != null)
    bnDefault.setChecked(TextUtils.equals(preAddress.getIs_default(), "Y"));
  }

  private void sendResult() {
    Intent intent = new Intent();
    // Returns isSave under IS_SAVE together with RESULT_OK, then closes the screen.
    intent.putExtra(IS_SAVE, isSave);
    setResult(RESULT_OK, intent);
    finish();
  }
  @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED,
      value = R.id.et_consignee)
  void afterTextChanged_toName(Editable editable) {
    // Trimmed, so "  张三 " is cached as "张三" and input made only of spaces counts as empty.
    newToName = editable.toString().trim();
  }
  @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED,
      value = R.id.et_phone)
  void afterTextChanged_phone(Editable editable) {
    // Trimmed the same way before the phone check in handleEmpty.
    newPhone = editable.toString().trim();
  }
  @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED,
      value = R.id.et_addr)
  void afterTextChanged_addr(Editable editable) {
    // Trimmed value is what the 1 to 50 character check and the request use.
    newAddr = editable.toString().trim();
  }
}
