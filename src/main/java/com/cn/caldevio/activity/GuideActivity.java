/*
 * Shows a four-page introduction in a ViewPager, with a RadioGroup of four buttons kept in step as
 * a page indicator. Swiping checks the matching button, and checking a button moves the pager, so
 * each listener drives the other. The adapter fills the first three pages with stretched images
 * and builds the last page from its own layout. A tap on that page's text records that the guide
 * was seen, opens either the main screen or the font screen, and closes the guide.
 */
package com.cn.caldevio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.utils.SPHelper;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    ViewPager viewPager;
    RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager)  findViewById(R.id.guidePages);
        // The adapter is set before the listeners are attached, so the pager already has pages
        // when the first page or check event arrives.
        viewPager.setAdapter(new GuideAdatper());

        radioGroup = (RadioGroup)findViewById(R.id.guide_radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page index n checks button n+1; for example, swiping to index 2 checks
        // guide_radiobutton_3. Any other index leaves the buttons unchanged. Checking a button
        // that is already checked fires no new change, which stops the loop with onCheckedChanged.
        switch (position){
            case 0:
                RadioButton radioButton = (RadioButton)findViewById(R.id.guide_radiobutton_1);
                radioButton.setChecked(true);
                break;
            case 1:
                radioButton = (RadioButton)findViewById(R.id.guide_radiobutton_2);
                radioButton.setChecked(true);
                break;
            case 2:
                radioButton = (RadioButton)findViewById(R.id.guide_radiobutton_3);
                radioButton.setChecked(true);
                break;
            case 3:
                radioButton = (RadioButton)findViewById(R.id.guide_radiobutton_4);
                radioButton.setChecked(true);
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This is the reverse of onPageSelected. Checking guide_radiobutton_3 shows page index 2,
        // which then re-checks the same button with no further effect.
        switch (checkedId){
            case R.id.guide_radiobutton_1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.guide_radiobutton_2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.guide_radiobutton_3:
                viewPager.setCurrentItem(2);
                break;
            case R.id.guide_radiobutton_4:
                viewPager.setCurrentItem(3);
                break;
        }
    }


    /**
     * getCount is the length of imgRes, which is four pages. Pages are built on demand, and each
     * page view also serves as its own key.
     */
    class GuideAdatper extends PagerAdapter {

        private int[] imgRes = {R.drawable.guide_one, R.drawable.guide_two, R.drawable.guide_three,
                R.drawable.guide_four};

        @Override
        public int getCount() {
            return imgRes.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The key is the view that instantiateItem returned, so comparing references is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View)object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View imgView;
            // With four entries the last index is 3, so this page comes from
            // item_guide_last_layout and imgRes[3] is not drawn.
            if(position == imgRes.length -1 ){
                imgView = View.inflate(GuideActivity.this, R.layout.item_guide_last_layout, null);
                ((ViewPager) container).addView(imgView);
                TextView guide_four_show_now_txt=(TextView) imgView.findViewById(R.id.guide_four_show_now_txt);
                // The typeface is loaded from the assets again each time the pager rebuilds the
                // last page.
                Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf");
                guide_four_show_now_txt.setTypeface(typeface);
                guide_four_show_now_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        SPHelper spHelper = SPHelper.getInstence();
                        // The guide is marked as shown before the next screen is chosen. That
                        // screen depends on whether a font choice was already stored.
                        spHelper.setHaveShowGuidePage();
                        if (spHelper.getHasSetFont()) {
                            Intent intent = new Intent(GuideActivity.this,UIMainTableActivity.class);
                            startActivity(intent);
                        }
                        else{
                            Intent intent = new Intent(GuideActivity.this, SetFontActivity.class);
                            startActivity(intent);
                        }
                        // Finishing the guide keeps Back on the next screen from returning here.
                        finish();
                    }
                });
            }else {
                // FIT_XY stretches the image to fill the page without keeping its aspect ratio.
                imgView = new ImageView(GuideActivity.this);
                ((ImageView)imgView).setScaleType(ImageView.ScaleType.FIT_XY);
                ((ImageView)imgView).setImageResource(imgRes[position]);
                ((ViewPager) container).addView(imgView);
            }
            return imgView;
        }




    }
}
