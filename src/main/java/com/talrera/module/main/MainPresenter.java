/*
 * Carries out the main screen's network requests. Each method starts a call on mModule, enqueues
 * it, and passes the result to the matching mView method when the callback fires. getBanner picks
 * the view method by position string. getHomePageData first flattens the thematic sections into
 * one list of typed items, each with a span size, before handing it to the view.
 */
package com.talrera.module.main;

import android.text.TextUtils;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollTypeInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends IMainMVP.Presenter {
    /**
     * Nothing is requested at initialisation; each call here is started by its caller.
     */
    @Override
    protected void initRequest() {
    }

    @Override
    public void getLoginSignInfo(String sid, String uid) {//获取首页签到信息
        // resultCode is passed through unchanged, so the view handles non-success codes itself.
        mModule.getLoginSignInfo(sid, uid).enqueue(new NetCallback<>(new BaseCallBack<LoginSignBaseInfo>() {
            @Override
            public void onResult(LoginSignBaseInfo info, int resultCode) {
                mView.showLoginSignInfo(info, resultCode);
            }
        }));
    }

    @Override
    public void getNewLoginSignInfo(String sid, String uid) {
        // Unlike getLoginSignInfo, this does not forward the resultCode; the view receives only
        // the entity.
        mModule.getNewLoginSignInfo(sid, uid, "android").enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<NewLoginSignBean>>
                () {
            @Override
            public void onResult(BaseEntity<NewLoginSignBean> loginSignBaseInfoBaseEntity, int resultCode) {
                mView.showNewLoginSignInfo(loginSignBaseInfoBaseEntity);
            }
        }));
    }

    @Override
    public void signReward(String sid, String uid) {//签到
        mModule.signReward(sid, uid, "2").enqueue(new Tcallback<BaseEntity<LoginSignInfo>>() {
            @Override
            public void onCallback(BaseEntity<LoginSignInfo> loginSignInfoBaseEntity, int responseCode) {
                mView.showSignReward(loginSignInfoBaseEntity);
            }
        });
    }

    @Override
    public void signNewReward(String sid, String uid, String equipmentNo) {//新的签到
        mModule.signNewReward(sid, uid, "2", equipmentNo).enqueue(new Tcallback<BaseEntity<SignCompleteInfo>>() {
            @Override
            public void onCallback(BaseEntity<SignCompleteInfo> loginSignInfoBaseEntity, int responseCode) {
                mView.showNewSignReward(loginSignInfoBaseEntity);
            }
        });
    }

    @Override
    public void getBanner(String position) {//banner列表
        // The sid comes from App.myAccount rather than a parameter, so account data must be loaded
        // before this runs.
        mModule.getBanner(App.myAccount.data.sid, position).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<BannerBaseInfo>>() {
            @Override
            public void onResult(BaseEntity<BannerBaseInfo> bannerListBaseInfoBaseEntity, int resultCode) {

                // Only homeTop, homeMid and selfCenter reach the view; a result for any other
                // position is dropped without notice.
                if ("homeTop".equals(position)) {
                    mView.showBanner(bannerListBaseInfoBaseEntity, resultCode);
                } else if ("homeMid".equals(position)) {
                    mView.showMidBanner(bannerListBaseInfoBaseEntity, resultCode);
                } else if ("selfCenter".equals(position)) {
                    mView.showSelfCenterBanner(bannerListBaseInfoBaseEntity, resultCode);
                }
            }
        }));
    }

    @Override
    public void getWaWaData(String sid, int page, int pageSize, String parentIds) {
        // page and pageSize go to the request unchanged. The returned MainBaseDolls carries that
        // page's list and the more flag.
        mModule.getWaWaData(sid, page, pageSize, parentIds).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<MainBaseDolls>>() {
            @Override
            public void onResult(BaseEntity<MainBaseDolls> noLoginBaseDollsBaseEntity, int resultCode) {
                mView.showWaWaData(noLoginBaseDollsBaseEntity, resultCode);
            }
        }));
    }

    @Override
    public void getWaWaType() {
        mModule.getWaWaType(App.myAccount.data.sid).enqueue(new NetCallback<>(
                new BaseCallBack<BaseEntity<DollTypeInfo>>() {
                    @Override
                    public void onResult(BaseEntity<DollTypeInfo> data, int resultCode) {
                        mView.showWaWaType(data, resultCode);
                    }
                }
        ));
    }

    @Override
    public void openRedPacket(String adviceId) {
        mModule.openRedPacket(adviceId).enqueue(new Tcallback<BaseEntity<String>>() {
            @Override
            public void onCallback(BaseEntity<String> loginSignInfoBaseEntity, int responseCode) {
                mView.showOpenRedPacket(loginSignInfoBaseEntity);
            }
        });
    }

    @Override
    public void getHomePageData(String sid, String osType) {
        // Unlike the other requests, this one reshapes the data before the view sees it. The
        // helper methods below belong to this callback only.
        mModule.getHomePageData(sid, osType).enqueue(new Tcallback<BaseEntity<HomePageEntity>>() {
            // Walks the topics in order. For each topic it emits a title item (type 6, span 6)
            // when the topic has a title URL, then the items for each of its rows. Null or empty
            // input yields an empty list.
            private List<ThematicItemEntity> getThematicDatas(List<ThematicListEntity> listTopics) {
                List<ThematicItemEntity> items = new ArrayList<>();
                if (listTopics == null || listTopics.isEmpty()) {
                    return items;
                }
                for (int i = 0; i < listTopics.size(); i++) {
                    ThematicListEntity thematicListVoListBean = listTopics.get(i);
                    String thematicTitleUrl = thematicListVoListBean.thematicTitleUrl;
                    if (!TextUtils.isEmpty(thematicTitleUrl)) {
                        ThematicItemEntity titleItem = new ThematicItemEntity();
                        titleItem.itemType = 6;
                        titleItem.thematicTitleUrl = thematicTitleUrl;
                        titleItem.spanSize = 6;
                        items.add(titleItem);
                    }

                    List<ThematicRowEntity> rowItems = thematicListVoListBean.thematicTypeRowVoList;
                    if (rowItems == null || rowItems.isEmpty()) {
                        // A topic with no rows still contributes its title item, if it had one.
                        continue;
                    }
                    for (int rowItemIndex = 0; rowItemIndex < rowItems.size(); rowItemIndex++) {
                        ThematicRowEntity thematicRowVoListBean = rowItems.get(rowItemIndex);
                        items.addAll(translateThematicData(thematicRowVoListBean));
                    }
                }
                return items;
            }

            // Maps a row's typeName to item types for up to five slots. An unmatched name leaves
            // every slot 0, and a null typeName makes the string switch throw
            // NullPointerException.
            private List<ThematicItemEntity> translateThematicData(ThematicRowEntity viewData) {
                List<ThematicItemEntity> items = new ArrayList<>();
                if (viewData == null) {
                    return items;
                }
                int[] itemTypes = new int[5];
                // When a row has exactly as many topics as its set slots, its spans sum to 6:
                // first 7+1 gives 4+2, second 2 gives 6, third 4+4 gives 3+3, fourth 3 gives 6,
                // fifth 5+5+5 gives 2+2+2.
                switch (viewData.typeName) {
                    case "first":
                        itemTypes[0] = 7;
                        itemTypes[1] = 1;
                        break;
                    case "second":
                        itemTypes[0] = 2;
                        break;
                    case "third":
                        itemTypes[0] = 4;
                        itemTypes[1] = 4;
                        break;
                    case "fourth":
                        itemTypes[0] = 3;
                        break;
                    case "fifth":
                        itemTypes[0] = 5;
                        itemTypes[1] = 5;
                        itemTypes[2] = 5;
                        break;
                }
                items.addAll(genarateItem(itemTypes, viewData.thematicTypeVoList));
                return items;
            }

            // Produces one item per topic, copying its fields and taking type and span from the
            // slot with the same index. topics must be non-null and hold at most five entries,
            // because itemTypes has length 5.
            private List<ThematicItemEntity> genarateItem(int[] itemTypes, List<TopicEntity> topics) {
                List<ThematicItemEntity> items = new ArrayList<>();

                for (int i = 0; i < topics.size(); i++) {
                    ThematicItemEntity item = new ThematicItemEntity();
                    TopicEntity topic = topics.get(i);
                    // Topics past the slots that the row type sets get type 0 and span 4. For
                    // example, a second-type row with two topics yields spans 6 and 4.
                    item.itemType = itemTypes[i];
                    item.bgPic = topic.bgPic;
                    item.coverPicList = topic.coverPicList;
                    item.banner = topic.banner;
                    item.jumpUrl = topic.jumpUrl;
                    item.slogen = topic.slogen;
                    item.spikeTime = topic.spikeTime;
                    item.subtitle = topic.subtitle;
                    item.thematicTypes = topic.thematicTypes;
                    item.isGoodCover = topic.isGoodCover;
                    item.title = topic.title;
                    item.thematicTypeId = topic.thematicTypeId;
                    item.titleColor = topic.titleColor;
                    item.subtitleColor = topic.subtitleColor;
                    item.spanSize = getSpanSize(itemTypes[i]);
                    items.add(item);
                }
                return items;
            }

            // Span width per item type. Types 0 and 7 share width 4, and any unlisted type takes
            // the full 6.
            private int getSpanSize(int itemType) {
                switch (itemType) {
                    case 0:
                    case 7:
                        return 4;
                    case 1:
                        return 2;
                    case 2:
                        return 6;
                    case 3:
                        return 6;
                    case 4:
                        return 3;
                    case 5:
                        return 2;
                    case 6:
                        return 6;
                    default:
                        return 6;
                }
            }


            @Override
            public void onCallback(BaseEntity<HomePageEntity> dataBaseEntity, int responseCode) {
                // The view is updated only when responseCode is 200 and both the entity and its
                // data are non-null. Otherwise showThematicData is not called at all.
                if (responseCode == 200 && dataBaseEntity != null && dataBaseEntity.data != null) {
                    mView.showThematicData(getThematicDatas(dataBaseEntity.data.thematicList));
                }

            }
        });
    }

}
