package base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment of a tab page with an RxPresenter: the presenter of the class's type argument is made
 * in onCreate and gets this fragment as its view (which implements the presenter's view type);
 * it is detached in onDestroy.
 */
public abstract class BaseComponentFragment<P extends RxPresenter> extends Fragment {

    protected Context mContext;
    protected P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The cast throws ClassCastException unless the subclass implements BaseView.
            mPresenter.attachView((BaseView) this);
        }
    }

    @Override
    public void onDestroy() {
        // Detaching clears the presenter's subscriptions, so none of them reaches this fragment
        // after it is destroyed.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        Type type = getClass().getGenericSuperclass();
        Class<?> c = getClass();
        // Walks up from the runtime class to the superclass written as BaseComponentFragment<X>,
        // so a subclass of a subclass still finds X. With no such superclass, no presenter is
        // made.
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != BaseComponentFragment.class) {
            c = c.getSuperclass();
            if (c == null || c == Object.class) {
                return null;
            }
            type = c.getGenericSuperclass();
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        // A type variable cannot be instantiated, so mPresenter then stays null.
        if (!(arg instanceof Class)) {
            return null;
        }
        try {
            // The presenter class needs an accessible no-arg constructor. Any failure is rethrown
            // unchecked.
            return (P) ((Class<?>) arg).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Can't create presenter " + arg, e);
        }
    }
}
