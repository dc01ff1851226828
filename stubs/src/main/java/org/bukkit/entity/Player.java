// Stand-in for Bukkit's Player: messages and sounds are printed, the target block is set by the console.
package org.bukkit.entity;

import java.util.Set;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public class Player extends Entity {
    private final Spigot spigot = new Spigot();
    private Block target;

    public Player(String name, Location location) {
        super(name, EntityType.PLAYER, location);
    }

    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        return target;
    }

    /** Stand-in: the block the player looks at. */
    public void setTargetBlock(Block target) {
        this.target = target;
    }

    public void playSound(Location location, String sound, float volume, float pitch) {
        sendMessage("sound " + sound + " pitch " + pitch);
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {
        public void sendMessage(BaseComponent... components) {
            sendMessage(ChatMessageType.CHAT, components);
        }

        /** A type other than CHAT is named before the text. */
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            String text = BaseComponent.toLegacyText(components);
            Player.this.sendMessage(type == ChatMessageType.CHAT ? text : type + ": " + text);
        }
    }
}
