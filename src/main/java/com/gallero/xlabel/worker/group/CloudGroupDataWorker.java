/*
 * Loads the server's group list and adds two fixed rows before handing it to v: id -1 with type 1
 * and id -2 with type 2. After them comes one type-3 row for each server group, with its id and
 * name. Any failure becomes a single generic acquisition-failed message.
 */
package com.gallero.xlabel.worker.group;

import com.library.base.util.http.Http;
import com.gallero.xlabel.R;
import com.gallero.xlabel.api.GroupApi;
import com.gallero.xlabel.bean.GroupBean;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.dto.group.GroupDto;
import com.gallero.xlabel.util.ResStringUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudGroupDataWorker extends GroupDataV2P.Presenter {

    private GroupApi groupApi = null;

    public CloudGroupDataWorker() {
        groupApi = Http.createApi(GroupApi.class);
    }

    @Override
    public void getGroupData() {
        groupApi.getGroupList().enqueue(new DefaultCallBack<GroupDto>() {
            @Override
            public void success(GroupDto groupDto) {
                List<GroupBean> data = new ArrayList<>();
                data.add(new GroupBean(-1L, ResStringUtil.getString(R.string.not_finishing), 1, false));
                data.add(new GroupBean(-2L, ResStringUtil.getString(R.string.create_a_group), 2, false));
                // Example: a server list of groups 10 and 11 yields four rows in the order -1, -2,
                // 10, 11, while an empty list yields just the two fixed rows.
                for (GroupDto.ListBean listBean : groupDto.getList()) {
                    data.add(new GroupBean(listBean.getGroupId(), listBean.getName(), 3, false));
                }
                if (v != null) {
                    v.getGroupDataSuccess(data);
                }
            }

            @Override
            public void fail(String code, String msg) {
                if (v != null) {
                    v.getGroupDataFailure(ResStringUtil.getString(R.string.DataAcquisitionFailed));
                }
            }
        });
    }
}
