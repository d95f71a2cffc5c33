// Stand-in, not the real class. A message is encoded with its id, decoded by that id and handled at once;
// the client side is Minecraft.getInstance(), playing its player.
package net.minecraftforge.network;

import java.util.*;
import java.util.function.*;

import io.netty.buffer.*;
import net.minecraft.client.*;
import net.minecraft.network.*;
import net.minecraft.server.level.*;
import net.minecraftforge.event.network.*;

public class SimpleChannel {
  private final List<MessageBuilder<?>> messages = new ArrayList<>();
  public int messageCount() { return messages.size(); }
  public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
    return new MessageBuilder<>(type, id, direction);
  }
  public void send(Object message, PacketDistributor.PacketTarget target) {
    ServerPlayer client = Minecraft.getInstance().player;
    if (!target.toServer() && target.player() != client) return;
    var direction = target.toServer() ? NetworkDirection.PLAY_TO_SERVER : NetworkDirection.PLAY_TO_CLIENT;
    var buf = new FriendlyByteBuf(Unpooled.buffer());
    messages.stream().filter(m -> m.type == message.getClass() && m.direction == direction).findFirst()
        .orElseThrow(() -> new IllegalArgumentException("Unregistered " + message.getClass())).write(message, buf);
    int id = buf.readInt();
    messages.stream().filter(m -> m.id == id).findFirst().get().handle(buf, target.toServer() ? client : null);
  }
  public class MessageBuilder<M> {
    private final Class<M> type;
    private final int id;
    private final NetworkDirection direction;
    private BiConsumer<M, FriendlyByteBuf> encoder;
    private Function<FriendlyByteBuf, M> decoder;
    private BiConsumer<M, CustomPayloadEvent.Context> consumer;
    MessageBuilder(Class<M> type, int id, NetworkDirection direction) {
      this.type = type;
      this.id = id;
      this.direction = direction;
    }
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
      messages.add(this);
      return SimpleChannel.this;
    }
    private void write(Object message, FriendlyByteBuf buf) {
      buf.writeInt(id);
      encoder.accept(type.cast(message), buf);
    }
    private void handle(FriendlyByteBuf buf, ServerPlayer sender) {
      consumer.accept(decoder.apply(buf), new CustomPayloadEvent.Context(sender));
    }
  }
}
