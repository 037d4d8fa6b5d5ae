/*
 * A fixed lookup from mob type id to an integer render scale, filled once in the static block,
 * with 30 for any id not listed.
 */
package com.brilatro.client;

import java.util.HashMap;
import java.util.Map;

public class MobRenderScale {
    /**
     * Keys are namespaced registry ids as getMobId produces them; nothing in this class changes
     * the map after the static block.
     */
    private static final Map<String, Integer> SCALES = new HashMap<>();

    static {
        // Small mobs; entries here range from 20 to 28.
        SCALES.put("minecraft:bee", 25);
        SCALES.put("minecraft:rabbit", 25);
        SCALES.put("minecraft:frog", 25);
        SCALES.put("minecraft:bat", 25);
        SCALES.put("minecraft:silverfish", 20);
        SCALES.put("minecraft:endermite", 20);
        SCALES.put("minecraft:snow_golem", 28);

        // Passive and tame mobs, from 25 to 30.
        SCALES.put("minecraft:pig", 30);
        SCALES.put("minecraft:cow", 28);
        SCALES.put("minecraft:sheep", 28);
        SCALES.put("minecraft:chicken", 28);
        SCALES.put("minecraft:fox", 28);
        SCALES.put("minecraft:cat", 28);
        SCALES.put("minecraft:ocelot", 28);
        SCALES.put("minecraft:wolf", 28);
        SCALES.put("minecraft:panda", 25);
        SCALES.put("minecraft:turtle", 25);
        SCALES.put("minecraft:axolotl", 25);
        SCALES.put("minecraft:armadillo", 25);

        // Hostile and humanoid mobs, mostly 28 to 30, with 22 for the spider.
        SCALES.put("minecraft:creeper", 30);
        SCALES.put("minecraft:zombie", 30);
        SCALES.put("minecraft:skeleton", 30);
        SCALES.put("minecraft:spider", 22);
        SCALES.put("minecraft:witch", 28);
        SCALES.put("minecraft:piglin", 28);
        SCALES.put("minecraft:zombified_piglin", 28);
        SCALES.put("minecraft:blaze", 25);
        SCALES.put("minecraft:villager", 28);
        SCALES.put("minecraft:pillager", 28);
        SCALES.put("minecraft:vindicator", 28);
        SCALES.put("minecraft:evoker", 28);
        SCALES.put("minecraft:drowned", 28);
        SCALES.put("minecraft:husk", 28);
        SCALES.put("minecraft:stray", 28);
        SCALES.put("minecraft:wither_skeleton", 25);
        SCALES.put("minecraft:bogged", 28);
        SCALES.put("minecraft:breeze", 28);

        // Rideable animals, from 14 for the camel to 20.
        SCALES.put("minecraft:horse", 20);
        SCALES.put("minecraft:donkey", 20);
        SCALES.put("minecraft:mule", 20);
        SCALES.put("minecraft:llama", 18);
        SCALES.put("minecraft:trader_llama", 18);
        SCALES.put("minecraft:camel", 14);

        // Large mobs, from 10 for the elder guardian to 20.
        SCALES.put("minecraft:iron_golem", 14);
        SCALES.put("minecraft:enderman", 18);
        SCALES.put("minecraft:hoglin", 18);
        SCALES.put("minecraft:zoglin", 18);
        SCALES.put("minecraft:ravager", 12);
        SCALES.put("minecraft:strider", 18);
        SCALES.put("minecraft:dolphin", 20);
        SCALES.put("minecraft:squid", 20);
        SCALES.put("minecraft:glow_squid", 20);
        SCALES.put("minecraft:guardian", 20);
        SCALES.put("minecraft:elder_guardian", 10);

        // The lowest values in the table, 4 and 6.
        SCALES.put("minecraft:ghast", 4);
        SCALES.put("minecraft:wither", 6);
        SCALES.put("minecraft:ender_dragon", 4);
    }

    /**
     * Matching is exact on the full id, so "pig" without "minecraft:" gets the default;
     * "minecraft:camel" gives 14. The default 30 equals the largest value in the table.
     */
    public static int getScale(String mobType) {
        // Si no esta en la lista, devolver valor por defecto neutro
        return SCALES.getOrDefault(mobType, 30);
    }
}
