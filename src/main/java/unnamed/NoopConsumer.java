package unnamed;

public class NoopConsumer<T> implements Consumer<T> {

    @Override
    public void accept(T t) throws Exception {

    }
}
