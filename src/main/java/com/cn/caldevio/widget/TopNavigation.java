/*
 * Top bar with a search box, history and upload buttons, and a right-hand button. It inflates one
 * of two layouts, depending on whether the language is alb. History, upload and search clicks go
 * to this class's onClick, which opens the matching screen; the right button has its own handler
 * that forwards to a listener set from outside. Every click first checks the network and, when
 * offline, shows a toast in the current language and stops. Styled attribute 1 picks the add or
 * scan icon, and through mAddBtn it also picks which TopNavigationListener method a right click
 * calls.
 */
package com.cn.caldevio.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.history.activity.HistoryActivity;
import com.cn.caldevio.floorpager.search.activity.SearchActivity;
import com.cn.caldevio.floorpager.upload.UploadActivity;
import com.cn.caldevio.listener.TopNavigationListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import utils.NetUtils;

/**
 * 自定义导航条
 */
@NBSInstrumented
public class TopNavigation extends FrameLayout implements View.OnClickListener {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 右边按钮的监听
     */
    private View.OnClickListener mRightClickListener;
    /** The right button shows the add icon (TopNavigation attribute 1) instead of the scan icon. */
    private boolean mAddBtn;

    private RightSearchClickListener rightSearchClickListener;
    public static interface RightSearchClickListener {
        public void onRightClick();
    }

    public static interface LeftBackClickListener {
        public void onLeftBtnClick();
    }

    /**
     * 搜索框
     */
    private View mSearchContainer;

    /**
     * 搜索提示文字
     */
    private AlbTextView mSacnTv;

    /**
     * 历史
     */
    private ImageView mHistoryBtn;
    /**
     * 上传
     */
    private ImageView mUploadBtn;

    /**
     * 扫描
     */
    private ImageView mSacnBtn;


    /**
     * Delegates with a default style of 0.
     */
    public TopNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopNavigation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // These styled attributes stay open until recycle() at the end of the constructor, after
        // attribute 1 has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopNavigation);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            // Both layouts must contain the view ids looked up below. Otherwise findViewById
            // returns null and setting a listener throws.
            inflater.inflate(R.layout.navigation_bar_abl, this, true);
        } else {
            inflater.inflate(R.layout.navigation_bar, this, true);
        }

        mSacnTv = (AlbTextView) findViewById(R.id.home_header_search_text);
        mHistoryBtn = (ImageView) findViewById(R.id.history_btn);
        mUploadBtn = (ImageView) findViewById(R.id.upload_btn);
        mSacnBtn = (ImageView) findViewById(R.id.scan_btn);
        mSearchContainer = findViewById(R.id.top_search_container);
        // 初始化各控件
        mHistoryBtn.setOnClickListener(this);
        mUploadBtn.setOnClickListener(this);
        mSearchContainer.setOnClickListener(this);
        // Chinese uses the string resource as it is; other languages pass it through
        // LanguageSwitchUtil first.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mSacnTv.setText(getResources().getString(R.string.zh_serach));
        } else {
            mSacnTv.setText(LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_serach)));
        }
        // TopNavigation 样式中下标为1的属性：右侧按钮是否显示为添加图标
        boolean isHidedScanBtn = a.getBoolean(1, false);
        mAddBtn = isHidedScanBtn;
        if (isHidedScanBtn) {
            // The icon is set as the button's background.
            mSacnBtn.setBackground(getResources().getDrawable(R.drawable.title_add));
        } else {
            mSacnBtn.setBackground(getResources().getDrawable(R.drawable.title_scan));
        }

        // This handler is separate from onClick, so the right button goes to the outside listener
        // and not to the id switch.
        mSacnBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The network check runs before the listener, so no right-button action happens
                // offline.
                if (!NetUtils.isNetworkConnected(context)) {
                    ToastTools.showShort(context, "china".equals(MyLanguage.getInstance().getLgage()) ? context.getResources().getString(R.string.zh_network_exception) : LanguageSwitchUtil.getSwiStringSimple(context.getResources().getString(R.string.ar_network_exception)));
                    // The trace exit also runs on this early return, so every enter has a matching
                    // exit.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // With no listener set, a click only does the network check.
                if (mRightClickListener != null) {
                    mRightClickListener.onClick(v);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        a.recycle();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!NetUtils.isNetworkConnected(context)) {
            ToastTools.showShort(context, "china".equals(MyLanguage.getInstance().getLgage()) ? context.getResources().getString(R.string.zh_network_exception) : LanguageSwitchUtil.getSwiStringSimple(context.getResources().getString(R.string.ar_network_exception)));
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Only the three ids registered in the constructor reach this switch; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.history_btn:
                context.startActivity(new Intent(context, HistoryActivity.class));
                break;
            case R.id.top_search_container:
                context.startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.upload_btn:
                UploadActivity.launch(context);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 设置右边按钮的监听
     */
    public void setOnRightButtonClickListener(View.OnClickListener clickListener) {
        // Replaces any earlier right-button listener, including one set through the
        // TopNavigationListener overload.
        this.mRightClickListener = clickListener;
    }

    /**
     * 设置右边按钮的监听: the add icon calls onAddClickListener, the scan icon onSacnClickListener.
     */
    public void setOnRightButtonClickListener(final TopNavigationListener listener) {
        // mAddBtn is read when the click happens. listener must be non-null, or the click throws.
        setOnRightButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAddBtn) {
                    listener.onAddClickListener();
                } else {
                    listener.onSacnClickListener();
                }
            }
        });
    }

    public void setOnRightSearchListener(RightSearchClickListener rightSearchListener) {
        this.rightSearchClickListener = rightSearchListener;
    }
}
