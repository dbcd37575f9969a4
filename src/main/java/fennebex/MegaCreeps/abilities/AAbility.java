package fennebex.MegaCreeps.abilities;

/**
 * An ability that acts itself and wraps no other, such as AHeal.
 */
public interface AAbility extends ABInterface {
}
