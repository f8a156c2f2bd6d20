/*
 * Builds its whole layout in code. A bar with cancel, title and confirm sits over a row of three
 * ListViews, each driven by a Column adapter, at the bottom of a full-window backdrop. Builder
 * collects colours, preset names, cyclic flags, sizes and the area tree, and build passes it to
 * the constructor, which fills column 0. Each Column.show fills the next column from its chosen
 * node's children, so one call cascades through all three. A tap on a row selects it and refills
 * the columns after it with their first rows. Either button dismisses the dialog before telling
 * the listener.
 */
package com.pridatec.chienyun.distribution.widget.citypicker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridatec.chienyun.distribution.basic.BasicAdapter;
import com.pridatec.chienyun.distribution.widget.citypicker.model.AreaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, a city and a district in three linked columns: the city column follows the
 * chosen province, the district column the chosen city. Confirm (android.R.id.button1) hands the
 * three choices, an empty AreaModel where a column has none; cancel (android.R.id.button2) hands none.
 */
public class CityPickerDialog extends Dialog {
    public interface OnCityItemClickListener {
        void onSelected(AreaModel... citySelected);

        void onCancel();
    }

    /**
     * The Builder itself is kept; columns read its text colour and cyclic flags whenever they
     * count or draw rows.
     */
    private final Builder options;
    private final int rowHeight;
    private final Column[] columns = new Column[3];
    private OnCityItemClickListener listener;

    private CityPickerDialog(Builder options) {
        super(options.context);
        this.options = options;
        Context context = options.context;
        // Row height in pixels is 32 dp plus padding above and below: with padding 5 and density 2
        // that is (32 + 10) * 2 = 84 px. Each list is then rowHeight * visibleItemsCount tall, 420
        // px for 5 rows.
        rowHeight = (int) ((32 + 2 * options.itemPadding) * context.getResources().getDisplayMetrics().density);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        // Cancel is added first so it sits left, the title takes the remaining width through
        // weight 1, and confirm sits right.
        bar.addView(button(android.R.id.button2, "取消", false));
        TextView title = new TextView(context);
        title.setText("选择区域");
        title.setGravity(Gravity.CENTER);
        // parseColor throws IllegalArgumentException for a string it cannot read, so a bad
        // titleTextColor fails while the dialog is built.
        title.setTextColor(Color.parseColor(options.titleTextColor));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(button(android.R.id.button1, "确定", true));
        panel.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < columns.length; i++) {
            ListView view = new ListView(context);
            columns[i] = new Column(i, view);
            // Each list gets an equal share of the width and a fixed height of visibleItemsCount
            // rows.
            row.addView(view, new LinearLayout.LayoutParams(0, rowHeight * options.visibleItemsCount, 1));
        }
        panel.addView(row);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(options.backgroundPop);
        // The panel hugs the bottom of a full-window FrameLayout whose backgroundPop colour covers
        // the screen behind it.
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        // A transparent window background plus MATCH_PARENT layout lets the root fill the whole
        // screen instead of a default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts the cascade: column 0 picks the preset province and passes the city and district
        // names down.
        columns[0].show(options.srcs, options.province, options.city, options.district);
    }

    private Button button(int id, String text, final boolean confirm) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null && confirm) {
                    // chosen yields an empty AreaModel for a column without rows, so the listener
                    // always receives three arguments.
                    listener.onSelected(columns[0].chosen(), columns[1].chosen(), columns[2].chosen());
                } else if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        return button;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** One column; a cyclic one repeats its rows so that it scrolls round both ways. */
    private class Column extends BasicAdapter<AreaModel> implements AdapterView.OnItemClickListener {
        /**
         * A cyclic column reports size * 1000 rows and starts in the middle copy, leaving about
         * 500 rounds of scrolling in each direction.
         */
        private static final int ROUNDS = 1000;
        private final int index;
        private final ListView view;
        /**
         * Index into list, kept below list.size() by reducing tapped positions modulo the size.
         */
        private int selected;

        Column(int index, ListView view) {
            super(null, view.getContext());
            this.index = index;
            this.view = view;
            view.setAdapter(this);
            view.setOnItemClickListener(this);
        }

        private boolean cyclic() {
            return options.cyclic[index] && !list.isEmpty();
        }

        /** Shows the items, choosing the one named first (or the first), and the columns after it. */
        void show(List<AreaModel> items, String... names) {
            setListForAdapter(items);
            selected = 0;
            // The loop keeps the last row whose name equals names[0]; with no match, or a null
            // name, row 0 stays chosen.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName() != null && list.get(i).getName().equals(names[0])) {
                    selected = i;
                }
            }
            // In a cyclic column the list opens in the middle copy: with 12 rows and selected 3
            // the position is 12 * 1000 / 2 + 3 = 6003, and 6003 % 12 = 3 is the same row.
            view.setSelection(cyclic() ? list.size() * ROUNDS / 2 + selected : selected);
            if (index + 1 < columns.length) {
                // The names shift one step down: column 0 gets (province, city, district), column
                // 1 gets (city, district), column 2 gets (district, null), and the last column
                // ends the chain.
                columns[index + 1].show(chosen().getChild(), names.length > 1 ? names[1] : null, names.length > 2 ? names[2] : null);
            }
        }

        AreaModel chosen() {
            // An empty column gives a new AreaModel with an empty child list, so every column
            // after it becomes empty too.
            return list.isEmpty() ? new AreaModel() : list.get(selected);
        }

        @Override
        public int getCount() {
            return cyclic() ? list.size() * ROUNDS : list.size();
        }

        @Override
        public AreaModel getItem(int position) {
            // The modulo maps every copy of a cyclic column back to a real row: position 6003 of
            // 12 rows is row 3.
            return list.get(position % list.size());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every property is set again for each position.
            TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            row.setGravity(Gravity.CENTER);
            row.setTextColor(options.textColor);
            row.setText(getItem(position).getName());
            // The highlight follows selected in every copy, so a cyclic column marks the chosen
            // name in each round.
            row.setBackgroundColor(position % list.size() == selected ? 0xFFBBDEFB : Color.TRANSPARENT);
            return row;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
            // Positions in a cyclic column run past list.size(), so the tap is reduced to a list
            // index before it is stored.
            selected = position % list.size();
            // Redraws this column so the highlight moves to the tapped row.
            notifyDataSetChanged();
            if (index + 1 < columns.length) {
                // The new choice's children are shown with no preset names, so the following
                // columns fall back to their first rows down to the last column.
                columns[index + 1].show(chosen().getChild(), null, null);
            }
        }
    }

    /**
     * Chainable setters over defaults: black title and row text, five visible rows, padding 5 dp,
     * no cyclic columns and an empty area list.
     */
    public static class Builder {
        private final Context context;
        private String titleTextColor = "#000000";
        private int backgroundPop = 0xA0000000;
        private String province;
        private String city;
        private String district;
        private int textColor = Color.BLACK;
        /**
         * Indexed by column: 0 province, 1 city, 2 district.
         */
        private final boolean[] cyclic = new boolean[3];
        private int visibleItemsCount = 5;
        private int itemPadding = 5;
        private List<AreaModel> srcs = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder titleTextColor(String color) {
            titleTextColor = color;
            return this;
        }

        public Builder backgroundPop(int color) {
            backgroundPop = color;
            return this;
        }

        public Builder province(String name) {
            province = name;
            return this;
        }

        public Builder city(String name) {
            city = name;
            return this;
        }

        public Builder district(String name) {
            district = name;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder provinceCyclic(boolean isCyclic) {
            cyclic[0] = isCyclic;
            return this;
        }

        public Builder cityCyclic(boolean isCyclic) {
            cyclic[1] = isCyclic;
            return this;
        }

        public Builder districtCyclic(boolean isCyclic) {
            cyclic[2] = isCyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            visibleItemsCount = count;
            return this;
        }

        public Builder itemPadding(int padding) {
            itemPadding = padding;
            return this;
        }

        public Builder setSrcs(List<AreaModel> areas) {
            srcs = areas;
            return this;
        }

        public CityPickerDialog build() {
            // Each call makes a new dialog from the options as they are now.
            return new CityPickerDialog(this);
        }
    }
}
