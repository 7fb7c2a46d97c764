/*
 * Builds AM2 particles through a fluent builder. Each createParticle overload spawns the particle
 * at once through the particle manager, so it exists before any option is set. Chained calls then
 * change flags, position, scale, age, color and alpha directly on it. Controller methods attach
 * motion or fade controllers with rising priorities in call order. build() returns the particle
 * and, when no controller method was called, marks it as not needing controllers.
 */
package obdadex.am2playground.utils;

import am2.AMCore;
import am2.particles.AMParticle;
import am2.particles.ParticleApproachEntity;
import am2.particles.ParticleApproachPoint;
import am2.particles.ParticleController;
import am2.particles.ParticleFadeOut;
import am2.particles.ParticleFloatUpward;
import am2.particles.ParticleFollowEntity;
import am2.particles.ParticleGrow;
import am2.particles.ParticleOrbitEntity;
import am2.particles.ParticleOrbitPoint;

import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public final class AMParticleFactory {

	private AMParticleFactory() {}

	/**
	 * Spawns at the target's field_70165_t, field_70163_u and field_70161_v as read at this call.
	 * Later movement of the target is not tracked unless follow or an approach controller is
	 * added.
	 */
	public static AMParticleBuilder createParticle(String name, World world, Entity target) {
		return new AMParticleBuilder(world, name, target.field_70165_t, target.field_70163_u, target.field_70161_v);
	}

	public static AMParticleBuilder createParticle(String name, World world, double x, double y, double z) {
		return new AMParticleBuilder(world, name, x, y, z);
	}

	/**
	 * The int color goes through color(int), so -1 keeps the particle's default color.
	 */
	public static AMParticleBuilder createParticle(String name, World world, double x, double y, double z, int color) {
		return createParticle(name, world, x, y, z).color(color);
	}

	@SuppressWarnings("UnusedReturnValue")
	public static class AMParticleBuilder {

		/**
		 * Public so callers can adjust the spawned particle directly; changes made this way do not
		 * set finalize.
		 */
		public AMParticle particle;
		/**
		 * Becomes true once any controller method runs, and build() relies on it to decide whether
		 * to call noControllers.
		 */
		private boolean finalize = false;
		/**
		 * Holds the next controller priority. Each controller method takes the current value and
		 * increments it, so the first controller gets 0, the second 1, and so on.
		 */
		private int priority = 0;

		public AMParticleBuilder(World world, String name, double x, double y, double z) {
			this.particle = (AMParticle)AMCore.proxy.particleManager.spawn(world, name, x, y, z);
		}


		//region particle flags
		public AMParticleBuilder doRender(boolean doRender) {
			this.particle.setDoRender(doRender);
			return this;
		}

		public AMParticleBuilder applyGravity() {
			this.particle.setAffectedByGravity();
			return this;
		}

		public AMParticleBuilder noVelocity() {
			particle.setNoVelocityUpdates();
			return this;
		}

		//endregion

		//region vanilla particle properties
		public AMParticleBuilder velocity(double vx, double vy, double vz) {
			particle.func_70016_h(vx, vy, vz);
			return this;
		}

		public AMParticleBuilder offset(double x, double y, double z) {
			// Adds to the current position instead of replacing it, so two calls of offset(1, 0,
			// 0) move the particle by 2 on x.
			particle.field_70165_t += x;
			particle.field_70163_u += y;
			particle.field_70161_v += z;
			return this;
		}

		/**
		 * Configures the offset to be randomly generated based on the given values. It can be positive or negative.
		 */
		public AMParticleBuilder randomOffset(double x, double y, double z) {
			particle.addRandomOffset(x, y, z);
			return this;
		}

		/**
		 * Uses the same range on all three axes.
		 */
		public AMParticleBuilder randomOffset(double offset) {
			return randomOffset(offset, offset, offset);
		}

		public AMParticleBuilder randomScale(float min, float max) {
			this.particle.setRandomScale(min, max);
			return this;
		}

		public AMParticleBuilder scale(float scale) {
			particle.setParticleScale(scale);
			return this;
		}

		public AMParticleBuilder scale(float x, float y, float z) {
			particle.setParticleScale(x, y, z);
			return this;
		}

		public AMParticleBuilder age(int age) {
			particle.setMaxAge(age);
			return this;
		}
		//endregion

		//region custom particle properties

		/**
		 * Sets the color channel values, accepts values from 0.0 to 1.0
		 */
		public AMParticleBuilder color(float r, float g, float b) {
			particle.setRGBColorF(r, g, b);
			return this;
		}

		/**
		 * Sets the color as well as alpha channel values, accepts values from 0.0 to 1.0
		 */
		public AMParticleBuilder color(float r, float g, float b, float alpha) {
			return color(r, g, b).alpha(alpha);
		}

		public AMParticleBuilder alpha(float alpha) {
			particle.SetParticleAlpha(alpha);
			return this;
		}

		public AMParticleBuilder color(int c) {
			// -1 has every bit set and is treated as no color, so opaque pure white cannot be set
			// through this method.
			if (c == -1) return this;
			// Unpacks ARGB. For 0x80FF8000, red is 255/255 = 1.0, green is 128/255 ≈ 0.50 and blue
			// is 0.
			particle.setRGBColorF(((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f);
			int alpha = ((c >> 24) & 0xFF);
			// An alpha byte of 0, as in a plain 0xRRGGBB value, leaves the particle's alpha
			// unchanged; 0x80 sets it to 128/255 ≈ 0.50.
			if (alpha > 0) particle.SetParticleAlpha(alpha / 255f);
			return this;
		}
		//endregion

		//region particleControllers
		public AMParticleBuilder grow(float growSpeed) {
			this.finalize = true;
			this.particle.AddParticleController(new ParticleGrow(particle, growSpeed, priority++, false));
			return this;
		}

		public AMParticleBuilder floatUp(float jitter, float speed) {
			this.finalize = true;
			this.particle.AddParticleController(new ParticleFloatUpward(particle, jitter, speed, priority++, false));
			return this;
		}

		public AMParticleBuilder orbitEntity(Entity target, double speed, double targetDistance) {
			finalize = true;
			particle.AddParticleController(new ParticleOrbitEntity(particle, target, speed, priority++, false)
				.SetTargetDistance(targetDistance));
			return this;
		}

		public AMParticleBuilder orbitPosition(double x, double y, double z, double speed, double targetDistance) {
			finalize = true;
			particle.AddParticleController(new ParticleOrbitPoint(particle, x, y, z, priority++, false)
				.SetOrbitSpeed(speed).SetTargetDistance(targetDistance));
			return this;
		}

		public AMParticleBuilder moveToEntity(Entity target, double speed, double stopAtRange) {
			finalize = true;
			particle.AddParticleController(new ParticleApproachEntity(particle, target, speed, stopAtRange, priority++, false));
			return this;
		}

		public AMParticleBuilder moveToPoint(double x, double y, double z, double speed, double stopAtRange) {
			finalize = true;
			particle.AddParticleController(new ParticleApproachPoint(particle, x, y, z, speed, stopAtRange, priority++, false));
			return this;
		}

		public AMParticleBuilder follow(Entity target) {
			finalize = true;
			particle.AddParticleController(new ParticleFollowEntity(particle, priority++, target, false));
			return this;
		}

		/**
		 * Fades the particle out over its max age (20 ticks if none is set), then kills it.
		 */
		public AMParticleBuilder fade() {
			finalize = true;
			// With a max age of 40 the fade speed is 1/40 = 0.025. An unset or non-positive age
			// falls back to 20, giving 0.05.
			int age = particle.GetParticleMaxAge();
			if (age <= 0) age = 20;
			// Ignoring max age hands the end of the particle to the fade controller, which kills
			// it when the fade finishes.
			particle.setIgnoreMaxAge(true);
			particle.AddParticleController(
				new ParticleFadeOut(particle, priority++, false)
					.setFadeSpeed(1f / age)
					.setKillParticleOnFinish(true)
			);
			return this;
		}

		/**
		 * Fades the particle out at the given speed, then kills it. */
		public AMParticleBuilder fade(float speed) {
			finalize = true;
			// Max age is ignored here as well, so only the given speed decides how long the
			// particle lasts.
			particle.setIgnoreMaxAge(true);
			particle.AddParticleController(
				new ParticleFadeOut(particle, priority++, false)
					.setFadeSpeed(speed)
					.setKillParticleOnFinish(true)
			);
			return this;
		}

		public AMParticleBuilder controllers(Function<AMParticle, ParticleController[]> controllers) {
			finalize = true;
			// The function receives the particle itself, so it can build controllers bound to it.
			// An empty array still sets finalize, which skips noControllers in build().
			for (ParticleController c : controllers.apply(particle)) particle.AddParticleController(c);
			return this;
		}

		public AMParticleBuilder noControllers() {
			finalize = true;
			this.particle.setDontRequireControllers();
			return this;
		}
		//endregion

		public AMParticle build() {
			// A particle with no controller is marked as not requiring one; otherwise it is
			// returned as configured.
			if (!finalize) noControllers();
			return particle;
		}
	}
}
