/*
 * Models which services a club offers as boolean flags and converts them to and from one int
 * bitmask. fields() fixes each flag's bit by listing field names in order and resolving them by
 * reflection. of() and value() both walk that list, so bit i matches the i-th name. of decodes an
 * int into a new instance, value encodes the current flags, and setField writes a flag through a
 * Field from that list.
 */
package com.selvoza.golf.common.bean.domain.course.listing;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.Map;

/** Available services on a club. */
@Since(clientVersion = ClientVersion.VERSION_6_9)
public final class ClubAvailableService implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean matDrivingRange;
	private boolean puttingGreen;
	private boolean chippingGreen;
	private boolean practiceBunker;
	
	private boolean motorCart;
	private boolean pullCart;
	private boolean golfClubRental;
	private boolean clubFitting;
	private boolean proShop;
	private boolean golfLessons;
	private boolean caddieHire;
	private boolean restaurant;
	private boolean receptions;
	private boolean changingRoom;
	private boolean lockerRoom;
	private boolean lodging;
	private boolean grassDrivingRange;

	/**
	 * This is the last name in fields(), so it holds bit 17; any encoded value below 131072
	 * decodes it as false.
	 */
	@Since(clientVersion = ClientVersion.VERSION_8_7)
	private boolean youthOnCourse;
	
	/** The order in which the available service fields are encoded as binary digits. */
	public static List<Field> fields() {
		// the order of the fields is *important*: it defines the bit position of each service
		final List<String> fieldNames = Arrays.asList(
			"matDrivingRange", 
			"puttingGreen", 
			"chippingGreen", 
			"practiceBunker", 
			"motorCart", 
			"pullCart", 
			"golfClubRental", 
			"clubFitting", 
			"proShop", 
			"golfLessons", 
			"caddieHire", 
			"restaurant", 
			"receptions", 
			"changingRoom", 
			"lockerRoom", 
			"lodging", 
			"grassDrivingRange",
			"youthOnCourse"
		);
		// Keying by name lets the list below follow the fixed order, because getDeclaredFields
		// returns fields in no guaranteed order.
		final Map<String, Field> fieldsByName = Maps.newHashMap();
		for (Field f : ClubAvailableService.class.getDeclaredFields()) {
			// Skipping static fields keeps serialVersionUID out of the map.
			if (!Modifier.isStatic(f.getModifiers())) {
				fieldsByName.put(f.getName(), f);
			}
		}
		final List<Field> fields = Lists.newArrayList();
		for (String name : fieldNames) {
			// A listed name with no matching instance field throws IllegalArgumentException, so
			// renaming a field without updating the list breaks every encode and decode.
			Preconditions.checkArgument(fieldsByName.containsKey(name));
			fields.add(fieldsByName.get(name));
		}
		return fields;
	}
	
	/** 
	 * Creates an instance using the binary code sequence (the opposite of {@link #value()} 
	 * method). 
	 */
	public static ClubAvailableService of(int value) {
		final ClubAvailableService available = new ClubAvailableService();
		// toBinaryString writes the highest bit first with no leading zeros, so reversing it puts
		// bit 0 at index 0; for example, 6 gives "110", reversed to "011", which sets puttingGreen
		// and chippingGreen.
		final String bits = new StringBuilder(Integer.toBinaryString(value)).reverse().toString();
		int i = 0;  // index of the string
		// The loop ends when fields() runs out, so bits above the 18th are ignored; a negative
		// value's 32-character string is read the same way.
		for (Field f : fields()) {
			// Once the string ends, the remaining flags keep the false they had on the new
			// instance; 6 yields three characters, so only the first three fields are written.
			if (bits.length() > i) {
				try {
					// If the write fails, the exception is swallowed and the flag stays false,
					// while the finally block still advances i so later bits stay aligned with
					// their fields.
					f.setBoolean(available, bits.charAt(i) == '1');
				} catch (IllegalAccessException e) {
				} finally {
					i++;
				}
			} else {
				break;
			}
		}
		return available;
	}
	
	public boolean hasCaddieHire() {
		return caddieHire;
	}

	public boolean hasChangingRoom() {
		return changingRoom;
	}

	public boolean hasChippingGreen() {
		return chippingGreen;
	}

	public boolean hasClubFitting() {
		return clubFitting;
	}

	public boolean hasGolfClubRental() {
		return golfClubRental;
	}

	public boolean hasGolfLessons() {
		return golfLessons;
	}

	public boolean hasGrassDrivingRange() {
		return grassDrivingRange;
	}

	public boolean hasLockerRoom() {
		return lockerRoom;
	}

	public boolean hasLodging() {
		return lodging;
	}

	public boolean hasMatDrivingRange() {
		return matDrivingRange;
	}

	public boolean hasMotorCart() {
		return motorCart;
	}

	public boolean hasPracticeBunker() {
		return practiceBunker;
	}

	public boolean hasProShop() {
		return proShop;
	}

	public boolean hasPullCart() {
		return pullCart;
	}

	public boolean hasPuttingGreen() {
		return puttingGreen;
	}

	public boolean hasReceptions() {
		return receptions;
	}

	public boolean hasRestaurant() {
		return restaurant;
	}

	public boolean hasYouthOnCourse() {
		return youthOnCourse;
	}

	public void setCaddieHire(boolean caddieHire) {
		this.caddieHire = caddieHire;
	}

	public void setChangingRoom(boolean changingRoom) {
		this.changingRoom = changingRoom;
	}

	public void setChippingGreen(boolean chippingGreen) {
		this.chippingGreen = chippingGreen;
	}

	public void setClubFitting(boolean clubFitting) {
		this.clubFitting = clubFitting;
	}

	public void setField(Field field, boolean value) 
			throws IllegalAccessException {
		// The reflective write runs inside this class, so access to the private fields is allowed;
		// a Field of another class or type makes setBoolean throw IllegalArgumentException.
		field.setBoolean(this, value);
	}

	public void setGolfClubRental(boolean golfClubRental) {
		this.golfClubRental = golfClubRental;
	}

	public void setGolfLessons(boolean golfLessons) {
		this.golfLessons = golfLessons;
	}

	public void setGrassDrivingRange(boolean grassDrivingRange) {
		this.grassDrivingRange = grassDrivingRange;
	}

	public void setLockerRoom(boolean lockerRoom) {
		this.lockerRoom = lockerRoom;
	}

	public void setLodging(boolean lodging) {
		this.lodging = lodging;
	}

	public void setMatDrivingRange(boolean matDrivingRange) {
		this.matDrivingRange = matDrivingRange;
	}

	public void setMotorCart(boolean motorCart) {
		this.motorCart = motorCart;
	}

	public void setPracticeBunker(boolean practiceBunker) {
		this.practiceBunker = practiceBunker;
	}

	public void setProShop(boolean proShop) {
		this.proShop = proShop;
	}

	public void setPullCart(boolean pullCart) {
		this.pullCart = pullCart;
	}

	public void setPuttingGreen(boolean puttingGreen) {
		this.puttingGreen = puttingGreen;
	}

	public void setReceptions(boolean receptions) {
		this.receptions = receptions;
	}

	public void setRestaurant(boolean restaurant) {
		this.restaurant = restaurant;
	}

	public void setYouthOnCourse(boolean youthOnCourse) {
		this.youthOnCourse = youthOnCourse;
	}

	@Override
	public String toString() {
		// Every value added is a boolean, so all 18 flags are printed, in the same order as
		// fields().
		return MoreObjects.toStringHelper(this)
			.omitNullValues()
			.add("matDrivingRange", matDrivingRange)
			.add("puttingGreen", puttingGreen)
			.add("chippingGreen", chippingGreen)
			.add("practiceBunker", practiceBunker)
			.add("motorCart", motorCart)
			.add("pullCart", pullCart)
			.add("golfClubRental", golfClubRental)
			.add("clubFitting", clubFitting)
			.add("proShop", proShop)
			.add("golfLessons", golfLessons)
			.add("caddieHire", caddieHire)
			.add("restaurant", restaurant)
			.add("receptions", receptions)
			.add("changingRoom", changingRoom)
			.add("lockerRoom", lockerRoom) 
			.add("lodging", lodging)
			.add("grassDrivingRange", grassDrivingRange)
			.add("youthOnCourse", youthOnCourse)
			.toString();
	}
	
	/**
	 * Uses the available services to generate an integer by calculating the binary code.
	 * <p>
	 * 
	 * For example, if five services are available with binary code {@code bool[]{true, 
	 * false, true, false, true}}, then we generate the integer 21 by counting up (so 
	 * lower bits are put into an integer first, even if it leaves higher bits empty).
	 */
	public int value() {
		final BitSet bits = new BitSet();
		int i = 0;  // index of the bits
		for (Field f : fields()) {
			try {
				// A flag that can't be read is encoded as 0, and i advances in finally so each
				// field keeps its fixed bit.
				bits.set(i, f.getBoolean(this));
			} catch (IllegalAccessException e) {
				bits.set(i, false);
			} finally {
				i++;
			}
		}
		int value = 0;  // the encoded value
		// bits.length() is one past the highest set bit, so the loop stops there; with every flag
		// false the length is 0 and the result is 0.
		for (int j = 0; j < bits.length(); j++) {
			// With only youthOnCourse set, the length is 18 and the sum is 1 << 17, which is
			// 131072.
			value += bits.get(j) ? 1 << j : 0;
		}
		return value;
	}
}
