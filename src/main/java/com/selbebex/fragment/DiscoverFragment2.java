/*
 * Shows a discovery screen: a slider, topic grids, special, hot video, hot music, random-look and
 * user-rank modules, all filled from one discovery JSON payload. On start, the payload cached
 * under "dis_resultnew" is parsed at once, and a GET with request code 27 fetches a fresh one. A
 * successful fetch stores the new payload back in that cache and parses it the same way. Each
 * parse ends in a HANDLER_PARSE_DATA_OVER message. The handler then sets module visibility and
 * starts worker threads that build adapters into fields; each thread sends its own message, on
 * which the handler attaches that adapter to its view. The "change another" action (request code
 * 39) replaces only the random list of the shared curDiscoveryBean.
 */
package com.selbebex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bramero.activity.list.DiscoverListActivity;
import com.bramero.adapter.ImageFlowDiscoverAdapter;
import com.bramero.analytics.MobileAnalytics;
import com.bramero.datahelper.JSONParser;
import com.bramero.datahelper.UrlContants;
import com.bramero.widget.DiscoverGridView;
import com.bramero.widget.ImageFlow;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xk.utils.Common;
import com.xk.utils.DataSharedPreferences;
import com.xk.utils.ToastUtils;
import com.selbebex.activity.category.CategoryListActivity;
import com.selbebex.adapter.DisUserListAdapter;
import com.selbebex.adapter.DiscoverTopicAdapter;
import com.selbebex.adapter.WaterFallListviewAdapter;
import com.selbebex.base.basefragment.BaseFragment;
import com.selbebex.domain.MainListFeedBean;
import com.selbebex.domain.discovery.CoolGameBean;
import com.selbebex.domain.discovery.DiscoverTopicBean;
import com.selbebex.domain.discovery.DiscoveryBean;
import com.selbebex.http.XHttpUtils;
import com.selbebex.ui.DisGridView;
import com.selbebex.ui.DisListView;
import com.selbebex.ui.WaterFallListView;

import im.naodong.gaonengfun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener, slider click callback and HTTP callback, so request
 * codes 27 and 39 both arrive in onSucess and onFailure here.
 */
public class DiscoverFragment2 extends BaseFragment implements View.OnClickListener, ImageFlowDiscoverAdapter.OnDiscoverImageFlowClick, XHttpUtils.HttpConnURLListener {

    /**
     * Page name given to the analytics page start and end calls in onResume and onPause.
     */
    private String TAG = "DiscoverFragment";
    private RelativeLayout rl_wrong_lost, dis_hot_all_notes;
    private ScrollView sv_whole_view;
    private DiscoverTopicAdapter topicsAdapter;
    // 各种listview
    private ArrayList<CoolGameBean> gridLists;
    private ArrayList<CoolGameBean> listLists;


    private Button bt_discover_special_more;
    /**
     * Holds the last full payload under "dis_resultnew". It is written in onSucess and read in
     * initData and onFailure.
     */
    private DataSharedPreferences mSharedData = null;

    private View v;
    private ImageFlow dis_lv_image_special;
    private DisListView dis_list_topic;
    private ImageView dis_lv_more_topics, dis_no_net_image;

    /**
     * Assigned on a worker thread in initSlideAdapter and attached on the handler thread in
     * initSlider.
     */
    private ImageFlowDiscoverAdapter initSliderAdapter;
    /**
     * Current parsed payload shared by the handler, the worker threads and the click handlers. A
     * cache parse and a network parse can each replace it, and the later one wins.
     */
    private DiscoveryBean curDiscoveryBean = null;

    // 几个列表view
    private DisGridView mCoolGameGridView,mCoolGameGridView2;// 首页3个模块的列表
    private DisListView dis_play_listview, dis_play_listview2; // 首页3个模块的列表

    private DisGridView dis_user_list_gridview; //用户列表。
    private DisUserListAdapter mDisUserListAdapter;
    private WaterFallListviewAdapter waterFallListviewAdapter;
    private WaterFallListviewAdapter waterFallHotViedoAdapter;
    private WaterFallListviewAdapter waterFallHotMusicAdapter;
    private WaterFallListviewAdapter randomAdapter;
    private WaterFallListView mHotSpecialContainer;
    private WaterFallListView mHotVedioContainer;
    private WaterFallListView mHotMusicContainer;
    private WaterFallListView mRandomLookContainer;
    private int networkType;
    private ListView mSpecialContainer;
    private DiscoverGridView discover_gridview_special;
    private DiscoverGridView discover_gridview_special2;
    private DiscoverGridView discover_gridview_special3;
    private TextView specialtitle;
    private RelativeLayout dis_user_list, dis_user_play, dis_user_play2;// 三个模块父布局
    /**
     * Message codes for the handler. 3001 ends a parse, and 3002 to 3007 each mean that one
     * adapter field has been built and can be attached.
     */
    private final int HANDLER_PARSE_DATA_OVER = 3001;
    private final int HANDLER_INIT_SLIDE_ADAPTER_OVER = 3002;
    private final int HANDLER_INIT_HOT_SEPCIAL_ADAPTER_OVER = 3003;
    private final int HANDLER_INIT_HOT_VIDEO_ADAPTER_OVER = 3004;
    private final int HANDLER_INIT_HOT_MUSIC_ADAPTER_OVER = 3005;
    private final int HANDLER_INIT_RANDOM_ADAPTER_OVER = 3006;
    private final int HANDLER_INIT_DIS_USER_ADAPTER_OVER = 3007;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // The inflated root is kept in v and passed to initComponent, which binds every view field
        // that initData and the handler use later.
        v = inflater.inflate(R.layout.fragment_discover_page, null);
        initComponent(v);
        return v;
    }

    @Override
    public void initData() {
        // The cached string decides two things: whether the screen can be filled before the
        // network answers, and whether the retry layer is needed when offline.
        mSharedData = new DataSharedPreferences(baseContext);
        String data = mSharedData.getString("dis_resultnew");
        if (!TextUtils.isEmpty(data)) {
            // Posting defers the cache parse to the handler's thread after initData returns. With
            // a cache and a network connection, HANDLER_PARSE_DATA_OVER fires twice: first for
            // cached data, then for the fetched payload.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    curDiscoveryBean = JSONParser.parseDisvocer(data);
                    handler.sendEmptyMessage(HANDLER_PARSE_DATA_OVER);
                    // A cached payload is enough to fill the screen, so the retry layer is hidden
                    // even if the fetch later fails.
                    if (rl_wrong_lost.isShown()) {
                        rl_wrong_lost.setVisibility(View.GONE);
                    }
                }
            });
        }
        // Code 27 marks the full discovery fetch; onSucess and onFailure branch on it.
        if (Common.isNetworkConnected(baseContext)) {
            XHttpUtils.connUrl2GetData(HttpRequest.HttpMethod.GET, UrlContants.getDiscoveryUrl(), this,
                    27);
            if (rl_wrong_lost.isShown()) {
                rl_wrong_lost.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.toastShort(baseContext, "网络连接失败,请检查网络");
            // The retry layer is shown offline only when there is no cache. With cached data the
            // screen is still filled from it and only the toast appears.
            if (TextUtils.isEmpty(data)) {
                rl_wrong_lost.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * 初始化组建
     */
    private void initComponent(View v) {
        rl_wrong_lost = (RelativeLayout) v.findViewById(R.id.rl_wrong_lost);// 网络不可用状态。
        // Tapping the retry layer refetches only when connected. The layer is hidden as soon as
        // the request is sent, and onFailure shows it again if the fetch fails with no cache.
        rl_wrong_lost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Common.isNetworkConnected(baseContext)) {
                    XHttpUtils.connUrl2GetData(HttpRequest.HttpMethod.GET, UrlContants.getDiscoveryUrl(),
                            DiscoverFragment2.this, 27);
                    rl_wrong_lost.setVisibility(View.GONE);
                } else {
                    ToastUtils.toastShort(baseContext, R.string.network_error);
                }
            }
        });
        sv_whole_view = (ScrollView) v.findViewById(R.id.sv_whole_view);

        dis_user_list_gridview = (DisGridView) v.findViewById(R.id.dis_user_list_gridview);
        dis_play_listview = (DisListView) v.findViewById(R.id.dis_play_listview);// 玩家分享内容
        dis_play_listview2 = (DisListView) v.findViewById(R.id.dis_play_listview2);
        mCoolGameGridView = (DisGridView) v.findViewById(R.id.dis_cool_game_two_colume_image);
        mCoolGameGridView2 = (DisGridView) v.findViewById(R.id.dis_cool_game_two_colume_image2);// 酷玩游戏

        dis_user_list = (RelativeLayout) v.findViewById(R.id.dis_user_list);// 玩家模块
        dis_user_play = (RelativeLayout) v.findViewById(R.id.dis_user_play);// 玩家分享内容
        dis_user_play2 = (RelativeLayout) v.findViewById(R.id.dis_user_play2);// 酷玩游戏
        // 无网络时显示的页面
        dis_no_net_image = (ImageView) v.findViewById(R.id.dis_no_net_image);

        dis_lv_image_special = (ImageFlow) v.findViewById(R.id.dis_lv_image_special);
        dis_list_topic = (DisListView) v.findViewById(R.id.dis_list_topic);
        dis_lv_more_topics = (ImageView) v.findViewById(R.id.dis_lv_more_topics);

        dis_hot_all_notes = (RelativeLayout) v.findViewById(R.id.dis_hot_all_notes);

        // The four module headers share one layout, so each gets its icon and title by looking up
        // the same child ids inside its own header view.
        View videoHeader, musicHeader, randomHeader, specialHeader;
        videoHeader = v.findViewById(R.id.modules_label_container_video_header);
        musicHeader = v.findViewById(R.id.modules_label_container_music_header);
        randomHeader = v.findViewById(R.id.container_random_look_header);
        specialHeader = v.findViewById(R.id.modules_label_container_special_topic_header);
        ((ImageView) videoHeader.findViewById(R.id.iv_head_news_card_icon)).setImageResource(R.drawable.discover_hot_video);
        ((TextView) videoHeader.findViewById(R.id.tv_head_news_card_title)).setText(R.string.discover_host_video);
        ((ImageView) musicHeader.findViewById(R.id.iv_head_news_card_icon)).setImageResource(R.drawable.discover_hot_voice);
        ((TextView) musicHeader.findViewById(R.id.tv_head_news_card_title)).setText(R.string.discover_host_voice);
        ((ImageView) randomHeader.findViewById(R.id.iv_head_news_card_icon)).setImageResource(R.drawable.discover_random_look);
        ((TextView) randomHeader.findViewById(R.id.tv_head_news_card_title)).setText(R.string.discover_host_random);
        TextView changeAnother = (TextView) randomHeader.findViewById(R.id.change_another);
        changeAnother.setVisibility(View.VISIBLE);
        changeAnother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isNetworkConnected(baseContext)) {
                    // Requests the random sub-path with code 39. onSucess then replaces only the
                    // random list instead of re-parsing the whole payload.
                    XHttpUtils.connUrl2GetData(HttpRequest.HttpMethod.GET, UrlContants.getDiscoveryUrl() + "/random", DiscoverFragment2.this, 39);
                    MobileAnalytics.onEvent(baseContext, "ClickShuffleRandom_fromDiscoveryRandom");
                } else {
                    ToastUtils.toastShort(baseContext, "无法获取网络链接，请检查网络");
                }
            }
        });
        bt_discover_special_more = (Button) v.findViewById(R.id.bt_discover_special_more);
        ((ImageView) specialHeader.findViewById(R.id.iv_head_news_card_icon)).setImageResource(R.drawable.discover_host_spicial_topic);
        // Kept as a field so initHotSpecialAdapter can swap the default title for the payload's
        // special_name.
        specialtitle = ((TextView) specialHeader.findViewById(R.id.tv_head_news_card_title));
        specialtitle.setText(R.string.discover_host_special);
        ImageView specialTextIcon = (ImageView) specialHeader.findViewById(R.id.discover_title_text_icon);
        specialTextIcon.setVisibility(View.VISIBLE);
        specialTextIcon.setImageResource(R.drawable.discover_special_text_icon);
        specialHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a payload with a body has been parsed.
                if (curDiscoveryBean != null && curDiscoveryBean.body != null) {
                    stepIntoSpecialPage(curDiscoveryBean.body.special);
                }
            }
        });
        // These four views share the fragment's onClick, which tells them apart by view id.
        dis_lv_image_special.setOnClickListener(this);
        dis_lv_more_topics.setOnClickListener(this);

        dis_hot_all_notes.setOnClickListener(this); // 当天的话题。

        dis_no_net_image.setOnClickListener(this);
        mHotVedioContainer = (WaterFallListView) v.findViewById(R.id.modules_label_container_video);
        mHotSpecialContainer = (WaterFallListView) v.findViewById(R.id.modules_label_container_special_topic);
        mHotMusicContainer = (WaterFallListView) v.findViewById(R.id.modules_label_container_music);
        mRandomLookContainer = (WaterFallListView) v.findViewById(R.id.modules_label_container_random_look);

        discover_gridview_special = (DiscoverGridView) v.findViewById(R.id.discover_gridview_special);
        // Each of the three topic grids hides its "more" text and later shows one topic chosen by
        // index in setSepcialLableView, setSepcialLableView2 and setSepcialLableView3.
        discover_gridview_special.setTextMoreInvisiable();
        discover_gridview_special2 = (DiscoverGridView) v.findViewById(R.id.discover_gridview_special_2);
        discover_gridview_special2.setTextMoreInvisiable();
        discover_gridview_special3 = (DiscoverGridView) v.findViewById(R.id.discover_gridview_special_3);
        discover_gridview_special3.setTextMoreInvisiable();
    }

    /*
     * 设置轮播图Adapter
     */
    private void initSlider(DiscoveryBean curDiscoveryBean) {
        // Reads body without a null check. Callers reach it only after the handler has confirmed
        // body is present.
        if (curDiscoveryBean.body.slider != null
                && curDiscoveryBean.body.slider.size() != 0) {
            // The adapter appears only after the worker thread in initSlideAdapter has run. Until
            // its message arrives, this call leaves the slider unchanged.
            if (initSliderAdapter != null) {
                dis_lv_image_special.setAdapter(initSliderAdapter);
                initSliderAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 滚动到顶部
     */
    public void setTopSelection() {
        // Any exception from the scroll, such as a call before the views are bound, is printed and
        // ignored.
        try {
            sv_whole_view.fullScroll(ScrollView.FOCUS_UP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加载轮播图View相关
    private void initSlideAdapter() {
        // Builds the slider adapter off the handler thread. The result reaches the view only
        // through the HANDLER_INIT_SLIDE_ADAPTER_OVER message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initSliderAdapter = new ImageFlowDiscoverAdapter(getActivity());
                // Registers this fragment so a slider tap comes back through
                // onDiscoverImageFlowClick.
                initSliderAdapter.setOnDiscoverImageFlowClick(DiscoverFragment2.this);
                initSliderAdapter.setList(curDiscoveryBean.body.slider);
                handler.sendEmptyMessage(HANDLER_INIT_SLIDE_ADAPTER_OVER);
            }
        }).start();

    }

    /**
     * Sets the three module parents visible first, so setGamePlayItemA and setGamePlayItemB can
     * then hide a module whose two columns are both empty.
     */
    private void updateViewByData(DiscoveryBean curDiscoveryBean) { // 在收到Http请求后，根据不同的参数进行UI的一些调整。

        if (curDiscoveryBean != null && curDiscoveryBean.body != null) {
            dis_no_net_image.setVisibility(View.GONE);
            dis_hot_all_notes.setVisibility(View.VISIBLE);
            dis_user_list.setVisibility(View.VISIBLE); // 用户模块
            dis_user_play.setVisibility(View.VISIBLE); // 玩家分享
            dis_user_play2.setVisibility(View.VISIBLE); // 酷玩游戏
            setGamePlayItemA(curDiscoveryBean);
            setGamePlayItemB(curDiscoveryBean);
        } else {
            // Without a body, every module and the topics entry are hidden and only the no-data
            // image stays, whose tap calls initData again.
            dis_no_net_image.setVisibility(View.VISIBLE);
            dis_lv_more_topics.setVisibility(View.GONE);
            dis_hot_all_notes.setVisibility(View.GONE);
            dis_user_list.setVisibility(View.GONE);
            dis_user_play.setVisibility(View.GONE);
            dis_user_play2.setVisibility(View.GONE);
        }
    }


    private void setHotSpecialView(DiscoveryBean curDiscoveryBean) {
        // An empty or missing special list leaves the container and the "more" button untouched.
        // Only a non-empty list attaches the adapter built by initHotSpecialAdapter.
        if (curDiscoveryBean == null || curDiscoveryBean.body == null || curDiscoveryBean.body.special == null || curDiscoveryBean.body.special.size() <= 0) {
        } else {
            bt_discover_special_more.setVisibility(View.VISIBLE);
            // The "more" button gets its listener only here, so it stays inert until a payload
            // with specials has arrived.
            bt_discover_special_more.setOnClickListener(this);
            mHotSpecialContainer.setAdapter(waterFallListviewAdapter);
            waterFallListviewAdapter.notifyDataSetChanged();
        }

    }

    private void setRandomLook(DiscoveryBean curDiscoveryBean) {
        if (curDiscoveryBean == null || curDiscoveryBean.body == null || curDiscoveryBean.body.random == null || curDiscoveryBean.body.random.size() <= 0) {
            return;
        } else {
            // Replaces the adapter built in initRandomAdapter with a new one, and attaches it.
            // After this, randomAdapter is the attached adapter, which is why a reshuffle (code
            // 39) can update it in place.
            randomAdapter = new WaterFallListviewAdapter(baseContext, curDiscoveryBean.body.random, null, 723);
            mRandomLookContainer.setAdapter(randomAdapter);
            randomAdapter.notifyDataSetChanged();
        }
    }

    /*****
     * 我是标签
     *****/
    private void setSepcialLableView(List<DiscoverTopicBean> specialList) {
        // The three topic setters each take one position of the same list. For example, a list of
        // 2 fills the first and second grids and leaves the third as it was.
        if (specialList != null && specialList.size() > 0) {
            discover_gridview_special.setData(specialList.get(0));
        }
    }

    private void setSepcialLableView2(List<DiscoverTopicBean> specialList) {
        // Needs at least 2 topics and shows the second.
        if (specialList != null && specialList.size() > 1) {
            discover_gridview_special2.setData(specialList.get(1));
        }
    }

    private void setSepcialLableView3(List<DiscoverTopicBean> specialList) {
        // Needs at least 3 topics and shows the third.
        if (specialList != null && specialList.size() > 2) {
            discover_gridview_special3.setData(specialList.get(2));
        }
    }

    private void setHotMusicView(DiscoveryBean curDiscoveryBean) {
        // Same rule as the special module: a missing or empty hot_music list leaves the container
        // as it was.
        if (curDiscoveryBean == null || curDiscoveryBean.body == null || curDiscoveryBean.body.hot_music == null || curDiscoveryBean.body.hot_music.size() <= 0) {

        } else {
            mHotMusicContainer.setAdapter(waterFallHotMusicAdapter);
            waterFallHotMusicAdapter.notifyDataSetChanged();
        }

    }

    private void setHotVideoView(DiscoveryBean curDiscoveryBean) {
        // A missing or empty hot_video list leaves the container as it was. Otherwise the adapter
        // built in initHotVideoAdapter is attached.
        if (curDiscoveryBean == null || curDiscoveryBean.body == null || curDiscoveryBean.body.hot_video == null || curDiscoveryBean.body.hot_video.size() <= 0) {

        } else {
            mHotVedioContainer.setAdapter(waterFallHotViedoAdapter);
            waterFallHotViedoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads col_a and col_b of body.extended_a directly, so the payload is expected to carry
     * extended_a whenever body exists.
     */
    private void setGamePlayItemA(DiscoveryBean curDiscoveryBean) {
        if (curDiscoveryBean == null || curDiscoveryBean.body == null) {
        } else {
            // Both columns empty hides the whole dis_user_play module. If either column has items,
            // each column view is shown or hidden on its own.
            if ((curDiscoveryBean.body.extended_a.col_a == null || (curDiscoveryBean.body.extended_a.col_a.size() == 0)) && (curDiscoveryBean.body.extended_a.col_b == null || (curDiscoveryBean.body.extended_a.col_b.size() == 0))) {
                dis_user_play.setVisibility(View.GONE);
            } else {
                // For example, an empty col_a with two items in col_b hides the grid and shows the
                // list.
                if (curDiscoveryBean.body.extended_a.col_a != null && curDiscoveryBean.body.extended_a.col_a.size() > 0) {
                    mCoolGameGridView.setVisibility(View.VISIBLE);
                } else {
                    mCoolGameGridView.setVisibility(View.GONE);
                }

                if (curDiscoveryBean.body.extended_a.col_b != null && curDiscoveryBean.body.extended_a.col_b.size() > 0) {
                    dis_play_listview.setVisibility(View.VISIBLE);
                } else {
                    dis_play_listview.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * Same rules as setGamePlayItemA, applied to body.extended_b and the second module's grid,
     * list and parent.
     */
    private void setGamePlayItemB(DiscoveryBean curDiscoveryBean) {
        if (curDiscoveryBean == null || curDiscoveryBean.body == null) {


        } else {

            if ((curDiscoveryBean.body.extended_b.col_a == null || (curDiscoveryBean.body.extended_b.col_a.size() == 0)) && (curDiscoveryBean.body.extended_b.col_b == null || (curDiscoveryBean.body.extended_b.col_b.size() == 0))) {
                dis_user_play2.setVisibility(View.GONE);
            } else {
                if (curDiscoveryBean.body.extended_b.col_a != null && curDiscoveryBean.body.extended_b.col_a.size() > 0) {
                    mCoolGameGridView2.setVisibility(View.VISIBLE);
                } else {
                    mCoolGameGridView2.setVisibility(View.GONE);
                }

                if (curDiscoveryBean.body.extended_b.col_b != null && curDiscoveryBean.body.extended_b.col_b.size() > 0) {
                    dis_play_listview2.setVisibility(View.VISIBLE);
                } else {
                    dis_play_listview2.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Runs only on HANDLER_INIT_DIS_USER_ADAPTER_OVER, which is sent after initDisUserAdapter has
     * assigned mDisUserListAdapter.
     */
    private void setUserListItem(DiscoveryBean curDiscoveryBean) {
        dis_user_list_gridview.setAdapter(mDisUserListAdapter);
        mDisUserListAdapter.notifyDataSetChanged();
    }

    private void setDayHotItems(DiscoveryBean curDiscoveryBean) {
    }

    private void setSpecailItem(DiscoveryBean curDiscoveryBean) {
        // The body.special null check below has no effect. Only the slider refresh does anything
        // here.
        initSlider(curDiscoveryBean);
        if (curDiscoveryBean.body.special != null) {
        }

    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id. The retry layer and the random and special headers have
        // their own listeners and do not come here.
        switch (v.getId()) {
            case R.id.dis_lv_more_topics: // 跳转到分类
                stepIntoAllCategorp();
                break;
            case R.id.dis_lv_image_special: // 跳转到specialpage
                // Shows a fixed toast on every slider tap, before the special list opens.
                ToastUtils.toastShort(baseContext, "轮播图点击事件触发");
                if (curDiscoveryBean != null && curDiscoveryBean.body != null) {
                    stepIntoSpecialPage(curDiscoveryBean.body.special);
                }
                break;
            case R.id.bt_discover_special_more:
                // This button gets its listener only in setHotSpecialView, after a payload with a
                // non-empty special list has been set.
                stepIntoSpecialPage(curDiscoveryBean.body.special);
                break;
            case R.id.dis_hot_all_notes:  // 跳转到当日话题 DiscoverListActivity
                stepIntoDisHot();
                break;
            case R.id.dis_no_net_image:
                // Reruns the whole load: cache parse, then fetch.
                if (Common.isNetWorkAvailable(baseContext)) {
                    initData();
                } else {
                    ToastUtils.toastShort(baseContext, R.string.network_error);
                }
                break;
            default:
                break;
        }

    }


    private void stepIntoDisHot() {
        Intent intent = new Intent(getActivity(), DiscoverListActivity.class);
        Bundle bundle = new Bundle();
        // The "from" value and the discovery URL are the only extras DiscoverListActivity receives
        // on this path.
        bundle.putInt("from", 16);
        bundle.putString("url", UrlContants.getDiscoveryUrl());
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_come_in, R.anim.activity_keep_now_anim);
    }

    private void stepIntoAllCategorp() { // 跳转到categoryList界面

        Intent intent = new Intent(baseContext, CategoryListActivity.class);
        // The boolean extra tells CategoryListActivity that this fragment opened it.
        intent.putExtra("isFromDisCoverFragment", true);
        startActivity(intent);
        // 设置主界面和跳出界面切换动画.
        getActivity().overridePendingTransition(R.anim.activity_come_in, R.anim.activity_keep_now_anim);
    }

    /**
     * Opens the first special item as its own list: its waterfall_term_id builds the URL and its
     * title becomes the page title. An empty special list passes the null check, but get(0) would
     * then throw.
     */
    private void stepIntoSpecialPage() {  // 跳转到专题页面
        if (curDiscoveryBean == null || curDiscoveryBean.body == null || curDiscoveryBean.body.special == null) {
            return;
        }
        Intent intent = new Intent(baseContext, DiscoverListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        bundle.putString("url", UrlContants.getDiscoverySpecialUrl(curDiscoveryBean.body.special.get(0).waterfall_term_id));
        bundle.putString("title", curDiscoveryBean.body.special.get(0).title);
        intent.putExtras(bundle);
        MobileAnalytics.onEvent(baseContext, "ClickBanner_fromDiscovery");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_come_in, R.anim.activity_keep_now_anim);
    }

    private void stepIntoSpecialPage(ArrayList<MainListFeedBean> list){
        if (curDiscoveryBean == null || curDiscoveryBean.body == null || curDiscoveryBean.body.special == null){
            return;
        }
        Intent intent = new Intent(baseContext,DiscoverListActivity.class);
        // Here "from" goes straight on the intent, while the list and the title travel inside a
        // nested bundle stored under "special". A receiver has to read both places.
        intent.putExtra("from",720);
        Bundle bundle = new Bundle();
        // The list argument is what gets sent. The guard above only checks the bean's own special
        // list, and every caller in this file passes that same list.
        bundle.putSerializable("data",list);
        bundle.putString("title",curDiscoveryBean.body.special_name);
        intent.putExtra("special",bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_come_in, R.anim.activity_keep_now_anim);
    }


    @Override
    public void onSucess(ResponseInfo<String> responseInfo, int ResultCode) {
        // Unknown request codes fall through and are ignored.
        switch (ResultCode) {
            case 27:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The raw payload is cached before parsing, so even a payload that parses
                        // to null becomes the cache that initData reads next time.
                        mSharedData.putString("dis_resultnew", responseInfo.result);
                        curDiscoveryBean = JSONParser.parseDisvocer(responseInfo.result);// 获取到数据，就进行数据的相应转发。
                        handler.sendEmptyMessage(HANDLER_PARSE_DATA_OVER);
                    }
                });
                break;
            case 39:
                // A reshuffle only swaps body.random in the current bean, which a full payload
                // may not have brought yet.
                List<MainListFeedBean> random = new ArrayList<>();
                // The parser fills the list passed in. A response it cannot read leaves the list
                // empty, and the empty list is still pushed to the adapter below.
                JSONParser.paraseDiscoverRandom(random, responseInfo.result);
                if (curDiscoveryBean != null && curDiscoveryBean.body != null) {
                    curDiscoveryBean.body.random = random;
                }
                // Before the random adapter exists, the new list is only stored in the bean. The
                // module picks it up on the next full parse.
                if (random != null && randomAdapter != null) {
                    randomAdapter.updateDataForAdapter(random, null);
                    randomAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onFailure(HttpException error, String msg, int resultCode) {
        // As in initData: a failed full fetch with no cached payload shows the retry layer.
        if (resultCode == 27 && TextUtils.isEmpty(mSharedData.getString("dis_resultnew"))) {
            // Only the full fetch (code 27) shows the retry layer. A failed reshuffle (code 39)
            // changes nothing on screen.
            rl_wrong_lost.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause in onPause, using the same TAG, so analytics can count
        // time spent on this page.
        MobileAnalytics.onResume(baseContext); // 统计 。
        MobileAnalytics.onPageStart(TAG);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobileAnalytics.onPageEnd(TAG); // 停留统计。
        MobileAnalytics.onPause(baseContext); //必须调用
    }

    @Override
    public void onDiscoverImageFlowClick() {
        // Reached from the slider adapter after initSlideAdapter registered this fragment. The
        // slider has content only after a payload with a body was parsed, so by then body is set.
        stepIntoSpecialPage(curDiscoveryBean.body.special);
    }

    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * fragment. Every view update in this file goes through it.
     */
    private Handler handler = new Handler() { //用于切换线程。

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_PARSE_DATA_OVER:
                    if (curDiscoveryBean != null) {
                        // Runs first so the module containers are shown or hidden before any
                        // adapter is attached to them. Without a body it only shows the no-data
                        // image.
                        updateViewByData(curDiscoveryBean);
                        if (curDiscoveryBean.body == null) {
                            break;
                        }
                        // The slider, special, video, music, random and user modules each build
                        // their adapter on a worker thread. Their completion messages can arrive
                        // in any order, and each one touches only its own view.
                        initSlideAdapter();//加载轮播图Adapter
                        // The topic grids need no adapter, so they are filled right away on this
                        // thread, split around the special-adapter start.
                        setSepcialLableView(curDiscoveryBean.body.topic);
                        initHotSpecialAdapter();

                        setSepcialLableView2(curDiscoveryBean.body.topic);
                        setSepcialLableView3(curDiscoveryBean.body.topic);
                        initHotVideoAdapter();
                        initHotMusicAdapter();
                        initRandomAdapter();
                        initDisUserAdapter();
                    }
                    break;
                // Each completion message re-checks the current bean in its set method, so an
                // adapter built from an older bean is attached only if the current bean still has
                // items for that module.
                case HANDLER_INIT_HOT_MUSIC_ADAPTER_OVER:
                    setHotMusicView(curDiscoveryBean);
                    break;
                case HANDLER_INIT_HOT_VIDEO_ADAPTER_OVER:
                    setHotVideoView(curDiscoveryBean);
                    break;
                case HANDLER_INIT_RANDOM_ADAPTER_OVER:
                    setRandomLook(curDiscoveryBean);
                    break;
                case HANDLER_INIT_HOT_SEPCIAL_ADAPTER_OVER:
                    setHotSpecialView(curDiscoveryBean);
                    break;
                case HANDLER_INIT_SLIDE_ADAPTER_OVER:
                    initSlider(curDiscoveryBean);//刷新轮播图
                    break;
                case HANDLER_INIT_DIS_USER_ADAPTER_OVER:
                    setUserListItem(curDiscoveryBean);
                    break;
            }
        }
    };


    /**
     * Returns before starting a thread when there is no body. This check runs on the handler
     * thread, and the thread then reads curDiscoveryBean again when it runs.
     */
    private void initHotSpecialAdapter() {
        if (curDiscoveryBean == null || curDiscoveryBean.body == null) {
            return;
        }
        if (curDiscoveryBean.body.special == null || curDiscoveryBean.body.special.size() <= 0) {

        } else {
            // With no specials the header keeps the default title set in initComponent.
            specialtitle.setText(curDiscoveryBean.body.special_name);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<MainListFeedBean> hot_special = curDiscoveryBean.body.special;
                if (hot_special != null) {
                    // An empty but non-null list still builds an adapter and sends the message.
                    // setHotSpecialView then leaves the container unattached.
                    waterFallListviewAdapter = new WaterFallListviewAdapter(baseContext, hot_special, null, 720);
                    handler.sendEmptyMessage(HANDLER_INIT_HOT_SEPCIAL_ADAPTER_OVER);
                }
            }
        }).start();

    }

    /**
     * Reads body without a check of its own. It is started only from the handler branch that has
     * just confirmed body is present.
     */
    private void initHotVideoAdapter() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The cast expects the parser to store hot_video as an ArrayList. A null list
                // builds nothing and sends no message, so the video container stays as it was.
                ArrayList<MainListFeedBean> hot_video = (ArrayList<MainListFeedBean>) curDiscoveryBean.body.hot_video;
                if (hot_video != null) {
                    waterFallHotViedoAdapter = new WaterFallListviewAdapter(baseContext, hot_video, null, 721);
                    handler.sendEmptyMessage(HANDLER_INIT_HOT_VIDEO_ADAPTER_OVER);
                }
            }
        }).start();

    }

    /**
     * Same pattern as initHotVideoAdapter for hot_music. A null list sends no message, so
     * setHotMusicView is never called.
     */
    private void initHotMusicAdapter() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<MainListFeedBean> hot_music = (ArrayList<MainListFeedBean>) curDiscoveryBean.body.hot_music;
                if (hot_music != null) {
                    waterFallHotMusicAdapter = new WaterFallListviewAdapter(baseContext, hot_music, null, 722);
                    handler.sendEmptyMessage(HANDLER_INIT_HOT_MUSIC_ADAPTER_OVER);
                }
            }
        }).start();

    }

    /**
     * Builds the first random adapter. setRandomLook then builds another one from the same list
     * and attaches that one instead.
     */
    private void initRandomAdapter() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<MainListFeedBean> random_look = (ArrayList<MainListFeedBean>) curDiscoveryBean.body.random;
                if (random_look != null) {
                    randomAdapter = new WaterFallListviewAdapter(baseContext, random_look, null, 723);
                    handler.sendEmptyMessage(HANDLER_INIT_RANDOM_ADAPTER_OVER);
                }
            }
        }).start();

    }

    /**
     * A null user_rank sends no message, so the user grid keeps whatever adapter it had before.
     */
    private void initDisUserAdapter() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (curDiscoveryBean.body.user_rank != null) {
                    mDisUserListAdapter = new DisUserListAdapter(baseContext, curDiscoveryBean.body.user_rank);              //添加用户
                    handler.sendEmptyMessage(HANDLER_INIT_DIS_USER_ADAPTER_OVER);
                }
            }
        }).start();
    }
}
