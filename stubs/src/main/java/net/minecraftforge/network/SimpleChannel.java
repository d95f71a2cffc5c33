// Stand-in. A message is encoded with the encoder registered for its class, decoded and
// handled at once; the client side is Minecraft.getInstance(), playing its player.
package net.minecraftforge.network;

import java.util.*;
import java.util.function.*;

import io.netty.buffer.*;
import net.minecraft.client.*;
import net.minecraft.network.*;
import net.minecraft.server.level.*;
import net.minecraftforge.event.network.*;

public class SimpleChannel {
  private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();
  public int messageCount() { return messages.size(); }
  /**
   * The id and direction are ignored, and messages are keyed by class alone.
   */
  public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(type); }
  public void send(Object message, PacketDistributor.PacketTarget target) {
    ServerPlayer client = Minecraft.getInstance().player;
    // Delivery happens in-process rather than over a network; a message for another player is
    // dropped.
    if (target.toServer() || target.player() == client) messages.get(message.getClass()).deliver(message, target.toServer() ? client : null);
  }
  public class MessageBuilder<M> {
    private final Class<M> type;
    private BiConsumer<M, FriendlyByteBuf> encoder;
    private Function<FriendlyByteBuf, M> decoder;
    private BiConsumer<M, CustomPayloadEvent.Context> consumer;
    MessageBuilder(Class<M> type) { this.type = type; }
    public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
      this.encoder = encoder;
      return this;
    }
    public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
      this.decoder = decoder;
      return this;
    }
    public MessageBuilder<M> consumerMainThread(BiConsumer<M, CustomPayloadEvent.Context> consumer) {
      this.consumer = consumer;
      return this;
    }
    public SimpleChannel add() {
      messages.put(type, this);
      return SimpleChannel.this;
    }
    private void deliver(Object message, ServerPlayer sender) {
      var buf = new FriendlyByteBuf(Unpooled.buffer());
      encoder.accept(type.cast(message), buf);
      consumer.accept(decoder.apply(buf), new CustomPayloadEvent.Context(sender));
    }
  }
}
