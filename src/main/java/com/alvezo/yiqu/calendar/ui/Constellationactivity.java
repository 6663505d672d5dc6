/*
 * Shows a description of one zodiac sign that arrives as a JSON string in the "copeStr" intent
 * extra. onCreate looks up every text view, sets the title bar and the back arrow, then parses the
 * JSON. Each view is filled with a Chinese label followed by the value of one key. A missing key
 * or an unparsable string raises JSONException, which is printed and stops the filling there, so
 * views for later keys keep whatever text the layout gives them. An interstitial ad is then set up
 * as on the diary screen: show a ready ad or start a load, and load again after each close.
 */
package com.alvezo.yiqu.calendar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.alvezo.yiqu.calendar.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Constellationactivity extends FragmentActivity {

    protected static final  String TAG ="HoroscopeActivity" ;
    TextView simpleTitle;
    ImageView backWrap;
    private TextView tv_name;
    private TextView tv_range;
    private TextView tv_zxtd;
    private TextView tv_sssx;
    private TextView tv_zggw;
    private TextView tv_yysx;
    private TextView tv_zdtz;
    private TextView tv_zgxx;
    private TextView tv_xyys;
    private TextView tv_jssw;
    private TextView tv_xyhm;
    private TextView tv_kyjs;
    /**
     * Holds the raw JSON from the intent; onCreate overwrites the "" start value with the
     * "copeStr" extra.
     */
    private String copeStr = "";
    private TextView tv_bx;
    private TextView tv_yd;
    private TextView tv_qd;
    private TextView tv_zj;
    private TextView tv_jbtz;
    private TextView tv_jttz;
    private TextView tv_xsfg;
    private TextView tv_gxmd;

    //广告
    private ATInterstitial mInterstitialAd;
    private String C_PlacementID = "YOUR_PLACEMENT_ID";
    private boolean isLoadOk = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope_constellation);
        Intent intent = getIntent();
        copeStr = intent.getStringExtra("copeStr");
        tv_name = findViewById(R.id.tv_name);
        tv_range= findViewById(R.id.tv_range);
        tv_zxtd= findViewById(R.id.tv_zxtd);
        tv_sssx= findViewById(R.id.tv_sssx);
        tv_zggw= findViewById(R.id.tv_zggw);
        tv_yysx= findViewById(R.id.tv_yysx);
        tv_zdtz= findViewById(R.id.tv_zdtz);
        tv_zgxx= findViewById(R.id.tv_zgxx);
        tv_xyys= findViewById(R.id.tv_xyys);
        tv_jssw= findViewById(R.id.tv_jssw);
        tv_xyhm= findViewById(R.id.tv_xyhm);
        tv_kyjs = findViewById(R.id.tv_kyjs);
        tv_bx= findViewById(R.id.tv_bx);
        tv_yd= findViewById(R.id.tv_yd);
        tv_qd= findViewById(R.id.tv_qd);
        tv_zj= findViewById(R.id.tv_zj);
        tv_jbtz= findViewById(R.id.tv_jbtz);
        tv_jttz= findViewById(R.id.tv_jttz);
        tv_xsfg= findViewById(R.id.tv_xsfg);
        tv_gxmd= findViewById(R.id.tv_gxmd);


        simpleTitle = findViewById(R.id.simpleTitle);
        simpleTitle.setText("星座解读");
        backWrap=findViewById(R.id.backWrap);
        // The top-bar back arrow just closes this screen.
        backWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Logs the whole raw string before it is parsed.
        Log.i(TAG, "获取数据成功.. copeStr: "+copeStr);
        try {
            JSONObject dataJson = new JSONObject(copeStr);
            String cName = dataJson.getString("name");
            Log.i(TAG, "获取数据成功.. copeStr: "+dataJson.getString("name"));
            // The name is shown on its own; every other view gets a label in front of its value.
            tv_name.setText(cName);
            tv_range.setText("公历日期 : "+ dataJson.getString("range"));
            tv_zxtd.setText("星座特点 : "+dataJson.getString("zxtd"));
            tv_sssx.setText("星座属性 : "+ dataJson.getString("sssx"));
            tv_zggw.setText("掌管宫位 : "+dataJson.getString("zggw"));
            tv_yysx.setText("阴阳属性 : "+ dataJson.getString("yysx"));
            tv_zdtz.setText("最大特征 : "+dataJson.getString("zdtz"));
            tv_zgxx.setText("主管行星 : "+ dataJson.getString("zgxx"));
            tv_xyys.setText("颜色 : "+dataJson.getString("xyys"));
            tv_jssw.setText("珠宝 : "+dataJson.getString("jssw"));
            tv_xyhm.setText("幸运号码 : "+dataJson.getString("xyhm"));
            tv_kyjs.setText("金属 : "+ dataJson.getString("kyjs"));
            tv_bx.setText("基本表现 : "+ dataJson.getString("bx"));
            tv_yd.setText("优点 : "+ dataJson.getString("yd"));
            tv_qd.setText("缺点 : "+ dataJson.getString("qd"));
            tv_jbtz.setText("基本特质 : "+ dataJson.getString("jbtz"));
            tv_jttz.setText("具体特质 : "+ dataJson.getString("jttz"));
            tv_xsfg.setText("行事风格 : "+ dataJson.getString("xsfg"));
            tv_gxmd.setText("个性缺点 : "+ dataJson.getString("gxmd"));
            // The "zj" view is looked up earlier but filled last, so a failure at any earlier key
            // leaves it unfilled.
            tv_zj.setText("总体评价 : "+ dataJson.getString("zj"));
        } catch (JSONException e) {
            // The error is only printed; the screen stays open showing the views filled so far.
            e.printStackTrace();
        }
        //广告
        initInterstitial();
    }
    //广告
    private void initInterstitial(){
        // Builds the ad for this activity and attaches the same listener logic as the diary
        // screen.
        mInterstitialAd= new ATInterstitial(this, C_PlacementID);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {//插屏广告加载成功时回调。
                isLoadOk = true;
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {//插屏广告加载失败时回调。
                Log.e(TAG,"onInterstitialAdLoadFail:"+adError.getFullErrorInfo());
                isLoadOk = false;
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {//插屏广告点击时回调。

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {//插屏广告展示成功时回调。

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {//插屏广告被关闭时回调。
                // Loads the next ad as soon as the shown one is dismissed.
                mInterstitialAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(TAG,"onInterstitialAdVideoError:"+adError.getFullErrorInfo());
            }
        });
        // If an ad is already ready, it appears over this screen as soon as the screen opens;
        // otherwise a load starts and nothing is shown now.
        if(mInterstitialAd.isAdReady()){
            mInterstitialAd.show(Constellationactivity.this);
        }else{
            mInterstitialAd.load();
        }
    }
}
