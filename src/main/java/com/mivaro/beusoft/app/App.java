/*
 * Holds process-wide state for the app: a static handle to the Application, the logged-in user and
 * a push agent. onCreate publishes the instance and builds the push agent, so getInstance and
 * getPushAgent return null until it has run. The current user lives in one TokenUserView.
 * setTokenUser fills it or merges into it, and deductBalance edits it in place and announces the
 * change on the main-thread bus. clearLastLoginUser wipes both the stored file and the in-memory
 * copy before sending the user to the login screen.
 */
package com.mivaro.beusoft.app;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import android.app.Application;
import android.content.Intent;

import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.fc.LoginActivity;
import com.umeng.message.PushAgent;

import unnamed.AppCallback;
import unnamed.AppInitializer;
import unnamed.FileStore;
import unnamed.MainThreadBus;
import unnamed.UserChangeEvent;
import unnamed.WeChatApiHolder;

public class App extends Application {

    private static App instance;

    private TokenUserView tokenUser;

    private AppCallback defaultCallback = new AppCallback() {};

    private PushAgent pushAgent;

    public static App getInstance() {
        return instance;
    }

    // Clears the stored login user in the background, then opens the login screen in a fresh task.
    public static void clearLastLoginUser() {
        // The file write runs on an io thread and the UI steps run on the main thread, and the
        // consumer runs only once the write has returned.
        Observable.just("last_login_user.dat")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String fileName) throws Exception {
                        FileStore.writeObjectToFile(null, fileName, getInstance());
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        getInstance().setTokenUser(null);
                        Intent intent = new Intent(getInstance(), LoginActivity.class);
                        // CLEAR_TASK takes effect only together with NEW_TASK, and NEW_TASK is
                        // needed to start an activity from the Application context; together they
                        // leave the login screen as the only activity in a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getInstance().startActivity(intent);
                    }
                });
    }

    public TokenUserView getTokenUser() {
        return tokenUser;
    }

    /**
     * Deducts from the named balance, then posts UserChangeEvent. An unknown name changes
     * nothing but still posts the event. With no user set, the exception is swallowed and nothing
     * is posted.
     */
    public void deductBalance(int money, String moneyName) {
        try {
            if ("LX".equals(moneyName)) {
                tokenUser.setLxMoney(tokenUser.getLxMoney() - money);
            } else if ("STUDY".equals(moneyName)) {
                tokenUser.setLxStudy(tokenUser.getLxStudy() - money);
            }
            MainThreadBus.getInstance().post(new UserChangeEvent());
        } catch (Exception e) {
            // ignore it
        }
    }

    public void setTokenUser(TokenUserView tokenUser) {
        if (tokenUser == null) {
            this.tokenUser = null;
        } else if (this.tokenUser == null) {
            this.tokenUser = tokenUser;
        } else {
            this.tokenUser.copyFrom(tokenUser);
        }
    }

    public PushAgent getPushAgent() {
        return pushAgent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        pushAgent = new AppInitializer().pushAgent;
        WeChatApiHolder.getInstance().register();
    }
}
