// Stand-in for snownee.jade.impl.Tooltip: the tooltip lines, each a row of components.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import snownee.jade.api.ITooltip;

public class Tooltip implements ITooltip {
    private final List<List<Component>> lines = new ArrayList<>();

    @Override public void add(Component component) { lines.add(new ArrayList<>(List.of(component))); }

    @Override public void append(Component component) {
        if (lines.isEmpty()) add(component);
        else lines.get(lines.size() - 1).add(component);
    }

    @Override public int size() { return lines.size(); }

    /** Each line as plain text. */
    public List<String> getStrings() {
        List<String> out = new ArrayList<>();
        for (List<Component> line : lines) {
            StringBuilder sb = new StringBuilder();
            for (Component c : line) sb.append(c.getString());
            out.add(sb.toString());
        }
        return out;
    }
}
