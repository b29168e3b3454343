// Stand-in for net.minecraft.network.chat.FormattedText, which this project cannot fetch.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
    <T> Optional<T> visit(ContentConsumer<T> consumer);

    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);

    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit(s -> { sb.append(s); return Optional.empty(); });
        return sb.toString();
    }

    static FormattedText of(String text) {
        return new FormattedText() {
            @Override public <T> Optional<T> visit(ContentConsumer<T> consumer) { return consumer.accept(text); }
            @Override public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style) { return consumer.accept(style, text); }
        };
    }

    interface ContentConsumer<T> { Optional<T> accept(String content); }

    interface StyledContentConsumer<T> { Optional<T> accept(Style style, String content); }
}
