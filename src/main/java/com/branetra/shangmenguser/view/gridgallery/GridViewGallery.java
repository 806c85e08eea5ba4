/*
 * Splits a list of cells into pages of row × numCol, shows each page as a GridView inside a
 * ViewPager, and draws one dot per page beneath it. setRow and setNumCol only store values, so
 * they must be called before setList. setList builds the pages, sizes the pager, fills the dots
 * and hooks page changes to the dot images. Taps go to the tapped cell's own listener with its
 * position in the whole list.
 */
package com.branetra.shangmenguser.view.gridgallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.ViewPagerAdpater;
import com.branetra.shangmenguser.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页的图标网格：每页 row 行 numCol 列，左右滑动翻页，下方圆点指示页码
 */
public class GridViewGallery extends LinearLayout {
    private int row = 2;
    private int numCol = 4;
    private ViewPager viewPager;
    private LinearLayout dots;

    public GridViewGallery(Context context) {
        this(context, null);
    }

    public GridViewGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        // Android saves view state only for views with an id, so the pager gets a generated one.
        viewPager.setId(View.generateViewId());
        // The height stays 0 until setList works out the real height from the number of rows.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        dots = new LinearLayout(context);
        dots.setGravity(android.view.Gravity.CENTER);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setNumCol(int numCol) {
        this.numCol = numCol;
    }

    public void setList(final List<ChannelInfoBean> list) {
        int pageSize = row * numCol;
        // Ceiling division: 10 cells at 2 rows by 4 columns give 2 pages, holding 8 and 2 cells.
        int pages = (list.size() + pageSize - 1) / pageSize;
        List<View> views = new ArrayList<>();
        for (int p = 0; p < pages; p++) {
            // subList is a view of the caller's list, not a copy.
            final List<ChannelInfoBean> items = list.subList(p * pageSize, Math.min(list.size(), (p + 1) * pageSize));
            // This is the page's offset in the whole list, so in that example position 1 on the
            // second page reports 9.
            final int first = p * pageSize;
            GridView grid = new GridView(getContext());
            grid.setNumColumns(numCol);
            grid.setAdapter(new ItemAdapter(items));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ChannelInfoBean bean = items.get(position);
                    if (bean.getOnClickListener() != null) {
                        bean.getOnClickListener().ongvItemClickListener(first + position);
                    }
                }
            });
            views.add(grid);
        }
        LayoutParams params = (LayoutParams) viewPager.getLayoutParams();
        // The height is the rows actually used, capped at row, times 76dp. 10 cells in 4 columns
        // need 3 rows, capped to 2, giving 152dp; 3 cells need one row, giving 76dp; an empty list
        // collapses to 0.
        params.height = list.size() == 0 ? 0 : Math.min(row, (list.size() + numCol - 1) / numCol) * DensityUtil.DipToPixels(getContext(), 76);
        viewPager.setLayoutParams(params);
        viewPager.setAdapter(new ViewPagerAdpater(views));
        dots.removeAllViews();
        // A single page gets no dots; otherwise the first dot starts with the selected image.
        if (pages > 1) {
            for (int p = 0; p < pages; p++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(0, 0, DensityUtil.DipToPixels(getContext(), 5), 0);
                dot.setImageResource(p == 0 ? R.drawable.circle_orange : R.drawable.point_orange);
                dots.addView(dot);
            }
        }
        // Clearing first keeps repeated setList calls from stacking listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.getChildCount(); i++) {
                    ((ImageView) dots.getChildAt(i)).setImageResource(i == position ? R.drawable.circle_orange : R.drawable.point_orange);
                }
            }
        });
    }

    private class ItemAdapter extends BaseAdapter {
        List<ChannelInfoBean> items;

        ItemAdapter(List<ChannelInfoBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell view is inflated on every call, and the default icon shows until Glide
            // has loaded the URL.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_gallery, parent, false);
            ChannelInfoBean bean = items.get(position);
            ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getName());
            ImageView icon = (ImageView) view.findViewById(R.id.img_icon);
            icon.setImageResource(R.mipmap.ic_img_default);
            Glide.with(getContext()).load(bean.getIconUrl()).into(icon);
            return view;
        }
    }
}
