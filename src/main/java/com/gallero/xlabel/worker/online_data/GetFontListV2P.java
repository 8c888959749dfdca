/*
 * Pairs a presenter that loads the font list with a view that receives the font result or an error
 * code and message.
 */
package com.gallero.xlabel.worker.online_data;

import com.library.base.mvp.FramePresenter;
import com.gallero.xlabel.dto.online_data.FontResult;
import com.gallero.xlabel.worker.IBaseView;

public interface GetFontListV2P {
    abstract class Presenter extends FramePresenter<IView>{
        public abstract void getFontList();
    }
    interface IView extends IBaseView{
        void getFontListSuccess(FontResult fontResult);
        void getFontListFailed(String errCode, String errMessage);
    }
}
