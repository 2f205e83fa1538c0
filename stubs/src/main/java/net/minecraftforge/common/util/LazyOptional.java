// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/** A capability's instance, made when first asked for, or none. */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    /**
     * Nothing here can invalidate an instance; Forge's LazyOptional can be invalidated, after
     * which it reads as empty.
     */
    private final Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    public Optional<T> resolve() {
        if (supplier == null) return Optional.empty();
        if (value == null) value = supplier.get();
        return Optional.ofNullable(value);
    }

    public boolean isPresent() { return resolve().isPresent(); }

    public void ifPresent(Consumer<? super T> consumer) { resolve().ifPresent(consumer); }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        Optional<T> resolved = resolve();
        return resolved.isPresent() ? of(() -> mapper.apply(resolved.get())) : empty();
    }

    public T orElse(T other) { return resolve().orElse(other); }
}
