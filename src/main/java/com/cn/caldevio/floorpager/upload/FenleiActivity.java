/*
 * Shows the upload category screen. onCreate fetches the category data once, and show fills two
 * lists from it: an optional single-choice activity list and a category list. Tapping a category
 * finishes the screen with that category, plus the activity tapped earlier if there was one. An
 * activity must therefore be tapped before the category, since the category tap ends the screen.
 * onDestroy disposes the pending fetch.
 */
package com.cn.caldevio.floorpager.upload;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.cn.caldevio.R;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import component.net.HttpTools;
import component.net.Transformers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传分类: lists the server's activities (optional) and video categories; tapping a category
 * returns it ("fenlei") with the activity tapped before, if any ("huodong").
 */
@NBSInstrumented
public class FenleiActivity extends AppCompatActivity {
    /**
     * Extra keys under which the result Intent carries the chosen category and activity;
     * UploadActivity reads them through these same constants.
     */
    public static final String FENLEI = "fenlei";
    public static final String HUODONG = "huodong";
    private static final String CATEGORY_URL = "http://app.ixtato.cn/upload/categories.json";

    private ListView mActivityList;
    private ListView mCategoryList;
    private AlbTextView mActivityTitle;
    /**
     * Last activity tapped; it stays null when none was tapped, and then the result carries no
     * HUODONG extra.
     */
    private FenleiBean mHuodong;
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenlei);
        // Any language other than "china" gets the ar strings converted through
        // LanguageSwitchUtil.
        boolean zh = "china".equals(MyLanguage.getInstance().getLgage());
        ((AlbTextView) findViewById(R.id.title_tv)).setText(zh ? getString(R.string.zh_upload_category)
                : LanguageSwitchUtil.getSwiStringSimple(getString(R.string.ar_upload_category)));
        mActivityTitle = (AlbTextView) findViewById(R.id.fenlei_activity_title);
        mActivityTitle.setText(zh ? getString(R.string.zh_upload_activity)
                : LanguageSwitchUtil.getSwiStringSimple(getString(R.string.ar_upload_activity)));
        ((ImageView) findViewById(R.id.back_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mActivityList = (ListView) findViewById(R.id.fenlei_activity_list);
        mCategoryList = (ListView) findViewById(R.id.fenlei_category_list);
        // The fetch runs on the schedulers that applySchedulers supplies. The subscription is kept
        // so that onDestroy can cancel it before its callback touches views of a finished screen.
        mDisposable = HttpTools.get(CATEGORY_URL, FenleiBeans.class).toObservable()
                .compose(Transformers.<FenleiBeans>applySchedulers())
                .subscribe(new Consumer<FenleiBeans>() {
                    @Override
                    public void accept(FenleiBeans beans) throws Exception {
                        // A null answer or null data leaves both lists empty, and a failure is
                        // only printed, so the screen then shows no rows and no error.
                        if (beans != null && beans.getData() != null) {
                            show(beans.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    private void show(FenleiBeans.DataBean data) {
        // Missing lists become empty ones, so the adapters and the click handlers can index them
        // without null checks.
        final List<FenleiBean> activities = data.getActivitySort() == null ? new ArrayList<FenleiBean>() : data.getActivitySort();
        final List<FenleiBean> videos = data.getVideoSort() == null ? new ArrayList<FenleiBean>() : data.getVideoSort();
        // With no activities the heading is hidden, and the activity list has no rows.
        mActivityTitle.setVisibility(activities.isEmpty() ? View.GONE : View.VISIBLE);
        mActivityList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mActivityList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, titles(activities)));
        mActivityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only records the choice, and a later tap replaces it.
                mHuodong = activities.get(position);
            }
        });
        mCategoryList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles(videos)));
        mCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // The bean travels as an extra that UploadActivity reads back with
                // getSerializableExtra.
                result.putExtra(FENLEI, videos.get(position));
                if (mHuodong != null) {
                    result.putExtra(HUODONG, mHuodong);
                }
                // UploadActivity reads the extras only on RESULT_OK; leaving through the back
                // arrow sets no result, so nothing is returned.
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    /**
     * Converts each title through LanguageSwitchUtil in list order, so a row's position equals the
     * list index the click handlers use.
     */
    private static List<String> titles(List<FenleiBean> beans) {
        List<String> titles = new ArrayList<>();
        for (FenleiBean b : beans) {
            titles.add(LanguageSwitchUtil.getSwiStringSimple(b.title));
        }
        return titles;
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null) {
            // Cancels a fetch that is still pending, so show never runs on a destroyed screen.
            mDisposable.dispose();
        }
        super.onDestroy();
    }}
