// Stand-in for snownee.jade.impl.Tooltip: the tooltip lines.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import snownee.jade.api.ITooltip;

public class Tooltip implements ITooltip {
    private final List<Component> lines = new ArrayList<>();

    @Override public void add(Component component) { lines.add(component); }

    /** Each line as plain text. */
    public List<String> getStrings() { return lines.stream().map(Component::getString).toList(); }
}
