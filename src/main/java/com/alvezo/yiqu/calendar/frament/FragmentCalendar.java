/*
 * Shows the calendar layout and, when the horoscope entry is tapped, queries the constellation
 * service for the first sign. The request runs in the background through OkGo, and its success
 * callback parses the JSON reply. HoroscopeActivity opens only for a reply whose error_code is 0,
 * carrying the sign name and the reply's result as JSON text.
 */
package com.alvezo.yiqu.calendar.frament;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alvezo.yiqu.calendar.R;
import com.alvezo.yiqu.calendar.ui.HoroscopeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The calendar tab: a month calendar, and the way into the horoscope screens.
 */
public class FragmentCalendar extends Fragment {
    protected static final String TAG = "FragmentCalendar";
    /** The first sign of HoroscopeActivity's spinner; the user changes the sign there. */
    private static final String FIRST_SIGN = "白羊座";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        //星座运势
        view.findViewById(R.id.tv_horoscope).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryKeyword(FIRST_SIGN);
            }
        });
        return view;
    }

    /**
     * Keyword query for one sign; on success opens HoroscopeActivity with the sign and the
     * "result" object.
     */
    private void queryKeyword(final String consName) {
        // tag(this) marks the request with this fragment so it can be cancelled by tag; with
        // NO_CACHE the cache key is not consulted.
        OkGo.<String>get("http://apis.juhe.cn/fapig/constellation/query?key=YOUR_JUHE_QUERY_KEY&keyword=" + consName)
                .tag(this)
                .cacheKey("cachekey")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.i(TAG, "获取数据成功.. body: " + body);
                        try {
                            JSONObject obj = new JSONObject(body);
                            // isAdded() covers the fragment being detached while the request ran,
                            // since startActivity on a detached fragment throws.
                            if (obj.getInt("error_code") == 0 && isAdded()) {
                                // getString turns the result object into its JSON text, which
                                // HoroscopeActivity receives as copeStr.
                                startActivity(new Intent(getActivity(), HoroscopeActivity.class)
                                        .putExtra("xzStr", consName)
                                        .putExtra("copeStr", obj.getString("result")));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or that lacks error_code or result, ends
                            // here and opens nothing.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
