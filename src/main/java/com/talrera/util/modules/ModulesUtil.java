/*
 * Turns a list of Modules records into the app's tab bar and feature switches, all kept in static
 * fields. setModulesList stores the list and at once calls initData. initData resets every switch
 * and rebuilds three outputs: the tab titles, the tab fragment classes, and the "my" page menu
 * items. The getters only read what the last initData call produced, so they return null or false
 * until setModulesList has run. The one exception is the voucher-withdraw switch, which has its
 * own setter and is never reset.
 */
package com.talrera.util.modules;

import com.ecigarette.lentil.R;
import com.talrera.bean.Modules;
import com.talrera.module.main.ECIMainFragment;
import com.talrera.module.main.ProxyFragment;
import com.talrera.module.myinfo.MyInfoFragmentNew;
import com.talrera.module.myinfo.adapter.ItemBean;
import com.talrera.module.order.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class ModulesUtil {

    /**
     * Last list passed to setModulesList; initData walks it, so it must be set before initData
     * runs.
     */
    private static List<Modules> modulesList = null;
    /**
     * titleArray and fragmentArray are parallel: index i of each describes the same tab, because
     * initData appends to both in the same case.
     */
    private static String[] titleArray;
    private static Class[] fragmentArray;

    /**
     * 首页-z01
     * bannner-z01001
     * 遥控列表-z01002
     * 消息-z01003
     * 消息-系统通知-z01003001
     * 购物车-z01004
     *
     * 代理-z02
     * 加盟店列表-z02001
     * 代理列表-z02002
     * 创建代理申请-z02002001
     * 申请加盟店-z02003
     *
     * 订单-z03
     *
     * 我的-z04
     * 佣金提现-z04001
     * 文惠券提现-z04002
     * 兜兜提现-z04003
     * 本期业绩-z04004
     * 个人业绩-z04005
     * 升级申请-z04006
     * 个人资料-z04007
     * 授权委托书-z04008
     * 活动报名-z04009
     * 赠品兑换-z04010
     * 优惠券-z04011
     * 设置-z04012
     * 荣誉证书-z04013
     */
    public static void setModulesList(List<Modules> moduleList) {
        // A null list is stored as is and makes the for-each in initData throw
        // NullPointerException.
        modulesList = moduleList;
        // Rebuilds every derived value, so calling this again fully replaces the previous result
        // rather than merging with it.
        initData();
    }

    /**
     * Menu entries for the "my" page, filled in list order by the Z04006 to Z04012 cases.
     */
    private static List<ItemBean> itemBeans;
    private static boolean showBanner;
    private static boolean isShowProductList;
    private static boolean isShowMsg;
    private static boolean isShowSys;
    private static boolean isShowShopCar;
    private static boolean isShowFranchiseStoreList;
    private static boolean isShowAgentList;
    private static boolean isShowCreateAgent;
    private static boolean isShowCreateFranchiseStore;
    private static boolean isShowTransThquan;
    private static boolean isCommissionClickable;
    private static boolean isThquanClickable;
    private static boolean isDoudouClickable;
    private static boolean isCurrentPerformanceClickable;
    private static boolean isPersonPerformanceClickable;

    private static boolean isShowUpgrade;
    private static boolean isShowPersonalInfo;
    private static boolean isShowProxyBook;
    private static boolean isShowActivityApply;
    private static boolean isShowGiveawayExchange;
    private static boolean isShowCoupon;
    private static boolean isShowSetting;
    private static boolean isShowHonor;

    /**
     * 文惠券提现
     */
    public static void setIsShowTransThquan(String is_show){
        // Only the exact string "Y" turns the switch on, so "y" or "yes" turn it off. A null
        // argument throws NullPointerException.
        isShowTransThquan = is_show.equals("Y");
    }

    /**
     * initData never touches this flag, so it keeps its value across later setModulesList calls.
     */
    public static boolean showTransThquan(){
        return isShowTransThquan;
    }

    private static void initData() {
        List<String> titleList = new ArrayList<>();
        List<Class> fragmentList = new ArrayList<>();

        // A new list each time, so a list fetched earlier through getItemBeans keeps the old
        // entries.
        itemBeans = new ArrayList<>();

        // Reset first so that a module missing from the new list turns its feature off rather than
        // keeping the value from an earlier call.
        showBanner = false;
        isShowProductList = false;
        isShowMsg = false;
        isShowSys = false;
        isShowShopCar = false;

        isShowFranchiseStoreList = false;
        isShowAgentList = false;
        isShowCreateAgent = false;
        isShowCreateFranchiseStore = false;

        isCommissionClickable = false;
        isThquanClickable = false;
        isDoudouClickable = false;
        isCurrentPerformanceClickable = false;
        isPersonPerformanceClickable = false;


        isShowUpgrade = false;
        isShowPersonalInfo = false;
        isShowProxyBook = false;
        isShowActivityApply = false;
        isShowGiveawayExchange = false;
        isShowCoupon = false;
        isShowSetting = false;
        isShowHonor = false;





        // Tab order and menu order follow the order of the incoming list. For example, [Z04,
        // Z01001, Z01] yields titles ["我的", "首页"], fragments [MyInfoFragmentNew, ECIMainFragment],
        // and showBanner true.
        for (Modules module : modulesList) {
            // The match is exact and case-sensitive, and ids that match no case are ignored. A
            // null id throws NullPointerException, because switch on a String calls hashCode on
            // it.
            switch (module.getModule_id()) {

                // A duplicate top-level id adds a second tab with the same title and fragment,
                // since nothing here checks for repeats.
                case "Z01":
                    titleList.add("首页");
                    fragmentList.add(ECIMainFragment.class);
                    break;
                case "Z02":
                    titleList.add("代理");
                    //代理界面
                    fragmentList.add(ProxyFragment.class);
                    break;
                case "Z03":
                    titleList.add("订单");
                    //订单界面
                    fragmentList.add(OrderFragment.class);
                    break;
                case "Z04":
                    titleList.add("我的");
                    fragmentList.add(MyInfoFragmentNew.class);
                    break;

                // Sub-module ids only set a flag; they add no tab.
                case "Z01001":
                    showBanner = true;
                    break;

                case "Z01002":
                    isShowProductList = true;
                    break;

                case "Z01003":
                    isShowMsg = true;
                    break;

                case "Z01003001":
                    isShowSys = true;
                    break;

                case "Z01004":
                    isShowShopCar = true;
                    break;

                case "Z02001":
                    isShowFranchiseStoreList = true;
                    break;


                case "Z02002":
                    isShowAgentList = true;
                    break;

                case "Z02002001":
                    isShowCreateAgent = true;
                    break;

                case "Z02003":
                    isShowCreateFranchiseStore = true;
                    break;

                case "Z04001":
                    isCommissionClickable = true;
                    break;

                case "Z04002":
                    isThquanClickable = true;
                    break;

                case "Z04003":
                    isDoudouClickable = true;
                    break;

                case "Z04004":
                    isCurrentPerformanceClickable = true;
                    break;

                case "Z04005":
                    isPersonPerformanceClickable = true;
                    break;



                // These cases set the flag and also append a menu item. The number passed to
                // ItemBean matches the id's last digits, here 6 for Z04006, and a repeated id
                // appends a second item.
                case "Z04006":
                    isShowUpgrade = true;
                    itemBeans.add(new ItemBean("升级", R.drawable.icon_shengji, 6));
                    break;

                case "Z04007":
                    isShowPersonalInfo = true;
                    itemBeans.add(new ItemBean("个人资料", R.drawable.icon_ziliao, 7));
                    break;

                case "Z04008":
                    isShowProxyBook = true;
                    itemBeans.add(new ItemBean("代理授权书", R.drawable.icon_shouquan, 8));
                    break;


                case "Z04009":
                    isShowActivityApply = true;
                    itemBeans.add(new ItemBean("活动报名", R.drawable.icon_huodong, 9));
                    break;

                case "Z04010":
                    isShowGiveawayExchange = true;
                    itemBeans.add(new ItemBean("赠品兑换", R.drawable.icon_zengpin, 10));
                    break;

                case "Z04011":
                    isShowCoupon = true;
                    itemBeans.add(new ItemBean("优惠券", R.drawable.icon_youhuiquan, 11));

                    break;
                case "Z04012":
                    isShowSetting = true;
                    itemBeans.add(new ItemBean("设置", R.drawable.icon_set, 12));
                    break;
                // This case sets the flag but, unlike Z04006 to Z04012, adds no menu item.
                case "Z04013":
                    isShowHonor = true;
                    break;

            }
        }


        // The arrays are sized from the lists, so an input with no top-level ids gives two empty
        // arrays, not null.
        titleArray = titleList.toArray(new String[titleList.size()]);
        fragmentArray = fragmentList.toArray(new Class[fragmentList.size()]);
    }

    /**
     * Returns the array itself, so a caller's writes to it change what later callers see.
     */
    public static String[] getTitleArray() {
        return titleArray;
    }

    public static Class[] getFragmentArray() {
        return fragmentArray;
    }

    /**
     * Returns the live list; it is replaced, not cleared, on the next setModulesList.
     */
    public static List<ItemBean> getItemBeans() {
        return itemBeans;
    }

    /**
     * @return 首页banner
     */
    public static boolean showBanner() {
        return showBanner;
    }

    /**
     * @return 首页遥控列表
     */
    public static boolean showProductList() {
        return isShowProductList;
    }

    /**
     * @return 首页消息
     */
    public static boolean showMsg() {
        return isShowMsg;
    }

    /**
     * @return 首页系统消息
     */
    public static boolean showSys() {
        return isShowSys;
    }


    /**
     * @return 首页购物车
     */
    public static boolean showShopCar() {
        return isShowShopCar;
    }

    /**
     * @return 加盟店列表
     */
    public static boolean showFranchiseStoreList() {
        return isShowFranchiseStoreList;
    }

    /**
     * @return 代理列表
     */
    public static boolean showAgentList() {
        return isShowAgentList;
    }

    /**
     * @return 申请加盟店
     */
    public static boolean showCreateFranchiseStore() {
        return isShowCreateFranchiseStore;
    }

    /**
     * @return 申请代理
     */
    public static boolean showCreateAgent() {
        return isShowCreateAgent;
    }

    /**
     * @return 佣金
     */
    public static boolean commissionClickable() {
        return isCommissionClickable;
    }

    /**
     * @return 文惠券
     */
    public static boolean thquanClickable() {
        return isThquanClickable;
    }

    /**
     * @return 我的兜兜
     */
    public static boolean doudouClickable() {
        return isDoudouClickable;
    }

    /**
     * @return 本期业绩
     */
    public static boolean currentPerformanceClickable() {
        return isCurrentPerformanceClickable;
    }

    /**
     * @return 个人业绩
     */
    public static boolean personPerformanceClickable() {
        return isPersonPerformanceClickable;
    }

    /**
     * @return 升级
     */
    public static boolean showUpgrade() {
        return isShowUpgrade;
    }

    /**
     * @return 个人资料
     */
    public static boolean showPersonalInfo() {
        return isShowPersonalInfo;
    }

    /**
     * @return 代理授权书
     */
    public static boolean showProxyBook() {
        return isShowProxyBook;
    }

    /**
     * @return 活动报名
     */
    public static boolean showActivityApply() {
        return isShowActivityApply;
    }

    /**
     * @return 赠品兑换
     */
    public static boolean showGiveawayExchange() {
        return isShowGiveawayExchange;
    }

    /**
     * @return 优惠券
     */
    public static boolean showCoupon() {
        return isShowCoupon;
    }

    /**
     * @return 设置
     */
    public static boolean showSetting() {
        return isShowSetting;
    }

    /**
     * @return 荣誉证书
     */
    public static boolean showHonor() {
        return isShowHonor;
    }
}
