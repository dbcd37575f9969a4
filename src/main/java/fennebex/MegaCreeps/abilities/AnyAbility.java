package fennebex.MegaCreeps.abilities;

/**
 * Any ability of a creep. getID() is the keyword that AbilityHandler reads for the class, and
 * serialize() writes the colon-separated form that it reads back.
 */
public interface AnyAbility {
	public String getID();
	public String serialize();
}
