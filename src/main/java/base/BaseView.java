package base;

/**
 * What every MVP view of the tab pages offers its presenter.
 */
public interface BaseView {

    /**
     * Stays shown until hideLoading is called.
     */
    void showLoading(String msg);

    void hideLoading();
}
