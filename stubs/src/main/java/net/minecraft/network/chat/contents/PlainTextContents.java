// Stand-in for net.minecraft.network.chat.contents.PlainTextContents, which this project cannot fetch.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.*;

import java.util.Optional;

public interface PlainTextContents extends ComponentContents {
    PlainTextContents EMPTY = new LiteralContents("");

    String text();

    static PlainTextContents create(String text) { return text.isEmpty() ? EMPTY : new LiteralContents(text); }

    record LiteralContents(String text) implements PlainTextContents {
        @Override public <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) { return consumer.accept(text); }
        @Override public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) { return consumer.accept(style, text); }
        @Override public String toString() { return "literal{" + text + "}"; }
    }
}
