/*
 * Shows template groups as a single-choice picker: one group row can be marked selected, and a row
 * of type 2 asks the listener to create a group. addAll(list, groupId) sets the starting selection
 * before handing the list to the base adapter, and the click handler moves it afterwards. Both
 * keep the beans' selected flags and the currentSelected reference in step. convert draws each row
 * with a text colour chosen by type and shows the check icon from the selected flag.
 */
package com.gallero.xlabel.adapter;

import android.content.Context;
import android.view.View;

import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.GroupBean;

import java.util.List;

public class MoveGroupsAdapter extends QuickAdapter<GroupBean> {

    private int normalTextColor = -1; //普通item的字体颜色
    private int createTextColor = -1; //添加分类文字颜色
    /**
     * Stays null until a bean's id matches in addAll or a non-create row is clicked.
     */
    private GroupBean currentSelected = null; //当前选中的item
    private OnMoveGroupsListener onMoveGroupsListener = null;

    public MoveGroupsAdapter(Context context) {
        super(context, R.layout.item_move_groups);
        normalTextColor = context.getResources().getColor(R.color.text_black_color_1);
        createTextColor = context.getResources().getColor(R.color.text_blue_color_2);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GroupBean item = getItem(position);
                // With no listener set, clicks do nothing at all, not even moving the selection.
                if(onMoveGroupsListener == null){
                    return;
                }
                // 类型2为“添加分类”项
                if(item.getType() == 2){
                    onMoveGroupsListener.onCreate();
                }else {
                    // Matches by id, so if several beans share the clicked id, all are marked
                    // selected and currentSelected ends on the last of them. Every other bean is
                    // cleared, then the whole list redraws.
                    for(GroupBean bean : getData()){
                        if(bean.getId() == item.getId()){
                            bean.setSelected(true);
                            currentSelected = bean;
                        }else {
                            bean.setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    public void setOnMoveGroupsListener(OnMoveGroupsListener onMoveGroupsListener) {
        this.onMoveGroupsListener = onMoveGroupsListener;
    }

    public GroupBean getCurrentSelected() {
        return currentSelected;
    }

    public void addAll(List<GroupBean> list,long groupId){
        // Clears the old rows first, so the list is replaced rather than appended. If no bean's id
        // equals groupId, every bean is unselected and currentSelected keeps whatever it held
        // before.
        clear();
        for(GroupBean bean : list){
            if(bean.getId() == groupId){
                bean.setSelected(true);
                currentSelected = bean;
            }else {
                bean.setSelected(false);
            }
        }
        super.addAll(list);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, GroupBean item) {
        // Types 1 and 3 use the normal colour and type 2 the create colour. Any other type leaves
        // the text and colour as the recycled row had them.
        if(item.getType() == 1 || item.getType() == 3){
            helper.setText(R.id.group_name,item.getName())
                    .setTextColor(R.id.group_name,normalTextColor);
        }else if(item.getType() == 2){
            helper.setText(R.id.group_name,item.getName())
                    .setTextColor(R.id.group_name,createTextColor);
        }
        helper.setVisible(R.id.iv_selected,item.isSelected());
    }

    public interface OnMoveGroupsListener{
        void onCreate();
    }
}
