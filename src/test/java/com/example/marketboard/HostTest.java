package com.example.marketboard;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.example.marketboard.net.Networking;

import host.Example;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the example host on a new world for each test; Dev (op level 4) plays. */
abstract class HostTest {
  @TempDir Path world;
  Example host;

  @BeforeEach
  void start() { host = new Example(world); }

  /** Runs the lines and returns all that the client saw. */
  String run(String... lines) {
    StringBuilder out = new StringBuilder();
    for (String line : lines) out.append(host.line(line));
    return out.toString();
  }

  /** Sends the payload as the client's player and returns what the client saw. */
  String send(Object payload) {
    Networking.sendToServer(payload);
    return host.report();
  }

  static void has(String out, String... parts) {
    for (String part : parts) assertTrue(out.contains(part), () -> "no \"" + part + "\" in:\n" + out);
  }

  int count(Item item) {
    var inv = host.player.getInventory();
    int n = 0;
    for (int i = 0; i < inv.getContainerSize(); i++) n += inv.getItem(i).is(item) ? inv.getItem(i).getCount() : 0;
    return n;
  }
}
