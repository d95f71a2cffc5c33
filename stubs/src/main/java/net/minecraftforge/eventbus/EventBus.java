// Stand-in.
package net.minecraftforge.eventbus;

import java.util.*;
import java.util.function.*;

import net.jodah.typetools.*;
import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
  private final List<Map.Entry<Class<?>, Consumer<Event>>> listeners = new ArrayList<>();
  @Override
  @SuppressWarnings("unchecked")
  public <T extends Event> void addListener(Consumer<T> listener) {
    listeners.add(Map.entry(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), (Consumer<Event>) listener));
  }
  @Override
  public boolean post(Event event) {
    for (var listener : List.copyOf(listeners)) {
      // Listeners run even after cancellation; Forge skips them unless they accept canceled
      // events.
      if (listener.getKey().isInstance(event)) listener.getValue().accept(event);
    }
    return event.isCanceled();
  }
}
