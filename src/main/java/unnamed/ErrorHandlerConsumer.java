/*
 * Turns a failed RxJava API call into a toast on a view that still exists. It holds the view
 * weakly and dismisses its progress dialog unless isIgnorable says otherwise, then sorts the
 * throwable by type. HTTP errors are read as a JSON body with code and message and mapped through
 * showErrorMessage. Network failures get connection toasts, and a TokenErrorException clears the
 * last login user. Subclasses hook in by overriding isCustomError and isIgnorable.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.base.retrofit.TokenErrorException;
import com.google.gson.JsonSyntaxException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class ErrorHandlerConsumer<T extends MvpView> implements Consumer<Throwable> {

    /**
     * Weak so a pending request does not keep a closed screen in memory; once the view is
     * collected, accept does nothing.
     */
    private Reference<T> viewRef;

    public ErrorHandlerConsumer(T view) {
        viewRef = new WeakReference<>(view);
    }

    private boolean showError = true;
    private String customMessage = null;

    /**
     * A subclass returning true has handled this code and message itself, so accept shows no toast
     * for it.
     */
    public boolean isCustomError(int errorCode, String errorMessage) {
        return false;
    }

    private void showErrorMessage(MvpView view, int errorCode, String errorMessage) {
        // Known server codes map to fixed messages whatever the server sent; for example code 5000
        // always shows the verification-code toast.
        switch (errorCode) {
            case 98000:
                view.showToast("手机号和篮血号不匹配");
                break;
            case 5000:
                view.showToast("验证码错误");
                break;
            case 6000:
                view.showToast("密码错误");
                break;
            case 4000:
                view.showToast("该手机号已经被使用了");
                break;
            case 7000:
                view.showToast("该手机号还未注册");
                break;
            case 8888:
                view.showToast("您的余额不足,请先充值");
                break;
            case 99:
                view.showToast("该上联不能再对上联了");
                break;
            case 6923:
                view.showToast("该上联已经被出价了,不能重复出价");
                break;
            case 7522:
                view.showToast("该上联已经过期了,不能撤销");
                break;
            default:
                // Unknown codes, including the -222222 used for unreadable error bodies, show
                // customMessage when it is set and the server's own message otherwise.
                if (customMessage != null)
                    view.showToast(customMessage);
                else
                    view.showToast(errorMessage);
                break;
        }
    }

    /**
     * Called on every error while the view is alive, so overriders can also run side effects here.
     * Returning true keeps the progress dialog open.
     */
    public boolean isIgnorable(T view) {
        return false;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        T view = viewRef.get();
        if (view != null) {

            if (!isIgnorable(view))
                view.dismissProgressDialog();

            if (showError) {

                if (throwable instanceof HttpException) {
                    //解析errorBody
                    try {
                        // A missing error body, non-JSON text or an absent code or message key
                        // throws into the catch, which shows the generic unknown-error toast
                        // through code -222222.
                        JSONObject json=new JSONObject(((HttpException) throwable).response().errorBody().string());
                        int errorCode=json.getInt("code");
                        String errorMessage=json.getString("message");

                        if (!isCustomError(errorCode, errorMessage)) {
                            showErrorMessage(view, errorCode, errorMessage);
                        }
                    } catch (Exception exception) {
                        showErrorMessage(view, -222222, "未知的错误");
                    }
                } else if (throwable instanceof ConnectException) {
                    // Uses the device's current connectivity to tell an unreachable server apart
                    // from having no network at all.
                    if (FileStore.isNetworkConnected(App.getInstance()))
                        view.showToast("连接不上服务器");
                    else
                        view.showToast( "请检查网络");
                } else if (throwable instanceof SocketTimeoutException) {
                    view.showToast( "连接超时");
                } else if (throwable instanceof TokenErrorException) {
                    // An expired token shows no toast; only the stored login user is cleared.
                    App.clearLastLoginUser();
                } else if (throwable instanceof JsonSyntaxException) {
                    view.showToast("服务器json语法错误");
                } else {
                    view.showToast("未知的错误");
                }
            }
        }
    }
}
