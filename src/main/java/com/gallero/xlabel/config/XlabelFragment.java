/*
 * Abstract base for the app's fragments that ties setup, presenters, event subscription and
 * permission handling to the fragment lifecycle. onCreate runs initData, then attaches every
 * presenter added so far and registers with EventBus if registerEventBus was called.
 * onActivityCreated runs initComponent and sets isInit, after which neither runs again for the
 * instance. onCreateView reuses one cached root view, onStart calls refreshUI each time, and
 * onDestroy detaches presenters, unregisters and unbinds views. Permission results are dispatched
 * by reflection to public methods annotated with RequestPermissionSuccess or RequestPermissionFail
 * whose requestCode matches.
 */
package com.gallero.xlabel.config;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.library.base.annotate.RequestPermissionFail;
import com.library.base.annotate.RequestPermissionSuccess;
import com.library.base.mvp.FramePresenter;
import com.library.base.util.LogUtil;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class XlabelFragment extends Fragment {

    /**
     * getClass() is evaluated at runtime, so the tag is the concrete subclass name.
     */
    protected final String TAG = getClass().getName();
    /**
     * Never cleared, so the same view tree is returned each time onCreateView runs.
     */
    protected View rootView;
    protected List<FramePresenter> presenters;
    protected Fragment currentFragment = null;
    /**
     * Set only after initComponent, so it also stops initData from running in any later onCreate
     * on this instance.
     */
    protected boolean isInit = false;
    /**
     * Must be set through registerEventBus before onCreate reaches its registration step, since
     * both register and unregister depend on it.
     */
    private boolean isRegister = false;
    protected void addPresenter(FramePresenter framePresenter) {
        if (presenters == null) {
            presenters = new ArrayList<>();
        }
        presenters.add(framePresenter);
    }

    @Override
    public void onStart() {
        // refreshUI runs before super.onStart on every start, including a return from another
        // activity, not only the first.
        refreshUI();
        super.onStart();
    }

    protected void replaceFragment(int id, Fragment fragment, String fragmentTag) {
        currentFragment = fragment;
        // A fragment already registered under the tag is used instead of the argument;
        // currentFragment still holds the argument.
        boolean added = true;
        Fragment find = getChildFragmentManager().findFragmentByTag(fragmentTag);
        if (find == null) {
            added = false;
        } else {
            fragment = find;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(id, fragment, fragmentTag);
        // Only the first replace for a tag is pushed to the back stack, so repeated switches to a
        // known tag add no extra back entries.
        if (!added) {
            fragmentTransaction.addToBackStack(fragmentTag);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void registerEventBus() {
        isRegister = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds annotated view fields to the inflated view; ButterKnife.reset in onDestroy clears
        // them.
        ButterKnife.inject(this, view);
    }

    protected boolean isLogin() {
        // A missing token falls back to the empty string, so both absent and empty tokens count as
        // logged out.
        String userAccessToken = Hawk.get(XlabelHawkKey.USER_ACCESS_TOKEN, "");
        return !TextUtils.isEmpty(userAccessToken);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isInit) {
            initData();
        }
        if (presenters != null) {
            for (FramePresenter presenter : presenters) {
                // Only presenters added before this point, in a constructor or initData, get
                // attached here, though onDestroy detaches every presenter in the list.
                presenter.attachView(this);
            }
        }
        // registerEventBus must be called before this line, for example in initData, for the
        // subscription to happen.
        if (isRegister) {
            EventBus.getDefault().register(this);
        }
        LogUtil.e(TAG, "onCreate");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isInit) {
            initComponent();
            isInit = true;
        }
        LogUtil.e(TAG, "onActivityCreated");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(inflater, layoutId());
    }


    /**
     * 设置布局
     *
     * @param layoutId
     */
    public View setContentView(LayoutInflater inflater, int layoutId) {
        if (rootView == null) {
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied.
            rootView = inflater.inflate(layoutId, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            // The cached view may still sit in the container of an earlier view instance, and
            // adding a view that already has a parent throws, so it is detached first.
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected void initData() {

    }

    @Override
    public void onDestroy() {
        if (presenters != null) {
            for (FramePresenter presenter : presenters) {
                presenter.detachView();
            }
        }
        if (isRegister) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.reset(this);
        super.onDestroy();
        LogUtil.e(TAG, "onDestroy");
    }

    protected abstract int layoutId();

    protected abstract void initComponent();

    protected abstract void refreshUI();

    public void gotoActivityNotClose(Class<?> nextActivity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), nextActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void gotoActivity(Class<?> nextActivity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), nextActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Unlike gotoActivityNotClose, this finishes the host activity after starting the next
        // one.
        getActivity().finish();
    }

    public void gotoActivityForResult(int requestCode, Class<?> nextActivity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), nextActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult with requestCode.
        startActivityForResult(intent, requestCode);
    }


    /**
     * 检测权限
     *
     * @param permission
     */
    public void needPermission(int requestCode, String... permission) {
        if (hasPermission(permission)) {
            // When every permission is already held, success handlers run at once without showing
            // a system prompt.
            doRequestPermissionSuccess(requestCode);
        } else {
            requestPermission(requestCode, permission);
        }
    }

    /**
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean isPass = grantResults.length > 0;
        // An empty grantResults array, as happens when a request is cancelled, leaves isPass false
        // and therefore runs the fail handlers.
        for (int grantResult : grantResults) {
            // One denied permission is enough to treat the whole request as failed.
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isPass = false;
                break;
            }
        }
        if (isPass) {
            doRequestPermissionSuccess(requestCode);
        } else {
            doRequestPermissionFail(requestCode);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 请求权限完成回调
     *
     * @param requestCode
     */
    protected void doRequestPermissionSuccess(int requestCode) {
        // getMethods returns only public methods, including inherited ones, so handlers must be
        // public; they are invoked with no arguments, and every one with a matching requestCode
        // runs, in no guaranteed order.
        Method[] methods = getClass().getMethods();
        for (Method method : methods) {
            RequestPermissionSuccess mRequestPermissionSuccess = method.getAnnotation(RequestPermissionSuccess.class);
            if (mRequestPermissionSuccess == null) {
                continue;
            }
            if (mRequestPermissionSuccess.requestCode() == requestCode) {
                try {
                    method.invoke(this);
                } catch (Exception e) {
                    // A handler that throws, or that declares parameters, is reported here and
                    // does not stop the remaining handlers.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 请求权限失败回调
     *
     * @param requestCode
     */
    protected void doRequestPermissionFail(int requestCode) {
        Method[] methods = getClass().getMethods();
        for (Method method : methods) {
            RequestPermissionFail mRequestPermissionFail = method.getAnnotation(RequestPermissionFail.class);
            if (mRequestPermissionFail == null) {
                continue;
            }
            if (mRequestPermissionFail.requestCode() == requestCode) {
                try {
                    method.invoke(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 是否有权限
     *
     * @param permission
     * @return
     */
    public boolean hasPermission(String... permission) {
        for (String s : permission) {
            // Any single permission not granted returns false; an empty argument list returns
            // true.
            if (ContextCompat.checkSelfPermission(getContext(), s) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限
     *
     * @param permission
     */
    public void requestPermission(int requestCode, String... permission) {
        requestPermissions(permission, requestCode);
    }
}
