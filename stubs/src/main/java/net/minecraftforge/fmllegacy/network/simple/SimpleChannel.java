// Stand-in for the host (Forge): written from the mod's calls, see README.
package net.minecraftforge.fmllegacy.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fmllegacy.network.NetworkDirection;
import net.minecraftforge.fmllegacy.network.NetworkEvent;

/** Messages by class: sending encodes one into bytes; the receiving side decodes them and hands the message to its handler. */
public class SimpleChannel {
    private record Registration<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { }

    private final ResourceLocation name;
    private final Map<Class<?>, Registration<?>> byClass = new HashMap<>();
    private final Map<Integer, Registration<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public ResourceLocation getName() { return name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Message index " + index + " is taken on " + name);
        Registration<M> registration = new Registration<>(index, encoder, decoder, handler);
        byClass.put(type, registration);
        byIndex.put(index, registration);
    }

    @SuppressWarnings("unchecked")
    public <M> FriendlyByteBuf encode(M message) {
        Registration<M> registration = (Registration<M>) byClass.get(message.getClass());
        if (registration == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // Writes the index as an int; Forge writes one unsigned byte, capping indexes at 255.
        buf.writeInt(registration.index());
        registration.encoder().accept(message, buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    public NetworkEvent.Context receive(FriendlyByteBuf buf) {
        // An unknown index gives a NullPointerException here; Forge logs an error and drops the
        // packet.
        Registration<Object> registration = (Registration<Object>) byIndex.get(buf.readInt());
        Object message = registration.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context();
        registration.handler().accept(message, () -> context);
        return context;
    }

    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        FriendlyByteBuf buf = encode(message);
        // The direction argument is ignored; Forge uses it to build the packet.
        connection.send(() -> receive(buf));
    }
}
