/*
 * Base screen that loads one of two category layouts depending on whether the current language is
 * "alb", then fills a shared title bar. Subclasses supply `init()` and `title()`. These are called
 * in that order right after the layout is set, and the back arrow closes the screen.
 */
package com.cn.caldevio.base;

import android.view.View;
import android.widget.ImageView;

import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.widget.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public abstract class BaseCategoryActivity extends SingleFragmentActivity {

    private AlbTextView tvTitle;
    private ImageView btnBack;

    /**
     * Doing `init()` before `initView()` lets a subclass prepare anything `title()` depends on.
     * Both need the layout attached first, or the lookups by id return null.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init();
        initView();
    }

    protected abstract void init();

    @Override
    protected int getLayoutResId() {
        // Only the exact value "alb" selects the alternate layout. Any other value, including
        // null, falls back to the default one.
        return "alb".equals(MyLanguage.getInstance().getLgage()) ?
                R.layout.activity_base_category_alb : R.layout.activity_base_category;
    }

    private void initView() {
        // Both layouts must contain `title_tv` as an `AlbTextView` and `back_iv`, or the casts or
        // the `setText` call below fail.
        tvTitle = (AlbTextView) findViewById(R.id.title_tv);
        btnBack = (ImageView) findViewById(R.id.back_iv);
        tvTitle.setText(title());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit tracing calls bracket `finish()`, so the click is recorded
                // around the close.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 标题文字
     */
    protected abstract String title();
}
