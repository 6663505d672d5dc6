/*
 * Shows one zodiac sign's daily reading and lets the user switch signs from a spinner. onCreate
 * reads two extras: a sign name into xzStr and a JSON string into copeStr. It fills the tomorrow
 * text from copeStr, requests today's reading for the sign and sets up an interstitial ad. Each
 * spinner pick shows or loads the ad and fires two HTTP requests whose callbacks refill the views
 * and overwrite todayStr, copeStr and xzStr. The two tap targets forward those fields to
 * LuckActivity and Constellationactivity, so they carry whatever the latest responses left there.
 * All requests are tagged with the activity and cancelled in onDestroy.
 */
package com.alvezo.yiqu.calendar.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alvezo.yiqu.calendar.R;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.json.JSONException;
import org.json.JSONObject;

public class HoroscopeActivity extends FragmentActivity {
    protected static final String TAG = "HoroscopeActivity";
    TextView simpleTitle;
    ImageView backWrap;
    RelativeLayout rel_01;
    RelativeLayout rel_02;
    RatingBar ratingBar;
    private NiceSpinner niceSpinner;
    private TextView tv_health;
    private TextView tv_love;
    private TextView tv_money;
    private TextView tv_work;
    private TextView tv_number;
    private TextView tv_QFriend;
    private TextView tv_today;
    private TextView tv_tomorrow;
    /**
     * Spinner choices. Each item's text is sent unchanged as consName to both queries, and
     * onCreate matches the xzStr extra against this list to preselect a sign.
     */
    final List<String> spinnerData = new LinkedList<>(Arrays.asList("白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座",
            "摩羯座", "水瓶座", "双鱼座"));
    /**
     * JSON text for the sign's detail record. It starts as the copeStr extra, is replaced by
     * queryKeyword's result field on each successful lookup, and is forwarded to
     * Constellationactivity when rel_02 is tapped.
     */
    private String copeStr = "";
    private String xzStr = "";
    /**
     * Raw body of the most recent queryToday response. It is stored before error_code is checked,
     * so a failed answer also lands here. It stays empty until the first response arrives and is
     * forwarded to LuckActivity when rel_01 is tapped.
     */
    private String todayStr = "";

    /**
     * Created once by initInterstitial; the spinner handler reads it, so initInterstitial must run
     * before any selection event reaches that handler.
     */
    private ATInterstitial mInterstitialAd;
    private String C_PlacementID = "YOUR_PLACEMENT_ID";
    private boolean isLoadOk = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope);
        // Both extras are expected from the caller: the loop below calls equals on xzStr, and the
        // parse further down needs copeStr to be a JSON object.
        copeStr = getIntent().getStringExtra("copeStr");
        xzStr = getIntent().getStringExtra("xzStr");
        simpleTitle = findViewById(R.id.simpleTitle);
        simpleTitle.setText("星座运势");
        backWrap = findViewById(R.id.backWrap);
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rel_01 = findViewById(R.id.rel_01);
        rel_02 = findViewById(R.id.rel_02);
        niceSpinner = findViewById(R.id.nice_spinner);
        ratingBar = findViewById(R.id.ratingBar);
        tv_health = findViewById(R.id.tv_health);
        tv_love = findViewById(R.id.tv_love);
        tv_money = findViewById(R.id.tv_money);
        tv_work = findViewById(R.id.tv_work);
        tv_number = findViewById(R.id.tv_number);
        tv_QFriend = findViewById(R.id.tv_QFriend);
        tv_today = findViewById(R.id.tv_today);
        tv_tomorrow = findViewById(R.id.tv_tomorrow);
        //数据源 ， 默认第一个
        niceSpinner.attachDataSource(spinnerData);
        niceSpinner.setBackgroundResource(R.drawable.textview_round_border);
        niceSpinner.setTextColor(Color.WHITE);
        niceSpinner.setTextSize(14);
        //选择事件
        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // The selected item is one of the sign names from spinnerData; it becomes the
                // consName for both requests below.
                String sign = (String) parent.getItemAtPosition(position);
                // Each sign change shows an interstitial if one is ready; otherwise it only starts
                // a load. This needs initInterstitial() to have created mInterstitialAd.
                if (mInterstitialAd.isAdReady()) {
                    mInterstitialAd.show(HoroscopeActivity.this);
                } else {
                    mInterstitialAd.load();
                }
                // The two requests run concurrently and may answer in either order. queryToday
                // fills the rating and the index lines, while queryKeyword fills only tv_tomorrow,
                // so the order does not matter for the views.
                queryToday(sign);
                queryKeyword(sign);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Preselects the entry equal to the xzStr extra. With no match, the selection is left as
        // attachDataSource set it.
        for (int i=0;i<spinnerData.size();i++){
            if (xzStr.equals(spinnerData.get(i))) {
                niceSpinner.setSelectedIndex(i);
            }
        }
        initInterstitial();
        //请求数据
        queryToday(xzStr);
        //解析json
        JSONObject obj = null;
        try {
            // The jttz field of the passed detail record fills tv_tomorrow until queryKeyword's
            // result replaces it. Malformed text or a missing jttz is only printed, and the view
            // stays as it was.
            obj = new JSONObject(copeStr);
            String jttz = obj.getString("jttz");
            tv_tomorrow.setText(jttz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rel_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the current sign and the last raw today body. If no today response has
                // arrived yet, todayStr is still empty and LuckActivity's parse of it fails.
                startActivity(new Intent(HoroscopeActivity.this, LuckActivity.class).putExtra("xzStr", xzStr).putExtra("todayStr", todayStr));
            }
        });
        rel_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the detail record as last set by the extra or by a successful
                // queryKeyword.
                startActivity(new Intent(HoroscopeActivity.this, Constellationactivity.class).putExtra("copeStr", copeStr));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests still pending under this activity's tag, which covers every request
        // made by queryToday and queryKeyword.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Requests today's reading for consName, appending the sign name to the query string as is. On
     * success, todayStr takes the body first; then, only when error_code is 0, the rating bar, the
     * six index lines and the summary are filled. A non-zero code, a parse error or a network
     * error leaves the views unchanged.
     */
    private void queryToday(String consName) {
        OkGo.<String>get("http://web.juhe.cn/constellation/getAll?key=YOUR_JUHE_CONSTELLATION_KEY&type=today&consName=" + consName)
                .tag(this)
                .cacheKey("cachekey")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.i(TAG, "获取数据成功.. body: " + body);
                        todayStr = body;
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(body);
                            int error_code = obj.getInt("error_code");
                            if (error_code == 0) {
                                int all = obj.getInt("all");
                                // Score out of 100 to stars out of 5: all = 85 gives 4.25.
                                float fen = all / 20f;
                                ratingBar.setRating(fen);//设置默认评分
                                tv_health.setText("健康指数 : " + obj.getString("health"));
                                tv_love.setText("爱情指数 : " + obj.getString("love"));
                                tv_money.setText("财运指数 : " + obj.getString("money"));
                                tv_work.setText("工作指数 : " + obj.getString("work"));
                                tv_number.setText("幸运数字 : " + obj.getString("number"));
                                tv_QFriend.setText("速配星座 : " + obj.getString("QFriend"));
                                // Fields are read in order, so if a later key is missing,
                                // getString throws and leaves the earlier views already updated.
                                tv_today.setText(obj.getString("summary"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {

                    }
                });
    }

    /**
     * Looks up the sign's detail record. The response's result field holds a nested JSON object.
     * When error_code is 0, that object's text becomes copeStr, and its name and jttz fields
     * update xzStr and tv_tomorrow.
     */
    private void queryKeyword(String consName) {
        OkGo.<String>get("http://apis.juhe.cn/fapig/constellation/query?key=YOUR_JUHE_QUERY_KEY&keyword=" + consName)
                .tag(this)
                .cacheKey("cachekey")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.i(TAG, "获取数据成功.. body: " + body);
                        JSONObject obj = null;
                        String result = null;
                        try {
                            obj = new JSONObject(body);
                            // getString throws if result is absent, so such a response is dropped
                            // before error_code is even read.
                            result = obj.getString("result");
                            int error_code = obj.getInt("error_code");
                            if (error_code == 0) {
                                // Only a successful answer replaces what rel_02 forwards.
                                copeStr = result;
                                // An empty result, or the literal text null, is still stored in
                                // copeStr but is not parsed, so xzStr and tv_tomorrow keep their
                                // previous values.
                                if (result.length() != 0 && !result.equals("null")) {
                                    JSONObject objs = null;
                                    try {
                                        objs = new JSONObject(result);
                                        // optString returns an empty string when name is missing,
                                        // so xzStr can become empty, and rel_01 would then pass an
                                        // empty sign to LuckActivity.
                                        xzStr = objs.optString("name");//星座名称
                                        tv_tomorrow.setText(objs.optString("jttz"));//近期投资
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {

                    }
                });
    }


    /**
     * Creates the interstitial for the placement ID and registers a listener that tracks load
     * results and reloads after each close. It then shows the ad at once if one is already ready,
     * otherwise it starts a load that the next spinner pick can use.
     */
    private void initInterstitial() {
        mInterstitialAd = new ATInterstitial(this, C_PlacementID);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // isLoadOk starts true, and only this listener changes it, according to the
                // outcome of the last load.
                isLoadOk = true;
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                isLoadOk = false;
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                // Starting a new load as soon as an ad closes gives the next sign change a chance
                // to find an ad ready.
                mInterstitialAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
            }
        });
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(HoroscopeActivity.this);
        } else {
            mInterstitialAd.load();
        }
    }
}
