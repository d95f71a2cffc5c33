// Stand-in for Forge's SimpleChannel (not the real class): each message is encoded to bytes, decoded by its id and
// handled at once. The client side is the client of Minecraft.getInstance(), playing its player.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class SimpleChannel {
    private final ResourceLocation name;
    private final List<MessageBuilder<?>> messages = new ArrayList<>();

    SimpleChannel(ResourceLocation name) { this.name = name; }

    public ResourceLocation getName() { return name; }

    public int messageCount() { return messages.size(); }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id, direction);
    }

    @SuppressWarnings("unchecked")
    public void send(Object message, PacketDistributor.PacketTarget target) {
        ServerPlayer client = Minecraft.getInstance().player;
        if (!target.toServer() && target.player() != client) return;
        NetworkDirection direction = target.toServer() ? NetworkDirection.PLAY_TO_SERVER : NetworkDirection.PLAY_TO_CLIENT;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        for (MessageBuilder<?> m : messages) {
            if (m.type == message.getClass() && m.direction == direction) {
                buf.writeInt(m.id);
                ((MessageBuilder<Object>) m).encoder.accept(message, buf);
            }
        }
        int id = buf.readInt();
        for (MessageBuilder<?> m : messages) {
            if (m.id == id) deliver(m, buf, new CustomPayloadEvent.Context(target.toServer() ? client : null));
        }
    }

    private static <M> void deliver(MessageBuilder<M> m, FriendlyByteBuf buf, CustomPayloadEvent.Context context) {
        m.consumer.accept(m.decoder.apply(buf), context);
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
    }
}
