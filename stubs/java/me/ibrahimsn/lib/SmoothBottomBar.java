// Stand-in for the SmoothBottomBar library (me.ibrahimsn.lib), which is not served: shows the items
// of the menu resource named by app:menu as labelled tabs and marks the active one.
package me.ibrahimsn.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.velberen.entertainment.animalsounds.AnimalViewActivity.ItemReselectedListener;
import com.velberen.entertainment.animalsounds.AnimalViewActivity.ItemSelectedListener;

public class SmoothBottomBar extends LinearLayout {
    private int activeItem;
    private ItemSelectedListener selectedListener;
    private ItemReselectedListener reselectedListener;

    public SmoothBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{androidx.appcompat.R.attr.menu});
        Menu menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(a.getResourceId(0, 0), menu);
        a.recycle();
        for (int i = 0; i < menu.size(); i++) {
            final int index = i;
            TextView tab = new TextView(context);
            // Only the title shows here, while the library draws each item's icon, with the title
            // beside the active one.
            tab.setText(menu.getItem(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> onTabClicked(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setActiveItem(0);
    }

    private void onTabClicked(int index) {
        if (index == activeItem) {
            if (reselectedListener != null) reselectedListener.onItemReselect(index);
            return;
        }
        setActiveItem(index);
        if (selectedListener != null) selectedListener.onItemSelect(index);
    }

    /** Marks the tab at index active without telling the listeners, as the library does. */
    public void setActiveItem(int index) {
        activeItem = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }

    public int getActiveItem() {
        return activeItem;
    }

    public void setOnItemSelectedListener(ItemSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnItemReselectedListener(ItemReselectedListener listener) {
        reselectedListener = listener;
    }
}
