// Stand-in for snownee.jade.api.ITooltip, which this project cannot fetch.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

public interface ITooltip {
    /** Adds a new line. */
    void add(Component component);
}
