/*
 * View contract for the chat screen: presenters push messages, user data, head data and a
 * load-finished signal through it.
 */
package unnamed;

import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.Message;
import com.mivaro.beusoft.app.bean.UserView;

/**
 * UI 交互接口
 */
public interface ChatView extends MvpView {
    void showMessage(Message message);

    void showUser(UserView user);

    void showHead(boolean success, HeadView headView);

    void onDataLoaded();
}
