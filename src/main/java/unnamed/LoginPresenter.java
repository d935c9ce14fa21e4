package unnamed;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.fc.MainActivity;

public class LoginPresenter extends BasePresenter<SimpleView> {


    public void sendCode(String phone, int type) {
        view.showProgressDialog(new LoadingEvent());
        view.onRefresh();
        disposables.add(EventStream.just(type)
                .flatMap(new Mapper<Integer, StreamSource<String>>() {

                    @Override
                    public StreamSource<String> apply(Integer integer) throws Exception {
                        if (integer == 0)
                            return ApiClient.getInstance().getApi().getPhoneCodeRegister(phone);
                        else
                            return ApiClient.getInstance().getApi().getPhoneCodeRetrieve(phone);
                    }
                })
                .subscribeOn(WorkSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new WeakConsumer<String, SimpleView>(view) {
                       @Override
                       public void consume(SimpleView view, String code) {
                           Logger.logError("code", code);
                           view.showToast("获取验证码成功");
                       }
                   }
                        , new ErrorHandlerConsumer<SimpleView>(view) {

                    @Override
                            public boolean isIgnorable(SimpleView view) {
                                view.initToolbar();
                                return super.isIgnorable(view);
                            }
                        }));
    }


    public void login(String phone, String code) {
        view.showProgressDialog(new LoadingEvent());
        disposables.add(ApiClient.getInstance().getApi().loginUsingPhone(phone, code)
                .doOnNext(new UserSessionSaver())
                .subscribeOn(WorkSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new WeakConsumer<TokenUserView, SimpleView>(view) {
                       @Override
                       public void consume(SimpleView loginView, TokenUserView tokenUser) {
                           loginView.showToast("登陆成功");
                           App.getInstance().setTokenUser(tokenUser);
                           MainActivity.start(loginView.self());
                           loginView.self().finish();
                       }
                   }
                        , new ErrorHandlerConsumer(view)));
    }

    public void changePassword2(String phone, String code, String password) {
        view.showProgressDialog(new LoadingEvent());
        disposables.add(ApiClient.getInstance().getApi().changePassword(phone, code, password)
                .subscribeOn(WorkSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new WeakConsumer<TokenUserView, SimpleView>(view) {
                       @Override
                       public void consume(SimpleView loginView, TokenUserView tokenUser) {
                           loginView.showToast("密码修改成功");
                       }
                   }
                        , new ErrorHandlerConsumer(view)));
    }

    public void loadLastUser() {
        addDisposable(DataFlow.just("last_login_user.dat")
                .map(new Mapper<String, TokenUserView>() {
                    @Override
                    public TokenUserView apply(String s) throws Exception {
                        return (TokenUserView) FileStore
                                .readObjectFromFile(s, App.getInstance());
                    }
                })
                .subscribeOn(WorkSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new WeakConsumer<TokenUserView, SimpleView>(view) {
                       @Override
                       public void consume(SimpleView loginView, TokenUserView tokenUser) {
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
