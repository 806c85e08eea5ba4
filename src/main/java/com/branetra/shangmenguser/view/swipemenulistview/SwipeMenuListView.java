/*
 * A ListView that, once a menu creator is set before the adapter, wraps each row in a layout
 * holding the row's content plus a menu placed past its right edge. onTouchEvent tracks the
 * touched row and the one open row. It turns a mostly horizontal drag into a scroll of that row,
 * then snaps the row open or shut on release. MenuAdapter builds and reuses the row layouts and
 * calls the creator once per new layout. A click on a menu item closes the row and reports the
 * position, the menu and the item index.
 */
package com.branetra.shangmenguser.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 侧滑菜单列表：设置了SwipeMenuCreator时，每一行向左滑出菜单，点菜单项回调OnMenuItemClickListener。
 * 高度不限时（放在ScrollView里，不论隔着几层）按全部行的高度测量。
 */
public class SwipeMenuListView extends ListView {
    /**
     * Must be set before setAdapter, since the adapter is wrapped only then; while it is null,
     * touches go straight to ListView.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private float downX, downY;
    /**
     * True once the current gesture has been taken as a horizontal swipe of touched.
     */
    private boolean swiping;
    /**
     * The row under the current gesture's down, or null.
     */
    private MenuLayout touched;
    /**
     * The row whose menu is fully open; at most one at a time, null when none.
     */
    private MenuLayout opened;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wrapping needs both a creator and an adapter; setting a creator after this leaves the
        // adapter unwrapped.
        super.setAdapter(menuCreator == null || adapter == null ? adapter : new MenuAdapter(adapter));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Shifting by 2 gives a large bound that still fits in the 30 bits a MeasureSpec keeps
            // for size. Under AT_MOST, ListView measures its rows up to that bound, so the list
            // grows to their total height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuCreator == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // getChildAt needs an index relative to the first visible row; for example,
                // position 12 with first visible 10 is child 2.
                int position = pointToPosition((int) downX, (int) downY);
                View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                touched = row instanceof MenuLayout ? (MenuLayout) row : null;
                // A down on another row, or off any row, only closes the open menu. Returning true
                // keeps that down from ListView, so no press or click starts from it.
                if (opened != null && opened != touched) {
                    opened.close();
                    opened = null;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A swipe starts only once the horizontal travel passes the touch slop and exceeds
                // the vertical travel. For example, slop 16, dx -20 and dy 5 start one.
                if (!swiping && touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // The synthetic cancel ends ListView's own handling of the gesture (press,
                    // scrolling) before the row takes over.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // An open row starts from the menu width, so dragging right closes it.
                    // Dragging left scrolls the content left. For example, a closed row with menu
                    // width 200 and dx -80 scrolls to 80. The result is held between 0 and the
                    // width.
                    int start = touched == opened ? touched.menuWidth() : 0;
                    touched.scrollTo(Math.max(0, Math.min(touched.menuWidth(), (int) (start - dx))), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // The row snaps open if more than half the menu shows (for example, scroll 120
                    // of 200), otherwise shut; a cancel while swiping does the same.
                    if (touched.getScrollX() > touched.menuWidth() / 2) {
                        touched.open();
                        opened = touched;
                    } else {
                        touched.close();
                        if (opened == touched) {
                            opened = null;
                        }
                    }
                    swiping = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Wraps each row of the given adapter with its menu; data changes of the given adapter pass through. */
    class MenuAdapter extends BaseAdapter {
        final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        /**
         * View types pass through, so ListView offers a layout back only for rows of the same
         * inner type.
         */
        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled layout hands its current content back to the inner adapter for reuse; a
            // fresh one offers nothing to reuse.
            MenuLayout layout = convertView instanceof MenuLayout ? (MenuLayout) convertView : null;
            View content = inner.getView(position, layout == null ? null : layout.getChildAt(0), parent);
            if (layout == null) {
                // Only new layouts call the creator, so a row view builds its menu once and keeps
                // it across reuse.
                SwipeMenu menu = new SwipeMenu(getContext());
                menuCreator.create(menu);
                layout = new MenuLayout(getContext(), menu);
            }
            layout.bind(content, position);
            return layout;
        }
    }

    /** One row: its content, and its menu laid out past the right edge, shown by scrolling. */
    class MenuLayout extends ViewGroup {
        final SwipeMenu menu;
        final ViewGroup menuView;
        int position;

        MenuLayout(Context context, final SwipeMenu menu) {
            super(context);
            this.menu = menu;
            // One TextView per item, side by side, each as wide as its item and as tall as the
            // row.
            menuView = new android.widget.LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView tv = new TextView(context);
                tv.setText(item.getTitle());
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(item.getTitleColor());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                tv.setBackground(item.getBackground());
                // index is fixed per button, but position is read at click time, so a reused
                // layout reports the row it now shows.
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is shut, and stops being the open row if it was, before the
                        // listener runs.
                        close();
                        if (opened == MenuLayout.this) {
                            opened = null;
                        }
                        if (menuItemClickListener != null) {
                            menuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                menuView.addView(tv, new android.widget.LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            // Placeholder at index 0, so bind can always replace the content at that index.
            addView(new View(context));
            addView(menuView);
        }

        void bind(View content, int position) {
            // A reused layout that was open but now shows another row is no longer the open one.
            // For example, the open row at 3 rebound to 9 clears opened and is scrolled shut
            // below.
            if (opened == this && this.position != position) {
                opened = null;
            }
            this.position = position;
            // Content is swapped in only when it differs. It is first detached from any other
            // parent, because a view can have only one.
            if (getChildAt(0) != content) {
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                removeViewAt(0);
                addView(content, 0);
            }
            if (opened != this) {
                scrollTo(0, 0);
            }
        }

        /**
         * Sum of the item widths, worked out on each call; for example, two items of 180 give 360.
         */
        int menuWidth() {
            int w = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                w += item.getWidth();
            }
            return w;
        }

        void open() {
            scrollTo(menuWidth(), 0);
        }

        void close() {
            scrollTo(0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View content = getChildAt(0);
            // Content gets the row's width spec and its own natural height; the row takes that
            // height.
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            // The menu is forced to the summed width and to the content's height, so its buttons
            // fill the row.
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l;
            // Content fills the row and the menu sits just past its right edge. For example, a row
            // 720 wide with a 360 menu places the menu at 720–1080, fully shown at scroll 360.
            getChildAt(0).layout(0, 0, w, b - t);
            menuView.layout(w, 0, w + menuWidth(), b - t);
        }
    }
}
