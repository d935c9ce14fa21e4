package unnamed;

/**
 * Presenter和View的接口类
 */
public interface Presenter<T extends MvpView> {
}
