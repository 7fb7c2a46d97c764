/*
 * Singleton AffinityData subclass that creates AffinityEffectDescriptor objects, passing itself to
 * each one; create forwards to the shared instance.
 */
package obdadex.am2playground.utils;

import am2.playerextensions.AffinityData;

public class AffinityDescriptorFactory extends AffinityData {

	public static AffinityDescriptorFactory instance = new AffinityDescriptorFactory();
	private AffinityDescriptorFactory() {}

	public AffinityEffectDescriptor getDescriptor(boolean hasDepth, String description) {
		return new AffinityEffectDescriptor(this, hasDepth, description);
	}

	public static AffinityEffectDescriptor create(boolean hasDepth, String description) {
		return instance.getDescriptor(hasDepth, description);
	}
}
