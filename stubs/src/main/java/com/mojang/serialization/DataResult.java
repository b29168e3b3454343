// Stand-in for com.mojang.serialization.DataResult (DataFixerUpper), which this project cannot fetch.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(R result) { return new Success<>(result); }
    static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message, Optional.empty()); }
    static <R> DataResult<R> error(Supplier<String> message, R partialResult) { return new Error<>(message, Optional.of(partialResult)); }

    Optional<R> result();
    Optional<Error<R>> error();
    Optional<R> resultOrPartial();
    <T> DataResult<T> map(Function<? super R, ? extends T> function);
    <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function);

    default boolean isSuccess() { return this instanceof Success; }
    default boolean isError() { return this instanceof Error; }
    default Optional<R> resultOrPartial(Consumer<String> onError) {
        error().ifPresent(e -> onError.accept(e.message()));
        return resultOrPartial();
    }
    default R getOrThrow() { return getOrThrow(IllegalStateException::new); }
    default <E extends Throwable> R getOrThrow(Function<String, E> exceptionSupplier) throws E {
        if (this instanceof Success<R> s) return s.value();
        throw exceptionSupplier.apply(((Error<R>) this).message());
    }

    record Success<R>(R value) implements DataResult<R> {
        public Optional<R> result() { return Optional.of(value); }
        public Optional<Error<R>> error() { return Optional.empty(); }
        public Optional<R> resultOrPartial() { return Optional.of(value); }
        public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return new Success<>(f.apply(value)); }
        public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) { return f.apply(value); }
    }

    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() { return messageSupplier.get(); }
        public Optional<R> result() { return Optional.empty(); }
        public Optional<Error<R>> error() { return Optional.of(this); }
        public Optional<R> resultOrPartial() { return partialValue; }
        public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return new Error<>(messageSupplier, partialValue.map(f)); }
        public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
            if (partialValue.isEmpty()) return new Error<>(messageSupplier, Optional.empty());
            DataResult<T> second = f.apply(partialValue.get());
            Supplier<String> msg = second instanceof Error<T> e ? () -> message() + "; " + e.message() : messageSupplier;
            return new Error<>(msg, second.resultOrPartial());
        }
        @Override public String toString() { return "DataResult.Error['" + message() + "']"; }
    }
}
