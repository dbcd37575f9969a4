/*
 * Holds the settings for one kind of custom creature: its names, entity type, hit points, rating,
 * potion effects, abilities, armour, weapon and drop items. It converts those settings to and from
 * a line-based text file in the plugin's data folder. load reads every line of the file and hands
 * them to deserialize, which reads four fixed header lines and then dispatches each key=value
 * line, sending item lines through decodeItem, which fills the setup via addItem. serialize writes
 * the same keys that deserialize reads, and save writes them one per line.
 */
package fennebex.MegaCreeps;

import fennebex.MegaCreeps.abilities.AnyAbility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MegaCreepSetup {
	
	/**
	 * Base name of the file that save writes; the first two constructors and deserialize keep the
	 * given case, the other constructors lowercase it.
	 */
	private String setupname = null;

	/**
	 * Parses one "slot=MATERIAL[:sub];amount[:dropchance][;extras]" line, registers the stack in
	 * bc through addItem as a side effect and returns it, or null when the amount part is missing.
	 * Example "helmet=IRON_HELMET:0;1:0.5;DURABILITY-3:Old:name=Cap" gives slot helmet, sub-id 0,
	 * amount 1, chance 0.5, DURABILITY at level 3, lore [Old] and display name Cap.
	 */
	private static ItemStack decodeItem(String s,MegaCreepSetup bc) {
		String itemid = "";
		short subid = 0;
		int amount = 1;
		float dropchance = 0;
		
		// deserialize only calls this after its switch has matched the text before "=", so
		// firstpos is never -1 here.
		int firstpos = s.indexOf("=");
		String equiptype = s.substring(0,firstpos);
		s = s.replace(equiptype+"=","");

		String[] list = s.split(";");

		// Both the material part and the amount part are required; the extras part is optional.
		if (list.length<2) {//not valid
			System.out.println("MegaCreepSetup.deserialize().decodeItem: "+
				"Not in valid format for:"+bc.getSetupName());
			return null;
		}

		String[] idsubid = list[0].split(":");
		itemid=idsubid[0];

		//Subid:
		if (idsubid.length>1) {
			// The sub-id becomes the stack's durability; a non-numeric value throws and is caught
			// in deserialize, which then drops the whole setup.
			subid = Short.parseShort(idsubid[1]);
		}

		String[] mengechance = list[1].split(":");

		amount = Integer.parseInt(mengechance[0]);

		if (mengechance.length>1) {
			// Without a chance the value stays 0, which addItem treats as "equip only" for armour
			// and weapon slots.
			dropchance = Float.parseFloat(mengechance[1]);
		}

		//Jetzt die Zusatzfeatures:
		ItemStack is = new ItemStack(Material.getMaterial(itemid),amount,subid);
		
		LinkedList<String> lore = new LinkedList<String>();
		//Lore and enchantment:
		String itemname = null;
		if (list.length>2) {
			// Extras are split on ":", so neither lore lines nor the display name can contain a
			// colon; if several name= segments appear, the last one wins.
			String[] sench = list[2].split(":");
			for (int counter = 0; counter< sench.length;counter++) {
				if (sench[counter].startsWith("name=")) {
					sench[counter]=sench[counter].replace("name=", "");
					itemname = sench[counter];
				} else {

					//if its not in the valid format
					//its assumed to be lore
					boolean countsaslore=false;

					// A segment "X-N" becomes an enchantment only when N parses as an int and X is
					// a known enchantment name. Any other segment is lore.
					String[] sench2 = sench[counter].split("-");
					if (sench2.length==2) {

						int il = 0;
						//Possibly an enchantment:
						try {
							il = Integer.parseInt(sench2[1]);
						} catch (Exception e){
							il = -1;
						}
						Enchantment e=null;
						if (il!=-1) {
							e = Enchantment.getByName(sench2[0]);

							if (e!=null) {

								// The unsafe variant accepts any level and any item type for the
								// enchantment.
								is.addUnsafeEnchantment(e,il);

							} else {
								countsaslore = true;
							}
						} else {
							countsaslore = true;
						}
					} else {
						countsaslore = true;
					}

					if (countsaslore) {
						lore.add(sench[counter]);
					}

				}
			}
		}
		
		ItemMeta meta = is.getItemMeta();
		// An item without meta keeps its enchantments but loses its lore and display name.
		if (meta==null){
			System.out.println("No meta!"); 
		} else {
			meta.setLore(lore);
			if (itemname!=null) meta.setDisplayName(itemname);
			is.setItemMeta(meta);
		}

		// Lines keyed "item" are pure drops. addItem stores them with chance 100 when no chance
		// was given, so "item=BONE;2" becomes a certain drop of two bones.
		if (equiptype.equals("item")) equiptype = "bounty";
		bc.addItem(is,dropchance, equiptype);
		
		return is;
		
	}
	
	/**
	 * The first four lines are read by position as name, type, hp and level, and their keys are
	 * never checked. A short or malformed file throws inside the try and returns null.
	 */
	private static MegaCreepSetup deserialize(String setupname,List<String> l) {
		MegaCreepSetup mcs = null;
		try {
			Iterator<String> itstr = l.iterator();
			
			//Namen des Monsters auslesen:
			String s = itstr.next();
			s = s.replace("name=", "");
			// Several names are comma-separated; getName later picks one of them at random.
			String[] sa = s.split(",");
			LinkedList<String> lname = new LinkedList<String>();
			for(int i = 0; i<sa.length;i++) {
				lname.add(sa[i]);
			}
			// The setup name is used exactly as passed to load, without lowercasing, so save
			// writes back to the same file.
			mcs = new MegaCreepSetup(lname,setupname);
			
			//Entityart lesen:
			s = itstr.next();
			s = s.replace("type=", "");
			// serialize writes the constant's name, e.g. PIG_ZOMBIE for the entity name PigZombie.
			EntityType et = EntityType.fromName(s);
			mcs.setEntityType(et!=null ? et : EntityType.valueOf(s));
			
			//Hitpoints auslesen:
			s = itstr.next();
			s = s.replace("hp=", "");
			// The hp value is a double; serialize writes it as a double too, so "hp=20.0" is also
			// accepted.
			mcs.setMaxHitpoints(Double.parseDouble(s));
			
			//Level des Creeps auslesen:
			s = itstr.next();
			s = s.replace("level=", "");
			mcs.setCreatureRating(Integer.parseInt(s));
			
			//alle weiteren Features durchiterieren:
			while (itstr.hasNext()) {
				s = itstr.next();
				int i = s.indexOf("=");
				// A line without "=" makes substring throw, so the setup is not loaded. Unknown keys
				// are skipped.
				switch (s.substring(0, i)) {
					case "helmet":
						decodeItem(s,mcs);
					break;
					case "chestplate":
						decodeItem(s,mcs);
					break;
					case "leggings":
						decodeItem(s,mcs);
					break;
					case "boots":
						decodeItem(s,mcs);
					break;
					case "weapon":
						decodeItem(s,mcs);
					break;
					case "item":
						decodeItem(s,mcs);
					break;
					//um Creeps skalieren und anpassen zu können:
					case "subtype":
						s = s.replace("subtype=","");
						// subtype may appear several times; each line appends another value.
						mcs.setSubType(Integer.parseInt(s));
					break;
					case "special":
						s = s.replace("special=", "");
						mcs.addAbility(AbilityHandler.deserialize(s));
					break;
					case "effect":
						s = s.replace("effect=", "");
						String[] eff = s.split(":");
						// Unlike a bad item line, whose null result is ignored and only skips that
						// item, a short effect line abandons the whole setup.
						if (eff.length<3) {//not valid
							System.out.println("MegaCreepSetup.deserialize().effect: "+
								"Not in valid format for:"+mcs.getSetupName());
							return null;
						}
						String id = eff[0];
						int level = Integer.parseInt(eff[1]);
						int dauer = Integer.parseInt(eff[2]);
						// The file stores name:amplifier:duration, the order serialize writes, but
						// the PotionEffect constructor takes duration before amplifier, hence the
						// swapped arguments.
						PotionEffect pe = new PotionEffect(PotionEffectType.getByName(id),dauer,level);
						mcs.addEffect(pe);
					break;
					case "xpfactor":
						s = s.replace("xpfactor=", "");
						mcs.setXpfactor(Double.parseDouble(s));
					break;
				}
			}
		}  catch (Exception e) {
			System.out.println("MegaCreeps: Cannot read a setup file properly, it's not added.");
			e.printStackTrace();
			// Any parse error discards the partly built setup, so callers only ever receive a
			// fully read setup or null.
			mcs = null;
		}
		
		return mcs;
	}
	
	/**
	 * Reads "<name>.txt" from Main.dataFolder; returns null if the file is missing or cannot be
	 * read, otherwise whatever deserialize returns.
	 */
	public static MegaCreepSetup load(String name) {
		//Datei öffnen
		File f = new File(Main.dataFolder, name+".txt");
		if (!f.exists()) {
			System.out.println("Could not find file:"+name+".txt!");
			return null;
		}
		
		//Jede Zeile der Datei lesen und in eine String-Liste packen.
		List<String> l =  new LinkedList<String>();
		try {
			FileReader fr = new FileReader(f);
			BufferedReader br = new BufferedReader(fr);
			String s = null;
			while ((s = br.readLine())!=null) {
				l.add(s);
			}
			br.close();
			fr.close();
		} catch (IOException e) {
			System.out.println("Could not read file "+name+".txt");
			e.printStackTrace();
			return null;
		}
		
		return deserialize(name,l);
	}
	
	private LinkedList<PotionEffect> effects = new LinkedList<PotionEffect>();
	
	private EntityType type = null;
	
	private LinkedList<Integer> subtype = new LinkedList<Integer>();
	
	private List<String> names = new LinkedList<String>();
	
	private double maxhp = 20;

	private HashMap<ItemStack,Float> bounty = new HashMap<ItemStack,Float>();
	
	private ItemStack helmet;
	private ItemStack chestplate;
	private ItemStack leggings;
	private ItemStack boots;
	
	private ItemStack weapon;
	
	private List<AnyAbility> specials = new LinkedList<AnyAbility>();
	
	private int creatureRating = 0;
	
	private double xpfactor = 1;
	
	/**
	 * Keeps the given names list itself rather than a copy, so later changes by the caller show up
	 * in this setup.
	 */
	MegaCreepSetup(List<String> names, String setupname) {
		this.setupname = setupname;
		this.names = names;
	}
	
	MegaCreepSetup(List<String> names, EntityType e, int creatureRating, String setupname) {
		this.setupname = setupname.toLowerCase();
		this.names = names;
		type = e;
		this.creatureRating = creatureRating;
	}
	
	MegaCreepSetup(List<String> names, EntityType e, int creatureRating) {
		// Derives the setup name from the last entry of names, lowercased; an empty list throws
		// IndexOutOfBoundsException.
		this.setupname = names.get(names.size()-1).toLowerCase();
		this.names = names;
		type = e;
		this.creatureRating = creatureRating;
	}
	
	public MegaCreepSetup(String name, EntityType e, int creatureRating) {
		this.setupname = name.toLowerCase();
		// Appends to the field's initial empty list, so this setup starts with exactly one name.
		this.names.add(name);
		type = e;
		this.creatureRating = creatureRating;
	}
	
	@Override
	public int hashCode() {
		// The hash depends only on the names list, so it changes whenever that list is modified.
		return names.hashCode();
	} 

	/**
	 * Example: DIAMOND_SWORD, durability 0, amount 1, chance 0, DAMAGE_ALL at level 5, lore
	 * "Sharp", name "Edge" gives "DIAMOND_SWORD:0;1;DAMAGE_ALL-5:Sharp:name=Edge".
	 */
	private String serializeItem(ItemStack is, float dropchance) {
		//format: TYPE:durability;amount[:dropchance];ENCH-level:...:lore:...:name=displayname
		String dc = "";
		// A zero chance is omitted entirely; decodeItem then reads it back as 0.
		if (dropchance!=0) {
			dc = ":"+dropchance;
		}
		// The durability is written in the sub-id position, where decodeItem reads it back as a
		// short.
		String s = is.getType().toString()+":"+is.getDurability()+";"+is.getAmount()+dc+";";
		if (is.getEnchantments().size()>0) {
			Iterator<Enchantment> itench = is.getEnchantments().keySet().iterator();
			List<String> lench = new LinkedList<String>();
			while (itench.hasNext()) {
				Enchantment ench = itench.next();
				lench.add(ench.getName() +"-"+is.getEnchantmentLevel(ench));
			}
			if (lench.size()>0) {
				Iterator<String> itstr = lench.iterator();
				do {
					s = s+itstr.next();
					if (itstr.hasNext()) s= s +":";
				} while (itstr.hasNext());
			}
		}
		if (is.hasItemMeta() && is.getItemMeta().hasLore()) {
			List<String> lore = is.getItemMeta().getLore();
			Iterator<String> itl = lore.iterator();
			// A separator is needed only when enchantments were written just before the lore.
			if (is.getEnchantments().size()>0) s = s+":";
			do {
				s = s +itl.next();
				if (itl.hasNext()) s= s +":";
			}while (itl.hasNext());
		}
		if (is.hasItemMeta() && is.getItemMeta().hasDisplayName()) {
			// No ":" separator right after the ";" that ends the amount.
			if (!s.endsWith(";")) s = s+":";
			s = s+"name=";
			s = s+is.getItemMeta().getDisplayName();
		}
		return s;
	}
	
	/**
	 * The first four lines must stay in this order because deserialize reads them by position; all
	 * later lines are dispatched by key and may come in any order.
	 */
	public List<String> serialize() {
		List<String> list = new LinkedList<String>();
		String n = "";
		Iterator<String> its = names.iterator();
		while (its.hasNext()) {
			n = n +its.next();
			if (its.hasNext()) n = n +",";
		}
		list.add("name="+n);
		// Writes the enum constant name, which deserialize resolves with valueOf when fromName
		// fails; the type must already be set.
		list.add("type="+type.toString());
		list.add("hp="+maxhp);
		list.add("level="+creatureRating);
		if (subtype.size()>0) {
			Iterator<Integer> i = subtype.iterator();
			while (i.hasNext()) {
				list.add("subtype="+i.next());
			}
		}
		if (specials.size()>0) {
			Iterator<AnyAbility> itcs = specials.iterator();
			while(itcs.hasNext()) {
				list.add("special="+itcs.next().serialize());
			}
		}
		Iterator<PotionEffect> itp = effects.iterator();
		while(itp.hasNext()) {
			PotionEffect pe = itp.next();
			list.add("effect="+pe.getType().getName()+":"+pe.getAmplifier()+":"+pe.getDuration());
		}
		// The default factor of 1 is left out, and reading a file without the key keeps that
		// default.
		if (xpfactor!=1) {
			list.add("xpfactor="+xpfactor);
		}
		
		//bounty:
		Iterator<Map.Entry<ItemStack, Float>> itis = bounty.entrySet().iterator();
		while (itis.hasNext()) {
			Map.Entry<ItemStack, Float> e = itis.next();
			// An equipped item that also has a drop chance appears twice, once here with its
			// chance and once below as a slot line with chance 0. On reload, the item line
			// restores the bounty and the slot line sets only the equipment.
			list.add("item="+ serializeItem(e.getKey(),e.getValue()));
		}
		if (helmet!=null) list.add("helmet="+ serializeItem(helmet,0));
		if (chestplate!=null) list.add("chestplate="+ serializeItem(chestplate,0));
		if (leggings!=null) list.add("leggings="+ serializeItem(leggings,0));
		if (boots!=null) list.add("boots="+ serializeItem(boots,0));
		if (weapon!=null) list.add("weapon="+ serializeItem(weapon,0));
		
		return list;
	}
	
	/**
	 * Overwrites "<setupname>.txt" in the data folder; lines are separated by newlines, with none
	 * after the last line.
	 */
	public void save() {
		File f = new File(Main.dataFolder, setupname+".txt");
		if (f.exists()) {
			System.out.println("Exists already. Overwriting file:"+names+".txt");
		}
		
		try {
			BufferedWriter bw = new BufferedWriter(new FileWriter(f));
			List<String> l = serialize();
			Iterator<String> it = l.iterator();
			while (it.hasNext()) {
				bw.write(it.next());
				if (it.hasNext()) bw.newLine();
			}
			bw.close();
		} catch (IOException e) {
			System.out.println("Could not read file "+names+".txt");
			e.printStackTrace();
		}
	}
	
	public String getName() {
		// Picks a uniformly random index in [0, size); an empty names list makes get throw.
		return names.get((int)(Math.random()*names.size()));
	}
	
	public String getSetupName() {
		return setupname;
	}
	
	public int getCreatureRating() {
		return this.creatureRating;
	}
	public void setCreatureRating(int i) {
		this.creatureRating = i;
	}
	
	public void setEntityType(EntityType e) {
		this.type = e;
	}
	
	public EntityType getEntityType() {
		return this.type;
	}
	
	public void setMaxHitpoints(double i) {
		this.maxhp = i;
	}
	
	public double getMaxHitpoints() {
		return this.maxhp;
	}
	
	public void addEffect(PotionEffectType pet, int amplifier) {
		// Uses a fixed duration of 200000000 ticks.
		PotionEffect pe = new PotionEffect(pet,200000000,amplifier);
		effects.add(pe);
	}
	
	public void addEffect(PotionEffect pet) {
		effects.add(pet);
	}
	
	public void removeEffect(PotionEffectType pet) {
		// Removes every effect of the given type, using the iterator so the list can be changed
		// during the loop.
		Iterator<PotionEffect> itp = effects.iterator();
		while (itp.hasNext()) {
			if (itp.next().getType().equals(pet)) itp.remove();
		}
	}
	
	/**
	 * Returns the internal list itself, so changes made through it alter this setup directly.
	 */
	public LinkedList<PotionEffect> getEffects() {
		return effects;
	}
	
	public void addAbility(AnyAbility a) {
		specials.add(a);
	}
	
	public List<AnyAbility> getAbilityList() {
		return specials;
	}
	
	public void addItem(ItemStack is, float dropchance, String type) {
		// Any positive chance registers the stack as a drop, whatever its slot, so an armour piece
		// can be worn and also dropped.
		if (dropchance>0) {
			addBounty(is,dropchance);
		}
		// Unknown slot names store nothing beyond the drop registered above.
		switch (type) {
			case "helmet":
				setHelmet(is);
			break;
			case "chestplate":
				setChestplate(is);
			break;
			case "leggings":
				setLeggings(is);
			break;
			case "boots":
				setBoots(is);
			break;
			case "weapon":
				setWeapon(is);
			break;
			case "bounty":
				// An "item" entry without a chance is treated as a certain drop with value 100; a
				// positive chance was already stored above.
				if (dropchance==0) {
					addBounty(is,100);
				}
			break;
		}
	}
	
	public float getDropChance(ItemStack is) {
		// Looks the stack up through ItemStack's equals and hashCode, so an equal stack finds the
		// entry; an unknown stack gives 0.
		if (bounty.containsKey(is)) {
			return bounty.get(is);
		} else {
			return 0;
		}
	}
	
	public void addBounty(ItemStack is, float dropchance) {
		// Adding an equal stack again replaces its earlier chance.
		bounty.put(is, dropchance);
	}
	
	public HashMap<ItemStack, Float> getBounty() {
		return bounty;
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setBoots(ItemStack boots) {
		this.boots = boots;
	}

	public ItemStack getLeggings() {
		return leggings;
	}

	public void setLeggings(ItemStack leggings) {
		this.leggings = leggings;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public void setChestplate(ItemStack chestplate) {
		this.chestplate = chestplate;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}

	public ItemStack getWeapon() {
		return weapon;
	}

	public void setWeapon(ItemStack weapon) {
		this.weapon = weapon;
	}

	public double getXpfactor() {
		return xpfactor;
	}

	public void setXpfactor(double d) {
		this.xpfactor=d;
	}

	public List<Integer> getSubType() {
		return subtype;
	}

	/**
	 * Despite the name, this appends another value rather than replacing the existing ones.
	 */
	public void setSubType(int subType) {
		subtype.add(subType);
	}
	
}
