/*
 * Base view contract used by presenters: showing toasts, showing and dismissing a progress dialog,
 * and returning the hosting BaseActivity.
 */
package unnamed;

import com.mivaro.beusoft.base.BaseActivity;

/**
 * 基本的View接口
 */
public interface MvpView {
    void showToast(String text);

    void showProgressDialog(LoadingEvent event);

    BaseActivity self();

    void dismissProgressDialog();
}
