/*
 * Declares Retrofit GET endpoints for rooms, games, prize boxes, cash, rankings, sign-in, logs and
 * the support greeting. Each method only builds a Call. Nothing is sent until the caller runs
 * execute or enqueue, and a Call runs once, so a retry needs clone. Query values are URL-encoded,
 * and a null value drops that parameter. Most replies come wrapped in BaseEntity, while the rest
 * return their bean without that wrapper.
 */
package com.talrera.net;

import com.lljjcoder.bean.City;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CallBackFriendInfoBean;
import com.talrera.bean.CatchRecommendDollsBean;
import com.talrera.bean.CatchRoomInfoBean;
import com.talrera.bean.Data;
import com.talrera.bean.DollsExchangeInfo;
import com.talrera.bean.ExchangePlan;
import com.talrera.bean.LastRankingsEntity;
import com.talrera.bean.MyBoxInfoBean;
import com.talrera.bean.RankDialogShareBean;
import com.talrera.bean.RecommendBoxBean;
import com.talrera.bean.RecommendRoomInfoBean;
import com.talrera.bean.RrcommedDollEntity;
import com.talrera.module.cash.bean.AlipayAccount;
import com.talrera.module.cash.bean.Cash;
import com.talrera.module.cash.bean.CashBill;
import com.talrera.module.cash.bean.CashItem;
import com.talrera.module.cash.bean.ConvertItem;
import com.talrera.module.dolls.Announcement;
import com.talrera.module.dolls.dollfavorites.DollsCollectionEntity;
import com.talrera.module.dolls.dollsorder.DefaultAddress;
import com.talrera.module.inviteqrcode.InvitedGuysBean;
import com.talrera.module.kefu.GreetingBean;
import com.talrera.module.main.NewLoginSignBean;
import com.talrera.module.main.SignCompleteInfo;
import com.talrera.module.myinfo.SecBanner;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.module.rankings.HeadwearEntity;
import com.talrera.module.rankings.HistoryRankingsTwoBean;
import com.talrera.module.thematic.ThematicEntity;
import com.talrera.module.wawajiLive.ResultInfo;

import org.json.JSONObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Claw-machine side calls shared by many screens. Like the other wawaji interfaces every call is a
 * GET with query parameters and the user is sent as sessionId (or userid). The same interface is
 * created on several Retrofit instances (retrofit, economic, gamehall, log, and a kefu one for
 * reqGreeting); each host serves only the calls the client makes on it.
 */
public interface DollService {

    // ---- lobby / rooms ----

    @GET("roomController/catchRooms")
    Call<CatchRecommendDollsBean> reqCatchRooms(@Query("sessionId") String sessionId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Details of one room by roomId; the reply is CatchRoomInfoBean itself, not a BaseEntity.
     */
    @GET("roomController/catchRoomInfo")
    Call<CatchRoomInfoBean> reqCatchRoomInfo(@Query("sessionId") String sessionId, @Query("roomId") String roomId);

    /**
     * Region data parsed straight into the third-party City bean rather than a BaseEntity.
     */
    @GET("sys/api/region")
    Call<City> region(@Query("sessionId") String sessionId);

    /**
     * Dolls of one theme together with its page header: thematicTypeId picks the theme, and page
     * with pageSize picks the slice.
     */
    @GET("userController/thematicDolls")
    Call<BaseEntity<ThematicEntity>> reqThematicData(@Query("sessionId") String sessionId, @Query("thematicTypeId") String thematicTypeId,
                                                     @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Rooms recommended relative to roomId, returned unwrapped as RecommendRoomInfoBean.
     */
    @GET("roomController/recommendRooms")
    Call<RecommendRoomInfoBean> reqNewRecommendRooms(@Query("sessionId") String sessionId, @Query("roomId") String roomId);

    /**
     * Bans the given username in roomId; the reply's data is typed only as a generic JSONObject.
     */
    @GET("roomController/banUser")
    Call<BaseEntity<JSONObject>> banUser(@Query("sessionId") String sessionId, @Query("roomId") String roomId, @Query("username") String username);

    // ---- game ----

    @GET("roomController/putDoll")
    Call<BaseEntity<JSONObject>> reqPutDoll(@Query("sessionId") String sessionId, @Query("roomId") String roomId);

    /** Room entry (WawaPresenter.enterRoom): the room, its game and chat history, and the user's balance. */
    @GET("roomController/enterRoom")
    Call<BaseEntity<com.talrera.module.wawajiLive.EnterRoomBaseInfo>> enterRoom(@Query("sessionId") String sessionId, @Query("roomId") String roomId);

    /**
     * Looks up a game's result by its flow, with no session sent. ResultInfo.result stays negative
     * until the outcome is known, so the request is polled.
     */
    @GET("game/gameResult")
    Call<BaseEntity<ResultInfo>> reqGameResult(@Query("flow") String flow, @Query("type") String type);

    /**
     * record is the comma separated hold-machine log, e.g. "1,2,-2".
     */
    @GET("game/holdMachineLog")
    Call<BaseEntity<Data>> sendHoldMachineLog(@Query("userid") String userId, @Query("machineId") String machineId,
                                              @Query("flow") String flow, @Query("record") String record);

    // ---- prize boxes / dolls ----

    @GET("userController/myBoxList")
    Call<BaseEntity<MyBoxInfoBean>> reqUserDolls(@Query("sessionId") String sessionId, @Query("start") int start,
                                                 @Query("pageSize") int pageSize, @Query("finished") String finished);

    /**
     * Recommended prize box for the session's user.
     */
    @GET("userController/recommendBox")
    Call<BaseEntity<RecommendBoxBean>> reqRecommendBox(@Query("sessionId") String sessionId);

    /**
     * Default address, keyed by userid rather than sessionId.
     */
    @GET("userController/getDefaultAddr")
    Call<BaseEntity<DefaultAddress>> getDefaulAddr(@Query("userid") String userId);

    /**
     * Exchange plans for one won doll: dollId names the doll and orderId the order it belongs to.
     */
    @GET("userController/exchangePlan")
    Call<BaseEntity<ExchangePlan>> reqExchangePlan(@Query("userid") String userId, @Query("dollId") String dollId, @Query("orderId") String orderId);

    /**
     * goods is the JSON list of {doll_id, order_id, plan_id, setting_id}.
     */
    @GET("userController/exchangeGoods")
    Call<BaseEntity<DollsExchangeInfo>> exchangeGoods(@Query("sessionId") String sessionId, @Query("submitId") String submitId, @Query("goods") String goods);

    /**
     * Converts the item with the given id into credit; the reply's data is a generic JSONObject.
     */
    @GET("userController/convertCredit")
    Call<BaseEntity<JSONObject>> reqConvertCredit(@Query("sessionId") String sessionId, @Query("id") String id);

    /**
     * data is a Base64 list of all doll names (search suggestions).
     */
    @GET("sys/api/dollNameList")
    Call<BaseEntity<String>> getAllWawaNickList();

    /**
     * The user's won dolls whose name holds dollName; status 0 is every state, else a search label's
     * (1 待发货 ... 9 已过期). page is 1-based.
     */
    @GET("userController/searchDolls")
    Call<BaseEntity<UserDollsEntity>> searchUserDolls(@Query("sessionId") String sessionId, @Query("page") int page, @Query("pageSize") int pageSize,
                                                      @Query("status") int status, @Query("dollName") String dollName);

    /**
     * One page of the user's favourite dolls, chosen by page and pageSize.
     */
    @GET("userController/myCollectDolls")
    Call<BaseEntity<DollsCollectionEntity>> reqUserDollsCollections(@Query("sessionId") String sessionId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * collectType "0" removes the dolls (comma separated ids) from the favourites.
     */
    @GET("userController/collectDoll")
    Call<BaseEntity> collectDolls(@Query("sessionId") String sessionId, @Query("dollId") String dollIds, @Query("collectType") String collectType);

    /**
     * Recommended dolls. No session or paging is sent, so every call is the same request.
     */
    @GET("userController/recommendDolls")
    Call<BaseEntity<RrcommedDollEntity>> reqRecommend();

    /**
     * Announcement for the given platform only, sent without a session.
     */
    @GET("sys/api/announcement")
    Call<BaseEntity<Announcement>> reqAnnounce(@Query("platform") String platform);

    // ---- red-packet cash ----

    @GET("amountController/myCash")
    Call<BaseEntity<Cash>> reqCash(@Query("sessionId") String sessionId);

    /**
     * Withdraws rmb to the given Alipay account and name. rmb is an int here, while reqConvertCoin
     * takes a long.
     */
    @GET("amountController/withdraw")
    Call<BaseEntity<Cash>> reqWithdraw(@Query("sessionId") String sessionId, @Query("rmb") int rmb,
                                       @Query("alipay") String alipay, @Query("name") String name);

    /**
     * One page of the cash statement.
     */
    @GET("amountController/cashDetail")
    Call<BaseEntity<CashBill>> reqCashDetail(@Query("sessionId") String sessionId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Converts rmb of cash into coins; the reply's data is a Cash bean.
     */
    @GET("amountController/cashToCoin")
    Call<BaseEntity<Cash>> reqConvertCoin(@Query("sessionId") String sessionId, @Query("rmb") long rmb);

    /**
     * Withdrawal options as a plain list inside BaseEntity, with no paging.
     */
    @GET("amountController/withdrawList")
    Call<BaseEntity<List<CashItem>>> reqWithdrawList(@Query("sessionId") String sessionId);

    /**
     * Coin conversion options, shaped like the reqWithdrawList reply.
     */
    @GET("amountController/convertList")
    Call<BaseEntity<List<ConvertItem>>> reqConvertList(@Query("sessionId") String sessionId);

    /**
     * Reads the state of the bound Alipay account as an AlipayAccount.
     */
    @GET("userController/alipayAccount")
    Call<BaseEntity<AlipayAccount>> reqAlipayStatus(@Query("sessionId") String sessionId);

    /**
     * Binds an Alipay account and holder name; both are sent as URL-encoded query values of a GET.
     */
    @GET("userController/bindAlipay")
    Call<BaseEntity<JSONObject>> bindAlipay(@Query("sessionId") String sessionId, @Query("alipay") String alipay, @Query("name") String name);

    // ---- invite / rankings / headwear ----

    @GET("chargeController/inviteFriendList")
    Call<BaseEntity<InvitedGuysBean>> reqInvitedList(@Query("start") String start, @Query("pageSize") String pageSize, @Query("sessionId") String sessionId);

    /**
     * Calls back the invited friend named by username; the reply is not wrapped in BaseEntity.
     */
    @GET("userController/callFriendBack")
    Call<CallBackFriendInfoBean> reqCallFriendsBack(@Query("sessionId") String sessionId, @Query("username") String username);

    /**
     * Share data for the invite ranking; os is sent as given.
     */
    @GET("userController/inviteRankShare")
    Call<RankDialogShareBean> getInvitedRankShare(@Query("sessionId") String sessionId, @Query("os") String os);

    /**
     * Last week's ranking, wrapped in BaseEntity, unlike getHisTwoList below.
     */
    @GET("userController/lastWeekRank")
    Call<BaseEntity<LastRankingsEntity>> reqLastRakingsList(@Query("sessionId") String sessionId);

    /**
     * Every past weekly ranking, each week with its top catchers; HistoryRankingsTwoBean carries
     * its own code and msg.
     */
    @GET("userController/historyRank")
    Call<HistoryRankingsTwoBean> getHisTwoList(@Query("sessionId") String sessionId);

    /**
     * Content of the headwear pop-up; type is passed through unchanged.
     */
    @GET("userController/headwearWindow")
    Call<BaseEntity<HeadwearEntity>> reqHeadwearWindowData(@Query("sessionId") String sessionId, @Query("type") int type);

    /**
     * Claims the headwear; the raw BaseEntity type leaves the reply's data untyped.
     */
    @GET("userController/receiveHeadwear")
    Call<BaseEntity> handleReceiveHeadwear(@Query("sessionId") String sessionId);

    // ---- sign-in / tasks / account ----

    @GET("userController/loginSignNew")
    Call<BaseEntity<NewLoginSignBean>> loginSignNew(@Query("sessionId") String sessionId, @Query("equipmentNo") String equipmentNo);

    /**
     * Claims the sign-in reward for signId, sent with the same equipmentNo parameter that
     * loginSignNew takes.
     */
    @GET("userController/signNewReward")
    Call<BaseEntity<SignCompleteInfo>> signNewReward(@Query("sessionId") String sessionId, @Query("equipmentNo") String equipmentNo,
                                                     @Query("type") String type, @Query("signId") String signId);

    /**
     * Marks taskId as completed; the reply's data is a SecBanner bean.
     */
    @GET("task/completeTask")
    Call<BaseEntity<SecBanner>> completeTask(@Query("sessionId") String sessionId, @Query("taskId") String taskId);

    /**
     * Binds the phone number with the given code; the reply's data is a generic JSONObject.
     */
    @GET("userController/bindPhone")
    Call<BaseEntity<JSONObject>> reqBindPhone(@Query("sessionId") String sessionId, @Query("phone") String phone, @Query("code") String code);

    // ---- logs / customer service ----

    /**
     * key is the uploaded log file's key on the upload host.
     */
    @GET("log/report")
    Call<JSONObject> reportLog(@Query("userid") String userId, @Query("appname") String appname, @Query("os") String os, @Query("key") String key);

    /**
     * Easemob kefu robot greeting, on a Retrofit built for http://kefu.easemob.com/v1/.
     */
    @GET("Tenants/{tenantId}/robots/visitor/greetings/app")
    Call<GreetingBean> reqGreeting(@Path("tenantId") String tenantId);
}
