// Stand-in for the game, not part of the mod.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /** The example host is the client. */
    public static final Dist dist = Dist.CLIENT;
}
