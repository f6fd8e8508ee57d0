/*
 * Shows one chosen set of stored questions (wrong, collected, excluded, or one searched question)
 * as swipeable pages, with a page counter, a collect toggle, exclude, share, and an answer-card
 * popup for jumping to a page. onCreate reads the "type", "conditionId", "veidoo" and "uuid"
 * extras. initData then fills the shared list and builds one PracticeContentFragment per item, and
 * initPopUp builds the answer card over that same list. The field current is the shared page
 * index: onPageSelected and the answer-card grid set it, and the exclude, collect, share and card
 * handlers read it to pick their item.
 */
package com.norviria.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.norviria.adapter.DatikaAdapter;
import com.norviria.adapter.FragmentPageAdapter;
import com.norviria.dao.CollectionDao;
import com.norviria.dao.ExcludeDao;
import com.norviria.dao.QuestionDao;
import com.norviria.dao.WrongDao;
import com.norviria.fragment.PracticeContentFragment;
import com.norviria.model.Collection;
import com.norviria.model.Exclude;
import com.norviria.model.TKMX;
import com.norviria.model.Wrong;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.ShareUtils;
import com.norviria.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOperateActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {


    /**
     * 我的错题
     */
    public final static int T_WRONG = 1;

    /**
     * 我的收藏
     */
    public final static int T_COLLECTION = 2;

    /**
     * 我的排除题目
     */
    public final static int T_EXCLUDE = 3;

    /**
     * 搜索的题目
     */
    public final static int T_SEARCH = 4;

    /**
     * 类型对应的抬头
     */
    private final static String[] titles = {"", "我做错题", "我收藏的题", "我排除的题", "搜索"};

    /**
     * Fragment适配器
     */
    private PagerAdapter pagerAdapter;

    /**
     * Fragment内容
     */
    List<TKMX> list;

    /**
     * 当前的Fragment
     */
    public Integer current = 0;

    /**
     * 答题卡适配器
     */
    private DatikaAdapter datikaAdapter;

    /**
     * 排除当前的题目
     */
    @OnClick(R.id.btn_right)
    public void btnExcludeOnclick(View v) {
        // The size check keeps list.get from failing when nothing was loaded, and the toast
        // appears only when saveIfAbsent returns true, so a false result gives no feedback.
        if (list.size() >= 1 && new ExcludeDao().saveIfAbsent(list.get(current))) {
            Toast.makeText(this, "已排除", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 答题卡
     */
    PopupWindow pop;

    /**
     * 错题的dao
     */
    private WrongDao wr_dao;

    /**
     * 收藏的dao
     */
    private CollectionDao co_dao;

    /**
     * 排除的dao
     */
    private ExcludeDao ex_dao;

    /**
     * 查询条件的编号
     */
    private int conditionId;

    /**
     * 不同的方式
     */
    private int type;

    /**
     * 查询所用的维度
     */

    private String veidoo;

    /**
     * 要搜索的题目的Uuid
     */

    private String uuid = "";

    /**
     * 答题卡中当前的序号
     */
    TextView tvCurrent;

    /**
     * 返回
     */
    @ViewInject(R.id.btn_back)
    private Button btnBack;

    /**
     * 答题卡
     */
    @ViewInject(R.id.btn_datika)
    private Button btnDatika;

    /**
     * 收藏本题
     */
    @ViewInject(R.id.btn_collect)
    private Button btnColection;
    /**
     * 分享
     */
    @ViewInject(R.id.btn_share)
    private Button btnShare;

    @ViewInject(R.id.tv_l)
    private TextView tvL;

    /**
     * Hidden in onCreate, so the header counts with only tvRa (the number) and tvR ("/total").
     */
    @ViewInject(R.id.tv_m)
    private TextView tvM;

    /**
     * 题目总数
     */
    @ViewInject(R.id.tv_r)
    private TextView tvR;

    /**
     * 题号
     */
    @ViewInject(R.id.tv_ra)
    TextView tvRa;

    /**
     * 标题
     */
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    /**
     * Fragment内容
     */
    @ViewInject(R.id.vp_content)
    ViewPager viewPager;

    private static final String btn_title = "删除";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Its pages are built anew below, so the system restores none of an earlier instance.
        super.onCreate(null);
        setContentView(R.layout.practice);
        ViewUtils.inject(this);
        // Without an intent or its extras there is no type to choose a list from, so the screen
        // closes.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            finish();
            return;
        }
        // type picks both the data source in initData and the index into titles, so the meaningful
        // values are 1 to 4; the default 0 means none was passed.
        type = extras.getInt("type", 0);
        if (type == 0)
            finish();
        // conditionId and veidoo are handed to the DAO queries as the filter, while uuid is read
        // only by the search type.
        conditionId = extras.getInt("conditionId", 0);
        veidoo = extras.getString("veidoo", "");
        uuid = extras.getString("uuid", "");
        // Order matters: views must be injected before initData sets the pager adapter and
        // counters, and initPopUp must follow initData because the answer-card adapter takes the
        // list that initData creates.
        initData();
        initPopUp();
        tvM.setVisibility(View.INVISIBLE);
        // Shows the button wired to btnExcludeOnclick.
        findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
        // Without this listener current would not follow swipes, and every handler would act on
        // the wrong item.
        viewPager.setOnPageChangeListener(this);
        ActivityKiller.getInstance().addActivity(this);
    }

    /**
     * For three loaded items at start, tvRa shows "1" and tvR shows "/3". Collection items are all
     * flagged as collected, so the button starts in its "取消收藏" state. For other types it keeps the
     * layout's look until a page change, and search hides the answer card.
     */
    private void initView() {
        tvR.setText(Html.fromHtml("/" + String.valueOf(list.size())));
        tvRa.setText(String.valueOf(current + 1));
        tvTitle.setText(titles[type]);
        if (type == T_COLLECTION) {
            btnColection.setText("取消收藏");
            btnColection.setTextColor(getResources().getColor(R.color.theme_blue));
            btnColection.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.u_dt_tab_icon04_on), null, null);;
        }
        if (type == T_SEARCH) {
            btnDatika.setVisibility(View.GONE);

        }
    }

    /**
     * Each DAO returns a list of a TKMX subtype, which is copied into list in the DAO's order. A
     * null result leaves list empty, and so does a T_SEARCH uuid with no stored question.
     */
    private void initData() {
        list = new ArrayList<TKMX>();
        switch (type) {
            case T_WRONG:
                wr_dao = new WrongDao();
                List<Wrong> wr_list = wr_dao.findByColumn(veidoo, conditionId);
                if (wr_list != null) {
                    // The enhanced for over List<Wrong> with a TKMX variable compiles only because
                    // Wrong is a TKMX subtype; the same holds for Collection and Exclude below.
                    for (TKMX item : wr_list) {
                        list.add(item);
                    }

                }
                break;
            case T_COLLECTION:
                co_dao = new CollectionDao();
                List<Collection> co_list = co_dao.findByColumnValue(veidoo, conditionId);
                if (co_list != null) {
                    for (TKMX item : co_list) {
                        // Flagging these items makes onPageSelected and btnCollectionOnclick treat
                        // every loaded collection item as already collected.
                        item.setIs_collection(true);
                        list.add(item);
                    }

                }
                break;
            case T_EXCLUDE:
                ex_dao = new ExcludeDao();
                List<Exclude> ex_list = ex_dao.findByColumnValue(veidoo, conditionId);
                if (ex_list != null) {
                    for (TKMX item : ex_list) {
                        list.add(item);
                    }

                }
                break;
            case T_SEARCH:
                if (uuid.equalsIgnoreCase(""))
                    finish();
                QuestionDao q_dao = new QuestionDao();
                TKMX item = q_dao.findByUuid(uuid);
                // A search result opened before its question is cached leaves the list empty.
                if (item != null) {
                    list.add(item);
                }
                break;
        }
        // One fragment per item in list order, so pager position i always shows list.get(i) and
        // current can index list directly.
        List<Fragment> listA = new ArrayList<Fragment>();
        for (TKMX item : list) {
            listA.add(new PracticeContentFragment(item));
        }
        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), listA);
        viewPager.setAdapter(pagerAdapter);
        initView();
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Restyles the collect button from the selected item's flag: not collected gives "收藏本题", black
     * text and the plain icon; collected gives "取消收藏", theme blue and the "_on" icon.
     */
    @Override
    public void onPageSelected(int position) {
        current = position;
        tvRa.setText(String.valueOf(current + 1));
        TKMX item = list.get(current);
        if (item.isIs_collection() != true) {
            btnColection.setText("收藏本题");
            btnColection.setTextColor(Color.BLACK);
            btnColection.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.u_dt_tab_icon04), null, null);
        } else {
            btnColection.setText("取消收藏");
            btnColection.setTextColor(getResources().getColor(R.color.theme_blue));
            btnColection.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.u_dt_tab_icon04_on), null, null);
        }
    }

    @OnClick(R.id.btn_back)
    public void btnBackOnclick(View v) {
        finish();
    }

    /**
     * 分享
     *
     * @param v
     */
    @OnClick(R.id.btn_share)
    public void btnShareOnclick(View v) {
        ShareUtils shareUtils = ShareUtils.getInstance();
        // Platforms are configured on the shared instance before showShare opens the panel.
        shareUtils.configPlatforms(this);

        // 显示分享的面版
        TKMX i = current < list.size() ? list.get(current) : null;
        if (i != null) {
            StringBuilder str_info = new StringBuilder();
            // The fields are joined with "<br/>", and each "<br/>" is then replaced by a
            // full-width comma to give one line; for example "A<br/>B<br/>正确答案：C  D" becomes
            // "A，B，正确答案：C  D".
            str_info.append(i.getTmnr()).append("<br/>").append(i.getXx()).append("<br/>正确答案：").append(i.getDa())
                    .append("  ").append(i.getJx());
            String share = str_info.toString().replaceAll("<br/>", "，");
            share += "【微信公众号】【DEMOQUIZ】【示例题库】";
            shareUtils.showShare(this, share);
        }

    }

    /**
     * 答题卡
     *
     * @param v
     */
    @OnClick(R.id.btn_datika)
    public void btnDatikaOnclick(View v) {
        // While hidden, the popup's counter is refreshed (e.g. "2/5") and the popup is shown
        // anchored to the bottom-left, raised by the button's height. The grid is notified because
        // items' flags may have changed since it last drew.
        if (!pop.isShowing()) {
            tvCurrent.setText(String.valueOf(current + 1) + "/" + list.size());
            pop.showAtLocation(btnDatika, Gravity.BOTTOM | Gravity.LEFT, 0, btnDatika.getHeight());
            pop.setFocusable(true);
            datikaAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 收藏当前的题目
     *
     * @param v
     */
    @OnClick(R.id.btn_collect)
    public void btnCollectionOnclick(View v) {
        // Nothing happens on an empty list or when UserUtil returns no user. Un-collecting sends a
        // Collection built from the item with the user's uuid, while collecting passes the item
        // itself. The item's flag is flipped so that returning to the page restores the right
        // button state. On the collection screen an un-collected item stays in list; only its flag
        // and the button change.
        if (list.size() >= 1) {
            TKMX item = list.get(current);
            switch (type) {
                case T_WRONG:
                case T_EXCLUDE:
                case T_SEARCH:
                    if (UserUtil.getUserObj(this) != null) {
                        if (item.isIs_collection() == true) {
                            // 删除收藏
                            Collection collection = new Collection(item);
                            collection.setUid(UserUtil.getUserObj(this).getUuid());
                            Collection.delectCollection(MyOperateActivity.this, collection);
                            item.setIs_collection(false);
                            btnColection.setText("收藏本题");
                            btnColection.setTextColor(Color.BLACK);
                            btnColection.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.u_dt_tab_icon04), null, null);
                        } else {
                            // 添加到收藏
                            Collection.addCollection(this, item);
                            item.setIs_collection(true);
                            btnColection.setText("取消收藏");
                            btnColection.setTextColor(getResources().getColor(R.color.theme_blue));
                            btnColection.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.u_dt_tab_icon04_on), null, null);

                        }
                    }
                    break;
                case T_COLLECTION:
                    if (UserUtil.getUserObj(this) != null) {
                        if (item.isIs_collection() == true) {
                            // 删除收藏
                            Collection collection = new Collection(item);
                            collection.setUid(UserUtil.getUserObj(this).getUuid());
                            Collection.delectCollection(MyOperateActivity.this, collection);
                            item.setIs_collection(false);
                            btnColection.setText("收藏本题");
                            btnColection.setTextColor(Color.BLACK);
                            btnColection.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.u_dt_tab_icon04), null, null);
                        } else {
                            // 添加到收藏
                            Collection.addCollection(this, item);
                            item.setIs_collection(true);
                            btnColection.setText("取消收藏");
                            btnColection.setTextColor(getResources().getColor(R.color.theme_blue));
                            btnColection.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.u_dt_tab_icon04_on), null, null);

                        }
                    }
                    break;

            }

        }
    }

    @SuppressLint("InflateParams")
    private void initPopUp() {
        // The popup and its adapter are built once and reused on later opens.
        if (pop == null) {
            LayoutInflater inflaterDl = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflaterDl.inflate(R.layout.datika, null);
            pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setBackgroundDrawable(new ColorDrawable(0x55000000));
            pop.setFocusable(true);
            pop.setTouchable(true); // 设置PopupWindow可触摸
            pop.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
            pop.update();
            layout.findViewById(R.id.btn_closed).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pop != null && pop.isShowing())
                        pop.dismiss();
                }
            });
            GridView gv_content = (GridView) layout.findViewById(R.id.gv_content);
            // The adapter holds the same list object, so flag changes made on the pages show after
            // notifyDataSetChanged.
            datikaAdapter = new DatikaAdapter(list, MyOperateActivity.this);
            gv_content.setAdapter(datikaAdapter);
            // A tapped cell moves the pager, which also fires onPageSelected when the position
            // changes, then updates both counters and closes the card.
            gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    current = position;
                    tvRa.setText(String.valueOf(current + 1));
                    viewPager.setCurrentItem(current);
                    tvCurrent.setText(String.valueOf(current + 1) + "/" + list.size());
                    if (pop != null && pop.isShowing())
                        pop.dismiss();
                }
            });
            // btnDatikaOnclick and the grid's click listener both write to tvCurrent, so it must
            // be assigned here before the card can be opened.
            tvCurrent = (TextView) layout.findViewById(R.id.tv_current);
            tvCurrent.setText(String.valueOf(current + 1) + "/" + list.size());
            gv_content.setFocusable(true);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so Umeng analytics can time each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
