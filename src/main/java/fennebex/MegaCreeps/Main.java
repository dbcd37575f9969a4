/*
 * Holds the state of a Bukkit plugin for custom mobs that are built from named setups, and runs a
 * loop that ticks each tracked mob. onEnable reads config.yml and registers built-in setups that
 * have no file yet. For each active world it then builds tables of allowed spawn reasons, level
 * weights and setup names grouped by rating and entity type. getRandomLevel and
 * getRandomCreepByLevel turn those tables into a setup, and spawnMob, addMob and removeMob keep
 * the live mobs in mobs. run reschedules itself asynchronously each tick until onDisable sets
 * stop, so most shared maps are read and written inside synchronized blocks.
 */
package fennebex.MegaCreeps;

import fennebex.MegaCreeps.abilities.AApplyEffect;
import fennebex.MegaCreeps.abilities.ALightningStrike;
import fennebex.MegaCreeps.abilities.ATpToTarget;
import fennebex.MegaCreeps.abilities.BAOEDebuff;
import fennebex.MegaCreeps.abilities.BChanced;
import fennebex.MegaCreeps.abilities.BPlayerInRange;
import fennebex.MegaCreeps.abilities.ConAttack;
import fennebex.MegaCreeps.abilities.ConDeath;
import fennebex.MegaCreeps.abilities.ConTimed;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Runnable{
    /**
     * Set only by onDisable; run reads it after each pass and stops rescheduling itself once it is
     * true.
     */
    private static boolean stop=false;
    /**
     * Counts run passes and is wrapped in run, so it stays between 0 and Integer.MAX_VALUE-8.
     */
    private static int tick=0;
    private static File fconfig;
    /**
     * In-memory copy of fconfig; addWorld, addLevelToWorld, addSetupToWorld and addSetupToConfig
     * change it and then save it back to fconfig.
     */
    private static FileConfiguration config;
    /**
     * Live mobs keyed by Entity reference identity, not equals, so a lookup must pass the same
     * Entity object that was stored. Read by the async run loop, so every access locks the map.
     */
    private static Map<Entity,MegaCreepInstance> mobs=new IdentityHashMap<Entity, MegaCreepInstance>(100);
    /**
     * Setup registry keyed by lowercased setup name (addSetup lowercases); getSetup does not
     * lowercase, so callers must.
     */
    private static Map<String,MegaCreepSetup> setups=new HashMap<String, MegaCreepSetup>();
    /**
     * Per active world, the spawn reasons allowed by its replace flags; filled only in onEnable.
     */
    private static Map<String,HashSet<SpawnReason>> allowedSpawnReasons=new HashMap<String, HashSet<SpawnReason>>();
    /**
     * Per world, maps the start of each level's cumulative weight range to the level number.
     * Weights 60, 30, 10 for levels 1 to 3 give {0:1, 60:2, 90:3}.
     */
    private static Map<String,Map<Integer,Integer>> levelChances=new HashMap<String, Map<Integer,Integer>>();
    /**
     * Per world, the sum of all positive level weights, which is the exclusive upper bound of the
     * roll in getRandomLevel (100 for 60, 30, 10).
     */
    private static Map<String,Integer> chanceMaxNumber=new HashMap<String, Integer>();
    /**
     * Per world, creature rating to entity type to lowercased setup names. A world counts as
     * active exactly when it has a key here.
     */
    private static Map<String,Map<Integer,Map<EntityType,LinkedList<String>>>> usedSetups4World 
        =new HashMap<String, Map<Integer,Map<EntityType,LinkedList<String>>>>();
    private static HashSet<EntityType> itemcarryingTypes=new HashSet<EntityType>();
    public static File dataFolder;
    /**
     * Names of worlds whose config sets removeNonreplaceableMobs; these sets are filled in
     * onEnable.
     */
    public static HashSet<String> removeNonReplaceableMobs=new HashSet<String>();
    public static HashSet<String> showCustomNames=new HashSet<String>();
    public static HashSet<String> clearStandardDrops=new HashSet<String>();
    public static boolean showAnyCustomNames=true;
    /**
     * Set to the running plugin instance in onEnable.
     */
    public static Main main;
    
    /**
     * Returns a random setup of the given rating i and entity type in the world, or null if none
     * is registered for that pair. The world must be active, since its map is the lock.
     */
    public static MegaCreepSetup getRandomCreepByLevel(String world, EntityType e, int i) {
        MegaCreepSetup mcs=null;
        synchronized(usedSetups4World.get(world)) {
            Map<EntityType, LinkedList<String>> m=usedSetups4World.get(world)
                    .get(i);
            if(m!=null) {
                LinkedList<String> h=m.get(e);
                if(h!=null){
                    // Picks an index from 0 to size-1, each as often as the others.
                    int index=(int)(Math.random()*h.size());
                    // An empty list gives a null result instead of calling get on it.
                    if(h.size()>0)
                        mcs=getSetup(h.get(index));
                }
            }
        }
        return mcs;
    }

    /**
     * True once onEnable or addWorld has created the world's rating map.
     */
    public static boolean isActive(String world) {
        return usedSetups4World.containsKey(world);
    }

    /**
     * Worlds that were not set up in onEnable have no entry and allow no reason.
     */
    public static boolean isValidReason(String world, SpawnReason s) {
        if(allowedSpawnReasons.get(world)==null)return false;
        return allowedSpawnReasons.get(world).contains(s);
    }

    public static boolean carrysItems(EntityType e) {
        boolean b=false;
        synchronized(itemcarryingTypes) {
            b=itemcarryingTypes.contains(e);
        }
        return b;
    }

    /**
     * Rolls nr in [0, chanceMaxNumber) and returns the level whose range holds it, which is the
     * level under the largest range start not above nr. With starts {0, 60, 90}, nr = 75 passes 0
     * and 60 but not 90, so 60 maps to level 2.
     */
    public static int getRandomLevel(String world) {
        int nr=(int)(Math.random()*chanceMaxNumber.get(world));
        Iterator<Integer> it=levelChances.get(world).keySet().iterator();
        int lastvalue=0;
        while(it.hasNext()){
            int i=it.next();
            // The i>=lastvalue test keeps the largest qualifying start whatever order the HashMap
            // yields its keys in.
            if(i>=lastvalue&i<=nr)
                lastvalue=i;
        }
        return levelChances.get(world).get(lastvalue);
    }

    /**
     * Collects every setup name used by the world across all ratings and types, or returns null
     * for an inactive world. The result is a new list.
     */
    public static List<String> getAllSetups(String world) {
        if(!isActive(world))
            return null;
        List<String> l=new LinkedList<String>();
        synchronized(usedSetups4World) {
            Map<Integer, Map<EntityType, LinkedList<String>>> m=usedSetups4World.get(world);
            Iterator<Integer> it=m.keySet().iterator();
            while(it.hasNext()){
                int i=it.next();
                Iterator<LinkedList<String>> it2=m.get(i).values().iterator();
                while(it2.hasNext()){
                    l.addAll(it2.next());
                }
            }
        }
        return l;
    }

    /**
     * Returns the registry's live key set of lowercased names, without locking or copying.
     */
    public static Set<String> getAllSetups() {
        return setups.keySet();
    }

    public static MegaCreepSetup getSetup(String setupname) {
        MegaCreepSetup mcs=null;
        synchronized(setups) {
            mcs=setups.get(setupname);
        }
        return mcs;
    }

    /**
     * Stores the setup under its lowercased name, and a later setup with the same name replaces
     * the earlier one.
     */
    public static void addSetup(String name, MegaCreepSetup m) {
        synchronized(setups) {
            setups.put(name.toLowerCase(), m);
        }
    }

    /**
     * Files the setup under its own rating and entity type in the world's map, creating the inner
     * map and list when missing. The world must be active.
     */
    public static void addSetupRated(String world, MegaCreepSetup mcs) {
        EntityType e=mcs.getEntityType();
        int creatureRating=mcs.getCreatureRating();
        synchronized(usedSetups4World.get(world)) {
            Map<Integer, Map<EntityType, LinkedList<String>>> m=usedSetups4World.get(world);
            if(!m.containsKey(creatureRating))
                m.put(creatureRating, new HashMap<EntityType, LinkedList<String>>());
            Map<EntityType, LinkedList<String>> m2=m.get(creatureRating);
            if(!m2.containsKey(e))
                m2.put(e, new LinkedList<String>());
            LinkedList<String> m3=m2.get(e);
            // A name is listed only once per rating and type, even if it is added again. It is
            // lowercased like the registry's keys, so getRandomCreepByLevel finds the setup.
            String setupname=mcs.getSetupName().toLowerCase();
            if(!m3.contains(setupname))
                m3.add(setupname);
        }
    }

    /**
     * Looks up the setup case-insensitively and returns null if it is unknown. Otherwise it
     * creates an instance at the location with the setup's entity type, applies the setup, and
     * registers the instance under its entity so run ticks it.
     */
    public static MegaCreepInstance spawnMob(Location l, String setup) {
        MegaCreepSetup mcs=getSetup(setup.toLowerCase());
        if(mcs==null)return null;
        MegaCreepInstance mci=new MegaCreepInstance(l,mcs.getEntityType());
        if(mci!=null) {
            mci.loadFromSetup(mcs);
            addMob(mci.getEntity(), mci);
        }
        return mci;
    }

    /**
     * Keys the mob by its own entity; the two-argument overload lets the caller pass the key.
     */
    public static void addMob(MegaCreepInstance mci) {
        synchronized(mobs) {
            mobs.put(mci.getEntity(), mci);
        }
    }

    public static void addMob(Entity e,
            MegaCreepInstance mci) {
        synchronized(mobs) {
            mobs.put(e, mci);
        }
    }

    /**
     * Called from run for mobs whose tick returned false; removing an unknown entity does nothing.
     */
    public static void removeMob(Entity e) {
        synchronized(mobs) {
            mobs.remove(e);
        }
    }

    public static boolean contains(Entity e) {
        boolean b=false;
        synchronized(mobs) {
            b=mobs.containsKey(e);
        }
        return b;
    }

    public static MegaCreepInstance getMegaCreepInstance(Entity e) {
        MegaCreepInstance mci=null;
        synchronized(mobs) {
            mci=mobs.get(e);
        }
        return mci;
    }

    /**
     * Checks the file dataFolder/<setupname>.txt, the same path checkForBasicSetups tests before
     * saving a built-in setup.
     */
    static boolean setupFileExists(String setupname) {
        return new File(dataFolder,setupname+".txt").exists();
    }

    /**
     * Adds the world to general.activeworlds with default flags, level weights 60, 30 and 10, and
     * speedcreeper as its only used type, then saves. It does nothing if the world is already
     * listed. Only the empty rating map is created here; spawn reasons, level weights and used
     * setups are read from config in onEnable.
     */
    public static void addWorld(String world) {
        List<String> l=config.getStringList("general.activeworlds");
        if(l.contains(world))return;
        l.add(world);
        config.set("general.activeworlds", l);
        config.set("worlds."+world+".replaceNormalMobs",true);
        config.set("worlds."+world+".replacePluginMobs",false);
        config.set("worlds."+world+".replaceSpawnerMobs",false);
        config.set("worlds."+world+".clearStandardDrops",false);
        config.set("worlds."+world+".showCustomNames",true);
        config.set("worlds."+world+".removeNonreplaceableMobs",false);
        config.set("worlds."+world+".chance.level1",60);
        config.set("worlds."+world+".chance.level2",30);
        config.set("worlds."+world+".chance.level3",10);
        List<String> l3=new LinkedList<String>();
        l3.add("speedcreeper");
        config.set("worlds."+world+".usedTypes", l3);
        // Creating the map makes isActive true at once and lets addSetupRated file setups for this
        // world.
        usedSetups4World.put(world, new HashMap<Integer, Map<EntityType,LinkedList<String>>>());
        try {
            config.save(fconfig);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes worlds.<world>.chance.level<level> and saves. The weight tables in memory are built
     * only in onEnable, and onEnable reads levels from 1 up to the first missing number.
     */
    public static void addLevelToWorld(int level, int weight, String world) {
        String s="worlds."+world+".chance.level"+level;
        config.set(s, weight);
        try {
            config.save(fconfig);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the name to the world's usedTypes and saves, unless it is already there, in which
     * case nothing changes and nothing is saved.
     */
    public static void addSetupToWorld(String setupname, String world) {
        List<String> types=config.getStringList("worlds."+world+".usedTypes");
        if(!types.contains(setupname)){
            types.add(setupname);
            // A setup known only by its file is loaded and registered, as onEnable does for
            // usedTypes. The world must be active, or addSetupRated fails on a null world map.
            MegaCreepSetup mcs=getSetup(setupname);
            if(mcs==null){
                mcs=MegaCreepSetup.load(setupname);
                if(mcs!=null)
                    addSetup(setupname, mcs);
            }
            if(mcs!=null)
                addSetupRated(world,mcs);
        }
        else return;
        config.set("worlds."+world+".usedTypes", types);
        try {
            config.save(fconfig);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the name under general.additionalTypes and saves; onEnable loads these setups into
     * the registry even when no world uses them.
     */
    public static void addSetupToConfig(String setupname) {
        List<String> types=config.getStringList("general.additionalTypes");
        if(types.contains(setupname))return;
        else types.add(setupname);
        config.set("general.additionalTypes", types);
        try {
            config.save(fconfig);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the built-in setups, at ratings 1 to 3 for skeletons, zombies, creepers, spiders and
     * endermen. It saves and registers only those whose file is missing, so an edited file on disk
     * is not overwritten; such setups are loaded from their file when a world or additionalTypes
     * names them. The effect duration of 2000000 ticks lasts far longer than a typical session.
     */
    private static void checkForBasicSetups() {
        LinkedList<MegaCreepSetup> l=new LinkedList<MegaCreepSetup>();
        MegaCreepSetup mcs;ItemStack is;
        //DEFAULT: SKELETON
        mcs=new MegaCreepSetup("ClassicSkeleton",EntityType.SKELETON,1);
        is=new ItemStack(Material.BOW);
        is.addEnchantment(Enchantment.ARROW_INFINITE, 1);
        is.addEnchantment(Enchantment.ARROW_DAMAGE, 1);
        mcs.addItem(is,0,"weapon");
        is=new ItemStack(Material.LEATHER_HELMET);
        mcs.addItem(is,0,"helmet");
        PotionEffect pe=new PotionEffect(PotionEffectType.SPEED, 2000000, 1);
        mcs.addEffect(pe);
        mcs.setMaxHitpoints(150);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(3);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //armored skeleton
        mcs=new MegaCreepSetup("ArmoredSkeleton",EntityType.SKELETON,1);
        is=new ItemStack(Material.WOOD_SWORD);
        mcs.addItem(is,0,"weapon");
        is=new ItemStack(Material.IRON_HELMET);
        mcs.addItem(is,0,"helmet");
        is=new ItemStack(Material.IRON_CHESTPLATE);
            is.addEnchantment(Enchantment.THORNS, 1);
            is.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 3);
        mcs.addItem(is,0,"chestplate");
        is=new ItemStack(Material.IRON_LEGGINGS);
            is.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 3);
        mcs.addItem(is,0,"leggings");
        is=new ItemStack(Material.IRON_BOOTS);
            is.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 3);
        mcs.addItem(is,0,"boots");
        pe=new PotionEffect(PotionEffectType.SLOW, 2000000, 1);
        mcs.addEffect(pe);
        mcs.setMaxHitpoints(150);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(3);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //power skeleton
        mcs=new MegaCreepSetup("PowerSkeleton",EntityType.SKELETON,2);
        is=new ItemStack(Material.BOW);
        is.addEnchantment(Enchantment.ARROW_INFINITE, 1);
        is.addEnchantment(Enchantment.ARROW_DAMAGE, 3);
        mcs.addItem(is,0,"weapon");
        is=new ItemStack(Material.IRON_HELMET);
        mcs.addItem(is,0,"helmet");
        is=new ItemStack(Material.IRON_CHESTPLATE);
        is.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 3);
        mcs.addItem(is,0,"chestplate");
        pe=new PotionEffect(PotionEffectType.SPEED, 2000000, 1);
        mcs.addEffect(pe);
        mcs.setMaxHitpoints(100);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(6);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //fireskeleton
        mcs=new MegaCreepSetup("FireSkeleton",EntityType.SKELETON,3);
        mcs.setEntityType(EntityType.SKELETON);
        is=new ItemStack(Material.DIAMOND_SWORD);
        is.addEnchantment(Enchantment.FIRE_ASPECT, 2);
        is.addEnchantment(Enchantment.KNOCKBACK, 1);
        mcs.addItem(is,0,"weapon");
        is=new ItemStack(Material.GOLD_HELMET);
        is.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 4);
        mcs.addItem(is,0,"helmet");
        pe=new PotionEffect(PotionEffectType.SLOW, 2000000, 1);
        mcs.addEffect(pe);
        mcs.addAbility(AbilityHandler.deserialize("0"));
        mcs.setMaxHitpoints(550);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(9);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //DEFAULT: ZOMBIE
        mcs=new MegaCreepSetup("ClassicZombie",EntityType.ZOMBIE,1);
        is=new ItemStack(Material.WOOD_SWORD);
        is.addEnchantment(Enchantment.DURABILITY, 3);
        mcs.addItem(is,0,"weapon");
        is=new ItemStack(Material.LEATHER_HELMET);
        mcs.addItem(is,0,"helmet");
        mcs.setMaxHitpoints(190);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(3);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //tank zombie
        mcs=new MegaCreepSetup("TankZombie",EntityType.ZOMBIE,1);
        is=new ItemStack(Material.LEATHER_HELMET);
        mcs.addItem(is,0,"helmet");
        is=new ItemStack(Material.LEATHER_CHESTPLATE);
        mcs.addItem(is,0,"chestplate");
        is=new ItemStack(Material.LEATHER_LEGGINGS);
        mcs.addItem(is,0,"leggings");
        is=new ItemStack(Material.LEATHER_BOOTS);
        mcs.addItem(is,0,"boots");
        pe=new PotionEffect(PotionEffectType.SLOW, 2000000, 1);
        mcs.addEffect(pe);
        pe=new PotionEffect(PotionEffectType.REGENERATION, 2000000, 2);
        mcs.addEffect(pe);
        mcs.setMaxHitpoints(220);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(3);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //healzombie
        mcs=new MegaCreepSetup("HealZombie",EntityType.ZOMBIE,2);
        is=new ItemStack(Material.WOOD_SWORD);
        is.addEnchantment(Enchantment.DURABILITY, 3);
        mcs.addItem(is,0,"weapon");
        is=new ItemStack(Material.IRON_HELMET);
        mcs.addItem(is,0,"helmet");
        is=new ItemStack(Material.GOLD_CHESTPLATE);
        mcs.addItem(is,0,"chestplate");
        pe=new PotionEffect(PotionEffectType.REGENERATION, 2000000, 1);
        mcs.addEffect(pe);
        mcs.addAbility(AbilityHandler.deserialize("1"));
        mcs.setMaxHitpoints(300);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(6);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //fatzombie
        mcs=new MegaCreepSetup("FatZombie",EntityType.ZOMBIE,3);
        is=new ItemStack(Material.WOOD_SWORD);
        is.addEnchantment(Enchantment.DAMAGE_ALL, 1);
        is.addEnchantment(Enchantment.DURABILITY, 3);
        is.addEnchantment(Enchantment.KNOCKBACK, 2);
        mcs.addItem(is,0,"weapon");
        is=new ItemStack(Material.GOLD_HELMET);
        mcs.addItem(is,0,"helmet");
        is=new ItemStack(Material.LEATHER_CHESTPLATE);
            is.addEnchantment(Enchantment.THORNS, 2);
            is.addEnchantment(Enchantment.PROTECTION_FIRE, 4);
        mcs.addItem(is,0,"chestplate");
        is=new ItemStack(Material.LEATHER_LEGGINGS);
        mcs.addItem(is,0,"leggings");
        is=new ItemStack(Material.LEATHER_BOOTS);
            is.addEnchantment(Enchantment.PROTECTION_FALL, 4);
        mcs.addItem(is,0,"boots");
        pe=new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 2000000, 2);
        mcs.addEffect(pe);
        pe=new PotionEffect(PotionEffectType.SLOW, 2000000, 1);
        mcs.addEffect(pe);
        mcs.setMaxHitpoints(500);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(9);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //DEFAULT: CREEPER
        mcs=new MegaCreepSetup("SpeedCreeper",EntityType.CREEPER,1);
        mcs.setMaxHitpoints(30);
        pe=new PotionEffect(PotionEffectType.SPEED, 2000000, 1);
        mcs.addEffect(pe);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(3);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //classicCreeper
        mcs=new MegaCreepSetup("ClassicCreeper",EntityType.CREEPER,1);
        mcs.setMaxHitpoints(100);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(2);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //ender creeper
        mcs=new MegaCreepSetup("EnderCreeper",EntityType.CREEPER,2);
        mcs.setMaxHitpoints(20);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(6);
        mcs.addBounty(is, 100f);
        // Abilities are composed by nesting: each wrapper takes the ability it controls as its
        // last argument.
        mcs.addAbility(new ConTimed(100,new BChanced(50, new BPlayerInRange(5,new ATpToTarget()))));
        l.add(mcs);
        //THUNDERCREEPER
        mcs=new MegaCreepSetup("ThunderCreeper",EntityType.CREEPER,3);
        mcs.setMaxHitpoints(120);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(9);
        mcs.addBounty(is, 100f);
        mcs.setSubType(1);
        mcs.addAbility(new ConDeath(new BAOEDebuff(6,new ALightningStrike())));
        l.add(mcs);
        //DEFAULT: SPIDER
        mcs=new MegaCreepSetup("ClassicSpider",EntityType.SPIDER,1);
        pe=new PotionEffect(PotionEffectType.JUMP, 2000000, 1);
        mcs.addEffect(pe);
        mcs.setMaxHitpoints(150);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(3);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //speed spider
        mcs=new MegaCreepSetup("SpeedySpider",EntityType.SPIDER,1);
        pe=new PotionEffect(PotionEffectType.JUMP, 2000000, 1);
        mcs.addEffect(pe);
        pe=new PotionEffect(PotionEffectType.SPEED, 2000000, 1);
        mcs.addEffect(pe);
        mcs.setMaxHitpoints(150);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(3);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //biting spider
        mcs=new MegaCreepSetup("BitingSpider",EntityType.SPIDER,2);
        pe=new PotionEffect(PotionEffectType.JUMP, 2000000, 1);
        mcs.addEffect(pe);
        pe=new PotionEffect(PotionEffectType.SPEED, 2000000, 1);
        mcs.addEffect(pe);
        pe=new PotionEffect(PotionEffectType.INVISIBILITY, 1200, 1);
        mcs.addEffect(pe);
        mcs.setMaxHitpoints(250);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(6);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //evil spider
        mcs=new MegaCreepSetup("EvilSpider",EntityType.SPIDER,3);
        pe=new PotionEffect(PotionEffectType.JUMP, 2000000, 2);
        mcs.addEffect(pe);
        pe=new PotionEffect(PotionEffectType.SPEED, 2000000, 1);
        mcs.addEffect(pe);
        pe=new PotionEffect(PotionEffectType.INVISIBILITY, 1200, 1);
        mcs.addEffect(pe);
        mcs.setMaxHitpoints(450);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(9);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //DEFAULT: ENDERMAN
        mcs=new MegaCreepSetup("classicenderman",EntityType.ENDERMAN, 1);
        mcs.setMaxHitpoints(150);
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(3);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //confusion man
        mcs=new MegaCreepSetup("Confusionman",EntityType.ENDERMAN, 2);
        mcs.setMaxHitpoints(200);
        mcs.addAbility(new ConAttack(
                new AApplyEffect(PotionEffectType.CONFUSION, 200, 1)
                ));
        is=new ItemStack(Material.GOLD_NUGGET);
        is.setAmount(6);
        mcs.addBounty(is, 100f);
        l.add(mcs);
        //save and register each setup that has no file yet
        Iterator<MegaCreepSetup> it= l.iterator();
        while(it.hasNext()){
            mcs=it.next();
            File f=new File(dataFolder, mcs.getSetupName()+".txt");
            // Registered under the lowercased name by addSetup, so lookups of usedTypes entries
            // such as speedcreeper find it.
            if(!f.exists()) {
                mcs.save();
                addSetup(mcs.getSetupName(), mcs);
            }
        }
    }

    @Override
    public void onEnable(){
        getLogger().info("Enabling Megacreeps...");
        // The file and main are set before anything else here, because the config and setup
        // helpers below use them.
        fconfig=new File(getDataFolder(),"config.yml");
        dataFolder=this.getDataFolder();
        main=this;
        if(!fconfig.exists())
            this.saveDefaultConfig();
        getServer().getPluginManager().registerEvents(new EventManager(),this);
        getCommand("mc").setExecutor(new Commands());
        // The first run comes 60 ticks later, after this method has filled the maps, and each run
        // then schedules the next one.
        getServer().getScheduler().runTaskLaterAsynchronously(this, this, 60);
        config=this.getConfig();
        // Built-in setups are registered before worlds are read, so their usedTypes entries
        // resolve without reading a file.
        checkForBasicSetups();
        itemcarryingTypes.add(EntityType.ZOMBIE);
        itemcarryingTypes.add(EntityType.SKELETON);
        itemcarryingTypes.add(EntityType.PIG_ZOMBIE);
        List<String> activeworlds=this.getConfig().getStringList("general.activeworlds");
        showAnyCustomNames=this.getConfig().getBoolean("general.showAnyCustomNames");
        Iterator<String> ittypes=this.getConfig().getStringList("general.additionalTypes").iterator();
        while(ittypes.hasNext()) {
            // Already registered names are skipped; other names are loaded from their file and
            // skipped if that fails.
            String setupname=ittypes.next();
            if(getSetup(setupname)==null){
                MegaCreepSetup mcs=MegaCreepSetup.load(setupname);
                if(mcs!=null)
                    addSetup(setupname, mcs);
            }
        }
        Iterator<String> itstr=activeworlds.iterator();
        while(itstr.hasNext()){
            String world=itstr.next();
            // The world's map must exist before addSetupRated runs below, since that method locks
            // on it.
            usedSetups4World.put(world, new HashMap<Integer, Map<EntityType,LinkedList<String>>>());
            if(this.getConfig().getBoolean("worlds."+world+".showCustomNames"))
                showCustomNames.add(world);
            if(this.getConfig().getBoolean("worlds."+world+".removeNonreplaceableMobs"))
                removeNonReplaceableMobs.add(world);
            if(this.getConfig().getBoolean("worlds."+world+".clearStandardDrops"))
                clearStandardDrops.add(world);
            HashSet<SpawnReason> h=new HashSet<SpawnReason>();
            allowedSpawnReasons.put(world, h);
            boolean normalmobs=this.getConfig().getBoolean("worlds."+world+".replaceNormalMobs");
            boolean pluginmobs=this.getConfig().getBoolean("worlds."+world+".replacePluginMobs");
            boolean spawnermobs=this.getConfig().getBoolean("worlds."+world+".replaceSpawnerMobs");
            // NATURAL is added by both flags; the set keeps it once.
            if(normalmobs){
                h.add(SpawnReason.NATURAL);
                h.add(SpawnReason.REINFORCEMENTS);
                h.add(SpawnReason.VILLAGE_INVASION);
            }
            if(pluginmobs){
                h.add(SpawnReason.CUSTOM);
                h.add(SpawnReason.NATURAL);
            }
            if(spawnermobs)
                h.add(SpawnReason.SPAWNER);
            int value,counter=0;
            HashMap<Integer,Integer> hi=new HashMap<Integer, Integer>();
            // Reads level1, level2, and so on until the first missing key. Each level with a
            // positive weight gets the current running total as its range start. A level with a
            // weight of zero or below gets no range, and the numbering still continues past it.
            for(int i=1;this.getConfig().contains("worlds."+world+".chance.level"+i); i++){
                value=this.getConfig().getInt("worlds."+world+".chance.level"+i);
                if(value>0){
                    hi.put(counter, i);
                    counter+=value;
                }
            }
            chanceMaxNumber.put(world,counter);
            levelChances.put(world,hi);
            ittypes=this.getConfig().getStringList("worlds."+world+".usedTypes").iterator();
            while(ittypes.hasNext()) {
                String setupname=ittypes.next();
                MegaCreepSetup mcs=getSetup(setupname);
                if(mcs==null){
                    mcs=MegaCreepSetup.load(setupname);
                    if(mcs!=null)
                        addSetup(setupname, mcs);
                }
                if(mcs!=null)
                    addSetupRated(world, mcs);
            }
            // Monsters already in a loaded active world are removed; mobs starts empty, so none of
            // them are tracked. A world that is not loaded yet is skipped.
            World w=this.getServer().getWorld(world);
            if(w!=null){
                Iterator<LivingEntity> ite=w.getLivingEntities().iterator();
                while(ite.hasNext()){
                    LivingEntity l2=ite.next();
                    if((l2 instanceof Monster))
                        l2.remove();
                }
            }
        }
        getLogger().info("MegaCreeps are up and running!");
    }

    @Override
    public void onDisable(){
        // The pass already queued still runs once and then does not reschedule.
        stop=true;
    }

    /**
     * Ticks each tracked mob once per pass on a scheduler thread, then drops the mobs whose tick
     * returned false. An exception from one mob is printed and the loop goes on, and that mob
     * stays in mobs.
     */
    public void run() {
        tick++;
        MegaCreepInstance mci;
        // The loop walks a copy of mobs' values, because a creep's tick may add to mobs (spawnmob);
        // a creep added during a tick ticks from the next one. Entities to drop are collected
        // first and removed after the loop.
        LinkedList<Entity> l=new LinkedList<Entity>();
        synchronized(mobs) {
            if(mobs.size()>0) {
                Iterator<MegaCreepInstance> it=new LinkedList<MegaCreepInstance>(mobs.values()).iterator();
                while(it.hasNext()) {
                    mci=it.next();
                    try{
                        if(!mci.tick()) {
                            l.add(mci.getEntity());
                        }
                    }
                    catch(Exception e){
                        System.out.println("MegaCreeps.tick() Error:");
                        e.printStackTrace();
                    }
                }
            }
        }
        if(l.size()>0){
            Iterator<Entity> ite=l.iterator();
            while(ite.hasNext()){
                // removeMob takes the mobs lock again, which is why the removals wait until the
                // synchronized block has ended.
                Main.removeMob(ite.next());
            }
        }
        // Keeps tick below Integer.MAX_VALUE so tick++ can never overflow to a negative value.
        tick%=Integer.MAX_VALUE-7;
        if(!stop)
            getServer().getScheduler().runTaskLaterAsynchronously(this, this, 1);
    }
}
