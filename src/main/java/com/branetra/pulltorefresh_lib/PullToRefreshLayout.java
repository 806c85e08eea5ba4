/*
 * Turns vertical drags into a pull offset that moves the head, content and foot as one column.
 * dispatchTouchEvent claims a drag when the content can't scroll further that way. It stores the
 * drag as pullDownY, which is zero or more, or as pullUpY, which is zero or less, and only one of
 * them is non-zero at a time. onLayout shifts every child by their sum. Releasing past the head's
 * or foot's height fires the listener and holds the layout in REFRESHING or LOADING. All further
 * pulls are ignored until the caller invokes refreshFinish or loadmoreFinish.
 */
package com.branetra.pulltorefresh_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branetra.shangmenguser.R;

/**
 * 下拉刷新、上拉加载更多。子 View 依次是：头部（下拉时露出）、内容、尾部（上拉时露出，可以没有）。
 * 拉过头部（尾部）的高度后松手，调用 OnRefreshListener；refreshFinish / loadmoreFinish 收起。
 */
public class PullToRefreshLayout extends RelativeLayout {

    /**
     * Result codes for refreshFinish and loadmoreFinish; any value other than SUCCEED shows the
     * failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * The value of state; REFRESHING and LOADING block all pulling until finish sets INIT again.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;

    /**
     * 手指移动距离与拉动距离之比
     */
    private static final float RATIO = 2;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * Gets onRefresh on a release in RELEASE_TO_REFRESH and onLoadMore on a release in
     * RELEASE_TO_LOAD; when null, the layout still enters REFRESHING or LOADING.
     */
    private OnRefreshListener listener;
    private int state = INIT;
    /**
     * Pixels the head is pulled into view, never below zero.
     */
    private float pullDownY;
    /**
     * Pixels the foot is pulled into view, stored as a negative number and never above zero.
     */
    private float pullUpY;
    private float downX;
    private float downY;
    /**
     * Y of the previous event, so each move adds only its own delta.
     */
    private float lastY;
    /**
     * True once this layout has taken the current gesture and sent the children a cancel.
     */
    private boolean pulling;
    /**
     * setHorFirst(true)：横向滑动（如轮播图）优先，横向的手势不拉动
     */
    private boolean horFirst;
    /**
     * Direction lock for horFirst, valid only once decided is true; reset on each ACTION_DOWN.
     */
    private boolean horizontal;
    private boolean decided;
    /**
     * Pixels the finger must travel before the horFirst direction lock is made.
     */
    private int touchSlop;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setHorFirst(boolean horFirst) {
        this.horFirst = horFirst;
    }

    public void refreshFinish(int refreshResult) {
        finish(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int refreshResult) {
        finish(refreshResult == SUCCEED ? "加载成功" : "加载失败");
    }

    /**
     * Writes the result text to the label of the running operation and puts the other label back
     * to its idle text. It then zeroes both offsets, so the next layout hides head and foot at
     * once.
     */
    private void finish(String text) {
        setText(R.id.state_tv, state == REFRESHING ? text : "下拉刷新");
        setText(R.id.loadstate_tv, state == LOADING ? text : "上拉加载更多");
        state = INIT;
        pullDownY = 0;
        pullUpY = 0;
        requestLayout();
    }

    /**
     * With one child there is no head and that child is the content; a second child makes the
     * first the head; a third child is the foot.
     */
    private View getHead() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getContent() {
        return getChildCount() > 1 ? getChildAt(1) : getChildAt(0);
    }

    private View getFoot() {
        return getChildCount() > 2 ? getChildAt(2) : null;
    }

    /**
     * Falls back to 60dp when there is no head or it has not been measured yet; at density 2 that
     * is 120 px.
     */
    private float refreshDist() {
        View head = getHead();
        return head != null && head.getMeasuredHeight() > 0 ? head.getMeasuredHeight() : 60 * getResources().getDisplayMetrics().density;
    }

    private float loadmoreDist() {
        View foot = getFoot();
        return foot != null && foot.getMeasuredHeight() > 0 ? foot.getMeasuredHeight() : 60 * getResources().getDisplayMetrics().density;
    }

    /**
     * A Pullable content decides for itself; any other content counts as pullable when it can't
     * scroll further up.
     */
    private boolean canPullDown() {
        View content = getContent();
        return content instanceof Pullable ? ((Pullable) content).canPullDown() : !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getContent();
        return content instanceof Pullable ? ((Pullable) content).canPullUp() : !content.canScrollVertically(1);
    }

    /**
     * Ids that are missing or not TextViews are skipped, so head and foot may omit their labels.
     */
    private void setText(int id, String text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * INIT resets both labels, and each other state updates only the label of its own end.
     */
    private void changeState(int newState) {
        state = newState;
        switch (newState) {
            case INIT:
                setText(R.id.state_tv, "下拉刷新");
                setText(R.id.loadstate_tv, "上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                setText(R.id.state_tv, "释放立即刷新");
                break;
            case REFRESHING:
                setText(R.id.state_tv, "正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                setText(R.id.loadstate_tv, "释放立即加载");
                break;
            case LOADING:
                setText(R.id.loadstate_tv, "正在加载...");
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no children getContent would return null, so events take the normal dispatch
        // untouched.
        if (getChildCount() == 0) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            // Each gesture starts unclaimed and undecided; the down itself always reaches the
            // children.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                pulling = false;
                decided = false;
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The lock is set once the finger passes touchSlop on either axis. For example dx
                // 20, dy 10 and slop 8 make the gesture horizontal, and it never pulls.
                if (horFirst && !decided) {
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    if (dx > touchSlop || dy > touchSlop) {
                        decided = true;
                        horizontal = dx > dy;
                    }
                }
                // The pull moves at half the finger speed, so 100 px of finger gives 50 px of
                // pull. lastY is updated before the early breaks so later deltas stay per-event.
                float move = (ev.getY() - lastY) / RATIO;
                lastY = ev.getY();
                // These moves go to the children unchanged.
                if (horizontal || (horFirst && !decided) || state == REFRESHING || state == LOADING) {
                    break;
                }
                // Once the head is out, moves in either direction change the pull, clamped at
                // zero; for example pullDownY 30 with move -50 gives 0. A new pull-down needs a
                // downward move, no foot out and content at its top.
                if (pullDownY > 0 || (move > 0 && pullUpY == 0 && canPullDown())) {
                    pullDownY = Math.max(0, pullDownY + move);
                    changeState(pullDownY >= refreshDist() ? RELEASE_TO_REFRESH : INIT);
                } else if (pullUpY < 0 || (move < 0 && pullDownY == 0 && getFoot() != null && canPullUp())) {
                    pullUpY = Math.min(0, pullUpY + move);
                    changeState(-pullUpY >= loadmoreDist() ? RELEASE_TO_LOAD : INIT);
                } else {
                    break;
                }
                // The first claimed move sends the children a cancel copy so they drop their own
                // scroll or press. Returning true keeps every later move from them.
                if (!pulling) {
                    // the children stop their own handling of this gesture
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past the threshold, the offset snaps to exactly the head or foot height and the
                // listener runs. Below it, the offsets return to zero. While refreshing or
                // loading, they stay as they are.
                if (state == RELEASE_TO_REFRESH) {
                    pullDownY = refreshDist();
                    changeState(REFRESHING);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    pullUpY = -loadmoreDist();
                    changeState(LOADING);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else if (state != REFRESHING && state != LOADING) {
                    pullDownY = 0;
                    pullUpY = 0;
                }
                requestLayout();
                // A claimed gesture's up is not passed on, since the children already got a
                // cancel.
                if (pulling) {
                    pulling = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A positive sum moves all children down to reveal the head, and a negative one moves them
        // up to reveal the foot. With pullUpY -90, the content top is at -90 and the foot begins
        // at -90 plus the content height.
        int offset = (int) (pullDownY + pullUpY);
        View head = getHead();
        View content = getContent();
        View foot = getFoot();
        if (content == null) {
            return;
        }
        if (head != null) {
            // The head sits just above the content with its bottom at offset, so at offset 0 it is
            // outside the visible area. Children are placed at x 0 with their measured sizes, and
            // RelativeLayout's own rules don't apply.
            head.layout(0, offset - head.getMeasuredHeight(), head.getMeasuredWidth(), offset);
        }
        content.layout(0, offset, content.getMeasuredWidth(), offset + content.getMeasuredHeight());
        if (foot != null) {
            int top = offset + content.getMeasuredHeight();
            foot.layout(0, top, foot.getMeasuredWidth(), top + foot.getMeasuredHeight());
        }
    }
}
