// Stand-in for Forge's IEventBus (not the real interface).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    /** Returns whether a listener cancelled the event. */
    boolean post(Event event);
}
