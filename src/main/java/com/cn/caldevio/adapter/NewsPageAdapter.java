/*
 * Supplies one fragment per PointTagModel to a tabbed pager: a TestFragment when the tag's sign is
 * 1, otherwise a TestGridFragment, with tab titles passed through LanguageSwitchUtil.
 */
package com.cn.caldevio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cn.caldevio.fragment.BaseFragment;
import com.cn.caldevio.fragment.TestFragment;
import com.cn.caldevio.fragment.TestGridFragment;
import com.cn.caldevio.model.PointTagModel;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

public class NewsPageAdapter extends FragmentStatePagerAdapter {
	
	private final List<PointTagModel> pointModel;
	
	public NewsPageAdapter(FragmentManager fm, List<PointTagModel> pointModel) {
		super(fm);
		this.pointModel = pointModel;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment f = null;
		try{
			// Any exception while building the fragment is printed and null is returned.
			if(pointModel.get(position).getSign() == 1){
				f = TestFragment.newInstance(pointModel.get(position));
			} else{
				f = TestGridFragment.newInstance(pointModel.get(position));
				TestGridFragment ftestFragment = (TestGridFragment)f;
				// Every grid fragment takes the channel type of the first tag, whatever its own
				// position.
				ftestFragment.setChannelType(pointModel.get(0).getChannelType());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return f;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		String str = LanguageSwitchUtil.getSwiStringSimple(pointModel.get(position).getTitle());
		return str;
	}
	@Override
	public int getCount() {
		int result = 0;
		try{
			// A null list is caught and counts as zero pages.
			result = pointModel.size();
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
    
    /** 
     * 始终返回 POSITION_NONE，使数据变化时重新创建页面
     */  
    @Override  
    public int getItemPosition(Object object) {  
        return POSITION_NONE;  
    }  
}
