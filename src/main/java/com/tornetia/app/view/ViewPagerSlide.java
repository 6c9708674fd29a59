package com.tornetia.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager under the tabs of my oral exams; its pages turn by swiping or by the tabs. */
public class ViewPagerSlide extends ViewPager {

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
