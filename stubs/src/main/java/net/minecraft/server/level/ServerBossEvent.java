// Stand-in for net.minecraft.server.level.ServerBossEvent, which this project cannot fetch.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/**
 * A boss bar shown to a set of players. What a player sees is printed as
 * {@code [NAME boss bar] <name> <progress%>} when shown; name/progress changes are printed once per
 * server tick (MinecraftServer.tickServer calls flushPending), and only if the text differs from the last line.
 */
public class ServerBossEvent extends BossEvent {
    private static final Set<ServerBossEvent> PENDING = new LinkedHashSet<>();
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private final Map<ServerPlayer, String> shown = new HashMap<>();

    /**
     * Color and overlay are dropped here; vanilla keeps them on the bar.
     */
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { super(name); }

    @Override
    public void setName(Component name) { super.setName(name); PENDING.add(this); }

    @Override
    public void setProgress(float progress) {
        if (progress != this.progress) { super.setProgress(progress); PENDING.add(this); }
    }

    public void addPlayer(ServerPlayer player) {
        if (players.add(player)) show(player);
    }

    public void removePlayer(ServerPlayer player) {
        if (players.remove(player)) hide(player);
    }

    public void removeAllPlayers() {
        for (ServerPlayer p : new java.util.ArrayList<>(players)) removePlayer(p);
    }

    /** Prints the pending name/progress changes of every bar. */
    public static void flushPending() {
        for (ServerBossEvent e : new java.util.ArrayList<>(PENDING)) for (ServerPlayer p : e.players) e.show(p);
        PENDING.clear();
    }

    private String text() { return name.getString() + " " + Math.round(progress * 100) + "%"; }

    private void show(ServerPlayer p) {
        String t = text();
        if (t.equals(shown.get(p))) return;
        shown.put(p, t);
        System.out.println("[" + p.getName().getString() + " boss bar] " + t);
    }

    private void hide(ServerPlayer p) {
        shown.remove(p);
        System.out.println("[" + p.getName().getString() + " boss bar] (gone) " + name.getString());
    }
}
