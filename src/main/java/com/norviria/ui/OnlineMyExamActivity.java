/*
 * Shows the signed-in user's exams as a paged list, with a live countdown on each row, and opens a
 * different screen depending on each exam's status. getData fetches one page at a time from the
 * "getMyTestList" service and appends the parsed rows to the shared datas list. Pull-up moves to
 * the next page and pull-down reloads from page 1. A background thread lowers each row's remaining
 * seconds once a second and asks the main-thread handler to redraw. onDestroy interrupts that
 * thread, which ends the loop.
 */
package com.norviria.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.norviria.adapter.ExamListAdapter;
import com.norviria.model.UXRequestCallBack;
import com.norviria.model.User;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.ToastUtils;
import com.norviria.utils.UserUtil;
import com.norviria.vo.ZjInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class OnlineMyExamActivity extends Activity implements OnItemClickListener, OnRefreshListener2<ListView>{

    @ViewInject(R.id.tv_title) private TextView tvTitle;
    @ViewInject(R.id.btn_back) private Button btnBack;
    @ViewInject(R.id.btn_right) private Button btnRight;
    
    /**
     * Status codes as read from each row's "status" field; a row with no status is given -1, so it
     * is treated as done.
     */
    private final static int STATUS_DONE = -1;
    private final static int STATUS_NOTSTART = 1;
    private final static int STATUS_DOING = 0;
    
    PullToRefreshListView mPullRefreshListView;
    private ListView listview;
    ExamListAdapter adapter;
    // The countdown thread walks this list while the main thread adds to it and clears it.
    List<ZjInfo> datas = new CopyOnWriteArrayList<ZjInfo>();
    
    /**
     * currentpage is the 1-based page last requested; totalPage stays 0 until a response carries a
     * "page" object, so a pull-up before any page info arrives goes straight to the no-more-data
     * branch.
     */
    private int currentpage = 1;
    protected int totalPage = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onlinemyexam);
        ViewUtils.inject(this);
        mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.lv_list);
        // Only pull-up (load the next page) is enabled at first.
        mPullRefreshListView.setMode(Mode.PULL_FROM_END);
        mPullRefreshListView.getLoadingLayoutProxy(true, true).setPullLabel(getString(R.string.pull_to_load));
        mPullRefreshListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.loading));
        mPullRefreshListView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.release_to_load));
        listview = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(this);
        adapter = new ExamListAdapter(this,datas);
        listview.setAdapter(adapter);
        getData(true);
        initView();
        timeUpdateThread.start();
        ActivityKiller.getInstance().addActivity(this);
    }
    private void initData(){
        datas.clear();
        getData(true);
    }
    /**
     * The result is appended to datas, never replacing it, so callers that want a fresh list clear
     * datas first, as onPullDownToRefresh does.
     */
    private void getData(boolean isShowProgress) {
        Map<String, Object> params = new HashMap<String, Object>();
        User user = UserUtil.getUserObj(this);
        // With no stored user, no request is made; the login screen opens and this screen closes.
        if (user==null) {
            Intent intent = new Intent(this, OnlineLoginActivity.class);
            startActivity(intent);
            finish();
        }else{
            params.put("uid", user.getUuid());
            params.put("pageNo", currentpage);
            params.put("pageSize", 15);
            // Pages hold 15 rows; with currentpage 3 the request asks for rows 31 to 45 of the
            // user's list.
            HttpRequestUtil.request(this, "getMyTestList",params,isShowProgress, new UXRequestCallBack() {
                
                @Override
                public void callback(JSONObject rootobj) {
                    try {
                        // The refresh spinner is ended before parsing, so it stops whether the
                        // page parses, is empty or reports an error.
                        mPullRefreshListView.onRefreshComplete();
                        JSONObject data = rootobj.getJSONObject("data");
                        // The value is compared as text, so both a numeric 1 and the string "1"
                        // count as success.
                        String result = data.get("result").toString();
                        if(result.equalsIgnoreCase("1")){
                            // A missing "page" object leaves totalPage at its previous value.
                            JSONObject page = data.isNull("page")?null:data.getJSONObject("page");
                            if(page!=null){
                                totalPage = page.isNull("totalPage")?0:page.getInt("totalPage");
                            }
                            
                            // A missing or null dataList is treated as empty and leads to the
                            // no-data toast.
                            JSONArray dataList = data.isNull("dataList")?(new JSONArray()):data.getJSONArray("dataList");
                            if(dataList.length()!=0){
                                int l = dataList.length();
                                for(int i=0; i<l; i++){
                                    ZjInfo zjifo = new ZjInfo();
                                    JSONObject obj = dataList.getJSONObject(i);
                                    // Each missing or null field falls back to a default: 0 for
                                    // numbers, an empty string for text.
                                    zjifo.setId(obj.isNull("id")?0:obj.getLong("id"));
                                    zjifo.setLeaveStartSecond(obj.isNull("leaveStartSecond")?0:obj.getLong("leaveStartSecond"));
                                    zjifo.setLeaveEndSecond(obj.isNull("leaveEndSecond")?0:obj.getLong("leaveEndSecond"));
                                    zjifo.setTitle(obj.isNull("title")?"":obj.getString("title"));
                                    zjifo.setZjid(obj.isNull("zjid")?"":obj.getString("zjid"));
                                    zjifo.setStatus(obj.isNull("status")?-1:obj.getInt("status"));
                                    datas.add(zjifo);
                                }
                                // The adapter is only told of changes when at least one row was
                                // added.
                                adapter.notifyDataSetChanged();
                            }else{
                                ToastUtils.show(OnlineMyExamActivity.this, "暂无数据");
                            }
                        }else{
                            Toast.makeText(OnlineMyExamActivity.this, "发生错误", Toast.LENGTH_SHORT).show();
                            // A page that failed is asked for again by the next pull.
                            currentpage = Math.max(1, currentpage - 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        currentpage = Math.max(1, currentpage - 1);
                    }
                    
                    
                }
            });
        }
        
    }
    
    /**
     * Set during a pass when any counter was lowered, so a redraw is requested only when something
     * visibly changed, then reset before the next pass.
     */
    boolean updateflag = false;
    // Counts down the remaining start/end seconds of every exam once per second, until onDestroy
    // interrupts it
    private Thread timeUpdateThread = new Thread(new Runnable(){
        @Override
        public void run() {
            // The CopyOnWriteArrayList lets this loop iterate over a snapshot, so rows added or
            // cleared by the main thread during a pass do not disturb it.
            while (datas!=null && !Thread.currentThread().isInterrupted()) {
                for(ZjInfo zj:datas){
                    // Counters stop at 0 and never go negative; a row with leaveEndSecond 3 shows
                    // 2, 1, 0 over three seconds and then stays at 0.
                    if(zj.getLeaveEndSecond()>0){
                        zj.setLeaveEndSecond(zj.getLeaveEndSecond()-1);
                        updateflag=true;
                    }
                    if(zj.getLeaveStartSecond()>0){
                        zj.setLeaveStartSecond(zj.getLeaveStartSecond()-1);
                        updateflag=true;
                    }
                }
                if(updateflag){
                    handler.sendEmptyMessage(0);
                }
                updateflag=false;
                try {
                    // sleep clears the interrupted flag when it throws, so the flag is set again
                    // to let the while condition see it and leave the loop.
                    Thread.currentThread().sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        }
    });
    /**
     * Created while the activity is constructed on the main thread, so notifyDataSetChanged runs
     * on the UI thread even though the countdown thread sends the message.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };
    private void initView() {
        tvTitle.setText("我的考试");
        btnRight.setVisibility(View.GONE);
    }
    
    @OnClick(R.id.btn_back)
    public void backOnClick(View view){
        finish();
    }
    
    private void getTestData(){
        if(currentpage == 1){
            datas = new ArrayList<ZjInfo>();
            for(int i=0; i<30; i++){
                ZjInfo zjinfo = new ZjInfo();
                zjinfo.setId(Long.valueOf(String.valueOf(i)));
                if(i%10==0){
                    zjinfo.setStatus(STATUS_DONE);
                }else if(i%10==1){
                    zjinfo.setStatus(STATUS_NOTSTART);
                }else{
                    zjinfo.setStatus(STATUS_DOING);
                }
                
                zjinfo.setTitle("中文考试"+i);
                zjinfo.setZjid(UUID.randomUUID().toString());
                datas.add(zjinfo);
            }
        }else{
            int start = (currentpage-1)*30;
            
            for(int i=0; i<30; i++,start++){
                ZjInfo zjinfo = new ZjInfo();
                zjinfo.setId(Long.valueOf(String.valueOf(start)));
                if(i%10==0){
                    zjinfo.setStatus(STATUS_DONE);
                }else if(i%10==1){
                    zjinfo.setStatus(STATUS_NOTSTART);
                }else{
                    zjinfo.setStatus(STATUS_DOING);
                }
                
                zjinfo.setTitle("中文考试"+start);
                zjinfo.setZjid(UUID.randomUUID().toString());
                datas.add(zjinfo);
            }
        }
    }
    @OnClick(R.id.btn_right)
    public void rightOnClick(View view){
        mPullRefreshListView.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Re-enables pulling from both ends, which undoes PULL_FROM_START set once the last page
        // was reached.
        mPullRefreshListView.setMode(Mode.BOTH);
        currentpage = 1;
        datas.clear();
        getData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the check. When it passes totalPage, further pull-ups are
        // switched off, and only a pull-down resets it to 1.
        currentpage++;
        // Example: with totalPage 3 and page 3 shown, a pull-up makes currentpage 4, which fails
        // this check, so no request is made.
        if (currentpage<=totalPage) {
            getData(false);
        }else{
            Toast.makeText(getApplicationContext(), "已经没有数据了", Toast.LENGTH_SHORT).show();
            // Posting the message makes onRefreshComplete run after this listener returns, not
            // inside it.
            stopHandler.sendEmptyMessage(0);
            mPullRefreshListView.setMode(Mode.PULL_FROM_START);
        }
    }
    
    /**
     * Ends the pull-up spinner when there is no further page to load.
     */
    private Handler stopHandler = new Handler() {

        public void handleMessage(Message msg) {
            mPullRefreshListView.onRefreshComplete();
        }
    };
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The clicked row is read from datas at position minus one, so a click reported at
        // position 1 opens datas index 0.
        ZjInfo info = datas.get(position-1);
        int status =info.getStatus();
        // Done and in-progress exams both pass the row's zjid under the key "zjlbid" to their own
        // screens; not-started exams only show a toast, and unknown codes do nothing.
        switch (status) {
		case STATUS_DONE:
			Intent intent = new Intent();
			intent.setClass(this, OnlineMyExamCompanyPassActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("zjlbid", info.getZjid());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case STATUS_NOTSTART:
			Toast.makeText(this, "考试尚未开始！", Toast.LENGTH_LONG).show();
			break;
		case STATUS_DOING:
			Intent intent2 = new Intent();
			intent2.setClass(this, OnlineMyExamCompanyDoingActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("zjlbid", info.getZjid());
			intent2.putExtras(bundle2);
			startActivity(intent2);
			break;

		default:
			break;
		}
        
    }
    
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics library can time how long this
        // screen is shown.
        MobclickAgent.onResume(this);
    }
    
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Without the interrupt the countdown loop would keep running and sending redraw messages
        // after the activity is gone.
        timeUpdateThread.interrupt();
        super.onDestroy();
    }
}
