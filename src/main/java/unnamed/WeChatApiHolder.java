/*
 * Lazily created singleton that holds one WeChat IWXAPI built with the App instance. getInstance
 * uses double-checked locking on the volatile field. getApi creates and registers the API on first
 * use, and calling register again replaces it.
 */
package unnamed;

import com.mivaro.beusoft.app.App;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatApiHolder {
    private static volatile WeChatApiHolder instance;
    private IWXAPI api;
    private WeChatApiHolder(){

    }
    public static WeChatApiHolder getInstance() {
        if (instance == null) {
            synchronized (WeChatApiHolder.class) {
                if (instance == null) {
                    instance = new WeChatApiHolder();
                }
            }
        }
        return instance;
    }
    public void register(){
        api = WXAPIFactory.createWXAPI(App.getInstance(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
    public IWXAPI getApi(){
        if(api == null){
            register();
        }
        return api;
    }
}
