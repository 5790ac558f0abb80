package base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter holding its view and model; the subscriptions it adds are disposed when the view
 * detaches.
 */
public abstract class RxPresenter<V extends BaseView, M> {

    protected V mView;
    protected M mModel;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public RxPresenter() {
        // Runs inside the superclass constructor, so fields of the subclass are not initialised
        // yet when onCreateModel is called.
        mModel = onCreateModel();
    }

    public abstract M onCreateModel();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        // clear disposes the subscriptions but keeps the container usable, so the presenter can be
        // attached again.
        mDisposables.clear();
        mView = null;
    }

    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
