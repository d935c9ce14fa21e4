/*
 * Drives the chat screen's head actions: buying, bidding, publishing, editing and cancelling
 * heads, following users, accepting bids, and paging lists of heads, follows and messages. Every
 * method follows one pattern. Single actions show a progress dialog, the shared FcAppApi is called
 * on the io scheduler, results arrive on the Android main thread, and the Disposable is registered
 * with the base presenter. Success goes to a WeakConsumer that updates the view and errors to
 * ErrorHandlerConsumer or a callback wrapper. Calls that spend or return money also adjust the
 * balance held in App.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.BasicUser;
import com.mivaro.beusoft.app.bean.FollowView;
import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.Message;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.app.bean.UserView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HeadPresenter extends BasePresenter<ChatView> {


    public void buyHead(int headId) {
        // Shown before subscribing, so it stays visible while the purchase request runs;
        // ErrorHandlerConsumer dismisses it on failure.
        view.showProgressDialog(new LoadingEvent());
        disposables.add(ApiClient.getInstance().getApi().buyHead(headId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakConsumer<HeadView, ChatView>(view) {
                       @Override
                       public void consume(ChatView view, HeadView headView) {
                           view.showToast("购买上联成功");
                           view.showHead(true,headView);
                       }
                   }
                        , new ErrorHandlerConsumer(view)));
    }

    public void bidHead(int headId, int bidPrice) {
        view.showProgressDialog(new LoadingEvent());
        // The head id and offered price go to the server, and success closes the screen. Server
        // error codes go through ErrorHandlerConsumer's table.
        disposables.add(ApiClient.getInstance().getApi().bidHead(headId, bidPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakConsumer<String, ChatView>(view) {
                       @Override
                       public void consume(ChatView view, String s) {
                           view.showToast("报价成功");
                           view.self().finish();
                       }
                   }
                        , new ErrorHandlerConsumer(view)));
    }

    public void addFollow(final int customerId, final String payMethod) {
        view.showProgressDialog(new LoadingEvent());
        addDisposable(ApiClient.getInstance().getApi().addFollow(customerId, payMethod)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakConsumer<FollowView, ChatView>(view) {
                       @Override
                       public void consume(ChatView applyView, FollowView followView) {
                           // Only after the server confirms is the balance held in App reduced by
                           // a fixed 10 under the chosen payMethod, with no reload of the user.
                           // The consume argument is used rather than the view field.
                           App.getInstance().deductBalance(10, payMethod);
                           applyView.onDataLoaded();
                       }
                   }
                        , new ErrorHandlerConsumer(view)));
    }


    public void acceptBid(int bidId, boolean accept) {
        view.showProgressDialog(new LoadingEvent());
        disposables.add(ApiClient.getInstance().getApi().acceptBid(bidId, accept)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakConsumer<Message, ChatView>(view) {
                       @Override
                       public void consume(ChatView view, Message message) {
                           view.showToast("操作成功");
                           view.showMessage(message);
                       }
                   }
                        , new ErrorHandlerConsumer(view)));
    }

    public void loadFrontHeads(final BaseLoadCallback<List<HeadView>> callback) {
        // The list is marked as ended before the request is even sent, whatever number of items
        // the page returns. Offset and page size come from the callback.
        callback.setEndReached(true);
        addDisposable(ApiClient.getInstance().getApi().frontHead(callback.getOffset(), callback.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakCallback(callback), new WeakErrorCallback(view, callback)));
    }


    public void publishHead(String text, int expDays, int deposit) {
        view.showProgressDialog(new LoadingEvent());
        disposables.add(ApiClient.getInstance().getApi().newHead(text, expDays, deposit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakConsumer<HeadView, ChatView>(view) {
                       @Override
                       public void consume(ChatView view, HeadView headView) {
                           view.showToast("出上联成功");
                           view.showHead(true,headView);
                           // Deducts the deposit reported in the server's reply, not the deposit
                           // argument, under the STUDY method.
                           App.getInstance().deductBalance(headView.getDeposit(), "STUDY");
                       }
                   }
                        , new ErrorHandlerConsumer(view)));
    }

    public void loadHead(int headId) {
        view.showProgressDialog(new LoadingEvent());
        disposables.add(ApiClient.getInstance().getApi().getHead(headId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakConsumer<HeadView, ChatView>(view) {
                       @Override
                       public void consume(ChatView view, HeadView headView) {
                           view.showHead(true,headView);
                       }
                   }
                        , new ErrorObserver<ChatView>(view) {
                    @Override
                    public void onError(ChatView view, Throwable throwable) {
                        view.self().finish();
                    }
                }));
    }

    public void editHead(int headId, String topic) {
        view.showProgressDialog(new LoadingEvent());
        disposables.add(ApiClient.getInstance().getApi().editHead(headId, topic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakConsumer<HeadView, ChatView>(view) {
                       @Override
                       public void consume(ChatView view, HeadView head) {
                           view.showToast("修改上联成功");
                           // Passes false to showHead, where buy, publish and load pass true.
                           view.showHead(false,head);
                       }
                   }
                        , new ErrorHandlerConsumer(view)));
    }

    public void loadMyFollows(final BaseLoadCallback<List<BasicUser>> callback) {
        callback.setEndReached(true);
        addDisposable(ApiClient.getInstance().getApi().myFollows(callback.getOffset(), callback.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakCallback(callback), new WeakErrorCallback(view, callback)));
    }

    public void cancelHead(int headId) {
        view.showProgressDialog(new LoadingEvent());
        disposables.add(ApiClient.getInstance().getApi().cancelHead(headId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakConsumer<HeadView, ChatView>(view) {
                       @Override
                       public void consume(ChatView view, HeadView s) {
                           view.showToast("撤销成功");
                           view.self().finish();
                           // The deposit of the cancelled head from the reply goes to
                           // deductBalance with STUDY, the same call publishHead makes when a head
                           // is created.
                           App.getInstance().deductBalance(s.getDeposit(), "STUDY");
                       }
                   }
                        , new ErrorHandlerConsumer(view)));
    }


    public void loadUserHeads(final BaseLoadCallback<List<HeadView>> callback) {
        callback.setEndReached(true);
        // Pages through another user's heads; the user id, offset and page size all come from the
        // callback.
        addDisposable(ApiClient.getInstance().getApi().userAllHead(callback.getUserId(), callback.getOffset(), callback.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakCallback(callback), new WeakErrorCallback(view, callback)));
    }


    public void loadUser(int userId) {
        // No progress dialog is shown for this background load, yet errors still go through
        // ErrorHandlerConsumer, which dismisses any open dialog and shows a toast.
        addDisposable(ApiClient.getInstance().getApi().getUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakConsumer<UserView, ChatView>(view) {
                       @Override
                       public void consume(ChatView view, UserView userView) {
                           view.showUser(userView);
                       }
                   }
                        , new ErrorHandlerConsumer(view)));
    }

    public void loadMessages(final BaseLoadCallback<List<Message>> callback) {
        callback.setEndReached(true);
        addDisposable(ApiClient.getInstance().getApi().getMsgs(callback.getOffset(), callback.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakCallback(callback), new WeakErrorCallback(view, callback)));
    }

    /**
     * delay is in milliseconds before the profile request starts; 0 fetches at once.
     */
    public void loadMe(int delay) {
        try {
            // The token user's id is read when loadMe is called, not after the delay. If that read
            // throws, the empty catch swallows it and nothing is scheduled.
            addDisposable(Observable.just(App.getInstance().getTokenUser().getId())
                    .delay(delay, TimeUnit.MILLISECONDS)
                    .flatMap(new Function<Integer, ObservableSource<TokenUserView>>() {
                        @Override
                        public ObservableSource<TokenUserView> apply(Integer integer) throws Exception {
                            return ApiClient.getInstance().getApi().me(integer);
                        }
                    })
                    .doOnNext(new UserSessionSaver())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WeakConsumer<TokenUserView, ChatView>(view) {
                           @Override
                           public void consume(ChatView view, TokenUserView tokenUser) {
                               // Copies into the existing token user object rather than replacing
                               // it, so code holding that object sees the new values.
                               // UserChangeEvent then goes out on the bus so listeners can
                               // refresh.
                               App.getInstance().getTokenUser().copyFrom(tokenUser);
                               MainThreadBus.getInstance().post(new UserChangeEvent());
                           }
                       }
                            , new ErrorHandlerConsumer(view)));
        } catch (Exception e) {
        }
    }


    public void loadTodayHeads(final BaseLoadCallback<List<HeadView>> callback) {
        callback.setEndReached(true);
        // Same paging pattern as the other list loads, here for myHeadToday.
        addDisposable(ApiClient.getInstance().getApi().myHeadToday(callback.getOffset(), callback.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakCallback(callback), new WeakErrorCallback(view, callback)));
    }
}
