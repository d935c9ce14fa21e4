/*
 * Backs the login screen: sending a verification code, logging in with phone and code, changing
 * the password, and skipping login when a user was saved earlier. Requests run on the io scheduler
 * and report on the main thread. After a successful login or on finding a stored user, the token
 * user is installed in App, MainActivity starts and the login screen finishes. UserSessionSaver
 * handles each login reply before it reaches the main thread.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.fc.MainActivity;

public class LoginPresenter extends BasePresenter<SimpleView> {


    public void sendCode(String phone, int type) {
        view.showProgressDialog(new LoadingEvent());
        // The countdown starts before the request, so a failure has to undo it; the error handler
        // below does this through resetCodeButton.
        view.startCountdown();
        disposables.add(Observable.just(type)
                .flatMap(new Function<Integer, ObservableSource<String>>() {

                    @Override
                    public ObservableSource<String> apply(Integer integer) throws Exception {
                        // Type 0 asks for a registration code; any other value asks for a
                        // retrieval code.
                        if (integer == 0)
                            return ApiClient.getInstance().getApi().getPhoneCodeRegister(phone);
                        else
                            return ApiClient.getInstance().getApi().getPhoneCodeRetrieve(phone);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakConsumer<String, SimpleView>(view) {
                       @Override
                       public void consume(SimpleView view, String code) {
                           // The code returned by the server is written to the error log.
                           Logger.logError("code", code);
                           view.showToast("获取验证码成功");
                       }
                   }
                        , new ErrorHandlerConsumer<SimpleView>(view) {

                    @Override
                            public boolean isIgnorable(SimpleView view) {
                                // isIgnorable runs on every error while the view is alive, so it
                                // serves as the hook to re-enable the code button. It still
                                // returns false, so the progress dialog is dismissed and the error
                                // toast shown.
                                view.resetCodeButton();
                                return super.isIgnorable(view);
                            }
                        }));
    }


    public void login(String phone, String code) {
        view.showProgressDialog(new LoadingEvent());
        disposables.add(ApiClient.getInstance().getApi().loginUsingPhone(phone, code)
                .doOnNext(new UserSessionSaver())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakConsumer<TokenUserView, SimpleView>(view) {
                       @Override
                       public void consume(SimpleView loginView, TokenUserView tokenUser) {
                           loginView.showToast("登陆成功");
                           // The token user is set before MainActivity starts, so the next screen
                           // finds it in App.
                           App.getInstance().setTokenUser(tokenUser);
                           MainActivity.start(loginView.self());
                           loginView.self().finish();
                       }
                   }
                        , new ErrorHandlerConsumer(view)));
    }

    public void changePassword(String phone, String code, String password) {
        view.showProgressDialog(new LoadingEvent());
        disposables.add(ApiClient.getInstance().getApi().changePassword(phone, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakConsumer<TokenUserView, SimpleView>(view) {
                       @Override
                       public void consume(SimpleView loginView, TokenUserView tokenUser) {
                           // Only a toast; the returned TokenUserView is not stored in App.
                           loginView.showToast("密码修改成功");
                       }
                   }
                        , new ErrorHandlerConsumer(view)));
    }

    public void loadLastUser() {
        // Reads the stored login user from last_login_user.dat on the io thread. Any read or cast
        // failure ends in NoopConsumer, so the login screen simply stays.
        addDisposable(Observable.just("last_login_user.dat")
                .map(new Function<String, TokenUserView>() {
                    @Override
                    public TokenUserView apply(String s) throws Exception {
                        return (TokenUserView) FileStore
                                .readObjectFromFile(s, App.getInstance());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakConsumer<TokenUserView, SimpleView>(view) {
                       @Override
                       public void consume(SimpleView loginView, TokenUserView tokenUser) {
                           // Only a stored user skips the login form; the flow then matches a
                           // fresh login.
                           if (tokenUser != null) {
                               App.getInstance().setTokenUser(tokenUser);
                               MainActivity.start(loginView.self());
                               loginView.self().finish();
                           }
                       }
                   }
                        , new NoopConsumer()));
    }
}
