/*
 * Stand-in for smarteist's autoimageslider library, which is not served: a ViewPager that shows the
 * pages of its SliderAdapter, turns them every scroll time once auto cycling starts (onward and
 * round, or back and forth), and draws a dot per page with the current one in the selected colour.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.velberen.entertainment.animalsounds.AnimalViewActivity.IndicatorAnimation;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.SliderAdapter;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.SliderTransformAnimation;

public class SliderView extends FrameLayout implements Runnable {
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    public final ViewPager pager;
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public IndicatorAnimation indicatorAnimation;
    public SliderTransformAnimation transformAnimation;
    public int autoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    public int selectedColor = Color.WHITE, unselectedColor = Color.GRAY;
    public int scrollTimeInSec = 2;
    /**
     * 1 while the back-and-forth cycle moves on, -1 while it moves back.
     */
    public int step = 1;
    /**
     * The current page plus how far it is dragged toward the next one.
     */
    public float indicatorPosition;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorPosition = position + positionOffset;
                invalidate();
            }
        });
    }

    public void setSliderAdapter(SliderAdapter adapter) {
        pager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                invalidate();
            }
        });
    }

    public void setIndicatorAnimation(IndicatorAnimation animation) {
        indicatorAnimation = animation;
    }

    /**
     * SIMPLETRANSFORMATION, the only one here, is the pager's own slide, so nothing else changes.
     */
    public void setSliderTransformAnimation(SliderTransformAnimation animation) {
        transformAnimation = animation;
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void startAutoCycle() {
        removeCallbacks(this);
        postDelayed(this, scrollTimeInSec * 1000L);
    }

    /**
     * One auto-cycle step: the next page, turning back at either end in back-and-forth mode and
     * starting over after the last one otherwise.
     */
    @Override
    public void run() {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        if (count > 1) {
            int current = pager.getCurrentItem();
            if (autoCycleDirection == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
                if (current + step < 0 || current + step >= count) {
                    step = -step;
                }
                pager.setCurrentItem(current + step);
            } else {
                // Every direction but back and forth moves right here; the library's
                // AUTO_CYCLE_DIRECTION_LEFT (1) moves left.
                pager.setCurrentItem((current + 1) % count);
            }
        }
        postDelayed(this, scrollTimeInSec * 1000L);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float radius = 4 * getResources().getDisplayMetrics().density, gap = 4 * radius;
        float left = (getWidth() - gap * (count - 1)) / 2, y = getHeight() - 3 * radius;
        indicatorPaint.setColor(unselectedColor);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * gap, y, radius, indicatorPaint);
        }
        if (count > 0) {
            float position = indicatorAnimation == IndicatorAnimation.WORM ? indicatorPosition : pager.getCurrentItem();
            indicatorPaint.setColor(selectedColor);
            canvas.drawCircle(left + position * gap, y, radius, indicatorPaint);
        }
    }
}
