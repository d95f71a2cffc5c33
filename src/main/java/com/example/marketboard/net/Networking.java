/*
 * Wires a marketplace between client and server over one Forge SimpleChannel, with a
 * single-currency board and a multi-currency "plus" board. Client-to-server requests are decoded,
 * queued onto the server thread, and passed to the server logic further down, which reads and
 * changes MarketBoardState or MarketBoardPlusState. Each action sends an acknowledgement first
 * and, on success, fresh list, balance or my-listings payloads. Server-to-client payloads reach
 * ClientPacketHandlers by reflection. init() must run once, on both sides, before any send; the
 * shared index counter turns its call order into message ids.
 */
package com.example.marketboard.net;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.hv.MarketBoardPlusState;
import com.example.marketboard.hv.MarketBoardState;
import com.example.marketboard.hv.MarketBoardUtil;
import com.example.marketboard.net.payload.C2SBuyPayload;
import com.example.marketboard.net.payload.C2SRemovePayload;
import com.example.marketboard.net.payload.C2SRepricePayload;
import com.example.marketboard.net.payload.C2SRequestBalancePayload;
import com.example.marketboard.net.payload.C2SRequestConfigPayload;
import com.example.marketboard.net.payload.C2SRequestListPayload;
import com.example.marketboard.net.payload.C2SRequestMyListingsPayload;
import com.example.marketboard.net.payload.C2SSellPayload;
import com.example.marketboard.net.payload.C2SWithdrawPayload;
import com.example.marketboard.net.payload.OpenPlusScreenS2CPayload;
import com.example.marketboard.net.payload.OpenScreenS2CPayload;
import com.example.marketboard.net.payload.S2CBalancePayload;
import com.example.marketboard.net.payload.S2CBuyAckPayload;
import com.example.marketboard.net.payload.S2CConfigPayload;
import com.example.marketboard.net.payload.S2CListPayload;
import com.example.marketboard.net.payload.S2CMyListingsPayload;
import com.example.marketboard.net.payload.S2CRemoveAckPayload;
import com.example.marketboard.net.payload.S2CRepriceAckPayload;
import com.example.marketboard.net.payload.S2CSellAckPayload;
import com.example.marketboard.net.payload.S2CWithdrawPayload;
import com.example.marketboard.net.payload.plus.C2SPlusBuyPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRemovePayload;
import com.example.marketboard.net.payload.plus.C2SPlusRepricePayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestBalancesPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestConfigPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestListPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestMyListingsPayload;
import com.example.marketboard.net.payload.plus.C2SPlusSellPayload;
import com.example.marketboard.net.payload.plus.C2SPlusWithdrawPayload;
import com.example.marketboard.net.payload.plus.S2CPlusAckPayloads;
import com.example.marketboard.net.payload.plus.S2CPlusBalancesPayload;
import com.example.marketboard.net.payload.plus.S2CPlusConfigPayload;
import com.example.marketboard.net.payload.plus.S2CPlusListPayload;
import com.example.marketboard.net.payload.plus.S2CPlusMyListingsPayload;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

/**
 * Static-only holder for the channel, its registration and the server-side handlers; the private
 * constructor blocks instances.
 */
public final class Networking {
    private Networking() {}

    /**
     * Parsed with Integer.parseInt when the channel is built, so it must stay a numeric string or
     * class initialisation throws.
     */
    private static final String PROTOCOL = "1";

    /**
     * Next message discriminator, shared by registerC2S and registerS2C and post-incremented on
     * each call. Ids follow call order across both directions. The 18 client-to-server messages
     * take 0..17, so OpenScreenS2CPayload gets 18 and the last plus WithdrawResult gets 46.
     */
    private static int index = 0;
    /**
     * Makes init idempotent. A second registration pass would add the same classes again under new
     * ids from the already advanced index.
     */
    private static boolean initialized = false;

    /**
     * Built during class initialisation, before init() registers anything. Both version predicates
     * return true, so a peer is accepted whatever version it reports; the advertised protocol
     * version is 1.
     */
    public static final SimpleChannel CHANNEL = ChannelBuilder
            .named(ResourceLocation.fromNamespaceAndPath("marketboard", "main"))
            .clientAcceptedVersions((status, version) -> true)
            .serverAcceptedVersions((status, version) -> true)
            .networkProtocolVersion(Integer.parseInt(PROTOCOL))
            .simpleChannel();

    /**
     * Registers every message. Each client-to-server handler reads the sender, drops the packet
     * when there is none, and queues the real work with enqueueWork, so state is touched only from
     * the queued task.
     */
    public static void init() {
        // Registration order is critical for SimpleChannel: client and server must register the same messages in the same order.
        if (initialized) return;
        // Set before any registration, so a re-entrant call cannot register anything twice.
        initialized = true;

        // ---------------- C2S ----------------
        registerC2S(C2SRequestListPayload.class, C2SRequestListPayload.STREAM_CODEC,
                (payload, ctx) -> {
                    // getSender() returns the server player who sent the packet; it is captured
                    // here so the queued lambda can use it and its server later.
                    ServerPlayer sp = ctx.getSender();
                    if (sp != null) ctx.enqueueWork(() -> sendList(sp.server, sp, payload.query()));
                });

        registerC2S(C2SRequestBalancePayload.class, C2SRequestBalancePayload.STREAM_CODEC,
                (payload, ctx) -> {
                    ServerPlayer sp = ctx.getSender();
                    if (sp != null) ctx.enqueueWork(() -> sendBalance(sp.server, sp));
                });

        registerC2S(C2SRequestMyListingsPayload.class, C2SRequestMyListingsPayload.STREAM_CODEC,
                (payload, ctx) -> {
                    ServerPlayer sp = ctx.getSender();
                    if (sp != null) ctx.enqueueWork(() -> sendMyListings(sp.server, sp));
                });

        registerC2S(C2SRequestConfigPayload.class, C2SRequestConfigPayload.STREAM_CODEC,
                (payload, ctx) -> {
                    ServerPlayer sp = ctx.getSender();
                    if (sp != null) ctx.enqueueWork(() -> sendConfig(sp.server, sp));
                });

        // Buy flow: the ack goes out first, then on success a full list (empty query, so no
        // filter), balance and my-listings, because a purchase can change all three views.
        registerC2S(C2SBuyPayload.class, C2SBuyPayload.STREAM_CODEC, (payload, ctx) -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;
            ctx.enqueueWork(() -> {
                BuyResult res = handleBuy(sp.server, sp, payload.listingId());
                // The ack is sent whether or not the buy worked, so the client always gets a reply
                // with the reason.
                sendToPlayer(sp, new S2CBuyAckPayload(res.ok(), res.msg()));
                if (res.ok()) {
                    sendList(sp.server, sp, "");
                    sendBalance(sp.server, sp);
                    sendMyListings(sp.server, sp);
                }
            });
        });

        registerC2S(C2SSellPayload.class, C2SSellPayload.STREAM_CODEC, (payload, ctx) -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;
            ctx.enqueueWork(() -> {
                SellResult res = handleSellFromInventorySlot(sp.server, sp, payload.slot(), payload.quantity(), payload.price());
                sendToPlayer(sp, new S2CSellAckPayload(res.ok(), res.msg()));
                if (res.ok()) {
                    sendMyListings(sp.server, sp);
                    sendList(sp.server, sp, "");
                }
            });
        });

        // Withdraw always answers, with the moved count (0 on any refusal) and then the current
        // balance, so the client view resyncs even when nothing moved.
        registerC2S(C2SWithdrawPayload.class, C2SWithdrawPayload.STREAM_CODEC, (payload, ctx) -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;
            ctx.enqueueWork(() -> {
                long moved = handleWithdraw(sp.server, sp, payload.amount());
                sendToPlayer(sp, new S2CWithdrawPayload(moved));
                sendBalance(sp.server, sp);
            });
        });

        registerC2S(C2SRemovePayload.class, C2SRemovePayload.STREAM_CODEC, (payload, ctx) -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;
            ctx.enqueueWork(() -> {
                var res = handleRemove(sp.server, sp, payload.listingId());
                // Maps the three-way outcome: FAIL is a failure, RETURNED means the item went back
                // to the inventory, and any other value is reported as queued because the
                // inventory was full.
                boolean ok = (res != MarketBoardState.RemoveOutcome.FAIL);
                String msg = ok
                        ? (res == MarketBoardState.RemoveOutcome.RETURNED
                        ? "Listing removed: item returned."
                        : "Inventory full: item placed in queue.")
                        : "Unable to remove this listing.";
                sendToPlayer(sp, new S2CRemoveAckPayload(ok, msg));
                if (ok) {
                    sendMyListings(sp.server, sp);
                    sendList(sp.server, sp, "");
                }
            });
        });

        registerC2S(C2SRepricePayload.class, C2SRepricePayload.STREAM_CODEC, (payload, ctx) -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;
            ctx.enqueueWork(() -> {
                RepriceResult res = handleReprice(sp.server, sp, payload.listingId(), payload.newPrice());
                sendToPlayer(sp, new S2CRepriceAckPayload(res.ok(), res.msg()));
                if (res.ok()) {
                    sendMyListings(sp.server, sp);
                    sendList(sp.server, sp, "");
                }
            });
        });

        // ---------------- C2S (MARKETBOARD+) ----------------
        registerC2S(C2SPlusRequestListPayload.class, C2SPlusRequestListPayload.STREAM_CODEC,
                (payload, ctx) -> {
                    ServerPlayer sp = ctx.getSender();
                    if (sp != null) ctx.enqueueWork(() -> sendPlusList(sp.server, sp, payload.query()));
                });

        registerC2S(C2SPlusRequestBalancesPayload.class, C2SPlusRequestBalancesPayload.STREAM_CODEC,
                (payload, ctx) -> {
                    ServerPlayer sp = ctx.getSender();
                    if (sp != null) ctx.enqueueWork(() -> sendPlusBalances(sp.server, sp));
                });

        registerC2S(C2SPlusRequestMyListingsPayload.class, C2SPlusRequestMyListingsPayload.STREAM_CODEC,
                (payload, ctx) -> {
                    ServerPlayer sp = ctx.getSender();
                    if (sp != null) ctx.enqueueWork(() -> sendPlusMyListings(sp.server, sp));
                });

        registerC2S(C2SPlusRequestConfigPayload.class, C2SPlusRequestConfigPayload.STREAM_CODEC,
                (payload, ctx) -> {
                    ServerPlayer sp = ctx.getSender();
                    if (sp != null) ctx.enqueueWork(() -> sendPlusConfig(sp.server, sp));
                });

        // Unlike the basic buy, a plus purchase refreshes only the list and the buyer's balances;
        // the seller's balances are pushed inside handlePlusBuy.
        registerC2S(C2SPlusBuyPayload.class, C2SPlusBuyPayload.STREAM_CODEC, (payload, ctx) -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;
            ctx.enqueueWork(() -> {
                BuyResult res = handlePlusBuy(sp.server, sp, payload.listingId());
                sendToPlayer(sp, new S2CPlusAckPayloads.BuyAck(res.ok(), res.msg()));
                if (res.ok()) {
                    sendPlusList(sp.server, sp, "");
                    sendPlusBalances(sp.server, sp);
                }
            });
        });

        registerC2S(C2SPlusSellPayload.class, C2SPlusSellPayload.STREAM_CODEC, (payload, ctx) -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;
            ctx.enqueueWork(() -> {
                SellResult res = handlePlusSellFromInventorySlot(sp.server, sp, payload.slot(), payload.quantity(), payload.price());
                sendToPlayer(sp, new S2CPlusAckPayloads.SellAck(res.ok(), res.msg()));
                if (res.ok()) {
                    sendPlusMyListings(sp.server, sp);
                    sendPlusList(sp.server, sp, "");
                }
            });
        });

        registerC2S(C2SPlusWithdrawPayload.class, C2SPlusWithdrawPayload.STREAM_CODEC, (payload, ctx) -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;
            ctx.enqueueWork(() -> {
                long moved = handlePlusWithdraw(sp.server, sp, payload.currencyId(), payload.amount());
                // Echoes the requested currency id so the client can tell which balance the moved
                // count belongs to.
                sendToPlayer(sp, new S2CPlusAckPayloads.WithdrawResult(payload.currencyId(), moved));
                sendPlusBalances(sp.server, sp);
            });
        });

        registerC2S(C2SPlusRemovePayload.class, C2SPlusRemovePayload.STREAM_CODEC, (payload, ctx) -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;
            ctx.enqueueWork(() -> {
                boolean ok = handlePlusRemove(sp.server, sp, payload.listingId());
                sendToPlayer(sp, new S2CPlusAckPayloads.RemoveAck(ok, ok ? "Listing removed." : "Unable to remove this listing."));
                if (ok) {
                    sendPlusMyListings(sp.server, sp);
                    sendPlusList(sp.server, sp, "");
                }
            });
        });

        registerC2S(C2SPlusRepricePayload.class, C2SPlusRepricePayload.STREAM_CODEC, (payload, ctx) -> {
            ServerPlayer sp = ctx.getSender();
            if (sp == null) return;
            ctx.enqueueWork(() -> {
                RepriceResult res = handlePlusReprice(sp.server, sp, payload.listingId(), payload.price());
                sendToPlayer(sp, new S2CPlusAckPayloads.RepriceAck(res.ok(), res.msg()));
                if (res.ok()) {
                    sendPlusMyListings(sp.server, sp);
                    sendPlusList(sp.server, sp, "");
                }
            });
        });


        // ---------------- S2C ----------------
        // These are invoked via reflection to avoid loading client-only classes on the dedicated server.
        registerS2C(OpenScreenS2CPayload.class, OpenScreenS2CPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleOpen", new Class[]{boolean.class}, new Object[]{payload.manage()})));

        // Each client-side lambda names a public static method on ClientPacketHandlers plus an
        // exact parameter type array. getMethod matches types exactly, so boolean.class must not
        // be swapped for Boolean.class; the boxed arguments are unboxed by Method.invoke.
        registerS2C(OpenPlusScreenS2CPayload.class, OpenPlusScreenS2CPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleOpenPlus", new Class[]{boolean.class}, new Object[]{payload.manage()})));

        registerS2C(S2CListPayload.class, S2CListPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleList", new Class[]{List.class}, new Object[]{payload.entries()})));

        registerS2C(S2CBalancePayload.class, S2CBalancePayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleBalance", new Class[]{long.class}, new Object[]{payload.balance()})));

        registerS2C(S2CMyListingsPayload.class, S2CMyListingsPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleMyListings", new Class[]{List.class}, new Object[]{payload.entries()})));

        registerS2C(S2CBuyAckPayload.class, S2CBuyAckPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleBuyAck", new Class[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()})));

        registerS2C(S2CSellAckPayload.class, S2CSellAckPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleSellAck", new Class[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()})));

        registerS2C(S2CRemoveAckPayload.class, S2CRemoveAckPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleRemoveAck", new Class[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()})));

        registerS2C(S2CRepriceAckPayload.class, S2CRepriceAckPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleRepriceAck", new Class[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()})));

        // The handleConfig signature order is ItemStack, String, boolean, matching the args order:
        // currency icon, currency id string, sound flag.
        registerS2C(S2CConfigPayload.class, S2CConfigPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleConfig", new Class[]{ItemStack.class, String.class, boolean.class}, new Object[]{payload.currencyStack(), payload.currencyId(), payload.soundEnabled()})));

        registerS2C(S2CWithdrawPayload.class, S2CWithdrawPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handleWithdraw", new Class[]{long.class}, new Object[]{payload.moved()})));

        // ---------------- S2C (MARKETBOARD+) ----------------
        registerS2C(S2CPlusListPayload.class, S2CPlusListPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusList", new Class[]{List.class}, new Object[]{payload.entries()})));

        registerS2C(S2CPlusBalancesPayload.class, S2CPlusBalancesPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusBalances", new Class[]{Map.class}, new Object[]{payload.balances()})));

        registerS2C(S2CPlusMyListingsPayload.class, S2CPlusMyListingsPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusMyListings", new Class[]{List.class}, new Object[]{payload.entries()})));

        // The first List argument passed is the currency icons and the second the currency ids, in
        // the order of the Class array above them.
        registerS2C(S2CPlusConfigPayload.class, S2CPlusConfigPayload.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusConfig",
                        new Class[]{List.class, List.class, boolean.class},
                        new Object[]{payload.currencyIcons(), payload.currencyIds(), payload.soundEnabled()})));

        registerS2C(S2CPlusAckPayloads.BuyAck.class, S2CPlusAckPayloads.BuyAck.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusBuyAck", new Class[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()})));

        registerS2C(S2CPlusAckPayloads.SellAck.class, S2CPlusAckPayloads.SellAck.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusSellAck", new Class[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()})));

        registerS2C(S2CPlusAckPayloads.RemoveAck.class, S2CPlusAckPayloads.RemoveAck.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusRemoveAck", new Class[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()})));

        registerS2C(S2CPlusAckPayloads.RepriceAck.class, S2CPlusAckPayloads.RepriceAck.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusRepriceAck", new Class[]{boolean.class, String.class}, new Object[]{payload.ok(), payload.msg()})));

        registerS2C(S2CPlusAckPayloads.WithdrawResult.class, S2CPlusAckPayloads.WithdrawResult.STREAM_CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> invokeClient("handlePlusWithdraw", new Class[]{String.class, long.class}, new Object[]{payload.currencyId(), payload.moved()})));
    }

    /**
     * Turns a StreamCodec into the encoder/decoder pair that Forge's message builder expects and
     * assigns the next index as the discriminator. consumerMainThread passes handling to the given
     * BiConsumer.
     */
    private static <T> void registerC2S(
            Class<T> type,
            StreamCodec<FriendlyByteBuf, T> codec,
            BiConsumer<T, CustomPayloadEvent.Context> handler
    ) {
        CHANNEL.messageBuilder(type, index++, NetworkDirection.PLAY_TO_SERVER)
                .encoder((msg, buf) -> codec.encode(buf, msg))
                .decoder(codec::decode)
                .consumerMainThread((msg, ctx) -> handler.accept(msg, ctx))
                .add();
    }

    private static <T> void registerS2C(
            Class<T> type,
            StreamCodec<FriendlyByteBuf, T> codec,
            BiConsumer<T, CustomPayloadEvent.Context> handler
    ) {
        // Same as registerC2S except for the PLAY_TO_CLIENT direction; the two must keep drawing
        // from the same index so ids line up on both ends.
        CHANNEL.messageBuilder(type, index++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((msg, buf) -> codec.encode(buf, msg))
                .decoder(codec::decode)
                .consumerMainThread((msg, ctx) -> handler.accept(msg, ctx))
                .add();
    }

    /**
     * Loads ClientPacketHandlers by name without initialising it, finds the public method by exact
     * signature and calls it statically (null receiver). Any Throwable, such as a missing method
     * or a wrong signature, is swallowed, and the message then has no effect.
     */
    private static void invokeClient(String method, Class<?>[] sig, Object[] args) {
        // Dynamic dispatch prevents the dedicated server from trying to resolve client-only classes from the handler.
        if (!isClient()) return;
        try {
            Class<?> c = Class.forName("com.example.marketboard.net.ClientPacketHandlers", false, Networking.class.getClassLoader());
            Method m = c.getMethod(method, sig);
            m.invoke(null, args);
        } catch (Throwable ignored) {}
    }

    /**
     * Probes for the client Minecraft class without initialising it. When the class cannot be
     * found, the catch turns that into false, and invokeClient skips the call.
     */
    private static boolean isClient() {
        try {
            Class.forName("net.minecraft.client.Minecraft", false, Networking.class.getClassLoader());
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    // Public helpers
    public static void sendToServer(Object payload) {
        if (payload == null) return;
        CHANNEL.send(payload, PacketDistributor.SERVER.noArg());
    }

    public static void sendToPlayer(ServerPlayer player, Object payload) {
        // A null player or payload makes the call a no-op, so callers need not check either.
        if (player == null || payload == null) return;
        CHANNEL.send(payload, PacketDistributor.PLAYER.with(player));
    }

    // ===== Server logic =====
    private record BuyResult(boolean ok, String msg) {}
    private record SellResult(boolean ok, String msg) {}
    private record RepriceResult(boolean ok, String msg) {}

    private static MarketBoardState getState(MinecraftServer server) {
        // All basic-board handlers read and write the single state object returned here.
        return MarketBoardState.getAnyOverworld(server);
    }

    private static void sendList(MinecraftServer server, ServerPlayer player, String query) {
        MarketBoardState st = getState(server);
        // Expired listings are pruned before the snapshot, so the client never receives them.
        st.pruneExpired(System.currentTimeMillis());

        // Normalises the search: "  Dia " becomes "dia" and matches a hover name like "Diamond
        // Sword" after lowercasing. A null or blank query leaves q empty and lists everything.
        String q = (query == null) ? "" : query.trim().toLowerCase(Locale.ROOT);

        List<MBNetTypes.ListingEntry> out = new ArrayList<>();
        for (MarketBoardState.ListingData l : st.getListingsSnapshot()) {
            if (!q.isEmpty()) {
                String name = l.stack().getHoverName().getString().toLowerCase(Locale.ROOT);
                if (!name.contains(q)) continue;
            }

            String sellerName = MarketBoardUtil.resolveSellerName(server, l.seller());
            // The stack is copied so the outgoing entry holds its own ItemStack rather than the
            // one stored in state. The seller UUID is resolved to a display name here, on the
            // server.
            out.add(new MBNetTypes.ListingEntry(l.id(), l.stack().copy(), l.price(), sellerName));
        }

        sendToPlayer(player, new S2CListPayload(out));
    }

    private static void sendBalance(MinecraftServer server, ServerPlayer player) {
        MarketBoardState st = getState(server);
        long bal = st.getBalance(player.getUUID());
        sendToPlayer(player, new S2CBalancePayload(bal));
    }

    private static void sendMyListings(MinecraftServer server, ServerPlayer player) {
        // Unlike sendList, nothing is pruned here; entries carry createdAtMs so the client can
        // show listing age.
        MarketBoardState st = getState(server);
        List<MBNetTypes.MyListingEntry> out = new ArrayList<>();
        for (MarketBoardState.ListingData l : st.getListingsFor(player.getUUID())) {
            out.add(new MBNetTypes.MyListingEntry(l.id(), l.stack().copy(), l.price(), l.createdAtMs()));
        }
        sendToPlayer(player, new S2CMyListingsPayload(out));
    }

    private static void sendConfig(MinecraftServer server, ServerPlayer player) {
        MarketBoardState st = getState(server);
        Item currency = st.getCurrencyItem();
        // The currency is sent as a one-count ItemStack for use as an icon, together with its id
        // string and the block-sound flag.
        sendToPlayer(player, new S2CConfigPayload(
                new ItemStack(currency),
                st.getCurrencyItemIdString(),
                st.isBlockSoundEnabled()
        ));
    }

    /**
     * Pushes the current config to every online player; a null server is a no-op.
     */
    public static void broadcastConfigToAll(MinecraftServer server) {
        if (server == null) return;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            sendConfig(server, p);
        }
    }

    public static void broadcastPlusConfigToAll(MinecraftServer server) {
        if (server == null) return;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            sendPlusConfig(server, p);
        }
    }

    /**
     * Checks run in order: the listing exists, the self-buy gate, then a funds precheck. The
     * actual transfer is left to st.buyListing, which can still return false.
     */
    private static BuyResult handleBuy(MinecraftServer server, ServerPlayer player, UUID listingId) {
        MarketBoardState st = getState(server);

        var opt = st.findListing(listingId);
        if (opt.isEmpty()) return new BuyResult(false, "Listing not found.");
        var listing = opt.get();

        // Self-buy gate
        if (!st.isSelfBuyAllowed() && player.getUUID().equals(listing.seller())) {
            return new BuyResult(false, "Self-buy disabled.");
        }

        // Precheck funds for user feedback
        int price = listing.price();
        Item currency = st.getCurrencyItem();
        if (!MarketBoardUtil.hasItem(player, currency, price)) {
            return new BuyResult(false,
                    "Not enough " + new ItemStack(currency).getHoverName().getString() + "."
            );
        }

        boolean ok = st.buyListing(player, listingId);
        return new BuyResult(ok, ok ? "Purchase completed." : "Purchase failed.");
    }

    /**
     * Inventory slot listing (0..35).
     * Supports "partial listing": if qty < stack.getCount(), only qty is listed and removed from the slot.
     */
    private static SellResult handleSellFromInventorySlot(MinecraftServer server, ServerPlayer player, int slot, int qty, int price) {
        // The cheap argument checks come before any state lookup, and all three give the same
        // generic message.
        if (qty <= 0) return new SellResult(false, "Listing failed.");
        if (price <= 0) return new SellResult(false, "Listing failed.");
        // Inventory.INVENTORY_SIZE is 36, matching the 0..35 range in the javadoc.
        if (slot < 0 || slot >= Inventory.INVENTORY_SIZE) return new SellResult(false, "Listing failed.");
        // Price guardrails
        if (price > 999999) return new SellResult(false, "Max price: 999999.");

        MarketBoardState st = getState(server);

        // player listing limit (by listing count, not quantity)
        int active = st.countListings(player.getUUID());
        if (active >= st.getMaxListingsPerPlayer()) {
            return new SellResult(false, "Listing limit reached (" + st.getMaxListingsPerPlayer() + ").");
        }

        ItemStack stack = player.getInventory().getItem(slot);
        if (stack.isEmpty() || stack.is(Items.AIR)) return new SellResult(false, "Empty slot.");

        // Safety: prevent selling the currency itself by mistake
        if (stack.is(st.getCurrencyItem())) {
            return new SellResult(false, "You cannot sell the current currency item.");
        }

        // Oversized quantities are rejected rather than clamped: asking for 10 from a stack of 64
        // lists 10 and leaves 54, while asking for 65 fails.
        if (qty > stack.getCount()) return new SellResult(false, "Invalid quantity.");

        // Remove and list
        ItemStack toSell = stack.copy();
        toSell.setCount(qty);
        // Reduce inventory
        stack.shrink(qty);

        // Try to create listing; if it fails, give back (safety)
        boolean ok = st.createListing(player, toSell, price);
        // Restores the items taken by the shrink. If the whole stack was listed the slot is now
        // empty and gets toSell back; otherwise the remainder grows by qty, for example 54 back to
        // 64.
        if (!ok) {
            // If state rejected (e.g., limit), revert the shrink to avoid item loss
            // Put back into the same slot
            ItemStack cur = player.getInventory().getItem(slot);
            if (cur.isEmpty()) {
                player.getInventory().setItem(slot, toSell);
            } else {
                cur.grow(qty);
            }
        }

        return new SellResult(ok, ok ? "Listing posted." : "Listing failed.");
    }

    /**
     * Price validation and ownership are left to the state's atomic update; the switch covers all
     * four outcomes, one message each.
     */
    private static RepriceResult handleReprice(MinecraftServer server, ServerPlayer player, UUID listingId, int newPrice) {
        if (listingId == null) {
            return new RepriceResult(false, "Listing not found.");
        }
        MarketBoardState st = getState(server);
        var out = st.tryUpdateListingPriceAtomic(player, listingId, newPrice);
        return switch (out) {
            case OK -> new RepriceResult(true, "Price updated.");
            case INVALID_PRICE -> new RepriceResult(false, "Invalid price (max: 999999).");
            case NOT_OWNER -> new RepriceResult(false, "Unable to edit this listing.");
            case NOT_FOUND -> new RepriceResult(false, "Listing not found.");
        };
    }

    /**
     * Moves virtual balance into real currency items. There are no partial withdrawals: it returns
     * 0 unless the fit check and the debit both pass, and otherwise returns how many items were
     * actually delivered.
     */
    private static long handleWithdraw(MinecraftServer server, ServerPlayer player, long amount) {
        if (amount <= 0) return 0L;

        MarketBoardState st = getState(server);
        Item currency = st.getCurrencyItem();

        // Preflight: ensure the full withdrawal can fit in inventory, otherwise do nothing.
        if (!MarketBoardUtil.canFitItem(player, currency, amount)) {
            return 0L;
        }

        // Debit in state.
        boolean ok = st.tryWithdrawCurrency(player.getUUID(), amount);
        if (!ok) return 0L;

        // Give items (with overflow protection). Should fit, but keep safe.
        long left = amount;
        // Math.max(1, …) keeps the chunk size positive so the loop always makes progress.
        int stackMax = Math.max(1, new ItemStack(currency).getMaxStackSize());
        // Pays out in stack-sized chunks: 130 with a stack size of 64 gives 64, 64, then 2. The
        // int cast is safe because give never exceeds stackMax.
        while (left > 0) {
            int give = (int) Math.min(stackMax, left);
            ItemStack payout = new ItemStack(currency, give);
            MarketBoardUtil.insertIntoInventory(player, payout);

            int delivered = give - payout.getCount();
            left -= delivered;

            // If somehow not everything fit, refund remaining to virtual balance.
            if (!payout.isEmpty()) {
                st.addBalance(player.getUUID(), left);
                break;
            }
        }

        return amount - left;
    }

    private static MarketBoardState.RemoveOutcome handleRemove(MinecraftServer server, ServerPlayer player, UUID listingId) {
        MarketBoardState st = getState(server);
        // The current time goes to the state, which chooses between returning the item and
        // queueing it.
        long now = System.currentTimeMillis();
        return st.removeListingToPlayerOrPending(player, listingId, now);
    }
    private static MarketBoardPlusState getPlusState(MinecraftServer server) {
        // All plus handlers share the multi-currency state returned here, separate from the basic
        // board's state.
        return MarketBoardPlusState.getAnyOverworld(server);
    }

    /**
     * Same filtering and copying as sendList, applied to plus listings whose price can span
     * several currencies.
     */
    private static void sendPlusList(MinecraftServer server, ServerPlayer player, String query) {
        MarketBoardPlusState st = getPlusState(server);
        long now = System.currentTimeMillis();
        st.pruneExpired(now);

        String q = (query == null) ? "" : query.trim().toLowerCase(Locale.ROOT);

        List<S2CPlusListPayload.Entry> out = new ArrayList<>();
        for (MarketBoardPlusState.ListingData l : st.getListingsSnapshot()) {
            if (!q.isEmpty()) {
                String name = l.stack().getHoverName().getString().toLowerCase(Locale.ROOT);
                if (!name.contains(q)) continue;
            }

            String sellerName = MarketBoardUtil.resolveSellerName(server, l.seller());
            out.add(new S2CPlusListPayload.Entry(l.id(), l.stack().copy(), l.price(), sellerName));
        }

        sendToPlayer(player, new S2CPlusListPayload(out));
    }

    private static void sendPlusBalances(MinecraftServer server, ServerPlayer player) {
        MarketBoardPlusState st = getPlusState(server);
        // Sends the per-currency balance snapshot for this player in one payload.
        sendToPlayer(player, new S2CPlusBalancesPayload(st.getBalancesSnapshot(player.getUUID())));
    }

    private static void sendPlusMyListings(MinecraftServer server, ServerPlayer player) {
        MarketBoardPlusState st = getPlusState(server);
        List<S2CPlusMyListingsPayload.Entry> out = new ArrayList<>();
        for (MarketBoardPlusState.ListingData l : st.getListingsFor(player.getUUID())) {
            out.add(new S2CPlusMyListingsPayload.Entry(l.id(), l.stack().copy(), l.price(), l.createdAtMs()));
        }
        sendToPlayer(player, new S2CPlusMyListingsPayload(out));
    }

    /**
     * Builds an icon list index-aligned with the allowed ids, so icons.get(i) shows the currency
     * ids.get(i).
     */
    private static void sendPlusConfig(MinecraftServer server, ServerPlayer player) {
        MarketBoardPlusState st = getPlusState(server);
        List<String> ids = st.getAllowedCurrencyIds();
        List<ItemStack> icons = new ArrayList<>();
        for (String id : ids) {
            Item it = st.getCurrencyItem(id);
            icons.add(new ItemStack(it));
        }
        sendToPlayer(player, new S2CPlusConfigPayload(ids, icons, st.isBlockSoundEnabled()));
    }

    /**
     * Pruning happens first, so an expired listing reads as not found. After that: the self-buy
     * gate, every price entry checked against the buyer's items, a room check for the whole stack,
     * deduction, delivery, crediting the seller, removing the listing and notifying the seller.
     */
    private static BuyResult handlePlusBuy(MinecraftServer server, ServerPlayer buyer, UUID listingId) {
        MarketBoardPlusState st = getPlusState(server);
        long now = System.currentTimeMillis();
        st.pruneExpired(now);

        if (listingId == null) return new BuyResult(false, "Purchase failed.");
        var opt = st.findListing(listingId);
        if (opt.isEmpty()) return new BuyResult(false, "Listing not found.");
        var l = opt.get();

        if (!st.isSelfBuyAllowed() && l.seller().equals(buyer.getUUID())) {
            return new BuyResult(false, "Buying your own listing is disabled.");
        }

        // Validate buyer currencies
        var price = l.price();
        if (price == null || price.isEmpty()) return new BuyResult(false, "Invalid price.");

        // Null and non-positive entries are skipped the same way in the check, deduct and credit
        // loops. For a price of 5 of one currency and 0 of another, only the 5 is checked, taken
        // and credited.
        for (var pe : price) {
            if (pe == null) continue;
            String cur = pe.currencyId();
            int amt = pe.amount();
            if (amt <= 0) continue;
            Item it = st.getCurrencyItem(cur);
            if (!MarketBoardUtil.hasItem(buyer, it, amt)) {
                return new BuyResult(false, "Purchase failed: insufficient funds.");
            }
        }
        // Purchase requires room for the full listing stack
        if (!MarketBoardUtil.canFullyInsertInventory(buyer, l.stack())) {
            return new BuyResult(false, "Purchase failed: inventory full.");
        }

        // Deduct buyer funds
        for (var pe : price) {
            if (pe == null) continue;
            int amt = pe.amount();
            if (amt <= 0) continue;
            Item it = st.getCurrencyItem(pe.currencyId());

            boolean ok = MarketBoardUtil.removeItems(buyer, it, amt);
            if (!ok) return new BuyResult(false, "Purchase failed.");
        }


        // Give listing item to buyer (handle leftovers)
        ItemStack bought = l.stack().copy();
        MarketBoardUtil.insertIntoInventory(buyer, bought);
        if (!bought.isEmpty()) {
            MarketBoardUtil.giveOrDrop(buyer, bought);
        }

        // Credit seller
        for (var pe : price) {
            if (pe == null || pe.amount() <= 0) continue;
            st.addBalance(l.seller(), pe.currencyId(), pe.amount());
        }

        // Remove listing
        st.removeListing(listingId);

        // Notify seller in-game if online, otherwise queue a message.
        try {
            ServerPlayer seller = server.getPlayerList().getPlayer(l.seller());
            if (seller != null) {
                sendPlusBalances(server, seller);
            } else {
                st.addPendingMsg(l.seller(), "Sale completed: proceeds available on the Market Board (+).\n");
            }
        } catch (Throwable ignored) {}
        return new BuyResult(true, "Purchase successful.");
    }

    /**
     * Pruning runs before the limit check, so expired listings do not count toward the player's
     * maximum.
     */
    private static SellResult handlePlusSellFromInventorySlot(MinecraftServer server, ServerPlayer seller, int slot, int quantity, List<ClientMarketBoardPlusData.PriceEntry> clientPrice) {
        MarketBoardPlusState st = getPlusState(server);
        long now = System.currentTimeMillis();
        st.pruneExpired(now);

        if (seller == null) return new SellResult(false, "Listing failed.");
        int max = st.getMaxListingsPerPlayer();
        if (st.countListings(seller.getUUID()) >= max) {
            return new SellResult(false, "Listing limit reached (" + max + ").");
        }

        // The bound is the inventory's full container size, not the 36 main slots used by the
        // basic board.
        if (slot < 0 || slot >= seller.getInventory().getContainerSize()) {
            return new SellResult(false, "Invalid slot.");
        }

        ItemStack stack = seller.getInventory().getItem(slot);
        if (stack.isEmpty()) return new SellResult(false, "Empty slot.");

        // The quantity is clamped rather than rejected: 0 becomes 1, and 100 on a stack of 64
        // becomes 64.
        int q = Math.max(1, Math.min(quantity, stack.getCount()));

        // Validate/convert price entries
        List<MarketBoardPlusState.PriceEntry> price = new ArrayList<>();
        if (clientPrice != null) {
            for (var pe : clientPrice) {
                if (pe == null) continue;
                String cur = pe.currencyId();
                int amt = pe.amount();
                if (amt <= 0) continue;
                if (amt > 9999) amt = 9999;
                if (cur == null || cur.isBlank()) continue;
                price.add(new MarketBoardPlusState.PriceEntry(cur, amt));
                if (price.size() >= 3) break;
            }
        }

        if (price.isEmpty()) {
            // Default to the first allowed currency
            String def = st.getAllowedCurrencyIds().get(0);
            price.add(new MarketBoardPlusState.PriceEntry(def, 1));
        }

        // Allowed currencies only, no duplicates
        Set<String> seen = new HashSet<>();
        List<String> allowed = st.getAllowedCurrencyIds();
        for (var pe : price) {
            if (!allowed.contains(pe.currencyId())) {
                return new SellResult(false, "Unauthorized currency: " + pe.currencyId());
            }
            if (!seen.add(pe.currencyId())) {
                return new SellResult(false, "Duplicate currency: " + pe.currencyId());
            }
        }

        // Create listing
        ItemStack sold = stack.copy();
        sold.setCount(q);

        // Remove from inventory
        stack.shrink(q);

        st.addListing(seller.getUUID(), sold, price, now);
        return new SellResult(true, "Listing created.");
    }

    private static long handlePlusWithdraw(MinecraftServer server, ServerPlayer player, String currencyId, long amount) {
        if (player == null) return 0L;
        if (amount <= 0) return 0L;

        MarketBoardPlusState st = getPlusState(server);
        // A null currency id is replaced by the empty string before it is used for lookup, the fit
        // check, the debit and any refund.
        String cur = (currencyId == null) ? "" : currencyId;
        Item it = st.getCurrencyItem(cur);

        // Preflight inventory
        if (!MarketBoardUtil.canFitItem(player, it, amount)) {
            return 0L;
        }

        boolean ok = st.tryWithdraw(player.getUUID(), cur, amount);
        if (!ok) return 0L;

        // Give items (overflow -> refund)
        long left = amount;
        int stackMax = Math.max(1, new ItemStack(it).getMaxStackSize());
        // Same chunked payout and refund-on-overflow as handleWithdraw, but the refund goes to
        // this currency's balance.
        while (left > 0L) {
            int give = (int) Math.min(stackMax, left);
            ItemStack payout = new ItemStack(it, give);
            MarketBoardUtil.insertIntoInventory(player, payout);

            int delivered = give - payout.getCount();
            left -= delivered;

            if (!payout.isEmpty()) {
                st.addBalance(player.getUUID(), cur, left);
                break;
            }
        }

        return amount - left;
    }

    /**
     * The seller or a player passing isOp2 may remove. The listing is removed in both branches, so
     * an authorised call always returns true.
     */
    private static boolean handlePlusRemove(MinecraftServer server, ServerPlayer player, UUID listingId) {
    if (player == null || listingId == null) return false;
    MarketBoardPlusState st = getPlusState(server);

    var opt = st.findListing(listingId);
    if (opt.isEmpty()) return false;
    var l = opt.get();
    if (!l.seller().equals(player.getUUID()) && !MarketBoardUtil.isOp2(player)) return false;

    // Inventory-safe: never delete items if inventory cannot accept them.
    ItemStack stack = l.stack().copy();
    // Items are either inserted when the whole stack fits or queued with a message, never dropped.
    if (MarketBoardUtil.canFullyInsertInventory(player, stack)) {
        MarketBoardUtil.insertIntoInventory(player, stack);
    } else {
        st.addPendingItem(player.getUUID(), stack, System.currentTimeMillis());
        st.addPendingMsg(player.getUUID(), "Inventory full: item placed in queue.");
    }
    st.removeListing(listingId);
    return true;
}

    /**
     * Same entry filtering as the plus sell: skip, cap at 9999, keep three. But nothing is
     * defaulted, so an empty result is refused as an invalid price.
     */
    private static RepriceResult handlePlusReprice(MinecraftServer server, ServerPlayer player, UUID listingId,
                                                   List<ClientMarketBoardPlusData.PriceEntry> clientPrice) {
        if (player == null || listingId == null) return new RepriceResult(false, "Failed.");
        MarketBoardPlusState st = getPlusState(server);

        var opt = st.findListing(listingId);
        if (opt.isEmpty()) return new RepriceResult(false, "Listing not found.");
        var l = opt.get();
        if (!l.seller().equals(player.getUUID()) && !MarketBoardUtil.isOp2(player)) return new RepriceResult(false, "Permission denied.");

        List<MarketBoardPlusState.PriceEntry> price = new ArrayList<>();
        if (clientPrice != null) {
            for (var pe : clientPrice) {
                if (pe == null || pe.amount() <= 0) continue;
                String cur = pe.currencyId();
                if (cur == null || cur.isBlank()) continue;
                price.add(new MarketBoardPlusState.PriceEntry(cur, Math.min(9999, pe.amount())));
                if (price.size() >= 3) break;
            }
        }
        if (price.isEmpty()) return new RepriceResult(false, "Invalid price.");

        // validate allowed and no duplicates
        List<String> allowed = st.getAllowedCurrencyIds();
        Set<String> seen = new HashSet<>();
        for (var pe : price) {
            // The allowed-currency and duplicate checks run before updatePrice, so a rejected
            // price leaves the listing unchanged.
            if (!allowed.contains(pe.currencyId())) return new RepriceResult(false, "Unauthorized currency: " + pe.currencyId());
            if (!seen.add(pe.currencyId())) return new RepriceResult(false, "Duplicate currency: " + pe.currencyId());
        }

        // The final result comes from updatePrice, which can still fail, for example if the
        // listing is gone by now.
        boolean ok = st.updatePrice(listingId, price);
        return new RepriceResult(ok, ok ? "Price updated." : "Failed.");
    }

}
