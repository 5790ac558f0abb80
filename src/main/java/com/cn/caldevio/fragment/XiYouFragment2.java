/*
 * Builds the video channel screen from tab titles fetched over HTTP, and lets the user switch the
 * current tab between hot and new sorting. onCreateView binds the views and, when online, starts a
 * worker thread that fetches and parses the tab titles. The worker posts them to mHandler, which
 * shows the radio group and builds an XiYou2View over mainLayout. onResume updates the parent
 * activity's title bar and re-localizes the two sort buttons. Radio changes ask the XiYou2View's
 * current fragment to reload with a sort-specific URL.
 */
package com.cn.caldevio.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.XiYouTabTitle;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.myview.XiYou2View;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;

/**
 * 视频频道主界面
 */
public class XiYouFragment2 extends BaseFragment implements OnClickListener, OnCheckedChangeListener {

    private ImageView notNetImg;
    private LoadingDialog lodingLayout;
    private XiYou2View xiYou2View;
    RadioGroup xiyou_radiogroup;
    /**
     * While true, onCheckedChanged reloads nothing. Set it before calling setCheck to move the
     * selection without triggering a reload.
     */
    public boolean isTabChange;

    private View view;
    RelativeLayout mainLayout;
    private static final int HTTP_XIYOU_TABHOST_TITLE = 6;

    /**
     * Separates the first onResume, which follows onCreateView, from later returns to this screen.
     */
    private boolean isFirstResume = true;

    /**
     * Only receives messages whose titles carry data. Each one replaces xiYou2View with a new
     * instance built from the latest titles.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HTTP_XIYOU_TABHOST_TITLE:
                    lodingLayout.setVisibility(View.GONE);
                    if (msg.obj != null && msg.obj instanceof XiYouTabTitle) {
                        XiYouTabTitle xiYouTabTitle = (XiYouTabTitle) msg.obj;
                        // getActivity is checked again here because the fragment may have been
                        // detached after the worker thread posted.
                        if (xiYouTabTitle.data != null && xiYouTabTitle.data.size() > 0 && getActivity() != null) {
                            if (xiyou_radiogroup.getVisibility() != View.VISIBLE) {
                                xiyou_radiogroup.setVisibility(View.VISIBLE);
                            }
                            xiYou2View = new XiYou2View(XiYouFragment2.this,xiYouTabTitle,mainLayout);
                            xiYou2View.initData();
                        }
                    }
                    break;
            }
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xiyou2_main, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //从主页切换回来时处理语言切换
        if (!isFirstResume && xiYou2View != null) {
            xiYou2View.onResume();
        } else {
            isFirstResume = false;
        }
        //设置ActionBar的logo
        TextView centerTitle = (TextView)getActivity().getParent().findViewById(R.id.title_center);
        ImageView centerLogo = (ImageView)getActivity().getParent().findViewById(R.id.logo_center_img);
        centerLogo.setVisibility(View.VISIBLE);
        centerTitle.setVisibility(View.GONE);
        centerLogo.setImageResource(R.drawable.xiyou_logo);

        RadioButton hotraButton = (RadioButton) view.findViewById(R.id.xiyou_radiobutton_hot);
        hotraButton.setText(LanguageSwitchUtil.getSwiStringSimple(getActivity(),R.string.hotest));
        RadioButton newButton = (RadioButton) view.findViewById(R.id.xiyou_radiobutton_new);
        newButton.setText(LanguageSwitchUtil.getSwiStringSimple(getActivity(),R.string.newest));
        // The two language codes "slf" and "lading" use Arial at 12sp; every other language uses
        // the second font at 14sp.
        if ("slf".equals(MyLanguage.getInstance().getLgage()) || "lading".equals(MyLanguage.getInstance().getLgage())) {
            hotraButton.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
            newButton.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
            hotraButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            newButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        }else{
            hotraButton.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
            newButton.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
            hotraButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            newButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }
    }

    private void initData() {
        if (!CommonUtils.isConnected(getActivity())) {
            CommonUtils.not_netToast(getActivity());
            notNetImg.setVisibility(View.VISIBLE);
            lodingLayout.setVisibility(View.GONE);
        } else {
            notNetImg.setVisibility(View.GONE);
            lodingLayout.setVisibility(View.VISIBLE);
            getXiYouTabTitleHttp();
        }
    }

    private void initView() {
        mainLayout=(RelativeLayout) view.findViewById(R.id.xiyou_fragment2_main);
        notNetImg = (ImageView)view.findViewById(R.id.not_net_image);
        lodingLayout = (LoadingDialog) view.findViewById(R.id.loading_progress_background);
        notNetImg.setOnClickListener(this);
        xiyou_radiogroup = (RadioGroup) view.findViewById(R.id.xiyou_radiogroup);
        xiyou_radiogroup.setOnCheckedChangeListener(this);
    }

    /**
     * Relies on xiYou2View already having been built by mHandler. Each case passes the matching
     * sort URL to the current tab fragment's tabChange.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.xiyou_radiobutton_hot:
                if(!isTabChange){
                    xiYou2View.getCurrentFragment().tabChange("http://api.xiyou.ixtato.cn/partner/getpartnervideo?client_id=YOUR_CLIENT_ID&eid=352&format=json&pagesize=8&sortby=hot&categoryid=");
                }
                break;
            case R.id.xiyou_radiobutton_new:
                if(!isTabChange){
                    xiYou2View.getCurrentFragment().tabChange("http://api.xiyou.ixtato.cn/partner/getpartnervideo?client_id=YOUR_CLIENT_ID&eid=352&format=json&pagesize=8&sortby=new&categoryid=");
                }

                break;

            default:
                break;
        }
    }

    /**
     * id must name a RadioButton in this layout. Checking it fires onCheckedChanged unless
     * isTabChange is set.
     */
    public void setCheck(int id){
        ((RadioButton)view.findViewById(id)).setChecked(true);
    }


    /**
     * The connectivity check is repeated here, apart from the one in initData.
     */
    private void getXiYouTabTitleHttp() {
        if (!CommonUtils.isConnected(getActivity())) {
            CommonUtils.not_netToast(getActivity());
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String url = Constant.XiYouTabURL;
                    String backVal = HttpApi.sendDataByHttpClientGet(url);
                    if (backVal != null) {
                        XiYouTabTitle xiYouTabTitle = JsonTools.stringToBean(backVal, XiYouTabTitle.class);
                        // A message is posted only when status ends with "success" and the data
                        // list is non-empty. Any other response posts nothing, so mHandler never
                        // runs for it.
                        if (xiYouTabTitle.status != null && xiYouTabTitle.status.endsWith("success")) {
                            Message message = Message.obtain();
                            if (xiYouTabTitle.data != null && xiYouTabTitle.data.size() > 0 && getActivity() != null) {
                                message.obj = xiYouTabTitle;
                                message.what = HTTP_XIYOU_TABHOST_TITLE;
                                mHandler.sendMessage(message);
                            }
                        }
                    }
                }

            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the no-network image re-runs initData, which re-checks connectivity and, if
            // online, fetches the titles again.
            case R.id.not_net_image:
                initData();
                break;
            default:
                break;
        }
    }

}
