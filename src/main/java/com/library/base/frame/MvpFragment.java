package com.library.base.frame;

import com.library.base.mvp.FramePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * FrameFragment with presenters: each added presenter is attached to this fragment at once and
 * detached in onDestroy.
 */
public abstract class MvpFragment extends FrameFragment {

    private final List<FramePresenter> presenters = new ArrayList<>();

    /**
     * Attached at once, so the presenter can report to this fragment right after this call.
     */
    protected void addPresenter(FramePresenter presenter) {
        presenters.add(presenter);
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        // Detached before the base onDestroy, so a result arriving later finds the presenter's
        // view null.
        for (FramePresenter presenter : presenters) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
