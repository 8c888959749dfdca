package com.library.base.mvp;

/**
 * Base presenter: subclasses report results to the view held in v, which is set by attachView and
 * cleared by detachView.
 */
public abstract class FramePresenter<V> {
    /**
     * Null before attachView and after detachView; results that arrive late must check it.
     */
    protected V v;

    public void attachView(V view) {
        v = view;
    }

    public void detachView() {
        v = null;
    }
}
