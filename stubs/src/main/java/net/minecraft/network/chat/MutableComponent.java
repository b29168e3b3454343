// Stand-in for net.minecraft.network.chat.MutableComponent, which this project cannot fetch.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings;
    private Style style;

    MutableComponent(ComponentContents contents, List<Component> siblings, Style style) {
        this.contents = contents; this.siblings = siblings; this.style = style;
    }

    public static MutableComponent create(ComponentContents contents) { return new MutableComponent(contents, new ArrayList<>(), Style.EMPTY); }

    @Override public ComponentContents getContents() { return contents; }
    @Override public List<Component> getSiblings() { return siblings; }
    @Override public Style getStyle() { return style; }

    public MutableComponent setStyle(Style style) { this.style = style; return this; }

    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }

    public MutableComponent withStyle(UnaryOperator<Style> modifier) { return setStyle(modifier.apply(getStyle())); }

    public MutableComponent withStyle(Style style) { return setStyle(style.applyTo(getStyle())); }

    public MutableComponent withStyle(ChatFormatting... formats) { return setStyle(getStyle().applyFormats(formats)); }

    public MutableComponent withStyle(ChatFormatting format) { return setStyle(getStyle().applyFormat(format)); }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof MutableComponent m && contents.equals(m.contents) && style.equals(m.style) && siblings.equals(m.siblings);
    }

    @Override public int hashCode() { return Objects.hash(contents, style, siblings); }

    /**
     * Returns the plain text, unlike Minecraft, whose toString prints the contents' own toString
     * plus any style and siblings.
     */
    @Override public String toString() { return getString(); }
}
