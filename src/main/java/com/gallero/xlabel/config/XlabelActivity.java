package com.gallero.xlabel.config;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.library.base.annotate.RequestPermissionFail;
import com.library.base.annotate.RequestPermissionSuccess;
import com.library.base.mvp.FramePresenter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's activities, the activity twin of XlabelFragment. onCreate runs the hooks in
 * this order: activityConfigure, setContentView(layoutId()) and view injection,
 * receiveDataFromPreActivity (never with a null bundle), initData, initComponent, initListener.
 */
public abstract class XlabelActivity extends AppCompatActivity {

    /**
     * This is the runtime class name, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getName();
    /**
     * Null until the first addPresenter.
     */
    protected List<FramePresenter> presenters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activityConfigure runs before setContentView, which is the place for window features
        // that must be set before the content.
        super.onCreate(savedInstanceState);
        activityConfigure();
        setContentView(layoutId());
        // Views are bound before any hook below, so initData may already use them.
        ButterKnife.inject(this);
        Bundle bundle = getIntent().getExtras();
        // An empty Bundle is passed so subclasses need no null check.
        receiveDataFromPreActivity(bundle == null ? new Bundle() : bundle);
        initData();
        initComponent();
        initListener();
    }

    protected abstract int layoutId();

    protected void activityConfigure() {
    }

    protected void receiveDataFromPreActivity(Bundle bundle) {
    }

    protected void initData() {
    }

    protected void initComponent() {
    }

    protected void initListener() {
    }

    /**
     * The presenter is attached at once, so it may be added from any hook, and detached in
     * onDestroy.
     */
    protected void addPresenter(FramePresenter framePresenter) {
        if (presenters == null) {
            presenters = new ArrayList<>();
        }
        presenters.add(framePresenter);
        // The presenter is added to the list first, so onDestroy detaches it.
        framePresenter.attachView(this);
    }

    /**
     * Registers at once, so it works from activityConfigure as well as from initComponent; the
     * registration ends in onDestroy.
     */
    public void registerEventBus() {
        // EventBus throws when an object registers twice, or when its class has no @Subscribe
        // methods.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Presenters are detached and the bus unregistered before the views are reset, so no
        // presenter or event handler reaches a reset view.
        if (presenters != null) {
            for (FramePresenter presenter : presenters) {
                presenter.detachView();
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.reset(this);
        super.onDestroy();
    }

    /**
     * Back buttons in the layouts call this through android:onClick.
     */
    public void onReturnClick(View v) {
        finish();
    }

    protected void replaceFragment(int id, Fragment fragment, String fragmentTag) {
        // When a fragment with this tag already exists, that instance is shown instead of the
        // argument, and only the first show of a tag is added to the back stack.
        boolean added = true;
        Fragment find = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (find == null) {
            added = false;
        } else {
            fragment = find;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in the container.
        fragmentTransaction.replace(id, fragment, fragmentTag);
        if (!added) {
            fragmentTransaction.addToBackStack(fragmentTag);
        }
        // This does not throw after onSaveInstanceState, but the change is lost if the state is
        // restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void gotoActivityNotClose(Class<?> nextActivity, Bundle bundle) {
        Intent intent = new Intent(this, nextActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Finishes this activity after starting the next one, so back does not return here.
     */
    public void gotoActivity(Class<?> nextActivity, Bundle bundle) {
        // The next activity starts before this one finishes.
        gotoActivityNotClose(nextActivity, bundle);
        finish();
    }

    public void gotoActivityForResult(int requestCode, Class<?> nextActivity, Bundle bundle) {
        Intent intent = new Intent(this, nextActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Runs the success handlers at once when every permission is already granted, otherwise asks
     * for them.
     */
    public void needPermission(int requestCode, String... permission) {
        if (hasPermission(permission)) {
            doRequestPermissionSuccess(requestCode);
        } else {
            requestPermission(requestCode, permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, which Android gives when the request is interrupted, counts as a
        // failure.
        boolean isPass = grantResults.length > 0;
        for (int grantResult : grantResults) {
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
    }

    /**
     * Invokes every public no-argument method annotated with @RequestPermissionSuccess for this
     * request code.
     */
    protected void doRequestPermissionSuccess(int requestCode) {
        // getMethods returns only public methods, inherited ones included, so a private handler is
        // never found.
        for (Method method : getClass().getMethods()) {
            RequestPermissionSuccess annotation = method.getAnnotation(RequestPermissionSuccess.class);
            if (annotation != null && annotation.requestCode() == requestCode) {
                invokeHandler(method);
            }
        }
    }

    /**
     * Invokes every public no-argument method annotated with @RequestPermissionFail for this
     * request code.
     */
    protected void doRequestPermissionFail(int requestCode) {
        for (Method method : getClass().getMethods()) {
            RequestPermissionFail annotation = method.getAnnotation(RequestPermissionFail.class);
            if (annotation != null && annotation.requestCode() == requestCode) {
                invokeHandler(method);
            }
        }
    }

    private void invokeHandler(Method method) {
        try {
            // A handler with parameters, or one that throws, ends here. The error is only printed
            // and does not reach the caller.
            method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasPermission(String... permission) {
        // Any one missing permission makes the result false. With no permissions at all it is
        // true, so needPermission runs the success handlers at once.
        for (String s : permission) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(int requestCode, String... permission) {
        ActivityCompat.requestPermissions(this, permission, requestCode);
    }
}
