package unnamed;

public interface SimpleView extends MvpView {
    @SuppressWarnings("unused")
    void onRefresh();

    void resetCodeButton();
}
