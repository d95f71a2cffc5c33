// Stand-in host (not Minecraft or Forge): loads the mod, runs a server with one client, and turns typed lines
// into what the game would do.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.example.marketboard.MarketBoardMod;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class Example {
    private static String loaded;
    public final MinecraftServer server;
    public final Minecraft client = Minecraft.getInstance();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    /** The player that the client plays. */
    public ServerPlayer player;

    /** Loads the mod once, as Forge would, and tells what that gave. */
    public static synchronized String load() {
        if (loaded != null) return loaded;
        Items.AIR.getClass(); // the game's own items come first
        new MarketBoardMod();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (IForgeRegistry<?> r : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.SOUND_EVENTS)) {
            modBus.post(new RegisterEvent(r));
        }
        var tab = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS);
        modBus.post(tab);
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        long cutout = ForgeRegistries.BLOCKS.getKeys().stream()
                .filter(k -> ItemBlockRenderTypes.getChunkRenderType(ForgeRegistries.BLOCKS.getValue(k).defaultBlockState()) == RenderType.cutout())
                .count();
        loaded = "blocks: " + ours(ForgeRegistries.BLOCKS) + "\nitems: " + ours(ForgeRegistries.ITEMS)
                + "\nsounds: " + ours(ForgeRegistries.SOUND_EVENTS) + "\ntab functional_blocks: " + tab.getEntries()
                + "\ncutout render layer: " + cutout + " blocks\nchannel marketboard:main: "
                + com.example.marketboard.net.Networking.CHANNEL.messageCount() + " messages\n";
        return loaded;
    }

    private static String ours(IForgeRegistry<?> registry) {
        List<String> ids = registry.getKeys().stream().filter(k -> k.namespace().equals(MarketBoardMod.MODID)).map(Object::toString).toList();
        return ids.size() + " " + ids;
    }

    /** Starts a server on the world folder, with the client's player (op level 4) logged in. */
    public Example(Path world) {
        load();
        server = new MinecraftServer(world);
        post(new RegisterCommandsEvent(commands));
        client.setScreen(null);
        join("Dev", 4);
    }

    private static void post(Event event) { MinecraftForge.EVENT_BUS.post(event); }

    public void join(String name, int opLevel) {
        var profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        player = new ServerPlayer(server, profile, opLevel);
        client.player = player;
        server.getPlayerList().getPlayers().add(player);
        server.getProfileCache().add(profile);
        post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Does what the line says, then one tick (or n for "tick n"), and returns what the client saw. */
    public String line(String line) {
        String[] w = line.trim().split("\\s+");
        String error = "";
        int ticks = 1;
        try {
            switch (w[0]) {
                case "give" -> player.getInventory().add(new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.tryParse(w[1])), Integer.parseInt(w[2])));
                case "place" -> level().setBlock(pos(w, 2), ForgeRegistries.BLOCKS.getValue(ResourceLocation.tryParse(w[1])).defaultBlockState(), 3);
                case "sneak" -> player.setShiftKeyDown(w[1].equals("on"));
                case "use" -> post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos(w, 1)));
                case "break" -> {
                    BlockPos pos = pos(w, 1);
                    if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level(), pos, level().getBlockState(pos), player))) {
                        level().removeBlock(pos, false);
                    }
                }
                case "join" -> join(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
                case "press" -> widgets(Button.class, w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1).onPress();
                case "type" -> widgets(EditBox.class, null, Integer.parseInt(w[1])).setValue(line.trim().split("\\s+", 3).length > 2 ? line.trim().split("\\s+", 3)[2] : "");
                case "close" -> client.screen.onClose();
                case "tick" -> ticks = Integer.parseInt(w[1]);
                default -> {
                    if (!w[0].startsWith("/")) throw new IllegalArgumentException("unknown line");
                    commands.execute(line.trim().substring(1), new CommandSourceStack(server, player));
                }
            }
        } catch (Exception e) {
            error = "error: " + e.getMessage() + "\n";
        }
        for (int i = 0; i < ticks; i++) tick();
        return error + report();
    }

    private ServerLevel level() { return server.overworld(); }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    /** The n-th widget of the type on the open screen, with that label when one is given. */
    private <T extends AbstractWidget> T widgets(Class<T> type, String label, int n) {
        return client.screen.children().stream().filter(type::isInstance).map(type::cast)
                .filter(x -> label == null || x.getMessage().getString().equals(label)).skip(n - 1).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no such widget"));
    }

    public void tick() {
        for (TickEvent.Phase phase : TickEvent.Phase.values()) {
            post(new TickEvent.ServerTickEvent(phase, server));
            post(new TickEvent.ClientTickEvent(phase));
        }
    }

    /** The open screen as text, then the messages and sounds that came since the last report. */
    public String report() {
        StringBuilder out = new StringBuilder();
        if (client.screen != null) {
            GuiGraphics graphics = new GuiGraphics();
            client.screen.render(graphics, 0, 0, 0);
            out.append("screen:");
            graphics.drawn.forEach(text -> out.append("\n  ").append(text));
            out.append("\n  buttons:");
            client.screen.children().forEach(x -> out.append(x instanceof EditBox box ? " [" + box.getValue() + "]" : " " + x.getMessage().getString()));
            out.append('\n');
        }
        player.messages.forEach(m -> out.append("message: ").append(m).append('\n'));
        player.messages.clear();
        client.getSoundManager().played.forEach(s -> out.append("sound: ").append(s.getLocation()).append('\n'));
        client.getSoundManager().played.clear();
        return out.toString();
    }

    public void stop() { post(new ServerStoppingEvent(server)); }

    public static void main(String[] args) throws Exception {
        System.out.print(load());
        Example host = new Example(Path.of(args.length > 0 ? args[0] : "run/world"));
        System.out.print(host.report());
        var in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) System.out.print("> " + line + "\n" + host.line(line));
        }
        host.stop();
    }
}
