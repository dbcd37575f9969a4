package fennebex.MegaCreeps;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.world.ChunkLoadEvent;

/**
 * Manages all important event for the valid instances.
 *
 */
public class EventManager implements Listener{
	
	/* (non-Javadoc)
	 * Manages all event there are for entities
	 */
	@EventHandler(priority=EventPriority.HIGH)
	public void onEntityDamage(EntityDamageEvent event) {
		/* check for entity being used instance
		 * if so, handle its damage
		 */
		if(Main.contains(event.getEntity())){
			MegaCreepInstance i = Main.getMegaCreepInstance(event.getEntity());
			i.handleDamage(event);
		}
		/* check for entitydamagebyentity or projectile
		 * then handle the attack/damage of the attacker (if used)
		 */
		if(event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK) |
				event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)){
			// Both causes are read as entity-on-entity damage; a projectile is traced back to its
			// shooter so ranged attacks count as the shooter's.
			Entity e = ((EntityDamageByEntityEvent) event).getDamager();
			if(e instanceof Projectile){
				e = ((Projectile) e).getShooter();
			}
			MegaCreepInstance i = null;
			if(e!=null){
				i = Main.getMegaCreepInstance(e);
			}
			if(i!=null){
				i.handleAttack(event.getEntity());
			}
		}
	}
	
	/* (non-Javadoc)
	 * Handles the death of any MegaCreepInstance
	 */
	@EventHandler(priority=EventPriority.LOWEST)
	public void onEntityDeath(EntityDeathEvent event){
			if(Main.contains(event.getEntity())){
				MegaCreepInstance i = Main.getMegaCreepInstance(event.getEntity());
				i.handleDeath(event);
			}
		}
	
	/* (non-Javadoc)
	 * Removes all instances of Monster when its chunk is loaded for any world.
	 */
	@EventHandler
	public void onChunkLoad(ChunkLoadEvent e){
		// Removes every Monster in the chunk, whatever the world and whether MegaCreeps is active
		// there.
		Entity[] l = e.getChunk().getEntities();
		for(int i = 0; i<l.length; i++){
			if(l[i] instanceof Monster){
				l[i].remove();
			}
		}
	}
	
	/* (non-Javadoc)
	 * handles the spawning of any Entity.
	 * If any entity is spawned in a worldname that is active for MegaCreeps, it is validated.
	 * If a valid MegaCreepSetup exists for that entity, a MegaCreep is spawned.
	 */
	@EventHandler(priority=EventPriority.LOWEST)
	public void onEntitySpawn(CreatureSpawnEvent event){
		String world = event.getEntity().getWorld().getName();
		if(!Main.isActive(world) || !Main.isValidReason(world, event.getSpawnReason())){return;}
		EntityType e = event.getEntity().getType();
		// A level is drawn first, then a setup matching both the entity type and that level is
		// picked.
		int level = Main.getRandomLevel(world);
		MegaCreepSetup mcs = Main.getRandomCreepByLevel(event.getEntity().getWorld().getName(), e, level);
		MegaCreepInstance mci = null;
		if(mcs!=null){
			mci = new MegaCreepInstance(event.getEntity());
			if(mci!=null){
				mci.loadFromSetup(mcs);
				Main.addMob(mci.getEntity(), mci);
			}
		}else{
			// Without a matching setup the mob spawns normally unless its world is listed for
			// removal.
			if(Main.removeNonReplaceableMobs.contains(world)){
				event.setCancelled(true);
			}
		}
	}
}
