/*
 * Parses and runs the subcommands of the /mc command for a Bukkit plugin. onCommand passes each
 * non-null sender to anyCommand. anyCommand checks the permission "megacreeps.<subcommand>" and
 * dispatches on args[0] to a static handler. Each handler checks its argument count and sender
 * kind, reports problems to the sender in color, and leaves storage and spawning to static methods
 * on Main. The save and show handlers turn a player's equipment, inventory, active effects and a
 * setup book into a MegaCreepSetup, and turn a setup back into those items.
 */
package fennebex.MegaCreeps;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.potion.PotionEffect;

public class Commands implements CommandExecutor{
	
	/**
	 * Prints the in-game usage list line by line and always returns true; unlike the console help,
	 * it includes save, show and spawn by line of sight.
	 */
	public static boolean displayPlayerHelp(CommandSender s){
		s.sendMessage("");
		s.sendMessage(ChatColor.UNDERLINE + "Commands for Megacreeps:");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc save <name>");
		s.sendMessage(ChatColor.GRAY + "Saves your outfit including effects as a MegaCreepSetup called <name>.");
		s.sendMessage(ChatColor.GRAY + "Also requires you to have a book titled \"setup\" in your inventory:");
		s.sendMessage(ChatColor.GRAY + "Line 1: type=<typename/typeid>");
		s.sendMessage(ChatColor.GRAY + "Line 2: hp=<amount>");
		s.sendMessage(ChatColor.GRAY + "Line 3 (optional, for natural spawns): level=<number>");
		s.sendMessage(ChatColor.GRAY + "The setups are saved in /plugins/MegaCreeps. You can edit them if needed.");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc spawn <name>");
		s.sendMessage(ChatColor.GRAY + "Spawns a MegaCreep of the type <name>");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc spawn <name> <x> <y> <z> <world>");
		s.sendMessage(ChatColor.GRAY + "Spawns a MegaCreep of the type <name> at the given coordinates.");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc show <name>");
		s.sendMessage(ChatColor.GRAY + "Gives you the items and effects of the setup called <name>");
		s.sendMessage(ChatColor.GRAY + "You need an empty inventory to use this!");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc list");
		s.sendMessage(ChatColor.GRAY + "Shows you all currently available classes.");
		s.sendMessage(ChatColor.GREEN + "/mc list <worldname>");
		s.sendMessage(ChatColor.GRAY + "Shows all classes that are active for world <worldname>");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc addworld <worldname>");
		s.sendMessage(ChatColor.GRAY + "Adds config setups for world <worldname>.");
		s.sendMessage(ChatColor.GRAY + "Requires restart to make changes take place.");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc addsetup <setupname> <worldname>");
		s.sendMessage(ChatColor.GRAY + "Adds the setup <setupname> to the standard spawns of world <worldname>.");
		s.sendMessage(ChatColor.GRAY + "Requires restart to make changes take place.");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc addlevel <level> <weight> <worldname>");
		s.sendMessage(ChatColor.GRAY + "Adds a level to the world <worldname> with the weight <weight>.");
		s.sendMessage(ChatColor.GRAY + "Requires restart to make changes take place.");
		s.sendMessage(ChatColor.GRAY + "Attention! If the level is not in line with the others, it is not read!");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "/mc reloadsetup <setupname>");
		s.sendMessage(ChatColor.GRAY + "Reloads the setup from its .txt file.");
		s.sendMessage("");
		return true;
	}
	
	/**
	 * Console variant of the help; it leaves out save, show and the two-argument spawn because
	 * those handlers reject senders that are not players.
	 */
	public static boolean displayConsoleHelp(CommandSender s){
		s.sendMessage("");
		s.sendMessage(ChatColor.UNDERLINE + "Console commands for Megacreeps:");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "mc list");
		s.sendMessage(ChatColor.GRAY + "Shows you all currently available classes.");
		s.sendMessage(ChatColor.GREEN + "mc list <worldname>");
		s.sendMessage(ChatColor.GRAY + "Shows all classes that are active for world <worldname>");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "mc spawn <name> <x> <y> <z> <world>");
		s.sendMessage(ChatColor.GRAY + "Spawns a MegaCreep of the type <name> at the given coordinates.");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "mc addworld <worldname>");
		s.sendMessage(ChatColor.GRAY + "Adds config setups for world <worldname>.");
		s.sendMessage(ChatColor.GRAY + "Requires restart to make changes take place.");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "mc addsetup <setupname> <worldname>");
		s.sendMessage(ChatColor.GRAY + "Adds the setup <setupname> to the standard spawns of world <worldname>.");
		s.sendMessage(ChatColor.GRAY + "Requires restart to make changes take place.");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "mc addlevel <level> <weight> <worldname>");
		s.sendMessage(ChatColor.GRAY + "Adds a level to the world <worldname> with the weight <weight>.");
		s.sendMessage(ChatColor.GRAY + "Requires restart to make changes take place.");
		s.sendMessage(ChatColor.GRAY + "Attention! If the level is not in line with the others, it is not read!");
		s.sendMessage("");
		s.sendMessage(ChatColor.GREEN + "mc reloadsetup <setupname>");
		s.sendMessage(ChatColor.GRAY + "Reloads the setup from its .txt file.");
		s.sendMessage("");
		return true;
	}
	
	
	/**
	 * spawns a MegaCreepInstance with an setup of the type name
	 * @param c
	 * @param args 
	 * @return true, if a setup was applied
	 */
	public static boolean createMegaCreep(CommandSender c, String[] args){
		// The location stays null unless one of the two accepted argument shapes resolves it; any
		// other argument count falls through to the location error below.
		Location l = null;
		// With only a name, e.g. [spawn, zombie], the creep is placed relative to what the player
		// is looking at, so the sender must be a player.
		if(args.length==2){
			if(!(c instanceof Player)){
				c.sendMessage("This version can only be used ingame!");
				return false;
			}
			Player p = (Player) c;
			// Takes the last two blocks along the player's line of sight within 100 blocks; an
			// empty list ends the command without any message.
			List<Block> lb = p.getLastTwoTargetBlocks(null, 100);
			if(lb.size()<1){
				return false;
			}
			l = lb.get(0).getLocation();
			// Moves the spawn point two blocks up from the first of those blocks.
			l.setY(l.getY()+2);
		}else if (args.length==6){
			double x, y, z;
			try{
				x = Double.parseDouble(args[2]);
				y = Double.parseDouble(args[3]);
				z = Double.parseDouble(args[4]);
			}catch(NumberFormatException e){
				c.sendMessage(ChatColor.RED+"Could not read given coordinates as numbers!");
				return false;
			}
			World w = Main.main.getServer().getWorld(args[5]);
			// An unknown world name leaves the location null, which leads to the message below.
			if(w!=null){
				 l = new Location(w, x, y, z);
			}
		}
		if(l!=null){
			// A null result from Main.spawnMob means no creep was made, which is reported after
			// the branch as an unknown setup name.
			MegaCreepInstance mci = Main.spawnMob(l, args[1]);
			if(mci!=null){
				return true;
			}
		}
		else{
			c.sendMessage(ChatColor.RED+"Could not verify a location for this command. Typo?");
			return false;
		}
		// Reached when a location was found but no creep was spawned.
		c.sendMessage(ChatColor.RED+"Could not find a setup called "+args[1]);
		return false;
	}
	
	/**
	 * creates an setup of an entity with the name <name> depending on your items
	 * saved into a file <name>.txt
	 * @param sender
	 * @param args [command, name]
	 */
	public static boolean createSetup(CommandSender sender, String[] args){
		// Setup names are lowercased, so /mc save Zombie and /mc save zombie write the same setup;
		// an existing setup of that name is overwritten after only a warning.
		String name = args[1].toLowerCase();
		if(!(sender instanceof Player)){
			sender.sendMessage("Must be used ingame");
			return false;
		}
		Player p = (Player) sender;
		if(Main.getSetup(name)!=null){
			p.sendMessage(ChatColor.YELLOW + "The setup " + name + " already exists. Overwriting.");
		}
		EntityType et = null;
		double hp = 0;
		int level = 0;
		String str = null;
		PlayerInventory items = p.getInventory();
		// The book must already be signed; only the first written book in the inventory is
		// examined, so a differently titled signed book in an earlier slot makes the title check
		// fail.
		if(!items.contains(Material.WRITTEN_BOOK)){
			p.sendMessage(ChatColor.RED+"Cannot find any written book called \"setup\" in your inventory.");
			return false;
		}
		int posbook = items.first(Material.WRITTEN_BOOK);
		ItemStack is = items.getItem(posbook);
		BookMeta meta = null;
		if(is.getItemMeta() instanceof BookMeta){
			meta = (BookMeta) is.getItemMeta();
		}
		// The title must equal "setup" exactly, including case; a book whose meta is not BookMeta
		// is treated as wrongly titled.
		if(meta!=null && "setup".equals(meta.getTitle())){
			if(meta.getPageCount()==0){
				p.sendMessage(ChatColor.RED+"A book was found, but it has nothing written in it!");
				return true;
			}
			// Only page 1 is read (Bukkit numbers pages from 1), split on newlines; the iterator
			// below takes the lines in order.
			String[] sar = meta.getPage(1).split("\n");
			LinkedList<String> lines = new LinkedList<String>();
			for(int i = 0; i<sar.length; i++){
				lines.add(sar[i]);
			}
			Iterator<String> it = lines.iterator();
			int line = 0;
			try{
				// The counter is raised before each step so the catch below can name the failing
				// line, e.g. "hp=abc" fails in Double.parseDouble while line is 2.
				line++;
				if(it.hasNext()){
					str = it.next();
					str = str.replace("type=", "");
				}
				else{
					p.sendMessage(ChatColor.RED+"There seems to be nothing written in the setup book!");
					return false;
				}
				// The type accepts a name or a numeric id: a failed parse leaves the -1 marker and
				// the text goes to EntityType.fromName, otherwise to fromId; "type=zombie" goes to
				// fromName, and a literal -1 is also looked up as a name.
				int number = -1;
				try{
					number = Integer.parseInt(str);
				} catch(NumberFormatException e){
					number = -1;
				}
				if(number==-1){
					et = EntityType.fromName(str);
				}else{
					et = EntityType.fromId(number);
				}
				if(et==null){
					p.sendMessage(ChatColor.RED+"Did not recognize the type name/id \""+str+"\"");
					return false;
				}
				line++;
				if(it.hasNext()){
					str = it.next();
					str = str.replace("hp=", "");
				}
				else{
					p.sendMessage(ChatColor.RED+"There is no entry for the entity hitpoints (line 2)!");
					return false;
				}
				hp = Double.parseDouble(str);
				line++;
				if(it.hasNext()){
					str = it.next();
					str = str.replace("level=", "");
					level = Integer.parseInt(str);
				}
				else{
					p.sendMessage(ChatColor.YELLOW+"Did not find any given level on line 3. Won't be added to level's list.");
					level = 0;
				}
			}
			catch (Exception e){
				p.sendMessage(ChatColor.RED+"Invalid format in the book at line "+line+".");
				return false;
			}
		}
		else{
			p.sendMessage(ChatColor.RED+"A book was found, but its name is not \"setup\".");
			return false;
		}
		LinkedList<String> lname = new LinkedList<String>();
		lname.add(name);
		MegaCreepSetup mcs = new MegaCreepSetup(lname, name);
		mcs.setMaxHitpoints(hp);
		mcs.setEntityType(et);
		mcs.setCreatureRating(level);
		// The setup is registered in Main before its equipment, bounty and effects are filled in
		// and before it is written to disk.
		Main.addSetup(name,mcs);
		mcs.setWeapon(p.getItemInHand());
		mcs.setBoots(items.getBoots());
		mcs.setChestplate(items.getChestplate());
		mcs.setHelmet(items.getHelmet());
		mcs.setLeggings(items.getLeggings());
		// Every other non-empty inventory stack becomes bounty with chance 100.
		Iterator<ItemStack> ititems = items.iterator();
		while(ititems.hasNext()){
			is = ititems.next();
			// Since | binds tighter than ||, this reads as null, or (written book or equal to the
			// held item); those stacks are skipped so neither the setup book nor the weapon
			// becomes bounty.
			boolean b = is==null || is.getType()==Material.WRITTEN_BOOK | is.equals(p.getItemInHand());
			if(b){continue;}
			mcs.addBounty(is, 100);
		}
		// Only each effect's type and amplifier are passed on; the player's remaining durations
		// are not given to addEffect.
		Iterator<PotionEffect> itp = p.getActivePotionEffects().iterator();
		while(itp.hasNext()){
			PotionEffect pe = itp.next();
			mcs.addEffect(pe.getType(), pe.getAmplifier());
		}
		// Writing the file and adding the name to the config share one try; an exception from
		// either is reported and makes the command return false.
		try {
			mcs.save();
			Main.addSetupToConfig(mcs.getSetupName());
			p.sendMessage(ChatColor.GREEN+"Saved as \""+name+"\" in /plugins/MegaCreeps");
		} catch (Exception e) {
			p.sendMessage(ChatColor.RED+"Could not save the setup file!");
			e.printStackTrace();
			return false;
		}
		// The summary omits the level only when it is -1; a missing level line shows as level=0.
		p.sendMessage(ChatColor.GREEN+"Successfully added "+name+" to the setups."+
				" Type="+et.getName()+", hp="+hp+( (level==-1)?"":", level="+level)+"!");
		return true;
	}
	/**
	 * 
	 * @param sender
	 * @param args [command, setup]
	 * @return true if the setup was given to the player
	 */
	public static boolean viewSetup(CommandSender sender, String[] args){
		// Lowercased to match how createSetup stores names.
		String name = args[1].toLowerCase();
		if(!(sender instanceof Player)){
			sender.sendMessage("Must be used ingame");
			return false;
		}
		Player p = (Player) sender;
		PlayerInventory pinv = p.getInventory();
		// The four armor slots are checked apart from the iterator below, and all four must be
		// empty.
		boolean b = 	pinv.getHelmet()==null &
				pinv.getChestplate()==null &
				pinv.getLeggings()==null &
				pinv.getBoots()==null;
		Iterator<ItemStack> it = pinv.iterator();
		// The loop stops at the first occupied slot, because b then becomes false and cannot turn
		// true again.
		while(it.hasNext() & b){
			b = it.next()==null? b:false;
		}
		if(!b){
			p.sendMessage(ChatColor.RED+"Your inventory is not empty!");
			return false;
		}
		MegaCreepSetup mcs = Main.getSetup(name);
		if(mcs==null){
			p.sendMessage(ChatColor.RED+"Could not find the setup called "+name+"! In case it exists, add it to the config for loading!");
			return false;
		}
		// Fills the held slot and armor slots from the setup, adds each bounty stack once without
		// regard to its chance, and applies the stored effects.
		p.setItemInHand(mcs.getWeapon());
		p.getInventory().setHelmet(mcs.getHelmet());
		p.getInventory().setChestplate(mcs.getChestplate());
		p.getInventory().setLeggings(mcs.getLeggings());
		p.getInventory().setBoots(mcs.getBoots());
		it = mcs.getBounty().keySet().iterator();
		while(it.hasNext()){
			p.getInventory().addItem(it.next());
		}
		Iterator<PotionEffect> itp = mcs.getEffects().iterator();
		while(itp.hasNext()){
			p.addPotionEffect(itp.next());
		}
		// Adds an unsigned book holding type, hp and level in the same line format createSetup
		// parses, so the player can edit it, sign it as "setup" and save the outfit again.
		ItemStack is = new ItemStack(Material.BOOK_AND_QUILL);
		BookMeta meta = (BookMeta) is.getItemMeta();
		String s = "type="+mcs.getEntityType().getName()+"\n"
				+"hp="+mcs.getMaxHitpoints()+"\n"
				+"level="+mcs.getCreatureRating();
		meta.setPages(new String[]{s});
		is.setItemMeta(meta);
		p.getInventory().addItem(is);
		return true;
	}
	
	public static boolean viewSetups(CommandSender sender, String[] args){
		// With no world name every known setup is listed; with one, only that world's setups, and
		// a null list from Main is reported as MegaCreeps not being active there.
		if(args.length<2){
			//list all setups
			sender.sendMessage("");
			sender.sendMessage(ChatColor.GREEN+"All available setups:");
			Iterator<String> it = Main.getAllSetups().iterator();
			while(it.hasNext()){
				sender.sendMessage(ChatColor.GRAY+it.next());
			}
			sender.sendMessage("");
			return true;
		}
		String name = args[1];
		List<String> l = Main.getAllSetups(name);
		if(l==null){
			sender.sendMessage(ChatColor.RED+"MegaCreeps is not active for this world!");
			return false;
		}
		sender.sendMessage("");
		sender.sendMessage(ChatColor.GREEN+"Active setups for world "+name+":");
		Iterator<String> it = l.iterator();
		while(it.hasNext()){
			sender.sendMessage(ChatColor.GRAY+it.next());
		}
		sender.sendMessage("");
		return true;
	}
	
	public static boolean addSetupToWorld(CommandSender sender, String[] args){
		if(args.length!=3){
			sender.sendMessage(ChatColor.RED+"Wrong usage of this command!");
			return false;
		}
		// Expects [addsetup, setup, world]; the world must already be active, and the setup counts
		// as found if it is loaded or only has a file on disk.
		if(!Main.isActive(args[2])){
			sender.sendMessage(ChatColor.RED+"MegaCreeps is not active for that world! Add the world first!");
			return false;
		}
		MegaCreepSetup mcs = Main.getSetup(args[1]);
		if(mcs==null && !Main.setupFileExists(args[1])){
			sender.sendMessage(ChatColor.RED+"Could not find a setup called "+args[1]+"!");
			return false;
		}
		Main.addSetupToWorld(args[1], args[2]);
		sender.sendMessage(ChatColor.GREEN+"Added "+args[1]+" to world "+args[2]+".");
		return true;
	}
	
	public static boolean addLevelToWorld(CommandSender sender, String[] args){
		// Expects [addlevel, level, weight, world] with both numbers as ints, e.g. [addlevel, 3,
		// 10, world] adds level 3 with weight 10.
		if(args.length!=4){
			sender.sendMessage(ChatColor.RED+"Wrong usage of this command!");
			return false;
		}
		if(!Main.isActive(args[3])){
			sender.sendMessage(ChatColor.RED+"MegaCreeps is not active for that world! Add the world first!");
			return false;
		}
		int level = 0;
		int weight = 0;
		try{
			level = Integer.parseInt(args[1]);
			weight = Integer.parseInt(args[2]);
		}catch(Exception e){
			sender.sendMessage(ChatColor.RED+"Could not read given arguments as numbers!");
			return false;
		}
		Main.addLevelToWorld(level, weight, args[3]);
		sender.sendMessage(ChatColor.GREEN+"Added level "+level+" to world "+args[3]+"with weight"+weight+".");
		return true;
	}
	
	public static boolean addWorld(CommandSender sender, String[] args){
		// Expects [addworld, world]; the name goes to Main without a check that such a world
		// exists.
		if(args.length!=2){
			sender.sendMessage(ChatColor.RED+"Wrong usage of this command!");
			return false;
		}
		Main.addWorld(args[1]);
		sender.sendMessage(ChatColor.GREEN+"Added a section for world"+args[1]+" to the config.");
		return true;
	}
	
	public static boolean reloadSetup(CommandSender sender, String[] args){
		// Reloads the file and replaces the registered setup under the name exactly as typed,
		// without lowercasing; every outcome, including a failed load or a wrong argument count,
		// returns true.
		if(args.length==2){
		String name = args[1];
		MegaCreepSetup mcs = MegaCreepSetup.load(name);
			if(mcs==null){
				sender.sendMessage(ChatColor.RED+"The setup \""+name+"\" could not be loaded! Check the console for errors.");
				return true;
			}
			Main.addSetup(name, mcs);
			sender.sendMessage(ChatColor.GREEN+"Successfully loaded the setup "+ ChatColor.WHITE + name + ChatColor.GREEN +"!");
			}
		return true;
	}
	/**
	 * 
	 * @param sender
	 * @param args <command> <[spawn]servername> [<xcoord> <ycoord> <zcoord> <world>]
	 * @return false if a required argument of the command is missing
	 */
	@SuppressWarnings("deprecation")
	public boolean anyCommand(CommandSender sender, String[] args) {
		// With no arguments only help is shown, the player's or the console's.
		if(args.length==0){
			// Help needs the megacreeps.help permission; a permitted sender that is neither a
			// player nor the console sees nothing.
			if(sender.hasPermission("megacreeps.help")){
				if(sender instanceof Player)
					displayPlayerHelp(sender);
				else
					if(sender instanceof ConsoleCommandSender)
						displayConsoleHelp(sender);
			}else{
				sender.sendMessage(ChatColor.GRAY+"You dont have permission to use /mc or the command is unknown.");
			}
			return true;
		}
		// The permission node comes from the raw first argument, e.g. /mc spawn needs
		// megacreeps.spawn; a permitted but unknown subcommand matches no case and does nothing.
		if(sender.hasPermission("megacreeps."+args[0])){
		switch(args[0]){
			case "spawn":
				// spawn, show and save each need a name in args[1]; the handlers' own boolean
				// results are discarded.
				if(args.length<2){
					return false;
				}
				Commands.createMegaCreep(sender, args);
				break;
			case "show":
				if(args.length<2){
					return false;
				}
				viewSetup(sender, args);
				break;
			case "save":
				if(args.length<2){
					return false;
				}
				Commands.createSetup(sender, args);
				break;
			case "list":
				viewSetups(sender, args);
				break;
			case "addlevel":
				addLevelToWorld(sender, args);
				break;
			case "addsetup":
				addSetupToWorld(sender, args);
				break;
			case "addworld":
				addWorld(sender, args);
				break;
			case "reloadsetup":
				reloadSetup(sender, args);
				break;
		}
		}else{
			sender.sendMessage(ChatColor.GRAY+"You dont have permission to use /mc "+args[0]+" or the command is unknown.");
		}
		return true;
	}
			
	/* (non-Javadoc)
	 * @see org.bukkit.command.CommandExecutor#onCommand(org.bukkit.command.CommandSender, org.bukkit.command.Command, java.lang.String, java.lang.String[])
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Always returns true, so Bukkit never shows the plugin.yml usage text, even when
		// anyCommand returns false.
		if(sender!=null){
			this.anyCommand(sender, args);
		}
		return true;
	}

}
