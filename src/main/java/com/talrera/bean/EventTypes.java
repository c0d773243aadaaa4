/*
 * Gathers small nested classes with no behaviour, each identified by its type and by any public
 * fields it carries. Most are empty, so only the class tells them apart. Fields that are never
 * assigned keep Java defaults: null, 0 or false.
 */
package com.talrera.bean;

import com.talrera.bean.live.LiveRoomBean;

public class EventTypes {

    //房间内币不足 请求玩家金币
    public static class RequestMyGoldEvent {
    }

    public static class UpdateDollDesc {
        public int position;
    }

   public static class UpdateWifiState {
        public String desc;
    }

    public static class AddressBook {
    }



    /**
     * Carries the LiveRoomBean by reference, so a receiver sees any later change made to that same
     * object.
     */
    public static class AudienceClose {

        public LiveRoomBean liveRoomBean;

    }

    public static class ShrinkData {

        public String roomId;
        public String avatar;

    }

    public static class DissmissProgressDialog {
    }

    //清除其他（相对于 关播页面） 页面
    public static class ClearOtherLive {
    }

    // 修改 订阅按钮状态
    public static class UpdateSubscriStatuEvent {
        public boolean isSubscrition;
    }

    //微信支付成功
    public static class WeiXinPaySuccess {
    }

    //支付宝支付成功
    public static class ALPaySuccess {
    }

    //更新倒计时
    public static class UpdateCountDown {
        /**
         * A long with no unit fixed by this class, so the code that sets it and the code that
         * reads it must agree on the unit.
         */
        public long time;
    }

    //抓起后放弃守候
    public static class GiveUpKeep {
    }

    //抓起后取消娃娃
    public static class CancelBaji {
    }

    //上机摄像头
    public static class TopCamera {
    }

    //娃娃机上玩法引导
    public static class WaWaJiGuide {
    }

    //修改底部bar颜色
    public static class ChangeStatusBarColor {
        public int color;

        /**
         * The only class here with a constructor, so color is set on creation; the other classes
         * are created empty and their fields are assigned afterwards.
         */
        public ChangeStatusBarColor(int color) {
            this.color = color;
        }
    }

    public static class HideHomePageTabHost {
    }

    public static class TabHostAnimationFinish {
    }

    //发送抓取日志，包括超时 ，掉线 ，异常退出房间等
    public static class SendBajiLog {
    }

    public static class EarnHeadwearSuccess {
        //获得头衔成功
    }

    //展示会员等级升级弹框
    public static class ShowRankChangeWindow {
        public String type;
    }

    //更新排行榜数据
    public static class UpdateRankingPage {
    }

    //更新驾到场次倒计时数据
    public static class UpdateShanGouCountDown {
        /**
         * countDownText and isClose are set separately, so an event can carry new text, a closed
         * flag, or both.
         */
        public String countDownText;
        public boolean isClose;
    }

    //微信支付下单成功，关闭预览房间
    public static class PaySuccessRoomShangou {
    }

    public static class RefreshSelectProductMoney {
    }

    //刷新订单确认页数据事件
    public static class RefreshSelectProduct {
        public String skuName;
    }

    public static class RefreshUpdateShop {
        //刷新商城
    }

    public static class RefreshUserInfoData {
    }
}
