/*
 * Animates a group's child rows by running a progress value between 0 and 1 for that group. The
 * view keeps one ValueAnimator per group in animators and writes each frame's value into the
 * adapter's progress map. Rows already on screen are set through applyToVisibleRows, and rows
 * bound later read the map in getChildView. Expanding calls expandGroup first and then animates to
 * 1. Collapsing animates to 0 and calls collapseGroup only when the animation ends, so the rows
 * stay in the list while they shrink. A cancelled animation leaves its progress entry in place, so
 * a reversal carries on from where it stopped.
 */
package com.neo.dev.seductionn.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups can open and close with an animation: the child rows of the
 * group grow in from their top edge (and fade in), or shrink out before the group collapses.
 * The adapter must extend AnimatedExpandableListAdapter for the rows to animate.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Length in milliseconds of every expand or collapse animation.
     */
    private static final long ANIMATION_DURATION = 300;

    /**
     * Null when the adapter given to setAdapter is not an AnimatedExpandableListAdapter;
     * animateGroup then does nothing and collapsing happens at once.
     */
    private AnimatedExpandableListAdapter adapter;
    // Running animator of each animating group.
    private final SparseArray<ValueAnimator> animators = new SparseArray<>();

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Animations of the old adapter's groups stop; the new adapter starts with all groups closed.
        for (int i = 0; i < animators.size(); i++) {
            // cancel makes each listener set its cancelled flag, so its end callback removes
            // nothing; the map is therefore cleared by hand afterwards.
            animators.valueAt(i).cancel();
        }
        animators.clear();
        if (this.adapter != null) {
            // Stale values left in the old adapter would shrink its rows if that adapter were set
            // again.
            this.adapter.progress.clear();
        }
        super.setAdapter(adapter);
        this.adapter = adapter instanceof AnimatedExpandableListAdapter ? (AnimatedExpandableListAdapter) adapter : null;
    }

    /**
     * Expands the group at once and grows its child rows in. Returns true if the group was not
     * expanded before.
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        // expandGroup returns false for a group that is already open; the check below still
        // animates it if a collapse is running.
        boolean expanded = expandGroup(groupPos);
        // Also reverses a collapse that is still running (the group is still expanded then).
        if (expanded || animators.get(groupPos) != null) {
            animateGroup(groupPos, 1f);
        }
        return expanded;
    }

    /**
     * Shrinks the group's child rows out, then collapses the group. Returns true if the group was
     * expanded.
     */
    public boolean collapseGroupWithAnimation(int groupPos) {
        // A group that is already closed needs no animation; collapseGroup then returns false.
        if (adapter == null || !isGroupExpanded(groupPos)) {
            return collapseGroup(groupPos);
        }
        // The group stays expanded until the animation ends, so true correctly reports that it was
        // open.
        animateGroup(groupPos, 0f);
        return true;
    }

    private void animateGroup(final int groupPos, final float target) {
        if (adapter == null) {
            return;
        }
        ValueAnimator running = animators.get(groupPos);
        if (running != null) {
            // Cancelling sets the old listener's cancelled flag, so its end callback cannot remove
            // the new animator or collapse the group under it.
            running.cancel();
        }
        // A fresh expand starts from nothing, a fresh collapse from full size, a reversal from
        // where the running animation stopped.
        float start = adapter.progress.get(groupPos, target == 1f ? 0f : 1f);
        // Example: a collapse cancelled at 0.4 leaves 0.4 here, so the expand runs from 0.4 to 1
        // over the full 300 ms. The value is stored before start so rows bound before the first
        // frame already use it.
        adapter.progress.put(groupPos, start);
        // Captured so the callbacks keep writing to the adapter this animation started with, even
        // if the field changes later.
        final AnimatedExpandableListAdapter animatedAdapter = adapter;
        ValueAnimator animator = ValueAnimator.ofFloat(start, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                animatedAdapter.progress.put(groupPos, value);
                // Recycled or new rows pick the value up from progress in getChildView, but rows
                // already bound are set only here.
                applyToVisibleRows(groupPos, value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per animator; onAnimationEnd also runs after a cancel and must then do
            // nothing.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                animators.remove(groupPos);
                // With no entry, getChildView falls back to 1, so rows bound after the animation
                // are drawn in full.
                animatedAdapter.progress.delete(groupPos);
                if (target == 0f) {
                    // The shrunken rows leave with the collapse; rows bound later are drawn in full.
                    collapseGroup(groupPos);
                } else {
                    // Sets the visible rows back to scale and alpha 1, in case the last frame
                    // stopped short of them.
                    applyToVisibleRows(groupPos, 1f);
                }
            }
        });
        animators.put(groupPos, animator);
        animator.start();
    }

    // Applies the animation state to the rows of the group that are on screen now.
    private void applyToVisibleRows(int groupPos, float value) {
        // getChildAt indexes only on-screen rows, so first + i is the flat list position of the
        // i-th visible row.
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            long packed = getExpandableListPosition(first + i);
            // Group header rows and the rows of other groups keep their state.
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPos) {
                setRowState(getChildAt(i), value);
            }
        }
    }

    private static void setRowState(View row, float value) {
        // The pivot at the top edge makes the row grow and shrink from its top.
        row.setPivotY(0f);
        row.setScaleY(value);
        row.setAlpha(value);
    }

    /**
     * Adapter for AnimatedExpandableListView: subclasses give their rows through getRealChildView
     * and getRealChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        // Animation state (0 hidden .. 1 full) of each animating group.
        private final SparseArray<Float> progress = new SparseArray<>();

        /**
         * Supplies the row for a child; the scale and alpha of the returned view are overwritten
         * after it is returned.
         */
        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Subclasses cannot override getChildView because it is final, so every child row
            // passes through here and gets its animation state.
            View row = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // Recycled rows may carry another group's animation state, so it is always set.
            setRowState(row, progress.get(groupPosition, 1f));
            return row;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
