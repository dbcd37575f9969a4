// Stand-in for Bukkit's PlayerTeleportEvent: only its TeleportCause, which Entity.teleport takes.
package org.bukkit.event.player;

public class PlayerTeleportEvent {
	public enum TeleportCause {
		PLUGIN
	}
}
