// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit;

/**
 * Block and item types: those that the default skill files, the runs and the tests name, with
 * their numeric ids and stack sizes.
 */
public enum Material {
    AIR(0, 0),
    STONE(1, 64),
    DIRT(3, 64),
    WOOD(5, 64),
    GOLD_ORE(14, 64),
    IRON_ORE(15, 64),
    COAL_ORE(16, 64),
    GLASS(20, 64),
    TORCH(50, 64),
    CHEST(54, 64),
    DIAMOND_ORE(56, 64),
    WORKBENCH(58, 64),
    CROPS(59, 64),
    FURNACE(61, 64),
    REDSTONE_ORE(73, 64),
    PUMPKIN(86, 64),
    MELON_BLOCK(103, 64),
    IRON_PICKAXE(257, 1),
    BOW(261, 1),
    IRON_INGOT(265, 64),
    GOLD_INGOT(266, 64),
    IRON_SWORD(267, 1),
    WOOD_SWORD(268, 1),
    WOOD_PICKAXE(270, 1),
    STONE_SWORD(272, 1),
    STONE_PICKAXE(274, 1),
    DIAMOND_SWORD(276, 1),
    DIAMOND_PICKAXE(278, 1),
    STICK(280, 64),
    GOLD_SWORD(283, 1),
    GOLD_PICKAXE(285, 1),
    WOOD_HOE(290, 1),
    STONE_HOE(291, 1),
    IRON_HOE(292, 1),
    DIAMOND_HOE(293, 1),
    GOLD_HOE(294, 1),
    SEEDS(295, 64),
    BREAD(297, 64),
    GRILLED_PORK(320, 64),
    CLAY_BRICK(336, 64),
    COOKED_FISH(350, 64),
    COOKED_BEEF(364, 64),
    COOKED_CHICKEN(366, 64),
    BAKED_POTATO(393, 64);

    private final int id;
    private final int maxStack;

    Material(int id, int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStack;
    }
}
