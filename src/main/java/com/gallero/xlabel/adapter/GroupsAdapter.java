/*
 * Shows template groups as a selectable list and reports choices to an OnGroupsListener. A tap on
 * a type 2 row asks the listener to create a group and selects nothing. A tap on any other row
 * selects it, and a long press on a row that is neither type 1 nor type 2 asks the listener to
 * operate on that group. Selection is kept both as currentSelected and as each item's selected
 * flag, and convert reads the flag to pick colours. Reloading with addAll keeps the previously
 * selected group by id if it is still present, and otherwise selects the first row.
 */
package com.gallero.xlabel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.GroupBean;

import java.util.List;

public class GroupsAdapter extends QuickAdapter<GroupBean> {

    /**
     * -1 means nothing has been selected yet; only select changes it.
     */
    private int currentSelected = -1;

    private int normalTextColor = -1;
    private int selectedTextColor = -1;
    private int normalBgColor = -1;
    private int selectedBgColor = -1;

    private OnGroupsListener onGroupsListener = null;

    public GroupsAdapter(Context context) {
        super(context, R.layout.item_groups);
        normalTextColor = Color.parseColor("#666666");
        selectedTextColor = Color.parseColor("#FF006DB9");
        normalBgColor = Color.parseColor("#FFFFFF");
        selectedBgColor = Color.parseColor("#F7F7F7");
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GroupBean data = getItem(position);
                // With no listener set, taps do nothing, including selection.
                if (null != onGroupsListener) {
                    if (2 == data.getType()) {
                        onGroupsListener.onCreate();
                    } else {
                        select(position);
                        onGroupsListener.onChooseGroup(data.getId());
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                GroupBean data = getItem(position);
                if (null != onGroupsListener && !(2 == data.getType() || 1 == data.getType())) {
                    onGroupsListener.onOperateGroup(data.getId(), data.getName());
                }
            }
        });
    }

    public OnGroupsListener getOnGroupsListener() {
        return onGroupsListener;
    }

    public void setOnGroupsListener(OnGroupsListener onGroupsListener) {
        this.onGroupsListener = onGroupsListener;
    }

    @Override
    public void addAll(List<GroupBean> list) {
        // The old group id is read before clear() empties the list, because it is looked up
        // through currentSelected.
        long groupId = -1;
        if (-1 != currentSelected) {
            groupId = getCurrentSelecedGroupId();
        }
        clear();
        super.addAll(list);
        // Example: if group id 7 was at row 3 and now arrives at row 1, row 1 is selected and id 7
        // is reported again.
        if (-1 != currentSelected) {
            for (int i = 0; i <= list.size() - 1; i++) {
                GroupBean group = list.get(i);
                if (group.getId() == groupId) {
                    select(i);
                    onGroupsListener.onChooseGroup(list.get(i).getId());
                    return;
                }
            }
        }
        // Reached on the first load or when the old group is gone. The list must be non-empty and
        // a listener must be set, because both are used without checks.
        select(0);
        onGroupsListener.onChooseGroup(list.get(0).getId());
    }

    @Override
    protected void convert(BaseAdapterHelper helper, GroupBean data) {
        // Type 2 always uses the selected text colour on the normal background, whatever its flag
        // says; types outside 1 to 3 are left unstyled.
        if (1 == data.getType()) {
            helper.setText(R.id.group_name, data.getName())
                    .setTextColor(R.id.group_name, data.isSelected() ? selectedTextColor: normalTextColor)
                    .setBackgroundColor(R.id.group_name, data.isSelected() ? selectedBgColor: normalBgColor);
        } else if (2 == data.getType()) {
            helper.setText(R.id.group_name, data.getName())
                    .setTextColor(R.id.group_name, selectedTextColor)
                    .setBackgroundColor(R.id.group_name, normalBgColor);
        } else if (3 == data.getType()) {
            helper.setText(R.id.group_name, data.getName())
                    .setTextColor(R.id.group_name, data.isSelected() ? selectedTextColor: normalTextColor)
                    .setBackgroundColor(R.id.group_name, data.isSelected() ? selectedBgColor: normalBgColor);
        }
    }

    private void select(int position) {
        // Clearing the old row is skipped when its index is -1 or past the current item count.
        if (currentSelected >= 0 && currentSelected <= getItemCount() - 1) {
            getItem(currentSelected).setSelected(false);
            notifyItemChanged(currentSelected);
        }

        currentSelected = position;
        getItem(currentSelected).setSelected(true);
        notifyItemChanged(currentSelected);
    }

    /**
     * Reads the item at the current selection index, so a selection must have been made first.
     */
    public long getCurrentSelecedGroupId() {
        return getItem(currentSelected).getId();
    }

    public interface OnGroupsListener {
        void onCreate();
        void onChooseGroup(long groupId);
        void onOperateGroup(long groupId, String name);
    }

}
