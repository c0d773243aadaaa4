/*
 * Declares the app's Retrofit endpoints for login, profile, bank cards, addresses, the shopping
 * cart, orders, gift exchanges, electronic balance, coupons, team and agent management, and sales
 * statistics. Each method maps one relative server path to a Call, and the response body is
 * converted into the named bean; callers enqueue or execute the Call themselves. Every endpoint
 * uses POST, but most arguments go in the URL as query parameters. Only methods marked
 * @FormUrlEncoded put values into a form body, and every such @Field carries a password. Some
 * methods take the session token as an explicit query argument and others take none.
 */
package com.talrera.net;

import com.talrera.Authorization;
import com.talrera.bean.AddressDetail;
import com.talrera.bean.Agentview;
import com.talrera.bean.BankCardInfo;
import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.BhDetailInfoBean;
import com.talrera.bean.Bonusdetail;
import com.talrera.bean.CommissionInfoBean;
import com.talrera.bean.CouponDetails;
import com.talrera.bean.ElecreCharge;
import com.talrera.bean.ElecreChargeCheck;
import com.talrera.bean.Elecsnlist;
import com.talrera.bean.ElectronicInfoBean;
import com.talrera.bean.FunctionIntroduceBean;
import com.talrera.bean.GiftConfirmBean;
import com.talrera.bean.GiftListEntity;
import com.talrera.bean.GoodSalestatBean;
import com.talrera.bean.MoreHonourBean;
import com.talrera.bean.NewListBean;
import com.talrera.bean.NotReadMsgNumBean;
import com.talrera.bean.OrderCalcEntity;
import com.talrera.bean.OrderCommitEntity;
import com.talrera.bean.OrderConfirmData;
import com.talrera.bean.OrderList;
import com.talrera.bean.OrderView;
import com.talrera.bean.PerFormanceEntity;
import com.talrera.bean.ProductDetailInfoBean;
import com.talrera.bean.PromotionBean;
import com.talrera.bean.QuantityBean;
import com.talrera.bean.SearchrecelistEntity;
import com.talrera.bean.SearchrecestatEntity;
import com.talrera.bean.SystemMsgBean;
import com.talrera.bean.UpdataOrderBean;
import com.talrera.bean.UpdateImageBean;
import com.talrera.bean.UpdateShopInfo;
import com.talrera.bean.UserInfoData;
import com.talrera.bean.Userview;
import com.talrera.bean.Withdrawdetail;
import com.talrera.bean.thquan.Thquan;
import com.talrera.module.account.Account;
import com.talrera.module.coupon.bean.CouponEntity;
import com.talrera.module.dolls.dollsorder.Logistic;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface NewModel {

    /**
     * Only the password goes in the form body, while the account, login type, SMS code and
     * coordinates go in the URL. The latitude argument is sent under the key dimensioin. Retrofit
     * leaves out any query whose value is null, so passing null for an unused argument such as
     * sms_code drops that key from the request.
     */
    @FormUrlEncoded
    @POST("Home/login")
    Call<Account> login(
            @Query("login_id") String account, @Query("login_type") String loginType,@Field("login_pwd") String password,
            @Query("sms_code") String smsCode, @Query("longitude") String longitude,@Query("dimensioin") String latitude);

    @POST("Other/getconfig")
    Call<Getconfig> getconfig();

    /**
     *发送验证码 可用于 注册登录以及 找回请求码
     * notice_obj 手机号 mobile_number
     */
    @POST("Other/getVerificationCode")
    Call<BaseEntity<String>> getVerifyCode(@Query("notice_obj") String noticeObj, @Query("key_type") String keyCode);

    @POST("Userinfo/getinfo")
    Call<UserInfoData> getUserInfo(@Query("token") String token);

    /**
     * Sends the SMS code and the three company values as query parameters with no token argument.
     */
    @POST("Userinfo/setusercompany")
    Call<BaseEntity<String>> setusercompany(@Query("sms_code") String smsCode, @Query("company_name") String companyName,
                                            @Query("company_license") String companyLicense, @Query("company_staff") String companyStaff);

    /**
     * search_type and page_no are primitive ints, so both keys are always sent; the caller picks
     * the page number.
     */
    @POST("Userinfo/newslist")
    Call<NewListBean> newslist( @Query("token") String token,@Query("search_type") int searchType,@Query("page_no") int pageNum);
    /**
     * Both the old and the new password go in the form body, while the token stays in the query
     * string. The result is a raw BaseEntity, so its data field has no declared type.
     */
    @FormUrlEncoded
    @POST("Userinfo/setuserloginpwd")
    Call<BaseEntity> modifyPassword(@Query("token") String token, @Field("old_login_pwd") String oldLoginPwd,
                                                 @Field("new_login_pwd") String newLoginPwd);
    /**
     * Takes no token or other argument; the unread count comes back in NotReadMsgNumBean.
     */
    @POST("Home/messageunreadcount")
    Call<NotReadMsgNumBean> messageunreadcount ();
    /**
     * message_type and page_no are ints, so both are always present in the URL.
     */
    @POST("Home/messagelist")
    Call<SystemMsgBean>messagelist(@Query("message_type")int msg_type,@Query("page_no")int page);
    @POST("Userinfo/setuserinfo")
    Call<BaseEntity> modifyNick(@Query("token") String token, @Query("nick_name") String nickName);
    @POST("Home/logout")
    Call<BaseEntity<String>> outLogin();
    /**
     * Sets the login password and the payment password in one request, with both in the form body.
     */
    @FormUrlEncoded
    @POST("Userinfo/setpwd")
    Call<BaseEntity> setPassword(@Query("token") String token, @Field("login_pwd") String loginPwd,
                                 @Field("pay_pwd") String payPwd);
    /**
     * Paged list; page is sent as page_no.
     */
    @POST("Userinfo/bankdetail")
    Call<BankCardInfo> getBankCardList(@Query("token") String token, @Query("page_no") int page);

    /**
     * deleteBank, updatebank and cashwithdrawal all identify a card by the same bank_rid key.
     */
    @POST("Userinfo/delbank")
    Call<BaseEntity> deleteBank(@Query("token") String token, @Query("bank_rid") String bankId);

    /**
     * addBank and updatebank send the same five fields; updatebank adds bank_rid to pick the card
     * to change.
     */
    @POST("Userinfo/addbank")
    Call<BaseEntity> addBank(@Query("token") String token, @Query("banks_name_id") String bankNameId,
                                 @Query("bank_account_name") String name, @Query("bank_account_no") String bankNo,
                                 @Query("mobile_number")String phone);

    @POST("Userinfo/updatebank")
    Call<BaseEntity> updatebank(@Query("token") String token, @Query("bank_rid") String rid,
                                 @Query("banks_name_id") String bankNameId, @Query("bank_account_name") String name,
                                 @Query("bank_account_no") String bankNo, @Query("mobile_number")String phone);

    @POST("Userinfo/cashamount")
    Call<CommissionInfoBean> getCashAmount(@Query("token") String token);


    /**
     * The amount is a String, so its exact format is whatever the caller builds. The payment
     * password goes in the form body and the rest in the URL.
     */
    @FormUrlEncoded
    @POST("Userinfo/Cashwithdrawal")
    Call<BaseEntity> cashwithdrawal(@Query("token") String token, @Query("bank_rid") String bank_rid,
                                    @Query("apply_amount") String apply_amount, @Field("pay_pwd")String pay_pwd);

    @POST("Userinfo/withdrawdetail")
    Call<Withdrawdetail> withdrawDetail(@Query("token") String token, @Query("page_no") int pageNum);

    @POST("Userinfo/userhonour")
    Call<MoreHonourBean> userhonour(@Query("search_type") int searchType, @Query("page_no") int pageNum);

    @POST("Goods/goodsview")
    Call<ProductDetailInfoBean> getProductDetail(@Query("goods_id") String id);

    @POST("Userinfo/updateimg")
    @Multipart
    Call<UpdateImageBean> updateImage(@Part List<MultipartBody.Part> pairs);

    /**
     * The cdkey travels in the URL and the payment password in the form body.
     */
    @FormUrlEncoded
    @POST("Userinfo/upgrade")
    Call<BaseEntity> updateShop(@Query("token") String token, @Field("pay_pwd") String pay_pwd, @Query("cdkey") String cdkey);

    @POST("Userinfo/upgradedetail")
    Call<UpdateShopInfo> getUpdateShopInfo(@Query("token") String token);

    /**
     * Returns the same Authorization bean as authorization_type, but this one selects by an int
     * type and posts to a different path.
     */
    @POST("Userinfo/authorization")
    Call<Authorization> authorization(@Query("authorization_type") int type);

    /**
     * 添加购物车
     * @param goodsId
     * @param skuId
     * @param goods_quantity
     */
    @POST("Repertory/shopcaradd")
    Call<BaseEntity> addBuyCar(@Query("goods_id")String  goodsId,@Query("sku_id")String skuId,@Query("goods_quantity") int goods_quantity);

    /**
     * 删除购物车
     * @param  rid
     */
    @POST("Repertory/shopcardel")
    Call<Shopcardel> shopcardel(@Query("rid")String  rid);

    /**
     * 修改购车
     * @param  bg_num
     */
    @POST("Repertory/shopcarupdate")
    Call<Shopcarupdate> shopcarupdate(@Query("rid")String  rid,@Query("goods_id")String  goods_id,@Query("sku_id")String  sku_id,@Query("goods_quantity")String bg_num);

    /**
     * 查询购车列表
     * @param  shopcar_status
     */
    @POST("Repertory/shopcarsearch")
    Call<Shopcarsearch> shopcarsearch(@Query("shopcar_type")int  shopcar_status);
    /**
     * 查询单个购车数量
     */
    @POST("Repertory/shopcarstorequantity")
    Call<QuantityBean> shopcarstorequantity(@Query("rid")String  rid);
    /**
     * 查询订单状态
     * @param  orderId
     */
    @POST("Repertory/orderview")
    Call<OrderView> getOrderInfo(@Query("token") String token, @Query("order_id") String orderId);
    /**
     * Takes the same address, cart, item and coupon arguments as OrderCommit, without the comment,
     * pay type and password. When a key is not needed, for example shopcar_id for a single item,
     * passing null drops it from the query.
     */
    @POST("Repertory/ordercalc")
    Call<OrderCalcEntity> OrderCalc(@Query("token") String token, @Query("addr_id") String addrId, @Query("shopcar_id") String shopcarId,
                                    @Query("goods_id") String goodsId, @Query("sku_id") String skuId,
                                    @Query("goods_quantity") String qty, @Query("is_coupon") String is_coupon,@Query("coupon_code") String coupon_code);

    /**
     * Repeats OrderCalc's arguments and adds order_comment and pay_type in the URL. The payment
     * password is the only value placed in the form body.
     */
    @FormUrlEncoded
    @POST("Repertory/ordercommit")
    Call<OrderCommitEntity> OrderCommit(@Query("token") String token, @Query("addr_id") String addrId, @Query("shopcar_id") String shopcarId,
                                        @Query("goods_id") String goodsId, @Query("sku_id") String skuId,
                                        @Query("goods_quantity") String qty, @Query("order_comment") String comment, @Query("pay_type") String payType,
                                        @Query("is_coupon") String is_coupon,@Query("coupon_code") String coupon_code,@Field("pay_pwd") String payPassword);
    /**
     * Paged address list; page is sent as page_no.
     */
    @POST("Userinfo/addressdetail")
    Call<AddressDetail> requestUserAddress(@Query("token") String token, @Query("page_no") int page);
    @POST("Userinfo/deladdress")
    Call<BaseEntity> requestDeladdress(@Query("token") String token, @Query("addr_id") String addrId);
    /**
     * Sends the same fields as requestAddUserAddress plus addr_id to select the address.
     * is_default is a String, not a boolean.
     */
    @POST("Userinfo/updateaddress")
    Call<BaseEntity> requestUpdateUserAddress(@Query("token") String token, @Query("addr_id") String id ,
                                              @Query("mobile_number") String contactNumber,@Query("address") String detailAddress,
                                              @Query("consignee_name") String addressName,  @Query("province") String province,
                                              @Query("city") String city, @Query("area") String area, @Query("is_default") String isDefault);

    @POST("Userinfo/addaddress")
    Call<BaseEntity> requestAddUserAddress(@Query("token") String token,@Query("mobile_number") String contactNumber,
                                           @Query("address") String detailAddress,@Query("consignee_name") String addressName,
                                           @Query("province") String province,@Query("city") String city,@Query("area") String area,
                                           @Query("is_default") String isDefault);

    /**
     * The two queryOrderconf overloads post to the same path. This one sends no shopcar_id key.
     */
    @POST("Repertory/orderconf")
    Call<OrderConfirmData> queryOrderconf(@Query("token") String token, @Query("goods_id") String goodsId,
                                          @Query("sku_id") String skuId, @Query("goods_quantity") String qty);

    /**
     * Adds shopcar_id ahead of the item fields. Otherwise the request matches the other overload.
     */
    @POST("Repertory/orderconf")
    Call<OrderConfirmData> queryOrderconf(@Query("token") String token, @Query("shopcar_id") String shopcarId,
                                          @Query("goods_id") String goodsId, @Query("sku_id") String skuId,
                                          @Query("goods_quantity") String qty);
    /**
     * Needs an SMS code for the old number and one for the new number; the old number itself is
     * not sent.
     */
    @POST("Userinfo/setusermobile")
    Call<BaseEntity> requestUpdateSetuserMobile(@Query("token") String token,
                                                @Query("old_sms_code") String oldSms,@Query("new_mobile_number") String newPhone,
                                                @Query("new_sms_code") String newSms);

    /**
     * Resets the payment password from the phone number and SMS code instead of the old password.
     * Only the new password goes in the form body.
     */
    @FormUrlEncoded
    @POST("Home/updatepaypwd")
    Call<BaseEntity> modifyPayPassword(@Query("token") String token,
                                @Query("mobile_number") String phone,@Query("sms_code") String sms,
                                @Field("new_pay_pwd") String password);

    @POST("Repertory/ordercancel")
    Call<BaseEntity> ordercancel(@Query("token") String token, @Query("order_id") String order_id);

    /**
     * Takes the same token, addr_id and order_id as ordereditaddrsearch, and adds the payment
     * password in the body.
     */
    @FormUrlEncoded
    @POST("Repertory/ordereditaddr")
    Call<BaseEntity> ordereditaddr(@Query("token") String token, @Query("addr_id") String addr_id,
                                   @Query("order_id") String order_id, @Field("pay_pwd") String pay_pwd);

    @POST("Repertory/ordereditaddrsearch")
    Call<UpdataOrderBean> ordereditaddrsearch(@Query("token") String token, @Query("addr_id") String addr_id,
                                              @Query("order_id") String order_id);

    /**
     * Pays an existing order by order_id and reuses OrderCommitEntity as its result.
     */
    @FormUrlEncoded
    @POST("Repertory/orderpay")
    Call<OrderCommitEntity> orderpay(@Query("token") String token, @Query("order_id") String order_id,
                                     @Query("pay_type") String pay_type, @Field("pay_pwd") String pay_pwd);

    /**
     * The response wraps a Logistic object as the data of a BaseEntity.
     */
    @POST("Repertory/orderlogi")
    Call<BaseEntity<Logistic>> queryLogistics(@Query("token") String token, @Query("order_id") String orderId,
                                              @Query("logi_no") String logiNo);

    /**
     * order_status and page_no are ints and are always sent. search_code and search_type are
     * Strings and can be dropped by passing null.
     */
    @POST("Repertory/orderlist")
    Call<OrderList> requestOrderlist(@Query("token") String token,
                                     @Query("order_status") int order_status,
                                     @Query("search_code") String search_code, @Query("search_type") String search_type,
                                     @Query("page_no") int page);

    @POST("Userinfo/bonusdetail")
    Call<Bonusdetail> bonusdetail();

    /**
     * This one-argument giftorderconf posts to giftorderconf and returns GiftConfirmBean. The gift
     * list is sent as a single String query value.
     */
    @POST("Repertory/giftorderconf")
    Call<GiftConfirmBean> giftorderconf(@Query("gift_exchangegift_list") String gift_exchangegift_list);

    /**
     * This overload shares the name giftorderconf but posts to giftordercalc and returns
     * OrderCalcEntity, the same bean as OrderCalc. Calls are told apart only by their argument
     * count.
     */
    @POST("Repertory/giftordercalc")
    Call<OrderCalcEntity> giftorderconf(
                                            @Query("addr_id") String addr_id,
                                            @Query("gift_exchangegift_list") String gift_exchangegift_list,
                                            @Query("is_coupon") String is_coupon, @Query("coupon_code") String coupon_code);

    @POST("Userinfo/elecsearch")
    Call<ElectronicInfoBean> getElectronicAmount(@Query("token") String token);

    /**
     * Takes the same gift list and coupon fields as giftordercalc. It adds token, address, comment
     * and pay type in the URL, and the payment password in the body.
     */
    @FormUrlEncoded
    @POST("Repertory/giftordercommit")
    Call<OrderCommitEntity> giftordercommit(@Query("token") String token, @Query("addr_id") String addr_id,@Query("order_comment") String order_comment,
                                      @Query("pay_type") String pay_type, @Field("pay_pwd") String pay_pwd,
                                      @Query("gift_exchangegift_list") String gift_exchangegift_list,
                                      @Query("is_coupon") String is_coupon, @Query("coupon_code") String coupon_code);

    @POST("Userinfo/giftcoupongoods")
    Call<GiftListEntity> giftcoupongoods(@Query("gift_cdkey") String gift_cdkey);

    /**
     * cashtranselec and elecreCharge both return ElecreCharge; the amount is a String in each.
     */
    @POST("Userinfo/cashtranselec")
    Call<ElecreCharge> cashtranselec(@Query("trans_amount")String amount);

    @POST("Userinfo/elecrecharge")
    Call<ElecreCharge> elecreCharge(@Query("token") String token, @Query("recharge_amount") String amount);

    /**
     * rech_no names the recharge to check.
     */
    @POST("Userinfo/checkelecrecharge")
    Call<ElecreChargeCheck> checkelecrecharge(@Query("token") String token, @Query("rech_no") String rech_no);

    /**
     * elecsnlist and thquansnlist take the same arguments and both return Elecsnlist. Here page_no
     * is a String, unlike the int page_no of most other lists.
     */
    @POST("Userinfo/elecsnlist")
    Call<Elecsnlist> elecsnlist(@Query("page_no") String page_no, @Query("change_type") int change_type);

    /**
     * Returns Inputthink, the same bean as inputthink. elec_amount is a String, while transThquan
     * takes its amount as an int.
     */
    @FormUrlEncoded
    @POST("Userinfo/electrans")
    Call<Inputthink> electrans(@Query("transto_user") String transto_user, @Field("pay_pwd") String pay_pwd, @Query("elec_amount") String elec_amount);

    @POST("Userinfo/inputthink")
    Call<Inputthink> inputthink(@Query("input") String input);

    @POST("Goods/fpage")
    Call<Fpage> fpage();

    @POST("Userinfo/couponview")
    Call<CouponDetails> couponview(@Query("cdkey")  String cdkey);

    /**
     * Every argument goes in the URL. search_code is the only one that can be left out by passing
     * null.
     */
    @POST("Userinfo/couponlist")
    Call<CouponEntity> getCouponListData(@Query("search_type") int search_type, @Query("search_status") int search_status, @Query("search_code") String search_code, @Query("page_no") int page_no);

    /**
     * exchange_type is an int, so it is always sent along with the cdkey.
     */
    @POST("Userinfo/exchangecoupon")
    Call<BaseEntity> exchangecoupon(@Query("exchange_type") int exchangeType, @Query("cdkey") String cdkey);

    @POST("Userinfo/appversionnotes")
    Call<FunctionIntroduceBean> appversionnotes(@Query("page_no") String page_no);

    /**
     * Paged with an int page_no next to the token.
     */
    @POST("Teaminfo/goods_salestat")
    Call<GoodSalestatBean> getGoods_salestat(@Query("token") String token, @Query("page_no") int  page_no);

    @POST("Teaminfo/user_bhview")
    Call<BhDetailInfoBean> getBhDetail(@Query("token") String token, @Query("login_id") String login_id, @Query("order_id") String order_id);

    @POST("Userinfo/searchpromotion")
    Call<PromotionBean> searchpromotion(@Query("search_type") String search_type,@Query("search_id") String search_id);

    /**
     * The amount is an int, so only whole values can be sent. The payment password goes in the
     * form body.
     */
    @FormUrlEncoded
    @POST("Userinfo/thquantrans")
    Call<BaseBean> transThquan(@Query("transto_user") String transto_user,@Field("pay_pwd") String pay_pwd,@Query("thquan_amount") int thquan_amount);

    @POST("Userinfo/thquansnlist")
    Call<Elecsnlist> thquansnlist(@Query("page_no") String page_no, @Query("change_type") int change_type);

    @POST("Userinfo/thquansearch")
    Call<Thquan> searchThquan();

    @POST("Teaminfo/agentdel")
    Call<BaseEntity> agentdel(@Query("uid") String uid);

    /**
     * Selects by agent uid rather than by type, yet returns the same Authorization bean as
     * authorization.
     */
    @POST("Userinfo/agentauthorization")
    Call<Authorization> authorization_type(@Query("uid") String uid);

    /**
     * agentlist and userlist both take search_type and page_no as Strings.
     */
    @POST("Teaminfo/agentlist")
    Call<Agentlist> agentlist(@Query("search_type") String search_type, @Query("page_no") String page_no);

    @POST("Teaminfo/agentview")
    Call<Agentview> agentview(@Query("uid") String uid);

    /**
     * createagent and createuser both return Createuser. createuser adds active_type and cdkey in
     * the URL and the payment password in the body.
     */
    @POST("Teaminfo/createagent")
    Call<Createuser> createagent(@Query("user_name") String user_name, @Query("mobile_number") String mobile_number, @Query("user_level") String user_level);

    @POST("Teaminfo/createagentsearch")
    Call<Createagentsearch> createagentsearch();

    @FormUrlEncoded
    @POST("Teaminfo/createuser")
    Call<Createuser> createuser(@Query("user_name") String user_name, @Query("mobile_number") String mobile_number, @Query("user_level") String user_level, @Query("active_type") String active_type, @Field("pay_pwd") String pay_pwd, @Query("cdkey") String cdkey);

    @POST("Teaminfo/createusersearch")
    Call<Createusersearch> createusersearch();

    @POST("Teaminfo/userlist")
    Call<Userlist> userlist(@Query("search_type") String search_type, @Query("page_no") String page_no);

    @POST("Teaminfo/userview")
    Call<Userview> userview(@Query("login_id") String login_id);

    /**
     * period is a String, and so it is in searchrecestat and searchperformance; searchrecelist
     * also filters by order_id.
     */
    @POST("Userinfo/searchrecelist")
    Call<SearchrecelistEntity> searchrecelist(@Query("period") String period, @Query("order_id")String order_id, @Query("page_no") int page_no);

    @POST("Userinfo/searchrecestat")
    Call<SearchrecestatEntity> searchrecestat(@Query("period") String period, @Query("page_no") int page_no);

    @POST("Userinfo/searchperformance")
    Call<PerFormanceEntity> searchperformance(@Query("period") String period, @Query("page_no") int page_no);

    /**
     * Sends no token. The phone number and SMS code stand in for the old password, and the new
     * login password goes in the form body.
     */
    @FormUrlEncoded
    @POST("Home/updateloginpwd")
    Call<BaseEntity> findPassword(@Query("mobile_number") String phone, @Query("sms_code") String sms,
                                  @Field("new_login_pwd") String password);

    /**
     * The card number is sent in the URL query together with the token.
     */
    @POST("Userinfo/setusercardno")
    Call<BaseEntity> setUserCardNo(@Query("token") String token, @Query("card_no") String cardNo);
}
