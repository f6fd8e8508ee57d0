/*
 * Runs a timed exam for one chapter list id passed in the intent, showing each question as a page
 * in a ViewPager. onCreate checks the extra and the logged-in user, then initData takes the
 * questions from one of three sources in turn: a submitted backup (opened for review only), an
 * unsubmitted local copy, or the server. initView then fetches the title and remaining seconds and
 * starts the countdown. The countdown's end or the commit button calls commitExamPaper, which
 * uploads the answers and, on success, scores them and stores the wrong ones. The list and current
 * index are shared by the pager, the answer-sheet popup and the question fragments through
 * autoNext and countTime.
 */
package com.norviria.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.norviria.adapter.DatikaAdapter;
import com.norviria.adapter.FragmentPageAdapter;
import com.norviria.dao.CTKMXDao;
import com.norviria.dao.CollectionDao;
import com.norviria.dao.WrongDao;
import com.norviria.fragment.ExamQuestionFragment;
import com.norviria.model.CTKMX;
import com.norviria.model.TKMX;
import com.norviria.model.TPracticDati;
import com.norviria.model.User;
import com.norviria.model.UXRequestCallBack;
import com.norviria.model.Wrong;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.MenuSelectUtil;
import com.norviria.utils.ToastUtils;
import com.norviria.utils.UserUtil;
import com.norviria.view.CountdownTimer;
import com.norviria.view.FixedSpeedScroller;
import com.norviria.view.OnCountdownFinish;
import com.norviria.view.SetQuestionsDealog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试-做题
 *
 */
public class OnlineMyExamCompanyDoingActivity extends FragmentActivity
        implements ViewPager.OnPageChangeListener, OnCountdownFinish {
    @ViewInject(R.id.vp_content)
    ViewPager viewPager;
    /**
     * The questions for this chapter. The same object is handed to DatikaAdapter in initPopUp, so
     * it is appended to rather than replaced when questions arrive from the server.
     */
    List<TKMX> list;
    /**
     * Index of the page on screen. onPageSelected compares it with the new position to decide
     * whether to save the page being left.
     */
    Integer current = 0;
    @ViewInject(R.id.btn_share)
    Button btnShare;
    @ViewInject(R.id.tv_l)
    private TextView tvL;
    @ViewInject(R.id.tv_m)
    TextView tvM;
    @ViewInject(R.id.tv_ra)
    TextView tvRa;
    @ViewInject(R.id.tv_r)
    private TextView tvR;
    @ViewInject(R.id.btn_back)
    private Button btnBack;
    @ViewInject(R.id.btn_datika)
    private Button btnDatika;
    @ViewInject(R.id.btn_collect)
    private Button btnColection;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    /**
     * Reset on every page change; countTime measures from here.
     */
    public Long starttime = System.currentTimeMillis();
    public Long endtime;
    private CollectionDao collectionDao = null;
    private User user;
    private String userid;
    PagerAdapter pagerAdapter;
    PopupWindow pop;
    private DatikaAdapter datikaAdapter;
    TextView tvCurrent;
    SetQuestionsDealog dialog;
    CTKMXDao ctmx_Dao;
    CountdownTimer countdownTimer;
    protected String zjlbid;
    /**
     * True once the paper is submitted or when it is reopened from a backup. It blocks a second
     * submission and the progress save on back.
     */
    boolean hadCommit = false;
    /**
     * Both counters are filled only by calcuAndPersisWrong and read by the score dialog and calc.
     */
    int wrongQ = 0;
    int rightQ = 0;
    private WrongDao tWrongDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Its pages are built anew below, so the system restores none of an earlier instance.
        super.onCreate(null);
        setContentView(R.layout.onlineexam);
        // Must follow setContentView, since the injected views are looked up in that layout.
        ViewUtils.inject(this);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Bundle extra = intent.getExtras();
        if (extra == null) {
            finish();
            return;
        }
        //章节列表项id
        zjlbid = extra.getString("zjlbid", "");
        if ("".equals(zjlbid)) {
            finish();
            return;
        }
        // Without a stored user the login screen is opened and this screen closes.
        user = UserUtil.getUserObj(this);
        if (user == null) {
            Intent intent1 = new Intent(this, OnlineLoginActivity.class);
            startActivity(intent1);
            finish();
        } else {
            btnColection.setVisibility(View.GONE);
            userid = user.getUuid();
            ctmx_Dao = new CTKMXDao();
            // initData must run before initPopUp, because initPopUp gives the current list to the
            // answer-sheet adapter; every branch of initData assigns list before returning.
            initData();
            initPopUp();
            // Hidden until countDownTime has a time to show in it.
            tvM.setVisibility(View.INVISIBLE);
            viewPager.setOnPageChangeListener(this);
            ActivityKiller.getInstance().addActivity(this);
            Log.d("exam", "Create()");
        }
    }

    final void initView() {
        // The total goes in one view and the 1-based position in another; onPageSelected updates
        // only the position.
        tvR.setText(Html.fromHtml("/" + list.size()));
        tvRa.setText(String.valueOf(current + 1));
        tvL.setText("考试模式");

        // Swaps ViewPager's private scroller for a FixedSpeedScroller built with ViewPager's own
        // static interpolator. If the fields cannot be found or set, the exception is ignored and
        // the default scroller stays.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorFiel = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorFiel.setAccessible(true);
            Interpolator interpolator = (Interpolator) interpolatorFiel.get(null);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), interpolator);
            field.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        // Reached from each branch of initData only after the pager has its pages, so the clock
        // never starts on an empty exam.
        countDownTime();
    }

    private void countDownTime() {
        Map<String, Object> request = new HashMap<>();
        request.put("uid", userid);
        request.put("zjid", zjlbid);
        HttpRequestUtil.request(this, "getZjInfo", request, false, new UXRequestCallBack() {
            @Override
            public void callback(JSONObject json) {
                try {
                    // The time and title sit in a second "data" object nested inside the first.
                    JSONObject data = json.getJSONObject("data").getJSONObject("data");
                    if (data != null) {
                        int leaveEndSecond;
                        String title;
                        if (data.isNull("leaveEndSecond")) {
                            // With no time from the server, the exam gets 120 seconds.
                            leaveEndSecond = 120;
                        } else {
                            leaveEndSecond = data.getInt("leaveEndSecond");
                        }
                        if (data.isNull("title")) {
                            title = "";
                        } else {
                            title = data.getString("title");
                        }
                        tvTitle.setText(title);
                        tvM.setVisibility(View.VISIBLE);
                        // The timer writes the remaining time into tvM and, through
                        // onCountdownFinish, submits the paper when it reaches zero.
                        countdownTimer = new CountdownTimer(OnlineMyExamCompanyDoingActivity.this, leaveEndSecond, tvM);
                        countdownTimer.setOnCountdownFinish(OnlineMyExamCompanyDoingActivity.this);
                        countdownTimer.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        // A backup exists only after a successful submission, since commitExamPaper calls
        // markBackup then.
        if (ctmx_Dao.hasBackup(zjlbid)) {
            list = ctmx_Dao.findBackup(zjlbid);
            List<Fragment> fragmentsList = new ArrayList<Fragment>();
            for (TKMX tk : list) {
                fragmentsList.add(new ExamQuestionFragment(tk, this));
            }
            //for adapter
            pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragmentsList);
            viewPager.setAdapter(pagerAdapter);
            initView();
            // Review mode: nothing can be submitted again, and back leaves without saving.
            hadCommit = true;
            btnShare.setVisibility(View.GONE);
            return;
        }
        // An in-progress copy already in storage is resumed as is, so it is not saved again here.
        list = ctmx_Dao.findNonBackup(zjlbid);
        if (list.size() != 0) {
            List<Fragment> fragmentsList = new ArrayList<Fragment>();
            for (TKMX tk : list) {
                fragmentsList.add(new ExamQuestionFragment(tk, this));
            }
            //for adapter
            pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragmentsList);
            viewPager.setAdapter(pagerAdapter);
            initView();
            return;
        }
        // No local copy: ask the server for 30 questions, filtered by the four menu selections
        // numbered 1 to 4.
        Map<String, Object> request = new HashMap<>();
        request.put("uid", userid);
        request.put("size", "30");
        request.put("zjid", zjlbid);
        request.put("wlzs", MenuSelectUtil.getSelectedIDs(this, 1));
        request.put("zyl", MenuSelectUtil.getSelectedIDs(this, 2));
        request.put("zsd", MenuSelectUtil.getSelectedIDs(this, 3));
        request.put("sbs", MenuSelectUtil.getSelectedIDs(this, 4));
        HttpRequestUtil.request(this, "appBeginAnswer", request, true, new UXRequestCallBack() {
            @Override
            public void callback(JSONObject json) {
                JSONObject data;
                JSONArray dataList;
                try {
                    data = json.getJSONObject("data");
                    // A missing dataList is treated like an empty one, which leads to the "no
                    // questions found" toast and closing the screen.
                    if (data.isNull("dataList")) {
                        dataList = new JSONArray();
                    } else {
                        dataList = data.getJSONArray("dataList");
                    }
                    if (dataList.length() != 0) {
                        //item对象-题目
                        TKMX item;
                        int dataListlength = dataList.length();
                        JSONObject jsonObjectItem;
                        //章节下 题目列表
                        for (int i = 0; i < dataListlength; i++) {
                            item = new TKMX();
                            jsonObjectItem = dataList.getJSONObject(i);
                            // Each absent field becomes "" for text or 0 for numbers, so no
                            // question is dropped for a missing field.
                            item.setTmnr(jsonObjectItem.isNull("tmnr") ? "" : jsonObjectItem.getString("tmnr"));
                            item.setDa(jsonObjectItem.isNull("da") ? "" : jsonObjectItem.getString("da"));
                            item.setJx(jsonObjectItem.isNull("jx") ? "" : jsonObjectItem.getString("jx"));
                            item.setXx(jsonObjectItem.isNull("xx") ? "" : jsonObjectItem.getString("xx"));
                            item.setXxgs(jsonObjectItem.isNull("xxgs") ? 0 : jsonObjectItem.getInt("xxgs"));
                            item.setTx(jsonObjectItem.isNull("tx") ? 0 : jsonObjectItem.getInt("tx"));
                            item.setSjsid(jsonObjectItem.isNull("sjsid") ? 0 : jsonObjectItem.getInt("sjsid"));
                            item.setUuid(jsonObjectItem.isNull("uuid") ? "" : jsonObjectItem.getString("uuid"));
                            item.setLb_cs(jsonObjectItem.isNull("lbCs") ? 0 : jsonObjectItem.getInt("lbCs"));
                            item.setLb_txzs(jsonObjectItem.isNull("lbTxzs") ? 0 : jsonObjectItem.getInt("lbTxzs"));
                            item.setLb_txzy(jsonObjectItem.isNull("lbTxzy") ? 0 : jsonObjectItem.getInt("lbTxzy"));
                            item.setZsd(jsonObjectItem.isNull("zsd") ? 0 : jsonObjectItem.getInt("zsd"));
                            item.setNd(jsonObjectItem.isNull("nd") ? 0 : jsonObjectItem.getInt("nd"));
                            item.setGjz(jsonObjectItem.isNull("gjz") ? "" : jsonObjectItem.getString("gjz"));
                            item.setFs(jsonObjectItem.isNull("fs") ? "" : jsonObjectItem.getString("fs"));
                            item.setDs(jsonObjectItem.isNull("ds") ? "" : jsonObjectItem.getString("ds"));
                            item.setXtnd(jsonObjectItem.isNull("xtnd") ? 0 : jsonObjectItem.getInt("xtnd"));
                            item.setGcsdj(jsonObjectItem.isNull("gcsdj") ? 0 : jsonObjectItem.getInt("gcsdj"));
                            item.setExturl(jsonObjectItem.isNull("exturl") ? "" : jsonObjectItem.getString("exturl"));
                            item.setExttype(jsonObjectItem.isNull("exttype") ? 0 : jsonObjectItem.getInt("exttype"));
                            // Appends to the list from findNonBackup, which the answer-sheet
                            // adapter already holds.
                            list.add(item);
                        }
                        List<Fragment> fragmentsList = new ArrayList<Fragment>();
                        for (TKMX tk : list) {
                            fragmentsList.add(new ExamQuestionFragment(tk, OnlineMyExamCompanyDoingActivity.this));
                        }
                        //for adapter
                        pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragmentsList);
                        viewPager.setAdapter(pagerAdapter);
                        initView();
                        // Storing the fresh set means reopening the chapter takes the in-progress
                        // branch instead of asking the server again.
                        saveCTKMX();
                    } else {
                        ToastUtils.show(OnlineMyExamCompanyDoingActivity.this, "未找到题目");
                        finish();
                    }
                } catch (JSONException e) {
                    // On a parse error the pager stays empty and the countdown never starts.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a forward move saves the page being left: moving from 2 to 3 stores question 2,
        // while moving back from 3 to 2 stores nothing.
        if (current < position) {
            CTKMX ctmx = new CTKMX(list.get(current));
            ctmx.setZjid(zjlbid);
            ctmx_Dao.saveOrUpdate(ctmx);
        }
        current = position;
        tvRa.setText(String.valueOf(current + 1));
        // Starts timing the newly shown question for countTime.
        starttime = System.currentTimeMillis();
    }

    /**
     * 返回按钮
     */
    @OnClick(R.id.btn_back)
    public void btnBackOnclick(View view) {
        // Unsubmitted answers are stored so the exam can be resumed later.
        if (!hadCommit) {
            saveCTKMX();
        }
        finish();
    }

    @OnClick(R.id.btn_collect)
    public void btnCollectOnclick(View view) {
        // The collect button is hidden in onCreate.
        if (list.size() >= 1) {
            TKMX item = list.get(current);
        }
    }

    @OnClick(R.id.btn_datika)
    public void btnDatikaOnclick(View view) {
        if (!pop.isShowing()) {
            // The position label and grid are refreshed each time the sheet opens, as answers and
            // position may have changed since.
            tvCurrent.setText(String.valueOf(current + 1) + "/" + list.size());
            pop.showAtLocation(btnDatika, Gravity.LEFT | Gravity.BOTTOM, 0, btnDatika.getHeight());
            pop.setFocusable(true);
            datikaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCountdownFinish() {
        commitExamPaper();
    }

    @OnClick(R.id.btn_commit)
    public void btnCommitOnclick(View view) {
        // Stopped first so the countdown cannot start a submission of its own afterwards.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        commitExamPaper();
    }

    /**
     * Copies every question into a CTKMX tagged with the chapter id and stores the whole batch
     * asynchronously.
     */
    final void saveCTKMX() {
        List<CTKMX> ctList = new ArrayList<CTKMX>();
        for (TKMX item : list) {
            CTKMX ctmx = new CTKMX(item);
            ctmx.setZjid(zjlbid);
            ctList.add(ctmx);
        }
        ctmx_Dao.saveAllAsync(ctList);
    }

    final void calcuAndPersisWrong() {
        List<Wrong> wrongs = new ArrayList<Wrong>();
        for (TKMX item : list) {
            // A type of 1 counts as right; any other value counts as wrong and is stored as a
            // Wrong record for this user.
            if (item.getType() != 1) {
                Wrong w = new Wrong(item);
                w.setUid(userid);
                wrongs.add(w);
                wrongQ++;
            } else {
                rightQ++;
            }
        }
        // The DAO is created on first use and reused.
        tWrongDao = tWrongDao == null ? new WrongDao() : tWrongDao;
        tWrongDao.saveAllAsync(wrongs);
    }

    final void showScoreDialog() {
        // Built once and reused; its callback sets the title and a three-line list of right count,
        // wrong count and score, and tapping any line closes the dialog.
        dialog = dialog != null ? dialog : new SetQuestionsDealog(this, R.style.customDialog, R.layout.alerttitlelist, new UXRequestCallBack() {
            @Override
            public void callback(JSONObject json) {
                ((TextView) dialog.findViewByID(R.id.tv_title)).setText("你的考试成绩出来啦");
                ListView listView = (ListView) dialog.findViewByID(R.id.lv_list);
                String[] strings = new String[3];
                strings[0] = "作对的题数：" + rightQ;
                strings[1] = "做错的题数：" + wrongQ;
                strings[2] = "考试总成绩：" + calc().intValue();
                listView.setAdapter(new ArrayAdapter<String>(OnlineMyExamCompanyDoingActivity.this, R.layout.alertlistitem, R.id.tv_item, strings));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Percentage right, computed in float because total is a float: 21 right and 9 wrong give 2100
     * / 30 = 70.0. With no questions it is 0 / 0.0, NaN, which intValue in the dialog turns into
     * 0.
     */
    final Float calc() {
        float total = rightQ + wrongQ;
        return rightQ * 100 / total;
    }

    private void commitExamPaper() {
        // A paper already handed in, and opened again for review, is not handed in twice.
        if (hadCommit) {
            return;
        }
        // Hidden while submitting; shown again only when the request fails to reach the server or
        // the result is neither "1" nor "0".
        btnShare.setVisibility(View.GONE);
        List<TPracticDati> tPdList = new ArrayList<TPracticDati>();
        for (TKMX item : list) {
            // Each question becomes an answer record carrying the chapter and user ids.
            TPracticDati dati = new TPracticDati(item);
            dati.setZjlbid(zjlbid);
            dati.setUserid(userid);
            tPdList.add(dati);
        }
        // The local copy is saved before the upload, so the answers survive a failed submission.
        saveCTKMX();
        Map<String, Object> request = new HashMap<>();
        request.put("list", tPdList);
        HttpRequestUtil.request(this, "appSubmitOnlineAnswer", request, true, new UXRequestCallBack() {
            @Override
            public void callback(JSONObject json) {
                try {
                    // "net" false means no server reply was read, so nothing else in the response
                    // is used.
                    if (json.getBoolean("net")) {
                        JSONObject data = json.getJSONObject("data");
                        String result;
                        String msg;
                        if (data.isNull("result")) {
                            result = "";
                        } else {
                            result = data.getString("result");
                        }
                        if (data.isNull("msg")) {
                            msg = "";
                        } else {
                            msg = data.getString("msg");
                        }
                        // "1" is success: the paper is marked as backup for review, the wrong
                        // answers are counted and stored, and the score is shown. For "0" only the
                        // message below appears and hadCommit stays false, so a later submission
                        // can still go through.
                        if ("1".equals(result)) {
                            hadCommit = true;
                            ctmx_Dao.markBackup(zjlbid);
                            calcuAndPersisWrong();
                            showScoreDialog();
                        } else if ("0".equals(result)) {
                        } else {
                            btnShare.setVisibility(View.VISIBLE);
                        }
                        // Any non-empty server message is shown, whatever the result.
                        if (!"".equals(msg)) {
                            Toast.makeText(OnlineMyExamCompanyDoingActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        btnShare.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void autoNext() {
        // Does nothing on the last question. Otherwise it saves the question being left and
        // advances; current is raised before setCurrentItem, so onPageSelected sees no forward
        // move and does not save it a second time.
        if (current < list.size() - 1) {
            CTKMX ctmx = new CTKMX(list.get(current));
            ctmx.setZjid(zjlbid);
            ctmx_Dao.saveOrUpdate(ctmx);
            ++current;
            viewPager.setCurrentItem(current, true);
            tvCurrent.setText(String.valueOf(current + 1) + "/" + list.size());
        }
    }

    private void initPopUp() {
        if (pop == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.datika, null);
            // A full-screen popup over a translucent black background; focusable and
            // outside-touchable so a tap outside or the back key can close it.
            pop = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            pop.setBackgroundDrawable(new ColorDrawable(0x55000000));
            pop.setFocusable(true);
            pop.setTouchable(true);
            pop.setOutsideTouchable(true);
            pop.update();
            layout.findViewById(R.id.btn_closed).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (pop != null && pop.isShowing()) {
                        pop.dismiss();
                    }
                }
            });
            GridView gv = (GridView) layout.findViewById(R.id.gv_content);
            datikaAdapter = new DatikaAdapter(list, this);
            gv.setAdapter(datikaAdapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // current is set before setCurrentItem, so onPageSelected does not save the
                    // page left even on a forward jump: from 2, tapping 5 sets current to 5 and
                    // onPageSelected(5) finds no move.
                    current = position;
                    tvRa.setText(String.valueOf(current + 1));
                    viewPager.setCurrentItem(current);
                    tvCurrent.setText(String.valueOf(current + 1) + "/" + list.size());
                    if (pop != null && pop.isShowing()) {
                        pop.dismiss();
                    }
                }
            });
            // Assigned only here; autoNext and the grid handler both write to it.
            tvCurrent = (TextView) layout.findViewById(R.id.tv_current);
            tvCurrent.setText(String.valueOf(current + 1) + "/" + list.size());
            gv.setFocusable(true);
        }
    }

    /**
     * Stamps the question with the formatted times it was shown and left, plus whole seconds on
     * it: from a page shown 45,300 ms ago, ztsj is 45.
     */
    public void countTime(TKMX item) {
        endtime = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String starttime_str = formatter.format(new Date(starttime));
        String endtime_str = formatter.format(new Date(endtime));

        int time = (int) (endtime - starttime) / 1000;
        item.setStarttime(starttime_str);
        item.setEndtime(endtime_str);
        item.setZtsj(time);
        Log.d("time", String.valueOf(time));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng session is tracked by pairing this call with the one in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A screen left before its time is up submits nothing when the time runs out.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        super.onDestroy();
    }
}
