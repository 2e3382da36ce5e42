/*
 * Shows one tab per page title of a ViewPager and draws its own underline. The tabs are TextViews
 * in a horizontal LinearLayout that fills the scroll view. setViewPager builds the tabs and
 * registers a page change listener. Scroll callbacks update currentPosition and
 * currentPositionOffset. scrollToTab and onDraw both read these fields, so the scroll position and
 * the underline follow the swipe. Tab colour, weight and selected state change only when a page is
 * selected or the tabs are built.
 */
package com.neo.dev.seductionn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page title of a ViewPager, for a dark (toolbar coloured) background.
 * The current tab is white and bold with a white underline that follows swipes; the others are
 * dimmed. Tapping a tab shows its page; tapping the current tab reports a reselection.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    /**
     * Same white as the selected colour but with partial alpha, which dims the unselected tabs.
     */
    private static final int UNSELECTED_COLOR = 0xB3FFFFFF;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;

    private ViewPager pager;
    private OnTabReselectedListener tabReselectedListener;
    // Page shown at the left of the underline and how far (0..1) it has moved to the next one.
    private int currentPosition;
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the container to the strip's width when the tabs are narrower, so that their
        // weight of 1 spreads them over it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Scroll views skip onDraw by default as ViewGroups; without this line the underline would
        // never be drawn.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels and truncates; at density 2 this gives an underline 6 px high and
        // 24 px of side padding.
        indicatorHeight = (int) (3 * density);
        tabPadding = (int) (12 * density);
        indicatorPaint.setColor(SELECTED_COLOR);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                // Keeps the strip scrolled along with the finger; the underline moves on the
                // invalidate that follows.
                scrollToTab(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Also covers page changes that are not followed by scroll callbacks.
                currentPosition = position;
                currentPositionOffset = 0f;
                // The only place besides buildTabs where tab styles change, so mid-swipe the old
                // tab keeps its bold white look.
                updateTabStates(position);
                scrollToTab(position, 0f);
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tabs are built only here, from the adapter's count and titles at the moment of this
        // call.
        buildTabs();
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        this.tabReselectedListener = listener;
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs; onDraw then finds no child and draws nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pager.getCurrentItem() == position) {
                        if (tabReselectedListener != null) {
                            tabReselectedListener.onTabReselected(position);
                        }
                    } else {
                        // The new selection comes back through onPageSelected, which restyles the
                        // tabs and moves the underline.
                        pager.setCurrentItem(position);
                    }
                }
            });
            // Tabs share the width when they fit; otherwise they keep their size and the strip scrolls.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Syncs to the pager's current page so the underline and styles are right before any
        // scroll callback.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStates(currentPosition);
        invalidate();
    }

    private void updateTabStates(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean isSelected = i == selected;
            tab.setSelected(isSelected);
            tab.setTextColor(isSelected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    // Keeps the current tab (moving with the swipe) near the middle of the strip.
    private void scrollToTab(int position, float offset) {
        // Null for a position with no tab, for example while the tab list is still empty.
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        int x = tab.getLeft() + (int) (offset * tab.getWidth());
        // Example: a tab at left 400 and 100 wide with offset 0.5 gives x = 450. A strip 300 wide
        // then scrolls to 450 - 100 = 350. HorizontalScrollView clamps negative or overlong
        // targets to its scroll range.
        scrollTo(x - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // getChildAt returns null past the last tab, so on the last page the underline stays under
        // that tab.
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // Example: a tab spanning 0..100, the next spanning 100..250, and offset 0.4 give an
            // underline from 40 to 160.
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        // Fills the bottom indicatorHeight pixels under the interpolated span.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
