// Stands in for the Minecraft client and its integrated server that load the mod: start-up, one player's hands and keys, and the console.
package host;

import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.io.*;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;
import mezz.jei.library.load.RecipeRegistration;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.data.loading.DatagenModLoader;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import snownee.jade.impl.WailaClientRegistration;
import top.theillusivec4.curios.api.*;

/**
 * The host: loads the mod as NeoForge does (mod bus, @Mod constructor, @EventBusSubscriber methods routed by event
 * type, registries, setup and client registration events), runs one client beside an integrated server, and takes
 * console lines: "/command" runs as the current player, anything else is a verb (see USAGE).
 * Tests share one Host per JVM (the registries fill once): {@link #start()} returns it with a fresh server and no players.
 */
public final class Host {
    static final String USAGE = """
            Verbs: join NAME | as NAME | leave NAME | op NAME | give ITEM [COUNT] | select N | wear head|chest|legs|feet|offhand ITEM
              curio ITEM [SLOT] | sneak on|off | tp X Y Z | face X Y Z | use | useon X Y Z | interact NAME | drop
              key minor|ultimate|panel | screen | click TEXT [#N] | slot N | close | hud | attack [TARGET] | spawn TYPE [X Y Z]
              hurt TARGET AMOUNT | kill TARGET | respawn | tick [N] | inv [NAME] | tooltip | save | restart | jade X Y Z | jei
              datagen DIR | /command   (TARGET: a player name or an entity id; coordinates may use ~)""";
    private static Host instance;
    static {   // the bus logs through log4j-api; without log4j-core its simple logger is used (as Minecraft's log4j-core would log)
        System.getProperties().putIfAbsent("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private final List<ModContainer> containers = new ArrayList<>();
    private final Path worldFile = Path.of(System.getProperty("host.world", "run/world"), "world.dat");
    private final Minecraft mc = Minecraft.getInstance();
    private final Tee tee = new Tee(System.out);
    private String summary;
    private MinecraftServer server;
    private ServerPlayer current;
    private LocalPlayer local;
    private Screen shown;
    private Entity lastSpawned;
    private String quiet;
    private float fov = 1.0F;   // the view's FOV modifier as the client's game renderer last computed it

    private Host() { }

    /** Loads the mod and starts a server (first call); later calls give the same host with a fresh server and no players. */
    public static synchronized Host start() {
        if (instance == null) {
            instance = new Host();
            try {
                instance.load();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        } else instance.startServer(null);
        return instance;
    }

    public static void main(String[] args) throws IOException {
        Host host = start();
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (echo && !line.isBlank()) System.out.println("> " + line);
            host.run(line);
        }
    }

    public ServerPlayer player() { return current; }
    public MinecraftServer server() { return server; }
    /** The load line printed at start-up. */
    public String summary() { return summary; }

    /** Runs console lines and returns everything printed to System.out meanwhile (it is printed as well). */
    public synchronized String run(String... lines) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        tee.first = old;
        tee.copy = buf;
        System.setOut(new PrintStream(tee, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) line(line.strip());
        } finally {
            System.out.flush();
            System.setOut(old);
            tee.copy = null;
        }
        return buf.toString(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ start-up

    private void load() throws ReflectiveOperationException {
        Objects.requireNonNull(Blocks.AIR, "vanilla blocks and items are registered first");
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(CriteriaTriggers.IMPOSSIBLE);
        List<String> modIds = new ArrayList<>(), names = new ArrayList<>();
        for (Class<?> c : AnnotationScan.findAnnotated(Mod.class)) {
            names.add(c.getSimpleName());
            ModContainer container = new ModContainer(c.getAnnotation(Mod.class).value());
            containers.add(container);
            modIds.add(container.getModId());
            construct(c, container);
        }
        if (containers.isEmpty()) throw new IllegalStateException("no @Mod class found on the class path");
        for (Class<?> c : AnnotationScan.findAnnotated(EventBusSubscriber.class)) {
            EventBusSubscriber a = c.getAnnotation(EventBusSubscriber.class);
            if (!Arrays.asList(a.value()).contains(FMLEnvironment.dist) || !(a.modid().isEmpty() || modIds.contains(a.modid()))) continue;
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
                if (s == null) continue;
                if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                    throw new IllegalStateException("@SubscribeEvent " + c.getName() + "." + m.getName() + " must be static with one event parameter");
                Class<? extends Event> type = m.getParameterTypes()[0].asSubclass(Event.class);
                listen(IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS, s, type, m);
            }
        }
        for (Registry<?> r : BuiltInRegistries.REGISTRY) modBus.post(new RegisterEvent(r.key(), r));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        int renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context()).size();
        modBus.post(new RegisterGuiLayersEvent());
        modBus.post(new RegisterClientExtensionsEvent());
        hooks();
        startServer(null);

        List<String> parts = new ArrayList<>();
        Object[] counted = { BuiltInRegistries.BLOCK, "block", BuiltInRegistries.ITEM, "item", BuiltInRegistries.BLOCK_ENTITY_TYPE, "block entity type",
            BuiltInRegistries.MENU, "menu", BuiltInRegistries.CREATIVE_MODE_TAB, "creative tab", BuiltInRegistries.DATA_COMPONENT_TYPE, "data component",
            BuiltInRegistries.MOB_EFFECT, "effect", BuiltInRegistries.SOUND_EVENT, "sound" };
        for (int i = 0; i < counted.length; i += 2)
            parts.add(n(((Registry<?>) counted[i]).keySet().stream().filter(k -> modIds.contains(k.getNamespace())).count(), (String) counted[i + 1]));
        for (ModContainer c : containers) for (ModConfig cfg : c.getConfigs()) parts.add(cfg.getType().extension() + " config");
        summary = String.join(", ", names) + " loaded: " + String.join(", ", parts) + "; client: " + n(mc.options.keyMappings.length, "key mapping")
                + ", " + n(BuiltInRegistries.MENU.stream().filter(t -> MenuScreens.getConstructor(t) != null).count(), "menu screen") + ", "
                + n(renderers, "block entity renderer") + ", " + n(mc.guiLayers.size(), "HUD layer") + ", "
                + n(RegisterClientExtensionsEvent.registeredItems().size(), "item renderer");
        say(summary);
    }

    /** The @Mod constructor takes what it names of the mod bus, the container and the dist, as FML's does. */
    private void construct(Class<?> c, ModContainer container) {
        // This takes the first declared constructor and passes null for any parameter type it does
        // not know, unlike FML, which rejects a mod class with several public constructors or with
        // a constructor argument it cannot supply; the dist is always passed as CLIENT, not read
        // from FMLEnvironment.
        var k = c.getDeclaredConstructors()[0];
        try {
            k.newInstance(Arrays.stream(k.getParameterTypes())
                    .map(t -> t == IEventBus.class ? modBus : t == ModContainer.class ? container : t == Dist.class ? Dist.CLIENT : null).toArray());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + c.getName(), e.getCause() != null ? e.getCause() : e);
        }
    }

    private static <T extends Event> void listen(IEventBus bus, SubscribeEvent s, Class<T> type, Method m) throws IllegalAccessException {
        m.setAccessible(true);
        MethodHandle h = MethodHandles.lookup().unreflect(m);
        bus.addListener(s.priority(), s.receiveCanceled(), type, e -> {
            try {
                h.invoke(e);
            } catch (RuntimeException | Error x) {
                throw x;
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        });
    }

    private static String n(long count, String what) { return count + " " + what + (count == 1 ? "" : "s"); }

    /** What the client and the connection do for the host's one client. */
    private void hooks() {
        PacketDistributor.clientServerPlayer = () -> current;
        PacketDistributor.clientPlayer = () -> local;
        ServerPlayer.menuOpenHook = (player, menu, provider, writer) -> {
            if (player != current || local == null) return;
            // Here the client menu is built directly from the buffer the writer fills, with no
            // open-screen packet sent, and the screen opens within this call instead of on a later
            // client tick.
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
            if (writer != null) writer.accept(buf);
            AbstractContainerMenu clientMenu = menu.getType().create(menu.containerId, local.getInventory(), buf);
            local.containerMenu = clientMenu;
            MenuScreens.hostOpen(clientMenu, local.getInventory(), provider.getDisplayName());
        };
        ServerPlayer.menuCloseHook = player -> {
            if (player == current && mc.screen instanceof AbstractContainerScreen<?>) mc.setScreen(null);
        };
        AbstractContainerScreen.closeHook = menu -> {   // the close packet: the server closes its menu
            if (current != null && current.containerMenu != null && current.containerMenu.containerId == menu.containerId) current.doCloseContainer();
            if (local != null) local.containerMenu = null;
        };
    }

    /** Stops the running server (players log out) and starts a new one, from {@code world} when given. */
    private void startServer(CompoundTag world) {
        if (server != null && server.isRunning()) server.stopServer();
        bind(null);
        server = new MinecraftServer();
        if (world != null) server.loadWorld(world);
        ServerLifecycleHooks.setCurrentServer(server);
        for (ModContainer c : containers)
            for (ModConfig cfg : c.getConfigs()) if (cfg.getSpec() instanceof ModConfigSpec spec) spec.hostReload();
    }

    // ------------------------------------------------------------------ the client mirrors the current player

    private void bind(ServerPlayer sp) {
        if (sp != current || sp == null) {
            if (mc.screen != null) mc.setScreen(null);
            shown = null;
            local = sp == null ? null : new LocalPlayer(sp.level(), sp.getGameProfile());
            if (local != null) local.setId(sp.getId());
        }
        current = sp;
        mc.player = local;
        mc.level = sp == null ? null : sp.level();
        sync();
    }

    private void sync() {
        if (current == null || local == null) return;
        if (local.level() != current.level()) local.setLevel(current.level());
        mc.level = current.level();
        // The client copy is refreshed here by copying the server player's inventory, position,
        // health, game mode, level and effects after every console line and tick, where the real
        // client receives each change in a network packet.
        for (int i = 0; i < local.getInventory().getContainerSize(); i++) local.getInventory().setItem(i, current.getInventory().getItem(i).copy());
        local.getInventory().selected = current.getInventory().selected;
        local.moveTo(current.getX(), current.getY(), current.getZ(), current.getYRot(), current.getXRot());
        local.setShiftKeyDown(current.isShiftKeyDown());
        local.setHealth(current.getHealth());
        local.setGameType(current.gameMode.getGameModeForPlayer());
        local.experienceLevel = current.experienceLevel;
        local.getActiveEffectsMap().clear();
        for (MobEffectInstance e : current.getActiveEffects()) local.getActiveEffectsMap().put(e.getEffect(), new MobEffectInstance(e));
        if (mc.screen instanceof AbstractContainerScreen<?> s && current.containerMenu != null && s.getMenu().containerId == current.containerMenu.containerId) {
            List<Slot> from = current.containerMenu.slots, to = s.getMenu().slots;
            for (int i = 0; i < Math.min(from.size(), to.size()); i++) to.get(i).set(from.get(i).getItem().copy());
        }
    }

    private void clientTick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (mc.screen != null) mc.screen.tick();
        // The modifier is taken as computed, with none of the easing toward the target value or
        // the clamping that GameRenderer.tickFov applies.
        fov = local == null ? 1.0F : local.getFieldOfViewModifier();   // GameRenderer.tick: tickFov
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private void printScreen() {
        GuiGraphics g = mc.hostRenderScreen();
        if (g == null) throw new IllegalStateException("no screen is open");
        say("[" + name(current) + " screen] == " + mc.screen.getTitle().getString() + " ==");
        for (String l : g.lines()) say("[" + name(current) + " screen] " + l);
    }

    // ------------------------------------------------------------------ console

    private void line(String line) {
        if (line.isEmpty() || line.startsWith("#")) return;
        long before = tee.count;
        quiet = null;
        try {
            if (line.startsWith("/")) {
                if (server == null) throw new IllegalStateException("no server");
                server.getCommands().performPrefixedCommand(current != null ? current.createCommandSourceStack() : server.createCommandSourceStack(), line);
            } else verb(line.split("\\s+"));
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            say("Error: " + e.getMessage());
        } catch (RuntimeException e) {
            say("Error: " + e);
            e.printStackTrace();
        }
        sync();
        if (mc.screen != shown) {
            shown = mc.screen;
            if (shown != null) printScreen();
        }
        if (quiet != null && tee.count == before) System.out.println(quiet);
    }

    private void verb(String[] a) throws IOException {
        switch (a[0].toLowerCase(Locale.ROOT)) {
            case "join" -> {
                if (server.getPlayerList().getPlayerByName(arg(a, 2)[1]) != null) throw new IllegalArgumentException(a[1] + " is already online");
                join(a[1]);
            }
            case "as" -> {
                bind(online(arg(a, 2)[1]));
                say("The client now plays as " + name(current));
            }
            case "leave" -> {
                ServerPlayer p = online(arg(a, 2)[1]);
                server.getPlayerList().remove(p);
                say(name(p) + " left the game");
                if (p == current) bind(server.getPlayerList().getPlayers().stream().findFirst().orElse(null));
            }
            case "op" -> {
                server.getPlayerList().op(profile(arg(a, 2)[1]));
                say("Made " + a[1] + " a server operator");
            }
            case "give" -> {
                ItemStack stack = new ItemStack(item(arg(a, 2)[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                String what = describe(stack);
                if (me().getInventory().getSelected().isEmpty()) me().getInventory().setItem(me().getInventory().selected, stack);
                else if (!me().getInventory().add(stack)) throw new IllegalStateException("inventory full");
                say("Gave " + what + " to " + name(me()));
            }
            case "select" -> {
                int n = Integer.parseInt(arg(a, 2)[1]);
                if (n < 0 || n > 8) throw new IllegalArgumentException("hotbar slot 0-8");
                me().getInventory().selected = n;
                say("Selected hotbar slot " + n + ": " + describe(me().getMainHandItem()));
            }
            case "wear" -> {
                if (!List.of("head", "chest", "legs", "feet", "offhand").contains(arg(a, 3)[1])) throw new IllegalArgumentException("slot: head, chest, legs, feet or offhand");
                EquipmentSlot slot = EquipmentSlot.valueOf(a[1].toUpperCase(Locale.ROOT));
                me().setItemSlot(slot, new ItemStack(item(a[2])));
                say(name(me()) + " wears " + describe(me().getItemBySlot(slot)) + " (" + a[1] + ")");
            }
            case "curio" -> {
                ItemStack stack = new ItemStack(item(arg(a, 2)[1]));
                String slot = CuriosApi.hostEquip(me(), stack, a.length > 2 ? a[2] : null);
                say(slot == null ? describe(stack) + " fits no free curio slot" : name(me()) + " wears " + describe(stack) + " in curio slot " + slot);
            }
            case "sneak" -> {
                me().setShiftKeyDown(arg(a, 2)[1].equalsIgnoreCase("on"));
                say(name(me()) + (me().isShiftKeyDown() ? " is sneaking" : " stands up"));
            }
            case "tp" -> {
                Vec3 to = pos(a, 1, me().position());
                me().teleportTo(me().serverLevel(), to.x, to.y, to.z, me().getYRot(), me().getXRot());
                say("Teleported " + name(me()) + " to " + fmt(me().position()));
            }
            case "face" -> {
                Vec3 at = pos(a, 1, me().position()), d = at.subtract(me().getEyePosition());
                float yRot = (float) (Math.toDegrees(Math.atan2(d.z, d.x)) - 90.0), xRot = (float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z)));
                me().moveTo(me().getX(), me().getY(), me().getZ(), yRot, xRot);
                say(String.format(Locale.ROOT, "%s faces %s (yaw %.1f, pitch %.1f)", name(me()), fmt(at), yRot, xRot));
            }
            case "use" -> use();
            case "useon" -> useOn(BlockPos.containing(pos(a, 1, me().position())));
            case "interact" -> {
                ServerPlayer target = online(arg(a, 2)[1]);
                InteractionResult r = InteractionResult.PASS;
                for (InteractionHand hand : InteractionHand.values()) {
                    // Only the EntityInteract event is posted for each hand; the target's own
                    // interact and the held item's interactLivingEntity, which Player.interactOn
                    // runs when the event is not cancelled, never run here.
                    var e = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(me(), hand, target));
                    if (e.isCanceled()) r = e.getCancellationResult();
                    if (r.consumesAction()) break;
                }
                quiet = name(me()) + " right-clicks " + name(target) + ": " + r;
            }
            case "drop" -> {
                String what = describe(me().getMainHandItem().copyWithCount(1));
                quiet = name(me()) + " drops " + (me().drop(false) ? what : "nothing");
            }
            case "key" -> {
                KeyMapping k = KeyMapping.hostPress(arg(a, 2)[1]);
                if (k == null) say("Key " + a[1] + " is not bound or not active (a screen is open?)");
                clientTick();
                if (k != null) quiet = "Pressed " + k.getName();
            }
            case "screen" -> printScreen();
            case "click" -> {
                String label = String.join(" ", Arrays.copyOfRange(arg(a, 2), 1, a.length));
                if (mc.screen == null) throw new IllegalStateException("no screen is open");
                if (mc.screen.hostClick(label)) quiet = "Clicked " + label;
                else say("No active button \"" + label + "\"; buttons: " + String.join(", ", mc.screen.hostWidgets().stream()
                        .filter(w -> w.visible).map(w -> w.getMessage().getString() + (w.active ? "" : " (inactive)")).toList()));
            }
            case "slot" -> slot(Integer.parseInt(arg(a, 2)[1]));
            case "close" -> {
                if (mc.screen != null) mc.screen.keyPressed(256, 0, 0);   // Esc
                else if (me().containerMenu != null) me().closeContainer();
                else throw new IllegalStateException("no screen is open");
                say(mc.screen == null ? "Closed the screen" : "The screen does not close on Esc");
            }
            case "hud" -> {
                List<String> lines = mc.hostRenderGui().lines();
                for (String l : lines.isEmpty() ? List.of("(nothing drawn)") : lines) say("[" + name(current) + " hud] " + l);
                if (fov != 1.0F) say(String.format(Locale.ROOT, "[%s view] FOV x%.3f", name(current), fov));
            }
            case "attack" -> {
                Entity target = a.length > 1 ? target(a[1]) : lastSpawned;
                if (target == null) throw new IllegalArgumentException("attack TARGET");
                me().attack(target);
                quiet = name(me()) + " hits " + health(target);
            }
            case "spawn" -> {
                EntityType<?> type = EntityType.byString(arg(a, 2)[1]).orElseThrow(() -> new IllegalArgumentException("unknown entity " + a[1]));
                Entity e = type.create(me().level());
                if (e == null) throw new IllegalArgumentException("cannot spawn " + a[1]);
                Vec3 look = me().getLookAngle(), at = a.length >= 5 ? pos(a, 2, me().position()) : me().position().add(look.x * 2, 0, look.z * 2);
                e.moveTo(at.x, at.y, at.z, 0, 0);
                me().level().addFreshEntity(e);
                lastSpawned = e;
                say("Spawned " + a[1] + " #" + e.getId() + " at " + fmt(at));
            }
            case "hurt" -> {
                Entity t = target(arg(a, 3)[1]);
                t.hurt(t.damageSources().generic(), Float.parseFloat(a[2]));
                say(health(t));
            }
            case "kill" -> {
                Entity t = target(arg(a, 2)[1]);
                t.kill();
                quiet = health(t);
            }
            case "respawn" -> {
                if (!me().isDeadOrDying()) throw new IllegalStateException(name(me()) + " is alive");
                bind(server.getPlayerList().respawn(me(), false, Entity.RemovalReason.KILLED));
                say(name(current) + " respawned at " + fmt(current.position()));
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    server.tickServer(() -> true);
                    for (ServerPlayer p : server.getPlayerList().getPlayers()) CuriosApi.hostTick(p);
                    sync();
                    clientTick();
                }
                quiet = n + (n == 1 ? " tick" : " ticks") + " passed";
            }
            case "inv" -> inventory(a.length > 1 ? online(a[1]) : me());
            case "tooltip" -> {
                ItemStack s = me().getMainHandItem();
                if (s.isEmpty()) throw new IllegalStateException("nothing in hand");
                for (Component c : s.getTooltipLines(Item.TooltipContext.of(mc.level), local, TooltipFlag.NORMAL)) say("[tooltip] " + c.getString());
            }
            case "save" -> {
                say("Saved the world to " + save(server.saveWorld()));
            }
            case "restart" -> restart();
            case "jade" -> {
                var tip = WailaClientRegistration.instance().hostTooltip(mc.level, BlockPos.containing(pos(a, 1, me().position())));
                for (String l : tip == null ? List.of("(air: no tooltip)") : tip.getStrings()) say("[Jade] " + l);
            }
            case "jei" -> {
                for (RecipeRegistration.IngredientInfo page : RecipeRegistration.hostCollect()) {
                    say("[JEI] " + (page.ingredient() instanceof ItemStack s ? s.getHoverName().getString() : String.valueOf(page.ingredient())));
                    for (Component c : page.lines()) say("[JEI]   " + c.getString());
                }
            }
            case "datagen" -> {
                Path dir = Path.of(arg(a, 2)[1]);
                DatagenModLoader.begin(modBus, dir);
                try (Stream<Path> s = Files.walk(dir)) {
                    List<String> files = s.filter(Files::isRegularFile).map(f -> dir.relativize(f).toString()).sorted().toList();
                    say("Data generation wrote " + files.size() + " files to " + dir + ":");
                    files.forEach(f -> say("  " + f));
                }
            }
            default -> say("Unknown verb \"" + a[0] + "\".\n" + USAGE);
        }
    }

    private void join(String name) {
        ServerPlayer p = new ServerPlayer(server, server.overworld(), profile(name), ClientInformation.createDefault());
        server.getPlayerList().placeNewPlayer(p);
        System.out.println(name + " joined the game");
        bind(p);
    }

    /** Right-click in the air: RightClickItem, then (unless cancelled) the item's use; the main hand first, then the offhand. */
    private void use() {
        ServerPlayer p = me();
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = p.getItemInHand(hand);
            if (stack.isEmpty()) continue;
            if (p.getCooldowns().isOnCooldown(stack.getItem())) {
                quiet = stack.getHoverName().getString() + " is on cooldown";
                continue;
            }
            PlayerInteractEvent.RightClickItem e = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, hand));
            InteractionResult r = e.getCancellationResult();
            if (!e.isCanceled()) {
                InteractionResultHolder<ItemStack> h = stack.use(p.level(), p, hand);
                r = h.getResult();
                p.setItemInHand(hand, h.getObject());
            }
            quiet = name(p) + " uses " + stack.getHoverName().getString() + ": " + r;
            if (r.consumesAction()) return;
        }
        if (quiet == null) quiet = name(p) + " has nothing to use";
    }

    /** Right-click on a block as ServerPlayerGameMode.useItemOn does: the held item on the block, then the block itself. */
    private void useOn(BlockPos pos) {
        ServerPlayer p = me();
        BlockState state = p.level().getBlockState(pos);
        // The hit is always at the block centre on its top face, where a real click carries the
        // looked-at face and point.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        InteractionResult r = InteractionResult.PASS;
        boolean bypass = p.isShiftKeyDown() && (!p.getMainHandItem().isEmpty() || !p.getOffhandItem().isEmpty());
        for (InteractionHand hand : bypass ? new InteractionHand[0] : InteractionHand.values()) {
            // Unlike ServerPlayerGameMode.useItemOn, this loop posts no RightClickBlock event,
            // checks no cooldown and never falls back to the held stack's useOn when the block
            // passes, so items that act on blocks by themselves do nothing here.
            ItemInteractionResult ir = state.useItemOn(p.getItemInHand(hand), p.level(), p, hand, hit);
            r = ir.result();
            if (ir == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) r = state.useWithoutItem(p.level(), p, hit);
            if (r.consumesAction()) break;
        }
        quiet = name(p) + " right-clicks " + state.getBlock().getName().getString() + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + ": " + r;
    }

    /** Moves the held stack into slot N of the open server menu (pick it up from its inventory slot, place it). */
    private void slot(int n) {
        ServerPlayer p = me();
        AbstractContainerMenu menu = p.containerMenu;
        if (menu == null) throw new IllegalStateException("no menu is open");
        if (n < 0 || n >= menu.slots.size()) throw new IllegalArgumentException("the menu has slots 0-" + (menu.slots.size() - 1));
        ItemStack held = p.getMainHandItem();
        if (held.isEmpty()) throw new IllegalStateException("nothing in hand");
        String what = describe(held);
        if (!menu.getSlot(n).mayPlace(held)) {
            say("Slot " + n + " refuses " + what);
            return;
        }
        int from = -1;
        for (int i = 0; i < menu.slots.size(); i++)
            if (menu.slots.get(i).container == p.getInventory() && menu.slots.get(i).getContainerSlot() == p.getInventory().selected) from = i;
        if (from < 0) throw new IllegalStateException("the held slot is not part of this menu");
        menu.clicked(from, 0, ClickType.PICKUP, p);
        menu.clicked(n, 0, ClickType.PICKUP, p);
        if (!menu.getCarried().isEmpty()) menu.clicked(from, 0, ClickType.PICKUP, p);
        say("Placed " + what + " in slot " + n + (menu.getSlot(n).hasItem() ? "" : " (it did not stay)"));
    }

    private void inventory(ServerPlayer p) {
        say(name(p) + ": health " + p.getHealth() + "/" + p.getMaxHealth() + ", selected slot " + p.getInventory().selected
                + (p.getActiveEffects().isEmpty() ? "" : ", effects: " + String.join(", ", p.getActiveEffects().stream()
                .map(e -> e.getEffect().value().getDisplayName().getString() + " " + (e.getAmplifier() + 1) + " (" + e.getDuration() / 20 + "s)").toList())));
        var inv = p.getInventory();
        for (int i = 0; i < inv.items.size(); i++) if (!inv.items.get(i).isEmpty()) say("  " + (i < 9 ? "hotbar " : "slot ") + i + ": " + describe(inv.items.get(i)));
        String[] armor = { "feet", "legs", "chest", "head" };
        for (int i = 0; i < 4; i++) if (!inv.armor.get(i).isEmpty()) say("  " + armor[i] + ": " + describe(inv.armor.get(i)));
        if (!inv.offhand.get(0).isEmpty()) say("  offhand: " + describe(inv.offhand.get(0)));
        CuriosApi.getCuriosInventory(p).ifPresent(h -> {
            for (SlotResult r : h.findCurios(s -> !s.isEmpty())) say("  curio " + r.slotContext().identifier() + ": " + describe(r.stack()));
        });
        for (var at : p.getAttributes().getSyncableAttributes()) if (!at.getModifiers().isEmpty())
            say(String.format(Locale.ROOT, "  attribute %s: %.3f (base %.3f; %s)", at.getAttribute().value().getDescriptionId().replace("attribute.name.", ""),
                    at.getValue(), at.getBaseValue(), String.join(", ", at.getModifiers().stream().map(m -> m.id().getPath() + " " + m.amount()).sorted().toList())));
    }

    /** Item name and count, custom name, lore, and the components of mods. */
    private static String describe(ItemStack s) {
        if (s.isEmpty()) return "(empty)";
        StringBuilder sb = new StringBuilder(s.getItem().getName(s).getString()).append(" x").append(s.getCount());
        if (s.has(DataComponents.CUSTOM_NAME)) sb.append(" named \"").append(s.getHoverName().getString()).append('"');
        ItemLore lore = s.get(DataComponents.LORE);
        if (lore != null && !lore.lines().isEmpty()) sb.append(" lore: ").append(String.join(" / ", lore.lines().stream().map(Component::getString).toList()));
        for (DataComponentType<?> t : s.getComponents().keySet()) {
            ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(t);
            if (id != null && !id.getNamespace().equals("minecraft")) sb.append(" [").append(id.getPath()).append(": ").append((Object) s.get(t)).append(']');
        }
        return sb.toString();
    }

    private Path save(CompoundTag world) throws IOException {
        Files.createDirectories(worldFile.toAbsolutePath().getParent());
        NbtIo.writeCompressed(world, worldFile);
        return worldFile;
    }

    /** Stops the server (players leave, the world is saved), starts a new one from the saved file; who was online rejoins. */
    private void restart() throws IOException {
        List<String> online = List.of(server.getPlayerList().getPlayerNamesArray());
        String was = current == null ? null : name(current);
        save(server.stopServer());
        say("Server stopped; world saved to " + worldFile);
        startServer(NbtIo.readCompressed(worldFile, NbtAccounter.unlimitedHeap()));
        say("Server started from " + worldFile);
        for (String n : online) join(n);
        if (was != null && online.contains(was)) bind(online(was));
    }

    // ------------------------------------------------------------------ helpers

    private ServerPlayer me() {
        if (current == null) throw new IllegalStateException("no player: join NAME first");
        return current;
    }

    private ServerPlayer online(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    private GameProfile profile(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        return p != null ? p.getGameProfile()
                : new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    private Entity target(String t) {
        if (t.matches("#?\\d+")) {
            int id = Integer.parseInt(t.replace("#", ""));
            for (ServerLevel l : server.getAllLevels()) if (l.getEntity(id) != null) return l.getEntity(id);
            throw new IllegalArgumentException("no entity #" + id);
        }
        return online(t);
    }

    private static Item item(String id) {
        ResourceLocation rl = ResourceLocation.parse(id);
        if (!BuiltInRegistries.ITEM.containsKey(rl)) throw new IllegalArgumentException("unknown item " + rl);
        return BuiltInRegistries.ITEM.get(rl);
    }

    private static String[] arg(String[] a, int n) {
        if (a.length < n) throw new IllegalArgumentException("missing arguments for " + a[0] + "\n" + USAGE);
        return a;
    }

    private static Vec3 pos(String[] a, int i, Vec3 base) {
        arg(a, i + 3);
        return new Vec3(coord(a[i], base.x), coord(a[i + 1], base.y), coord(a[i + 2], base.z));
    }

    private static double coord(String s, double base) {
        return s.startsWith("~") ? base + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0) : Double.parseDouble(s);
    }

    private static void say(String s) { System.out.println(s); }

    private static String fmt(Vec3 v) { return String.format(Locale.ROOT, "%.1f %.1f %.1f", v.x, v.y, v.z); }

    private static String name(Entity e) {
        if (e == null) return "client";
        return e instanceof ServerPlayer p ? p.getGameProfile().getName() : e.getName().getString() + " #" + e.getId();
    }

    private static String health(Entity e) {
        if (!(e instanceof LivingEntity le)) return name(e) + (e.isRemoved() ? " is gone" : " is unharmed");
        return name(e) + (le.isDeadOrDying() ? " is dead" : String.format(Locale.ROOT, " health: %.1f/%.1f", le.getHealth(), le.getMaxHealth()));
    }

    /** Prints to the console and, while run() is capturing, to its buffer; counts what was printed. */
    private static final class Tee extends OutputStream {
        OutputStream first, copy;
        long count;

        Tee(OutputStream first) { this.first = first; }

        @Override public void write(int b) throws IOException { write(new byte[] { (byte) b }, 0, 1); }

        @Override public void write(byte[] b, int off, int len) throws IOException {
            first.write(b, off, len);
            if (copy != null) copy.write(b, off, len);
            count += len;
        }

        @Override public void flush() throws IOException { first.flush(); }
    }
}
