/*
 * Shows one sign's detailed reading across five periods. onCreate reads the sign name and the raw
 * today response passed from HoroscopeActivity, and fills the today views from that JSON without
 * making a request. It then starts four independent requests for tomorrow, week, month and year;
 * each fills its own text view when it answers with error_code 0. An interstitial is created that
 * shows at once if ready and reloads after each close. The requests share the activity as their
 * tag and are cancelled in onDestroy.
 */
package com.alvezo.yiqu.calendar.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LuckActivity extends FragmentActivity {
    protected static final String TAG = "LuckActivity";
    TextView simpleTitle;
    ImageView backWrap;
    RatingBar ratingBar;
    private TextView tv_health;
    private TextView tv_love;
    private TextView tv_money;
    private TextView tv_work;
    private TextView tv_number;
    private TextView tv_QFriend;
    private TextView tv_today;
    private TextView tv_tomorrow;
    private TextView tv_xz;
    private TextView tv_week;
    private TextView tv_month;
    private TextView tv_year;

    /**
     * Holds the today body passed in. Each of the four query callbacks then overwrites it with its
     * own raw body, so its final value is whichever response arrived last.
     */
    private String todayStr = "";
    private String xzStr = "";

    private ATInterstitial mInterstitialAd;
    private String C_PlacementID = "YOUR_PLACEMENT_ID";
    private boolean isLoadOk = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope_more);
        // This is HoroscopeActivity's last raw today body. It is empty if none had arrived, in
        // which case the JSONObject parse below throws and the today views stay blank.
        todayStr = getIntent().getStringExtra("todayStr");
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
        tv_xz = findViewById(R.id.tv_xz);
        tv_month = findViewById(R.id.tv_month);
        tv_week = findViewById(R.id.tv_week);
        tv_year = findViewById(R.id.tv_year);
        ratingBar = findViewById(R.id.ratingBar);
        tv_health = findViewById(R.id.tv_health);
        tv_love = findViewById(R.id.tv_love);
        tv_money = findViewById(R.id.tv_money);
        tv_work = findViewById(R.id.tv_work);
        tv_number = findViewById(R.id.tv_number);
        tv_QFriend = findViewById(R.id.tv_QFriend);
        tv_today = findViewById(R.id.tv_today);
        tv_tomorrow = findViewById(R.id.tv_tomorrow);
        // The sign is shown exactly as passed, and the same string is used as consName for all
        // four requests.
        tv_xz.setText(xzStr);
        //解析json
        JSONObject obj = null;
        try {
            // Unlike the caller, this parse does not check error_code. A body without all throws
            // at getInt and leaves every today view blank. Later keys are read in order, so a
            // missing one leaves the earlier views already set.
            obj = new JSONObject(todayStr);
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
            tv_today.setText(obj.getString("summary"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The ad is created before the requests start. The four callbacks may arrive in any order;
        // each touches only its own view, plus the shared todayStr.
        initInterstitial();
        queryTomorrow(xzStr);
        queryWeek(xzStr);
        queryMonth(xzStr);
        queryYear(xzStr);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever of the four period requests are still pending under this activity's
        // tag.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Requests tomorrow's reading. When error_code is 0, only its summary is shown, in
     * tv_tomorrow; the other fields of the body are not displayed.
     */
    private void queryTomorrow(String consName) {
        OkGo.<String>get("http://web.juhe.cn/constellation/getAll?key=YOUR_JUHE_CONSTELLATION_KEY&type=tomorrow&consName=" + consName)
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
                                tv_tomorrow.setText(obj.getString("summary"));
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
     * 本周运势
     * @param consName
     */
    private void queryWeek(String consName) {
        // When error_code is 0, the job, love, money and work fields are joined one per line, each
        // followed by a newline. optString turns a missing field into an empty line rather than
        // throwing.
        OkGo.<String>get("http://web.juhe.cn/constellation/getAll?key=YOUR_JUHE_CONSTELLATION_KEY&type=week&consName=" + consName)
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
                                tv_week.setText(obj.optString("job") + "\n" +obj.optString("love") + "\n" +obj.optString("money") + "\n" +obj.optString("work") + "\n");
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
     * 本月运势
     * @param consName
     */
    private void queryMonth(String consName) {
        // Requests the month reading. When error_code is 0, tv_month lists the all, health, love,
        // money and work fields in that order, one per line; missing fields become empty lines.
        OkGo.<String>get("http://web.juhe.cn/constellation/getAll?key=YOUR_JUHE_CONSTELLATION_KEY&type=month&consName=" + consName)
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
                                tv_month.setText(obj.optString("all") + "\n" +obj.optString("health") + "\n" +obj.optString("love") + "\n" +obj.optString("money") + "\n" +obj.optString("work") + "\n");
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
     * 本年运势
     * @param consName
     */
    private void queryYear(String consName) {
        // Requests the year reading. When error_code is 0, tv_year shows the text of the nested
        // mima object, followed by the career, love, health and finance fields, each separated by
        // a blank line.
        OkGo.<String>get("http://web.juhe.cn/constellation/getAll?key=YOUR_JUHE_CONSTELLATION_KEY&type=year&consName=" + consName)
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
                        String mima = null;
                        try {
                            obj = new JSONObject(body);
                            // mima is read with getString before error_code is checked, so a body
                            // lacking it throws and nothing is shown. For a nested object,
                            // getString returns its JSON text, which is parsed again below.
                            mima = obj.getString("mima");
                            int error_code = obj.getInt("error_code");
                            if (error_code == 0) {
                                // The first section, "text", sits inside the "mima" object.
                                JSONObject mimaObj = new JSONObject(mima);
                                tv_year.setText(mimaObj.optString("text") + "\n\n" +obj.optString("career") + "\n\n" +obj.optString("love") + "\n\n" +obj.optString("health") + "\n\n" +obj.optString("finance") + "\n\n");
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
     * Creates the interstitial for the placement ID with a listener that tracks load results and
     * reloads after every close. It then shows the ad immediately if one is ready, otherwise it
     * starts a load; onCreate calls this once.
     */
    private void initInterstitial() {
        mInterstitialAd = new ATInterstitial(this, C_PlacementID);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                isLoadOk = true;
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                // isLoadOk starts true; this failure path and the loaded callback are the only
                // places that change it.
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
                // Loading again right after a close keeps an ad available, since nothing else in
                // this activity requests one after onCreate.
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
            mInterstitialAd.show(LuckActivity.this);
        } else {
            mInterstitialAd.load();
        }
    }
}
