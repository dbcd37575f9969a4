/*
 * Builds a tree of ability objects from a colon-separated text. deserialize first tries to read
 * the first token as an integer that picks a fixed preset, and otherwise hands the token array to
 * a recursive parser. The parser reads a keyword at the current index and consumes that keyword's
 * arguments. For a wrapping keyword it then recurses on the remaining tokens to build the inner
 * ability, which must implement ABInterface. Exceptions thrown while parsing are caught in
 * deserialize, printed, and turned into null; an unknown keyword or a wrong inner type gives null
 * with no message.
 */
package fennebex.MegaCreeps;

import fennebex.MegaCreeps.abilities.AApplyEffect;
import fennebex.MegaCreeps.abilities.ABInterface;
import fennebex.MegaCreeps.abilities.AHeal;
import fennebex.MegaCreeps.abilities.AIncinerate;
import fennebex.MegaCreeps.abilities.AJumpTo;
import fennebex.MegaCreeps.abilities.ALightningStrike;
import fennebex.MegaCreeps.abilities.ASpawnMob;
import fennebex.MegaCreeps.abilities.ATpToTarget;
import fennebex.MegaCreeps.abilities.AnyAbility;
import fennebex.MegaCreeps.abilities.BAOEBuff;
import fennebex.MegaCreeps.abilities.BAOEDebuff;
import fennebex.MegaCreeps.abilities.BChanced;
import fennebex.MegaCreeps.abilities.BFlipArgs;
import fennebex.MegaCreeps.abilities.BInSight;
import fennebex.MegaCreeps.abilities.BPlayerInRange;
import fennebex.MegaCreeps.abilities.BRangeCheck;
import fennebex.MegaCreeps.abilities.ConAttack;
import fennebex.MegaCreeps.abilities.ConDamage;
import fennebex.MegaCreeps.abilities.ConDeath;
import fennebex.MegaCreeps.abilities.ConTimed;

import org.bukkit.potion.PotionEffectType;

public class AbilityHandler 
{
	public static AnyAbility deserialize(String arg)
	{
		// For example "chance:50:lightning" becomes the tokens "chance", "50" and "lightning",
		// which the parser walks left to right.
		String[] parts = arg.split(":");
		
		// a numeric first part selects one of the predefined abilities
		try {
			// A non-numeric first token throws NumberFormatException, which is swallowed so
			// keyword parsing can run. A number other than 0 or 1 also falls through, and the
			// keyword switch then matches nothing and returns null.
			int i = Integer.parseInt(parts[0]);			
			if(i == 0)
				return new ConTimed(40, new BAOEDebuff(6, new AIncinerate(20)));
			if(i == 1)
				return new ConTimed(40, new BAOEBuff(6, new AHeal(2)));
			
		}catch(Exception e) {}
		
		AnyAbility aa = null;
		try {
			// A malformed number, or a text that ends before a keyword's arguments
			// (ArrayIndexOutOfBoundsException), lands in the catch below instead of reaching the
			// caller.
			aa = deserializeRecoursive(parts, 0);
		} catch (Exception e) {
			System.out.println("MegaCreeps.AbilityHandler: Could not deserialize the following String into an ability:");
			System.out.println(arg);
			e.printStackTrace();
			aa = null;
		}
		
		return aa;
	}
	
	/**
	 * startindex is moved past each argument, and the tokens that follow describe exactly one
	 * nested ability; tokens left after a leaf's arguments are ignored. Trace:
	 * "onTimed:40:AOEDebuff:6:incinerate:20" gives ConTimed(40, BAOEDebuff(6, AIncinerate(20))),
	 * the same tree as preset 0.
	 */
	private static AnyAbility deserializeRecoursive(String [] s, int startindex)
	{
		switch(s[startindex])
		{
			case "AOEBuff":
			{
				startindex++;
				int radius = Integer.parseInt(s[startindex]);
				
				startindex++;				
				AnyAbility aa = deserializeRecoursive(s, startindex);
				// A null inner result, as from an unknown keyword, also fails instanceof, so one
				// bad token makes the whole chain null.
				if(!(aa instanceof ABInterface))
				{
					return null;
				}
				return new BAOEBuff(radius, (ABInterface)aa);
			}
			case "AOEDebuff":
			{
				startindex++;
				int radius = Integer.parseInt(s[startindex]);
				
				startindex++;				
				AnyAbility aa = deserializeRecoursive(s, startindex);
				if(!(aa instanceof ABInterface))
				{
					return null;
				}
				return new BAOEDebuff(radius, (ABInterface)aa);
			}
			case "onTimed":
			{
				startindex++;
				int periodicTicks = Integer.parseInt(s[startindex]);
				
				startindex++;				
				AnyAbility aa = deserializeRecoursive(s, startindex);
				if(!(aa instanceof ABInterface))
				{
					return null;
				}
				return new ConTimed(periodicTicks, (ABInterface)aa);
			}
			case "onAttack":
			{
				startindex++;
				AnyAbility aa = deserializeRecoursive(s, startindex);
				if(!(aa instanceof ABInterface))
				{
					return null;
				}
				return new ConAttack((ABInterface)aa);
			}
			case "onDeath":
			{
				startindex++;
				AnyAbility aa = deserializeRecoursive(s, startindex);
				if(!(aa instanceof ABInterface))
				{
					return null;
				}
				return new ConDeath((ABInterface)aa);
			}
			case "onDamage":
			{
				startindex++;
				AnyAbility aa = deserializeRecoursive(s, startindex);
				if(!(aa instanceof ABInterface))
				{
					return null;
				}
				return new ConDamage((ABInterface)aa);
			}
			case "flip":
			{
				startindex++;
				AnyAbility aa = deserializeRecoursive(s, startindex);
				if(!(aa instanceof ABInterface))
				{
					return null;
				}
				return new BFlipArgs((ABInterface)aa);
			}
			case "insight":
			{
				startindex++;
				AnyAbility aa = deserializeRecoursive(s, startindex);
				if(!(aa instanceof ABInterface))
				{
					return null;
				}
				return new BInSight((ABInterface)aa);
			}
			case "playerinrange":
			{
				startindex++;
				int range = Integer.parseInt(s[startindex]);
				
				startindex++;				
				AnyAbility aa = deserializeRecoursive(s, startindex);
				if(!(aa instanceof ABInterface))
				{
					return null;
				}
				return new BPlayerInRange(range, (ABInterface)aa);
			}
			case "rangecheck":
			{
				startindex++;
				// The two bounds are read as doubles in the order min, then max.
				double min = Double.parseDouble(s[startindex]);
				
				startindex++;				
				double max = Double.parseDouble(s[startindex]);
				
				startindex++;				
				AnyAbility aa = deserializeRecoursive(s, startindex);
				if(!(aa instanceof ABInterface))
				{
					return null;
				}
				return new BRangeCheck(min, max, (ABInterface)aa);
			}
			case "chance":
			{
				startindex++;
				int chance = Integer.parseInt(s[startindex]);
				
				startindex++;				
				AnyAbility aa = deserializeRecoursive(s, startindex);
				if(!(aa instanceof ABInterface))
				{
					return null;
				}
				return new BChanced(chance, (ABInterface)aa);
			}
			case "heal":
			{
				startindex++;
				// Leaf keywords end the recursion after reading their own arguments.
				int healedhp = Integer.parseInt(s[startindex]);
				return new AHeal(healedhp);
			}
			case "lightning":
			{
				// Takes no arguments, so the index is not advanced.
				return new ALightningStrike();
			}
			case "incinerate":
			{
				startindex++;
				int duration = Integer.parseInt(s[startindex]);
				return new AIncinerate(duration);
			}
			case "spawnmob":
			{
				startindex++;
				String mob = s[startindex];
				
				startindex++;
				int amount = Integer.parseInt(s[startindex]);
				return new ASpawnMob(mob, amount);
			}
			case "applyBuff":
			{
				startindex++;
				// getByName gives null for an unknown effect name. Duration and amplifier are
				// still parsed first, so a bad number throws even when the name is also unknown.
				PotionEffectType e = PotionEffectType.getByName(s[startindex]);
				
				startindex++;
				int duration = Integer.parseInt(s[startindex]);
				
				startindex++;
				int amplifier = Integer.parseInt(s[startindex]);
				
				if(e == null)
					return null;
				
				return new AApplyEffect(e, duration, amplifier);
			}
			case "jumpto":
			{
				startindex++;
				double height = Double.parseDouble(s[startindex]);
				return new AJumpTo(height);
			}
			case "tptotarget":
			{
				return new ATpToTarget();
			}
		}
		
		// Reached for any token that matches no keyword, including an empty one.
		return null;
	}
}
