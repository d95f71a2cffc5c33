// Stand-in host, not Minecraft or Forge: loads the mod, runs a server with one client, and turns each typed
// line into what the game would do.
package host;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import com.example.marketboard.*;
import com.example.marketboard.net.*;
import com.mojang.authlib.*;
import com.mojang.brigadier.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.renderer.*;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.event.level.*;
import net.minecraftforge.event.server.*;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.*;
import net.minecraftforge.registries.*;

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
    List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.SOUND_EVENTS).forEach(r -> modBus.post(new RegisterEvent(r)));
    var tab = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS);
    List.of(tab, new FMLCommonSetupEvent(), new FMLClientSetupEvent()).forEach(modBus::post);
    loaded = "blocks: " + ours(ForgeRegistries.BLOCKS) + "\nitems: " + ours(ForgeRegistries.ITEMS) + "\nsounds: "
        + ours(ForgeRegistries.SOUND_EVENTS) + "\ntab functional_blocks: " + tab.getEntries() + "\nrender layers: "
        + ForgeRegistries.BLOCKS.getKeys().stream().map(k -> ItemBlockRenderTypes.getChunkRenderType(
            ForgeRegistries.BLOCKS.getValue(k).defaultBlockState()).name()).distinct().toList()
        + "\nmessages: " + Networking.CHANNEL.messageCount() + "\n";
    return loaded;
  }

  private static String ours(IForgeRegistry<?> registry) {
    var ids = registry.getKeys().stream().filter(k -> k.namespace().equals(MarketBoardMod.MODID)).toList();
    return ids.size() + " " + ids;
  }

  /** Starts a server on the world folder, with the client's player Dev (op level 4) logged in. */
  public Example(Path world) {
    load();
    server = new MinecraftServer(world);
    post(new RegisterCommandsEvent(commands));
    client.setScreen(null);
    join("Dev", 4);
  }

  private static boolean post(Event event) { return MinecraftForge.EVENT_BUS.post(event); }

  private void join(String name, int opLevel) {
    var profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
    // The client's player is the server player itself, so both sides share one inventory and one
    // message list.
    player = client.player = new ServerPlayer(server, profile, opLevel);
    server.getPlayerList().getPlayers().add(player);
    server.getProfileCache().add(profile);
    post(new PlayerEvent.PlayerLoggedInEvent(player));
  }

  /** Does what the line says, then one tick (n for "tick n"), and returns what the client saw. */
  public String line(String line) {
    String[] w = line.trim().split("\\s+", 3);
    String[] all = line.trim().split("\\s+");
    int n = all.length;
    ServerLevel level = server.overworld();
    String error = "";
    int ticks = 1;
    try {
      BlockPos pos = n < 4 || !all[n - 1].matches("-?\\d+") ? null
          : new BlockPos(Integer.parseInt(all[n - 3]), Integer.parseInt(all[n - 2]), Integer.parseInt(all[n - 1]));
      switch (w[0]) {
        case "give" -> player.getInventory().add(new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.tryParse(w[1])), Integer.parseInt(w[2])));
        case "place" -> level.setBlock(pos, ForgeRegistries.BLOCKS.getValue(ResourceLocation.tryParse(w[1])).defaultBlockState(), 3);
        case "sneak" -> player.setShiftKeyDown(w[1].equals("on"));
        // Only the Forge event is posted, whereas the game goes on to the block's own use method
        // when the event is not cancelled.
        case "use" -> post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos));
        case "break" -> {
          // The game breaks blocks through the player's game mode, with drops and block hooks;
          // here an uncancelled break just removes the block.
          if (!post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), player))) level.removeBlock(pos, false);
        }
        case "join" -> join(w[1], n > 2 ? Integer.parseInt(w[2]) : 0);
        case "press" -> widget(Button.class, w[1], n > 2 ? Integer.parseInt(w[2]) : 1).onPress();
        case "type" -> widget(EditBox.class, null, Integer.parseInt(w[1])).setValue(n > 2 ? w[2] : "");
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
    // Each tick posts the start phase and then the end phase, for the server and then the client,
    // on one thread; the game runs them on separate threads.
    for (int i = 0; i < ticks; i++) tick();
    return error + report();
  }

  /** The n-th widget of the type on the open screen, with that label when one is given. */
  private <T extends AbstractWidget> T widget(Class<T> type, String label, int n) {
    return client.screen.children().stream().filter(type::isInstance).map(type::cast)
        .filter(x -> label == null || x.getMessage().getString().equals(label)).skip(n - 1).findFirst().orElseThrow();
  }

  public void tick() {
    for (TickEvent.Phase phase : TickEvent.Phase.values()) {
      post(new TickEvent.ServerTickEvent(phase, server));
      post(new TickEvent.ClientTickEvent(phase));
    }
  }

  /** The open screen as text, then the messages, drops and sounds since the last report. */
  public String report() {
    StringBuilder out = new StringBuilder();
    if (client.screen != null) {
      GuiGraphics graphics = new GuiGraphics();
      client.screen.render(graphics, 0, 0, 0);
      graphics.drawn.forEach(text -> out.append("| ").append(text).append('\n'));
      client.screen.children().forEach(x -> out.append(x instanceof EditBox box ? "[" + box.getValue() + "] " : "<" + x.getMessage().getString() + "> "));
      out.append('\n');
    }
    player.messages.forEach(m -> out.append("message: ").append(m).append('\n'));
    player.dropped.forEach(s -> out.append("dropped at the feet: ").append(s).append('\n'));
    client.getSoundManager().played.forEach(s -> out.append("sound: ").append(s.getLocation()).append('\n'));
    player.messages.clear();
    player.dropped.clear();
    client.getSoundManager().played.clear();
    return out.toString();
  }

  public void stop() { post(new ServerStoppingEvent(server)); }

  public static void main(String[] args) throws Exception {
    System.out.print(load());
    Example host = new Example(Path.of(args.length > 0 ? args[0] : "run/world"));
    var in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      if (!line.isBlank()) System.out.print("> " + line + "\n" + host.line(line));
    }
    host.stop();
  }
}
