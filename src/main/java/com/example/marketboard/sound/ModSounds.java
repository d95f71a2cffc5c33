/*
 * Registers the mod's four sound events through a Forge deferred register in the "marketboard"
 * namespace; their handles resolve only after SOUND_EVENTS is attached to the mod event bus and
 * registration has run.
 */
package com.example.marketboard.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    private ModSounds() {}

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "marketboard");

    /**
     * The register name and the path match, giving the id marketboard:hv_hi; a variable-range
     * event lets the hearing distance follow the played volume.
     */
    public static final RegistryObject<SoundEvent> HV_HI = SOUND_EVENTS.register("hv_hi",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("marketboard", "hv_hi")));
    public static final RegistryObject<SoundEvent> HV_BUY = SOUND_EVENTS.register("hv_buy",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("marketboard", "hv_buy")));
    public static final RegistryObject<SoundEvent> HV_BYE = SOUND_EVENTS.register("hv_bye",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("marketboard", "hv_bye")));
    /**
     * A DeferredRegister rejects duplicate names, so each new entry needs its own name.
     */
    public static final RegistryObject<SoundEvent> MARKET_BOARD_LOOP = SOUND_EVENTS.register("market_board_loop",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("marketboard", "market_board_loop")));
}
