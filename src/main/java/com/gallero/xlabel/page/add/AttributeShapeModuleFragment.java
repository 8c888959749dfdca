/*
 * Edits one shape view's properties through a panel of widgets. The parent AttributeModuleFragment
 * provides the layout through layoutId and holds relatedView and xlabelData. initComponent wires
 * each widget so that a user change is written straight to relatedView. bindAttribute copies
 * relatedView's current values back into the widgets. Both methods assume the view injector has
 * already filled the widget fields.
 */
package com.gallero.xlabel.page.add;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallero.xlabel.R;
import com.gallero.xlabel.config.AttributeModuleFragment;
import com.gallero.xlabel.widget.AdjustmentBtn;
import com.gallero.xlabel.widget.SelectorBtn;
import com.gallero.xlabel.widget.SwitchBtn;
import com.gallero.xlabel.widget.XlabelShapeView;

public class AttributeShapeModuleFragment extends AttributeModuleFragment<XlabelShapeView> {

    /**
     * Package-private so the injector in this package can assign them. They are null until inject
     * runs and become null again after reset.
     */
    Button mBtnLocationCenterHor;
    Button mBtnLocationCenterVer;
    SelectorBtn mSelectorBtnShapeType;
    SwitchBtn mSwitchBtnFill;
    TextView mTvBorderWidth;
    AdjustmentBtn mAdjbtnBorderWidth;
    SwitchBtn mSwitchBtnLockLocation;
    SwitchBtn mSwitchBtnTakePrint;

    @Override
    protected int layoutId() {
        return R.layout.fragment_attribute_shape_module;
    }

    @Override
    public void setContent(String content) {

    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // The selector's options come from xlabelData for the current context, and the value of
        // the chosen Bean becomes the shape type.
        mSelectorBtnShapeType.setData(xlabelData.getShapeType(getContext()));
        mSelectorBtnShapeType.setOnSelectChangedListener(new SelectorBtn.OnSelectChangedListener() {
            @Override
            public void onSelected(SelectorBtn.Bean selected) {
                // relatedView is read when the callback fires, not when it is registered, so each
                // change goes to whichever view the fragment holds at that moment.
                relatedView.setShapeType(selected.getValue());
            }
        });
        mSwitchBtnFill.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isOn) {
                relatedView.setFill(isOn);
            }
        });
        mAdjbtnBorderWidth.setInterval(0.2f);
        mAdjbtnBorderWidth.setAdjustListener(new AdjustmentBtn.OnAdjustListener() {
            @Override
            public void onValueChanged(float value) {
                // The readout and the shape get the same value, formatted through the
                // unit_2_millimeter string resource, so the text always matches the width applied
                // to the view.
                mTvBorderWidth.setText(getString(R.string.unit_2_millimeter, value));
                relatedView.setBorderWidth(value);
            }
        });
        mSwitchBtnLockLocation.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isOn) {
                relatedView.setLockLocation(isOn);
            }
        });
        mSwitchBtnTakePrint.setOnSwitchListener(new SwitchBtn.OnSwitchListener() {
            @Override
            public void onSwitch(boolean isOn) {
                relatedView.setTakePrint(isOn);
            }
        });
        // The centering buttons act on relatedView right away and hold no state, so bindAttribute
        // has nothing to restore for them.
        mBtnLocationCenterHor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relatedView.setLocationCenterHorizontally();
            }
        });
        mBtnLocationCenterVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relatedView.setLocationCenterVertically();
            }
        });
    }

    @Override
    public void bindAttribute() {
        // Reads every editable property back from relatedView, so the panel shows the values of
        // the shape it is bound to. The border text uses the same format as the adjust listener.
        mSelectorBtnShapeType.setValue(relatedView.getShapeType());
        mSwitchBtnFill.setSwitch(relatedView.isFill());
        mAdjbtnBorderWidth.setValue(relatedView.getBorderWidth());
        mTvBorderWidth.setText(getString(R.string.unit_2_millimeter, relatedView.getBorderWidth()));
        mSwitchBtnLockLocation.setSwitch(relatedView.isLockLocation());
        mSwitchBtnTakePrint.setSwitch(relatedView.isTakePrint());
    }
}
