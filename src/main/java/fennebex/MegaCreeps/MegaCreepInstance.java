/*
 * Wraps one living entity in an AnyCreep and routes Bukkit death, damage, attack and tick events
 * to ability objects held in four lists. loadFromSetup copies equipment, bounty, potion effects,
 * subtype, maximum hitpoints, experience factor, abilities and an optional name from a
 * MegaCreepSetup onto the creep. The handlers have abilities to run only after it has filled those
 * lists. On death the mob is removed from Main's registry, bounty items are rolled and experience
 * is scaled. The remaining accessors delegate to the wrapped creep.
 */
package fennebex.MegaCreeps;

import fennebex.MegaCreeps.abilities.AnyAbility;
import fennebex.MegaCreeps.abilities.ConAttack;
import fennebex.MegaCreeps.abilities.ConDamage;
import fennebex.MegaCreeps.abilities.ConDeath;
import fennebex.MegaCreeps.abilities.ConTimed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MegaCreepInstance {

	private MegaCreep m = null;
	private int tick;

	/**
	 * Multiplier applied to dropped experience on death, replaced by the setup's value in
	 * loadFromSetup.
	 */
	private double xpfactor = 1.0;

	/**
	 * Bounty is rolled only when the last damage cause is one of the listed causes; any other
	 * cause, or no recorded cause, yields no bounty. Standard drops are cleared first in worlds
	 * listed in Main.clearStandardDrops, so only rolled bounty items remain there.
	 */
	public void handleDeath(EntityDeathEvent e){
		Main.removeMob(e.getEntity());
		DamageCause d = null;
		if(m.getEntity().getLastDamageCause() != null) d = m.getEntity().getLastDamageCause().getCause();
		boolean b = false;
		if(d != null) switch(d){
			case ENTITY_ATTACK: b=true; break;
			case PROJECTILE: b=true; break;
			case FALL: b=true; break;
			case FIRE: b=true; break;
			case FIRE_TICK: b=true; break;
			case POISON: b=true; break;
			case MAGIC: b=true; break;
			case WITHER: b=true; break;
			case FALLING_BLOCK: b=true; break;
			default: break;
		}
		String s = e.getEntity().getWorld().getName();
		if(Main.clearStandardDrops.contains(s)){
			e.getDrops().clear();
		}
		if(b){
			Iterator<Entry<ItemStack, Float>> it = m.getBounty().entrySet().iterator();
			while(it.hasNext()){
				Entry<ItemStack, Float> entry = it.next();
				// The stored value acts as a percent chance: 25 passes when Math.random()*100
				// falls below 25, about one death in four; 100 or more always drops and 0 or less
				// never does.
				if(entry.getValue() > Math.random()*100){
					e.getDrops().add(entry.getKey());
				}
			}
		}
		// The scaled value is truncated, so 7 experience with a factor of 1.5 gives 10.
		e.setDroppedExp((int)(e.getDroppedExp()*xpfactor));
		if(ondeathspecials.size() == 0) return;
		Iterator<ConDeath> it = ondeathspecials.iterator();
		while(it.hasNext()){
			it.next().execute(e.getEntity());
		}
	}

	public void handleDamage(EntityDamageEvent e) {
		if(!m.getEntity().isValid()) return;
		if(e.getDamage() <= 0.0) return;
		if(ondamagespecials.size() == 0) return;

		Entity source = null;
		// For these two causes the event is cast to EntityDamageByEntityEvent, so it must be that
		// subtype; other causes leave the source null for the abilities.
		if(e.getCause().equals(DamageCause.PROJECTILE) |
				e.getCause().equals(DamageCause.ENTITY_ATTACK)){
			source = ((EntityDamageByEntityEvent)e).getDamager();
		}
		// Projectile damage is credited to whoever shot it rather than to the projectile.
		if(source != null && source instanceof Projectile){
			source = ((Projectile) source).getShooter();
		}
		Iterator<ConDamage> it = ondamagespecials.iterator();
		while(it.hasNext()){
			it.next().execute(e.getEntity(), source);
		}
	}

	public void handleAttack(Entity target){
		if(m.getEntity() == null) return;
		if(attackspecials.size() <= 0) return;

		Iterator<ConAttack> it = attackspecials.iterator();
		while(it.hasNext()){
			it.next().execute(m.getEntity(), target);
		}
	}

	/**
	 * Advances the tick counter and runs all timed abilities.
	 * @return false once the entity is missing or no longer valid
	 */
	public boolean tick(){
		// The counter wraps before Integer.MAX_VALUE, so it never overflows to a negative value;
		// it advances even when the method then returns false.
		tick = (tick + 1) % (Integer.MAX_VALUE-7);

		if(m.getEntity() == null) return false;
		if(!m.getEntity().isValid()) return false;

		// A valid creep with no timed abilities still reports true so it stays tracked.
		if(timedspecials.size() <= 0) return true;

		Iterator<ConTimed> it = timedspecials.iterator();
		while(it.hasNext()){
			it.next().tick(m.getEntity(), tick);
		}

		return true;
	}

	/**
	 * Each ability goes into at most one list, chosen in loadFromSetup.
	 */
	private List<ConAttack> attackspecials = new LinkedList<ConAttack>();
	private List<ConTimed> timedspecials = new LinkedList<ConTimed>();
	private List<ConDamage> ondamagespecials = new LinkedList<ConDamage>();
	private List<ConDeath> ondeathspecials = new LinkedList<ConDeath>();

	public Entity getEntity(){
		return m.getEntity();
	}

	/**
	 * For creeps that carry equipment, pickup is disabled and current gear cleared so only
	 * setup-provided items are worn; the entity may despawn when far from players.
	 */
	MegaCreepInstance(LivingEntity e) {
		m = new AnyCreep(e);
		if(m != null) {
			if(m.carrysEquipment()){
				m.getEntity().setCanPickupItems(false);
				m.getEntity().getEquipment().clear();
			}
			m.getEntity().setRemoveWhenFarAway(true);
		}
	}

	/**
	 * Same preparation as the other constructor, for a new creep of type e spawned at l.
	 */
	MegaCreepInstance(Location l, EntityType e) {
		m = new AnyCreep(l, e);
		if(m != null) {
			if(m.carrysEquipment()){
				m.getEntity().setCanPickupItems(false);
				m.getEntity().getEquipment().clear();
			}
			m.getEntity().setRemoveWhenFarAway(true);
		}
	}

	public void loadFromSetup(MegaCreepSetup mcs) {
		if(m.carrysEquipment()){
			m.setEquipment(mcs.getWeapon(), "weapon");
			m.setEquipment(mcs.getHelmet(), "helmet");
			m.setEquipment(mcs.getChestplate(), "chestplate");
			m.setEquipment(mcs.getLeggings(), "leggings");
			m.setEquipment(mcs.getBoots(), "boots");
		}

		// Entries are copied into the creep's own bounty map, which handleDeath reads.
		Iterator<Entry<ItemStack,Float>> it = mcs.getBounty().entrySet().iterator();
		while(it.hasNext()){
			Entry<ItemStack,Float> entry = it.next();
			m.addBounty(entry.getKey(), entry.getValue());
		}

		Iterator<PotionEffect> itlie = mcs.getEffects().iterator();
		while(itlie.hasNext()){
			addEffect(itlie.next());
		}

		if(mcs.getSubType().size() > 0){
			m.setSpecialType(mcs.getSubType());
		}

		setMaxHitpoints(mcs.getMaxHitpoints());

		xpfactor = mcs.getXpfactor();

		// The first matching interface wins, checked as attack, timed, death, then damage, so an
		// ability implementing several lands only in the earliest list.
		Iterator<AnyAbility> itcs = mcs.getAbilityList().iterator();
		while(itcs.hasNext()){
			AnyAbility a = itcs.next();
			if(a instanceof ConAttack){
				attackspecials.add((ConAttack)a);
			} else if(a instanceof ConTimed){
				timedspecials.add((ConTimed)a);
			} else if(a instanceof ConDeath){
				ondeathspecials.add((ConDeath)a);
			} else if(a instanceof ConDamage){
				ondamagespecials.add((ConDamage)a);
			}
		}
		String world = m.getEntity().getWorld().getName();
		boolean show = false;
		// In active worlds the per-world showCustomNames list decides; elsewhere the global
		// showAnyCustomNames flag does.
		if(Main.isActive(world)){
			show = Main.showCustomNames.contains(world);
		} else 	show = Main.showAnyCustomNames;

		if(show){
			m.getEntity().setCustomName(mcs.getName());
			m.getEntity().setCustomNameVisible(true);
		}
	}

	public EntityType getType(){
		return m==null?null:m.getType();
	}

	public boolean setMaxHitpoints(double d) {
		return m.setMaxHitpoints(d);
	}
	public boolean setHitpoints(double hp) {
		return m.setHitpoints(hp);
	}
	public double getMaxHitpoints() {
		return m.getMaxHitpoints();
	}
	public double getHitpoints() {
		return m.getHitpoints();
	}
	public void setLocation(Location l) {
		m.setLocation(l);
	}
	/**
	 * Reports true whatever the entity does with the effect.
	 */
	public boolean addEffect(PotionEffect p) {
		m.getEntity().addPotionEffect(p);
		return true;
	}
	public Collection<PotionEffect> getEffects(PotionEffectType p) {
		return null;
	}
	public boolean addItem(ItemStack itemstack, float dropchance) {
		m.addBounty(itemstack, dropchance);
		return true;
	}
}
