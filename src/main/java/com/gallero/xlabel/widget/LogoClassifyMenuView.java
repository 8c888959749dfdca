/*
 * Builds a vertical, collapsible two-level menu from a map. Each key becomes a section header, and
 * each LogoData list is grouped into selectable rows by the part of its group name after the
 * slash. setMap turns the map into Bean and BeanItem objects and inflates one header view per
 * entry. Each row's TextView is also recorded in textViews so that the highlight can be moved by
 * name. Clicking a row reports its name and image list to the listener and recolours the old and
 * new rows. The listener should be set before setMap, because the first row of the first section
 * is selected and reported while the views are built.
 */
package com.gallero.xlabel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallero.xlabel.R;
import com.gallero.xlabel.dto.online_data.LogoData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LogoClassifyMenuView extends LinearLayout {

    /**
     * One Bean per map entry, in the map's iteration order; each setMap call builds a fresh list.
     */
    private List<Bean> data = null;
    /**
     * The map given to setMap, kept by reference, so clearMap empties the caller's map as well.
     */
    private Map<String, List<LogoData>> map = null;
    /**
     * Every row created so far, in creation order; getPosByName searches it to find which row to
     * recolour.
     */
    private List<TextViewItem> textViews = new ArrayList<>();
    /**
     * Display text, including the count suffix, of the highlighted row; null until a row is first
     * selected.
     */
    private String currentSelectedItemName;

    private OnLogoItemOnClickListener onLogoItemOnClickListener = null;

    public void setOnLogoItemOnClickListener(OnLogoItemOnClickListener onLogoItemOnClickListener) {
        this.onLogoItemOnClickListener = onLogoItemOnClickListener;
    }

    public LogoClassifyMenuView(Context context) {
        this(context, null);
    }

    public LogoClassifyMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoClassifyMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.bg_logo_left));
    }

    /**
     * Expects a non-null map. Each entry yields one Bean whose items keep the order in which their
     * group names first appear.
     */
    public void setMap(Map<String, List<LogoData>> map) {
        this.map = map;
        this.data = new ArrayList<>();
        if (textViews.size() > 0) {
            textViews.clear();
        }
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            List<String> logoGroupNames = new ArrayList<>();
            List<BeanItem> items = new ArrayList<>();
            List<LogoData> logoDataList = (List<LogoData>) entry.getValue();
            // 过滤并获取所有的logo分组名称
            for (LogoData logoData : logoDataList) {
                // A name counts only if it splits into exactly two parts, and the second part is
                // used: "x/cats" gives "cats", while "cats" or "a/b/c" is skipped. Duplicates are
                // dropped, so the list keeps first-seen order.
                if (logoData.getGroupName() != null) {
                    String[] splitGroup = logoData.getGroupName().split("/");
                    if (splitGroup.length == 2) {
                        String tmpGroupName = splitGroup[1];
                        if (!TextUtils.isEmpty(tmpGroupName) && !logoGroupNames.contains(tmpGroupName)) {
                            logoGroupNames.add(tmpGroupName);
                        }
                    }
                }
            }
            // Second pass over the same list: every LogoData whose second name part equals this
            // group adds its logo image, so a group seen twice holds two images.
            for (String logoGroupName : logoGroupNames) {
                List<String> logoImages = new ArrayList<>();
                for (LogoData logoData : (List<LogoData>) entry.getValue()) {
                    if (logoData.getGroupName() != null) {
                        String[] splitGroup = logoData.getGroupName().split("/");
                        if (splitGroup.length == 2) {
                            String tmpGroupName = splitGroup[1];
                            if (logoGroupName.equals(tmpGroupName)) {
                                logoImages.add(logoData.getLogoImg());
                            }
                        }
                    }
                }
                // The row text carries the image count: the names "x/cats", "y/cats" and "x/dogs"
                // give the rows "cats(2)" and "dogs(1)", because the first part is ignored.
                items.add(new BeanItem(logoGroupName + "(" + logoImages.size() + ")", logoImages));
            }
            Bean bean = new Bean((String) entry.getKey(), items);
            data.add(bean);
        }

        // Only the first section is built expanded, with its first row preselected.
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                addDataView(data.get(i), true);
            } else {
                addDataView(data.get(i), false);
            }
        }

    }

    /**
     * Empties the stored map and beans and removes all header views; textViews and
     * currentSelectedItemName are left as they are.
     */
    public void clearMap() {
        if (map != null) {
            map.clear();
        }
        if (data != null) {
            data.clear();
        }
        removeAllViews();
    }

    /**
     * Inflates one header layout per Bean and fills its item container with rows. The header
     * button's tag holds its open or closed state as a Boolean.
     */
    private void addDataView(Bean bean, boolean isFirst) {
        View addView = inflate(getContext(), R.layout.item_logo_classify_header, null);
        TextView tvHeader = (TextView) addView.findViewById(R.id.tv_header);
        ImageView ivHeader = (ImageView) addView.findViewById(R.id.iv_header);
        LinearLayout btnHeader = (LinearLayout) addView.findViewById(R.id.btn_header);
        LinearLayout layoutItems = (LinearLayout) addView.findViewById(R.id.layout_items);

        tvHeader.setText(bean.getHeaderName());

        for (int i = 0; i < bean.getItems().size(); i++) {
            if (isFirst && i == 0) {
                addDataItemView(bean.getItems().get(i), layoutItems, true);
            } else {
                addDataItemView(bean.getItems().get(i), layoutItems, false);
            }
        }

        // The header icon is not set here, so it shows whatever the layout defines until the first
        // toggle.
        if (isFirst) {
            layoutItems.setVisibility(VISIBLE);
            btnHeader.setTag(true);
        } else {
            layoutItems.setVisibility(GONE);
            btnHeader.setTag(false);
        }

        btnHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing tag counts as closed. The toggle flips the state, shows or hides the
                // rows and swaps the arrow image.
                boolean isOpen = view.getTag() == null ? false : (boolean) view.getTag();
                isOpen = !isOpen;
                layoutItems.setVisibility(isOpen ? VISIBLE : GONE);
                ivHeader.setImageResource(isOpen ? R.drawable.ic_logo_classify_open : R.drawable.ic_logo_classify_close);
                view.setTag(isOpen);
            }
        });
        // Headers are appended in call order, so the sections appear in the order of data.
        addView(addView);
    }

    /**
     * Builds one selectable row. Height and left padding come from dimension resources, and the
     * row fills the parent's width.
     */
    private void addDataItemView(final BeanItem beanItem, LinearLayout layoutItems, boolean isFirst) {
        TextView textView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelOffset(R.dimen.px60dp));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.px80dp), 0, 0, 0);
        textView.setMaxLines(1);
        textView.setLayoutParams(layoutParams);
        textView.setText(beanItem.getName());
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection moves only while a listener is set; without one, a click changes
                // nothing. The old row is cleared before the new one is highlighted, so clicking
                // the current row leaves it selected.
                if (onLogoItemOnClickListener != null) {
                    onLogoItemOnClickListener.onLogoItemClick(beanItem.getName(), beanItem.getData());

                    // Lookup is by display text, so when two rows share the same text, the first
                    // one registered is the one recoloured.
                    int currentSelectedPos = getPosByName(currentSelectedItemName);
                    if (currentSelectedPos >= 0) {
                        textViews.get(currentSelectedPos).setSelect(false);
                    }
                    int newPos = getPosByName(beanItem.getName());
                    if (newPos >= 0) {
                        textViews.get(newPos).setSelect(true);
                    }
                    currentSelectedItemName = beanItem.getName();
                }
            }
        });
        TextViewItem textViewItem = new TextViewItem(beanItem.getName(), textView);
        // Preselection happens during setMap, so the listener hears about this row only if it was
        // attached before that call.
        if (isFirst) {
            textViewItem.setSelect(true);
            currentSelectedItemName = beanItem.getName();
            if (onLogoItemOnClickListener != null) {
                onLogoItemOnClickListener.onLogoItemClick(beanItem.getName(), beanItem.getData());
            }
        }
        textViews.add(textViewItem);
        layoutItems.addView(textView);
    }

    /**
     * Returns the index of the first row whose name equals the given one, or -1 when the list is
     * empty or nothing matches; a null name matches nothing.
     */
    private int getPosByName(String name) {
        if (textViews.size() <= 0) return -1;
        for (int i = 0; i < textViews.size(); i++) {
            if (textViews.get(i).name.equals(name)) return i;
        }
        return -1;
    }

    /**
     * logo分类面板内部实体
     */
    public class Bean {
        private String headerName;
        private List<BeanItem> items;

        public Bean(String headerName, List<BeanItem> items) {
            this.headerName = headerName;
            this.items = items;
        }

        public String getHeaderName() {
            return headerName;
        }

        public void setHeaderName(String headerName) {
            this.headerName = headerName;
        }

        public List<BeanItem> getItems() {
            return items;
        }

        public void setItems(List<BeanItem> items) {
            this.items = items;
        }
    }

    /**
     * logo分类面板内部实体
     */
    public class BeanItem {
        private String name;
        private List<String> data;

        public BeanItem(String name, List<String> data) {
            this.name = name;
            this.data = data;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }

    /**
     * 切换样式的textview实体
     */
    public class TextViewItem {
        private String name;
        private TextView textView;
        private boolean isSelect;

        public TextViewItem(String name, TextView textView) {
            this.name = name;
            this.textView = textView;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * Switches the row background between the highlight colour and the panel background; the
         * text colour stays the same.
         */
        public void setSelect(boolean select) {
            isSelect = select;
            if (isSelect) {
                textView.setBackgroundColor(getResources().getColor(R.color.main_blue_color));
            } else {
                textView.setBackgroundColor(getResources().getColor(R.color.bg_logo_left));
            }
        }
    }

    /**
     * Receives the row's display text, including its count suffix, and the image strings gathered
     * for that group.
     */
    public interface OnLogoItemOnClickListener {
        void onLogoItemClick(String name, List<String> imgUrls);
    }
}
