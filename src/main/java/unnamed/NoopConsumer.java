/*
 * Accepts and discards every value; LoginPresenter passes it as an error handler, so failures end
 * silently.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public class NoopConsumer<T> implements Consumer<T> {

    @Override
    public void accept(T t) throws Exception {

    }
}
