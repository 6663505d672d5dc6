/*
 * Lets the user write a new diary entry, store it as a row in the Diary table, and then tell
 * listening screens to refresh. onCreate binds the views, shows today's date, fills the content
 * from the starting intent's "content" extra, opens the database helper and starts an interstitial
 * ad. The save button and the back button each read the title and content, and each inserts a row
 * only when at least one of them has text. The save button asks first in a dialog, while the back
 * button inserts at once and also stores a millisecond "tag" value. The helper is opened in
 * onCreate and closed in onDestroy.
 */
package com.alvezo.yiqu.calendar.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.trity.floatingactionbutton.FloatingActionButton;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.alvezo.yiqu.calendar.R;
import com.alvezo.yiqu.calendar.db.DiaryDatabaseHelper;
import com.alvezo.yiqu.calendar.util.GetDate;
import com.alvezo.yiqu.calendar.view.LinedEditText;

public class AddDiaryActivity extends FragmentActivity {
    protected static final String TAG = "UpdateDiaryActivity";
    @BindView(R.id.add_diary_tv_date)
    TextView mAddDiaryTvDate;
    @BindView(R.id.add_diary_et_title)
    EditText mAddDiaryEtTitle;
    @BindView(R.id.add_diary_et_content)
    LinedEditText mAddDiaryEtContent;
    @BindView(R.id.add_diary_fab_back)
    FloatingActionButton mAddDiaryFabBack;//返回键
    @BindView(R.id.add_diary_fab_add)
    FloatingActionButton mAddDiaryFabAdd;//保存
    @BindView(R.id.simpleTitle)
    TextView simpleTitle;
    @BindView(R.id.backWrap)
    ImageView backWrap;


    /**
     * Created in onCreate for database "Diary.db" at version 1 and closed in onDestroy; each save
     * asks it for a writable database rather than keeping one in a field.
     */
    private DiaryDatabaseHelper mHelper;
    //广告
    private ATInterstitial mInterstitialAd;
    /**
     * Placement id handed to ATInterstitial when initInterstitial builds the ad object.
     */
    private String C_PlacementID = "YOUR_PLACEMENT_ID";
    /**
     * Set true when an ad loads and false when a load fails, both by the listener in
     * initInterstitial.
     */
    private boolean isLoadOk = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_diary);
        // Must come after setContentView, because binding looks up the annotated views in the
        // inflated layout; until it runs, those fields are null.
        ButterKnife.bind(this);
        //获得日记列表项传递过来的数据
        Intent intent = getIntent();
        //显示活动日期
        mAddDiaryTvDate.setText("今天，" + GetDate.getDate());
        simpleTitle.setText("添加日记");
        // If the intent has no "content" extra, getStringExtra gives null and the content box
        // starts empty.
        mAddDiaryEtContent.setText(intent.getStringExtra("content"));
        mHelper=new DiaryDatabaseHelper(this,"Diary.db",null,1);
        //广告
        initInterstitial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database the helper opened on the first getWritableDatabase call in a save
        // path.
        mHelper.close();
    }


    /**
     * Five views route their clicks here; taps on the title and content boxes match no case below,
     * so they do nothing.
     */
    @OnClick({R.id.add_diary_fab_add, R.id.add_diary_fab_back,R.id.add_diary_et_title,R.id.add_diary_et_content,R.id.backWrap})
    public void onClick(View view) {
        switch (view.getId()){
            // The top-bar back arrow leaves without saving anything and without sending a refresh
            // broadcast.
            case R.id.backWrap:
                finish();
                break;
            //保存按钮
            case R.id.add_diary_fab_add:
                //活动日期传递给数据库
                String dateBack=GetDate.getDate().toString();
                //标题传递给数据库
                final String titleBack=mAddDiaryEtTitle.getText().toString();
                //内容传递给数据库
                final String contentBack=mAddDiaryEtContent.getText().toString();

                    // With both fields empty there is nothing to store, so the screen closes
                    // without showing the dialog.
                    if (titleBack.isEmpty()&&contentBack.isEmpty()){
                        finish();
                    }else{
                // Date, title and content are read before the dialog opens, so the dialog callback
                // inserts exactly these values.
                AlertDialog.Builder builder=new AlertDialog.Builder(this);
                builder.setMessage("是否保存日记内容？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SQLiteDatabase diarysql=mHelper.getWritableDatabase();
                                ContentValues value=new ContentValues();
                                value.put("date",dateBack);
                                value.put("title",titleBack);
                                value.put("content",contentBack);
                                // This row gets date, title and content only; the back-button path
                                // below also writes a tag.
                                diarysql.insert("Diary",null,value);
                                value.clear();
                                //刷新界面
                                Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                                // The same intent is sent through LocalBroadcastManager and again
                                // as an ordinary broadcast, so a receiver registered either way
                                // gets the "refresh" signal.
                                intent.putExtra("data", "refresh");
                                LocalBroadcastManager.getInstance(AddDiaryActivity.this).sendBroadcast(intent);
                                sendBroadcast(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel throws the text away and closes the screen; nothing is
                                // written.
                                finish();
                            }
                        }).show();
                    }
                break;
            //返回按钮
            case R.id.add_diary_fab_back:
                //活动日期
                String date = GetDate.getDate().toString();
                //特殊的Tag
                String tag=String.valueOf(System.currentTimeMillis());
                //标题
                String title = mAddDiaryEtTitle.getText().toString();
                //内容
                String content = mAddDiaryEtContent.getText().toString();
                // Same test as the save button but with no dialog: title "" with content "x" still
                // inserts a row, while both empty skips the insert.
                if(!title.equals("")||!content.equals("")) {
                    SQLiteDatabase db =mHelper.getWritableDatabase();
                    ContentValues values=new ContentValues();
                    values.put("date",date);
                    values.put("title",title);
                    values.put("content",content);
                    // Only this path stores a tag, the current time in milliseconds as a decimal
                    // string.
                    values.put("tag",tag);
                    db.insert("Diary",null,values);
                    values.clear();
                }
                //刷新界面
                Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                // The refresh broadcast goes out even when nothing was inserted, followed by
                // finish.
                intent.putExtra("data", "refresh");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    //广告
    private void initInterstitial(){
        // Registers a listener that records load results and reloads after each close, then shows
        // an ad at once if one is already ready, or else starts a load.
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
                // Starting a new load after each close keeps an ad on its way for the next show.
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
        // The listener is set before this show or load, so callbacks from this first request are
        // caught.
        if(mInterstitialAd.isAdReady()){
            mInterstitialAd.show(AddDiaryActivity.this);
        }else{
            mInterstitialAd.load();
        }
    }
}
