// Stand-in for Minecraft's ResourceLocationArgument (not the real class).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.resources.ResourceLocation;

public final class ResourceLocationArgument {
    public static ArgumentType<ResourceLocation> id() {
        return word -> {
            ResourceLocation id = ResourceLocation.tryParse(word);
            if (id == null) throw new CommandSyntaxException("Invalid id: " + word);
            return id;
        };
    }

    public static ResourceLocation getId(CommandContext<?> context, String name) {
        return context.getArgument(name, ResourceLocation.class);
    }
}
