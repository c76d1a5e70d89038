/*
 * Hands out one shared ResultAnimation for any result type R: getInstance and every Factory.create
 * call return the same instance.
 */
package app.core;

public final class ConstantResult<R> implements ResultAnimation<R> {
    private static final ConstantResult<?> instance = new ConstantResult<>();
    private static final Factory factory = new Factory<>();

    public static Factory getFactory() {
        return factory;
    }

    public static ConstantResult getInstance() {
        return instance;
    }

    public static final class Factory<R> implements ResultFactory<R> {
        /**
         * Both flags are ignored; for example, create(true, false) and create(false, true) return
         * the identical object.
         */
        @Override
        @SuppressWarnings("unchecked")
        public final ResultAnimation<R> create(boolean first, boolean second) {
            // one shared instance serves every result type
            return (ResultAnimation<R>) instance;
        }
    }
}
