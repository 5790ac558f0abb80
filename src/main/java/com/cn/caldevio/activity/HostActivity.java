/*
 * Hosts two fragment pages in a ViewPager and a two-label SegmentBar that moves the pager to the
 * matching page. The home fragment is page 0 and HostFragment is page 1, and both the pager and
 * the bar start on 1. Which back button is visible depends on the stored lgageType, and either
 * button finishes with a slide animation.
 */
package com.cn.caldevio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.adapter.HostViewPagerAdapter;
import com.cn.caldevio.fragment.CNTVHomeFragment;
import com.cn.caldevio.fragment.HostFragment;
import com.cn.caldevio.myview.SegmentBar;

import java.util.ArrayList;
import java.util.List;

public class HostActivity extends BaseActivity implements View.OnClickListener{

	private ViewPager viewPager;
	private ImageView img_back,img_back_left;
	private TextView title;
    private List<Fragment> list = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.host);
		initView();

    	// "0" shows img_back, while "1" and "2" show img_back_left. Any other value leaves both at
    	// their layout defaults.
    	String lgageType=sp.getString("lgageType", "0");
        if(lgageType.equals("0"))
        {
        	img_back.setVisibility(View.VISIBLE);
        	img_back_left.setVisibility(View.INVISIBLE);
        }else if(lgageType.equals("1")){
        	img_back.setVisibility(View.INVISIBLE);
        	img_back_left.setVisibility(View.VISIBLE);
        }else if(lgageType.equals("2")){
        	img_back.setVisibility(View.INVISIBLE);
        	img_back_left.setVisibility(View.VISIBLE);
        }
		
		// The list must be filled before the adapter is built from it, and initView must already
		// have created the list.
		initViewPager();
		viewPager.setAdapter(new HostViewPagerAdapter(getSupportFragmentManager(),list));
		// Index 1 is HostFragment because initViewPager adds cntvHome first.
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {   //设置viewpager滑动页改变监听事件
            @Override
            public void onPageSelected(int position) {
            	switch(position){
            	case 0:
            	    break;
            	case 1:
            		break;
            	}
            	
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
                
            
        });
		
		SegmentBar segmentBar=(SegmentBar) findViewById(R.id.segment_button);
		segmentBar.setValue(this,new String[]{"ExampleTVتىزىمدىك","تىزىمدىك"});
		segmentBar.setTextSize(13);
		segmentBar.setTextColor(getResources().getColor(R.color.black));
		// Matches the bar's initial selection to the pager's starting page 1.
		segmentBar.setDefaultBarItem(1);
		segmentBar.setOnSegmentBarChangedListener(new SegmentBar.OnSegmentBarChangedListener() {
			
			@Override
			public void onBarItemChanged(int segmentItemIndex) {
				
				// Each segment switches the pager to the page with the same index.
				if(segmentItemIndex==1){
					viewPager.setCurrentItem(1);
				}else if(segmentItemIndex==0){
					viewPager.setCurrentItem(0);
				}
				
			}
		});
		
	}
	

    /**
     * The order of the adds fixes the page indexes used by the pager and the segment bar.
     */
    private void initViewPager() {
    	  HostFragment hostFragment =new HostFragment();  //精品项目
    	  CNTVHomeFragment cntvHome = new CNTVHomeFragment();  //首页
          list.add(cntvHome);
          list.add(hostFragment);
      }

	private void initView() {
	      viewPager = (ViewPager) findViewById(R.id.viewPager);
	      img_back = (ImageView) findViewById(R.id.img_back);
	      img_back_left = (ImageView) findViewById(R.id.img_back_left);
	      title = (TextView) findViewById(R.id.title);
	      title.setText("精品推荐");
	      img_back.setOnClickListener(this);
	      img_back_left.setOnClickListener(this);
	      // The list is created here, so initView must run before initViewPager.
	      list = new ArrayList<Fragment>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_left:

			finish();
			break;
		case R.id.img_back:
			finish();
			break;

		}
		
	}
	
    @Override
    public void finish() {
        super.finish();   
        // Calling this after super.finish replaces the default exit transition with the slide
        // animations.
        this.overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
    }

}
